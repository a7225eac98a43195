/*
 * Holds a list of entries, each with an id, two URL strings and a creation time.
 */
package com.drarivex.suteng.myapplication.Bean;

import java.util.List;

public class BannerimageBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String imgUrl;
        public String imgToUrl;
        public String createTime;
    }
}
