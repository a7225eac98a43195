/*
 * Gson model of the withdrawal reply; TixianFragment reads the first data entry's result code.
 */
package com.drarivex.suteng.myapplication.Fragment;

import java.util.List;

public class tixianResponse {


    public List<DataBean> data;

    public static class DataBean {


        public String result;

    }
}
