/*
 * Holds a list of records whose fields, count included, are all Strings.
 */
package com.drarivex.suteng.myapplication.Ui;

import java.util.List;

public class getRespon {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String userId;
        public String count;
        public String denomination;
    }
}
