/*
 * Extends ResponseResult with a public data list of DataBean records, each 35 public String fields
 * with no accessors. Code reads and writes the fields directly, so nothing checks or converts a
 * value and any unset field is null. DataBean.toString prints all 35 in declaration order, while
 * the response itself declares no toString and prints in whatever form ResponseResult or Object
 * gives.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.util.List;

public class GetAllBwmOrderResponse extends ResponseResult
{

    /**
     * Only the implicit no-argument constructor exists; this is a separate type from the
     * like-named DataBean in GetBwbAllOrderResponse, so the two cannot be assigned to each other
     * even though their fields match.
     */
    public static class DataBean {
        public String id;
        public String orderType;
        public String buyType;
        public String address;
        public String detailAddress;
        /**
         * longitude and latitude, like sendLat and sendLong, are Strings, so a caller wanting
         * numbers must parse them and cope with null or malformed text itself.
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
        /**
         * Images sit in three fixed slots rather than a list; an unused slot is simply null.
         */
        public String goodsImg1;
        public String goodsImg2;
        public String goodsImg3;
        public String createTime;
        public String payTime;
        public String receiveTime;
        public String finishTime;
        public String status;
        public String coupon;
        public String sendName;
        public String sendPhone;
        public String sendAddress;
        public String sendDetailAdd;
        public String sendLat;
        public String sendLong;

        @Override
        public String toString() {
            // Quotes each value, so a null prints as 'null'; e.g. only id = "9" gives
            // DataBean{id='9', orderType='null', ... sendLong='null'}. A new field must be added
            // here by hand.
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
     * Null until assigned; the reference is public, so a caller changing the list changes this
     * response.
     */
    public List<DataBean> data;
}
