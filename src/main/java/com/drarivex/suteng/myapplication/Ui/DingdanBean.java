/*
 * Holds a response whose data list carries entries with only an id field.
 */
package com.drarivex.suteng.myapplication.Ui;

import java.util.List;

class DingdanBean {


    public List<DataBean> data;

    public static class DataBean {

        public String id;

    }
}
