package com.drarivex.suteng.myapplication.Bean;

import java.util.List;

/**
 * Holds a list of entries, each with an id, a title, content text and a creation time.
 */
public class GonggaoBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String content;
        public String createTime;
    }
}
