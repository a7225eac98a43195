/*
 * Gson model of a reply whose data list holds DataBean entries, each a set of string fields read
 * straight from the JSON keys of the same names.
 */
package com.drarivex.suteng.myapplication.Ui;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class WechatBean {

    public List<DataBean> data;

    public static class DataBean {
        public String result;
        public String appId;
        public String partnerId;
        /**
         * The JSON key "package" is a Java keyword, so the annotation maps it onto the field
         * packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String prepayid;
        public String nonceStr;
        public String timeStamp;
        public String sign;

        /**
         * Lists every field as name='value', and a field absent from the JSON prints as 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "result='" + result + '\'' +
                    ", appId='" + appId + '\'' +
                    ", partnerId='" + partnerId + '\'' +
                    ", packageX='" + packageX + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", nonceStr='" + nonceStr + '\'' +
                    ", timeStamp='" + timeStamp + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
