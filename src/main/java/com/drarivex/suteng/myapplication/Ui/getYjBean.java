/*
 * Holds a list of records with content and reply fields; isReply is a String, not a boolean.
 */
package com.drarivex.suteng.myapplication.Ui;

import java.util.List;

public class getYjBean {
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String createTime;
        public String content;
        public String userId;
        public String isReply;
        public String replyContent;
        public String replyTime;
    }
}
