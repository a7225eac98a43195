/*
 * Holds a list of entries under data, each carrying only a string id.
 */
package com.drarivex.suteng.myapplication.Ui;

import java.util.List;

class ZhiJiejieSuan {
    public List<DataBean> data;

    public static class DataBean {
        public String id;
    }
}
