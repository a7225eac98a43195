/*
 * Holds a list of address records whose fields, coordinates included, are all Strings.
 */
package com.drarivex.suteng.myapplication.Ui;

import java.io.Serializable;
import java.util.List;

public class addressinfoBean {

    public List<DataBean> data;

    /**
     * Each record can go through Java serialization on its own; the outer holder is not
     * Serializable.
     */
    public static class DataBean implements Serializable{

        public String id;
        public String createTime;
        public String contactPhone;
        public String address;
        public String detailAddress;
        public String contactName;
        public String accuracy;
        public String latitude;
        public String userId;
    }
}
