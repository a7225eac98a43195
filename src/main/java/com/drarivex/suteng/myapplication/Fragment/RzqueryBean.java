/*
 * Holds the verification query result that ReceivedorderFragment parses with Gson, reading only
 * the first entry's status.
 */
package com.drarivex.suteng.myapplication.Fragment;

import java.util.List;

class RzqueryBean {

    public List<DataBean> data;

    /**
     * Gson fills these public fields by matching them to JSON keys of the same name.
     */
    public static class DataBean {

        public String status;
        public String insurance;
        public String foregift;
        public String createTime;
        public String userId;
        public String vehicleImg1;
        public String idCode;
        public String id;
        public String vehicleImg2;
        public String idImg2;
        public String vehicleImg3;
        public String idImg1;
    }
}
