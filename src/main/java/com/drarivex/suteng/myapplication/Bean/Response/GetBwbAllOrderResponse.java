/*
 * Holds a public data list of DataBean records on top of ResponseResult; each record is 35 public
 * String fields, read and written directly with no validation, and any field left unset is null.
 * Only DataBean overrides toString, so the response prints in whatever form ResponseResult or
 * Object gives.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.util.List;

public class GetBwbAllOrderResponse extends ResponseResult

{
    /**
     * Its fields and toString match DataBean in GetAllBwmOrderResponse, but the two are distinct
     * types, so an edit to one does not carry over and instances cannot be passed between the
     * responses.
     */
    public static class DataBean {

        public String id;
        public String orderType;
        public String buyType;
        public String address;
        public String detailAddress;
        /**
         * longitude and latitude arrive as Strings; parsing them, and coping with null, is left to
         * callers.
         */
        public String longitude;
        public String latitude;
        public String receiveUser;
        public String contactPhone;
        public String appointTime;
        public String tip;
        public String description;
        public String total;
        public String orderCode;
        public String headImg;
        public String nickName;
        public String sendUserId;
        public String receiveUserId;
        public String goods;
        public String weight;
        public String goodsImg1;
        public String goodsImg2;
        public String goodsImg3;
        public String createTime;
        public String payTime;
        public String receiveTime;
        public String finishTime;
        public String status;
        public String coupon;

        /**
         * The send-prefixed group comes after coupon, and toString prints it last in this same
         * order.
         */
        public String sendName;
        public String sendPhone;
        public String sendAddress;
        public String sendDetailAdd;
        public String sendLat;
        public String sendLong;

        @Override
        public String toString() {
            // Builds the text by plain concatenation in declaration order; with only status = "1"
            // set the output reads DataBean{id='null', ... status='1', coupon='null', ...
            // sendLong='null'}.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", orderType='" + orderType + '\'' +
                    ", buyType='" + buyType + '\'' +
                    ", address='" + address + '\'' +
                    ", detailAddress='" + detailAddress + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", receiveUser='" + receiveUser + '\'' +
                    ", contactPhone='" + contactPhone + '\'' +
                    ", appointTime='" + appointTime + '\'' +
                    ", tip='" + tip + '\'' +
                    ", description='" + description + '\'' +
                    ", total='" + total + '\'' +
                    ", orderCode='" + orderCode + '\'' +
                    ", headImg='" + headImg + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", sendUserId='" + sendUserId + '\'' +
                    ", receiveUserId='" + receiveUserId + '\'' +
                    ", goods='" + goods + '\'' +
                    ", weight='" + weight + '\'' +
                    ", goodsImg1='" + goodsImg1 + '\'' +
                    ", goodsImg2='" + goodsImg2 + '\'' +
                    ", goodsImg3='" + goodsImg3 + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", payTime='" + payTime + '\'' +
                    ", receiveTime='" + receiveTime + '\'' +
                    ", finishTime='" + finishTime + '\'' +
                    ", status='" + status + '\'' +
                    ", coupon='" + coupon + '\'' +
                    ", sendName='" + sendName + '\'' +
                    ", sendPhone='" + sendPhone + '\'' +
                    ", sendAddress='" + sendAddress + '\'' +
                    ", sendDetailAdd='" + sendDetailAdd + '\'' +
                    ", sendLat='" + sendLat + '\'' +
                    ", sendLong='" + sendLong + '\'' +
                    '}';
        }
    }

    /**
     * Stays null until assigned; there is no getter, so callers read the field itself, and
     * iterating it while null throws NullPointerException.
     */
    public List<DataBean> data;
}
