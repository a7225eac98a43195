/*
 * Gson model of a JSON reply whose data array carries payment-order fields. The JSON key package
 * is mapped to packageX because package is a Java keyword. toString prints every field in order.
 */
package com.drarivex.suteng.myapplication.Fragment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WechatBean {
    public List<DataBean> data;

    public static class DataBean {
        public String result;
        public String appId;
        public String partnerId;
        @SerializedName("package")
        public String packageX;
        public String prepayid;
        public String nonceStr;
        public String timeStamp;
        public String sign;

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
