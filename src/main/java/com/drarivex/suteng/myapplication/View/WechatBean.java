/*
 * Holds a Gson-mapped payment response: a list of DataBean entries, each carrying result, appId,
 * partnerId, package, prepayid, nonceStr, timeStamp and sign as strings.
 */
package com.drarivex.suteng.myapplication.View;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class WechatBean {

    public List<DataBean> data;

    public static class DataBean {
        @Override
        public String toString() {
            // Prints every field, sign included, in one line.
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

        public String result;
        public String appId;
        public String partnerId;
        /**
         * The JSON key "package" is a Java keyword, so it is mapped onto packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String prepayid;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }
}
