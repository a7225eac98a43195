/*
 * Model for share data: a list of entries, each holding a logo URL, a link URL and a content text.
 */
package com.drarivex.suteng.myapplication.Ui;

import java.util.List;

class ShareBean {

    public List<DataBean> data;


    public static class DataBean {

        public String logo_url;
        public String url;
        public String content;
    }
}
