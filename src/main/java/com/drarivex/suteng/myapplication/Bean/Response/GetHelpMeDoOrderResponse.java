/*
 * Extends ResponseResult with a public data list of DataBean records; each holds 24 public String
 * fields plus two nested lists, addressId of AddressIdBean and sendUserId of SendUserIdBean. All
 * members are public fields with no accessors, checks or toString, so code reads them directly and
 * printing a bean shows only Object's class-and-hash form.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.util.List;

public class GetHelpMeDoOrderResponse extends ResponseResult {

    public static class DataBean {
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
        public String tip;
        public String description;
        public String total;
        public String orderCode;
        public String receiveUserId;
        public String goods;
        public String goodsImg1;
        public String goodsImg2;
        public String goodsImg3;
        public String createTime;
        public String payTime;
        public String receiveTime;
        public String status;

        /**
         * Unlike the String sendUserId in the other order responses, sendUserId here is a list of
         * objects; either list may be null or empty, so indexing it without a check can throw.
         */
        public List<GetHelpMeDoOrderResponse.DataBean.AddressIdBean> addressId;
        public List<GetHelpMeDoOrderResponse.DataBean.SendUserIdBean> sendUserId;

        public String weight;


        /**
         * Nine public Strings, all null until assigned.
         */
        public static class AddressIdBean {
            public String accuracy;
            public String address;
            public String contactName;
            public String contactPhone;
            public String createTime;
            public String detailAddress;
            public String id;
            public String latitude;
            public String userId;

        }

        /**
         * Twelve public Strings, all null until assigned.
         */
        public static class SendUserIdBean {
            public String headImg;
            public String id;
            public String isOnline;
            public String nickName;
            public String otherInviteCode;
            public String password;
            public String phone;
            public String qqCode;
            public String registerTime;
            public String residueMoney;
            public String secondPassword;
            public String wxCode;

        }
    }

    public List<GetHelpMeDoOrderResponse.DataBean> data;
}
