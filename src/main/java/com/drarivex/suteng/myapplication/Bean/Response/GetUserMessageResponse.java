/*
 * Wraps a public data list of user records, each made of twelve public String fields that callers
 * read and write directly. Unlike the ResponseResult subclasses beside it, it extends nothing, so
 * it carries only data.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import java.util.List;

public class GetUserMessageResponse {

    /**
     * data : [{"id":"string","phone":"string","password":"string","secondPassword":"string","qqCode":"string","wxCode":"string","headImg":"string","nickName":"string","otherInviteCode":"string","residueMoney":"string","isOnline":"true","registerTime":"2020-12-02T01:40:00.307"}]
     */

    public List<DataBean> data;

    /**
     * Field names match the keys of the sample record one for one.
     */
    public static class DataBean {
        /**
         * id : string
         * phone : string
         * password : string
         * secondPassword : string
         * qqCode : string
         * wxCode : string
         * headImg : string
         * nickName : string
         * otherInviteCode : string
         * residueMoney : string
         * isOnline : true
         * registerTime : 2020-12-02T01:40:00.307
         */

        public String id;
        public String phone;
        public String password;
        public String secondPassword;
        public String qqCode;
        public String wxCode;
        public String headImg;
        public String nickName;
        public String otherInviteCode;
        /**
         * residueMoney is a string and needs parsing before any arithmetic.
         */
        public String residueMoney;
        /**
         * isOnline is text, not a boolean; "true".equals(isOnline) tests it and also returns false
         * on null.
         */
        public String isOnline;
        public String registerTime;

        /**
         * Prints every field verbatim, password and secondPassword included, so anything that logs
         * this object writes those values too.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", phone='" + phone + '\'' +
                    ", password='" + password + '\'' +
                    ", secondPassword='" + secondPassword + '\'' +
                    ", qqCode='" + qqCode + '\'' +
                    ", wxCode='" + wxCode + '\'' +
                    ", headImg='" + headImg + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", otherInviteCode='" + otherInviteCode + '\'' +
                    ", residueMoney='" + residueMoney + '\'' +
                    ", isOnline='" + isOnline + '\'' +
                    ", registerTime='" + registerTime + '\'' +
                    '}';
        }
    }

}
