/*
 * Holds a response whose data list carries saved address records; the field names match the keys
 * EditAddress sends, where accuracy carries the longitude.
 */
package com.drarivex.suteng.myapplication.Ui;

import java.util.List;

class DzidBean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String accuracy;
        public String address;
        public String contactName;
        public String contactPhone;
        public String createTime;
        public String detailAddress;
        public String latitude;
        public String userId;

    }
}
