package com.drarivex.suteng.myapplication.Bean.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the other responses here, this class does not extend ResponseResult and implements
 * Serializable itself; its nested beans do not implement Serializable.
 */
public class GetReciverResponse implements Serializable{


    public List<DataBean> data;

    /**
     * One order, with the sending user and the address as nested lists rather than plain id
     * strings.
     */
    public static class DataBean {
        /**
         * id : 46
         * orderType : 1
         * buyType : string
         * address : string
         * detailAddress : string
         * longitude : string
         * latitude : string
         * receiveUser : string
         * contactPhone : string
         * appointTime : string
         * tip : 0
         * description : string
         * total : 0
         * orderCode : string
         * goods : string
         * weight : string
         * goodsImg1 : string
         * goodsImg2 : string
         * goodsImg3 : string
         * createTime : 2020-11-30T09:48:48.13
         * payTime : 2020-11-30T09:48:48.13
         * receiveTime : 2020-11-30T09:48:48.13
         * status : 2
         * sendUserId : [{"id":"string","phone":"string","password":"string","secondPassword":"string","qqCode":"string","wxCode":"string","headImg":"string","nickName":"string","otherInviteCode":"string","residueMoney":"string","isOnline":"true","registerTime":"2020-12-02T01:40:00.307"}]
         * addressId : [{"id":"string","userId":"string","address":"string","detailAddress":"string","contactName":"string","contactPhone":"string","accuracy":"string","latitude":0}]
         */

        public String id;
        public String orderType;
        public String buyType;
        public String address;
        public String detailAddress;
        public String longitude;
        public String latitude;
        public String receiveUser;
        public String contactPhone;
        public String appointTime;
        /**
         * The sample shows tip and total as 0, but they are declared as String, so they come back
         * as text.
         */
        public String tip;
        public String description;
        public String total;
        public String orderCode;
        public String goods;
        public String weight;
        public String goodsImg1;
        public String goodsImg2;
        public String goodsImg3;
        public String createTime;
        public String payTime;
        public String receiveTime;
        public String status;
        /**
         * receiveUserId has no entry in the sample above.
         */
        public String receiveUserId;
        /**
         * sendUserId is a list of user records, not a single id; it may be null or empty, so check
         * before reading index 0.
         */
        public List<SendUserIdBean> sendUserId;
        public List<AddressIdBean> addressId;

        public static class SendUserIdBean {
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
            public String residueMoney;
            public String isOnline;
            public String registerTime;
        }

        /**
         * createTime has no entry in the sample above, and latitude is a String even though the
         * sample shows a number.
         */
        public static class AddressIdBean {
            /**
             * id : string
             * userId : string
             * address : string
             * detailAddress : string
             * contactName : string
             * contactPhone : string
             * accuracy : string
             * latitude : 0
             */

            public String id;
            public String userId;
            public String address;
            public String detailAddress;
            public String contactName;
            public String contactPhone;
            public String accuracy;
            public String latitude;
            public String createTime;
        }
    }
}
