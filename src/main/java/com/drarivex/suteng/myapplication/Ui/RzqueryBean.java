/*
 * Holder for a response whose data member is a list of records. Each record is a set of public
 * String fields, and its only logic is printing them.
 */
package com.drarivex.suteng.myapplication.Ui;

import java.util.List;

class RzqueryBean {


    /**
     * Each list element is one DataBean record.
     */
    public List<DataBean> data;

    public static class DataBean {

        public String createTime;
        public String foregift;
        public String id;
        public String idCode;
        public String idImg1;
        public String idImg2;
        public String insurance;
        public String status;
        public String userId;
        public String vehicleImg1;
        public String vehicleImg2;
        public String vehicleImg3;

        @Override
        public String toString() {
            // Lists all twelve fields in declaration order, each wrapped in quotes; string
            // concatenation turns a null field into the text null inside its quotes.
            return "DataBean{" +
                    "createTime='" + createTime + '\'' +
                    ", foregift='" + foregift + '\'' +
                    ", id='" + id + '\'' +
                    ", idCode='" + idCode + '\'' +
                    ", idImg1='" + idImg1 + '\'' +
                    ", idImg2='" + idImg2 + '\'' +
                    ", insurance='" + insurance + '\'' +
                    ", status='" + status + '\'' +
                    ", userId='" + userId + '\'' +
                    ", vehicleImg1='" + vehicleImg1 + '\'' +
                    ", vehicleImg2='" + vehicleImg2 + '\'' +
                    ", vehicleImg3='" + vehicleImg3 + '\'' +
                    '}';
        }
    }
}
