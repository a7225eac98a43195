/*
 * Holds a list of entries, each with content, url and logo_url strings.
 */
package com.drarivex.suteng.myapplication.Fragment;

import java.util.List;

class ShareBean {

    public List<DataBean> data;

    public static class DataBean {

        public String content;
        public String url;
        public String logo_url;
    }
}
