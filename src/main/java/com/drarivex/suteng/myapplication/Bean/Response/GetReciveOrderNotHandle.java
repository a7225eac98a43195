/*
 * Extends ResponseResult with a public data list of order records. Each record is a flat set of 35
 * public String fields that callers read and write directly, with no getters or setters. Every
 * value, including longitude, latitude, total and the status code, is kept as text, so any numeric
 * use needs parsing and any comparison needs string equality. toString on a record lists every
 * field in declaration order, each value in single quotes.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.util.List;

/**
 * data is a public field with no accessor; it stays null until assigned, so iterating an unfilled
 * response throws NullPointerException.
 */
public class GetReciveOrderNotHandle extends ResponseResult{

    /**
     * data : [{"id":"1","orderType":"接单类型","buyType":"购买类型","address":"地址","detailAddress":"详细地址","longitude":"经度","latitude":"纬度","receiveUser":"下单用户的id","contactPhone":"手机号","appointTime":"期望送达时间","tip":"小费","description":"描述","total":"总额","orderCode":"订单号","headImg":"头像路径","nickName":"用户昵称或者用户备注","sendUserId":"发单人的用户的id","receiveUserId":"收单人","goods":"物品","weight":"物品重量","goodsImg1":"物品图片1","goodsImg2":"物品图片2","goodsImg3":"物品图片3","createTime":"订单创建时间","payTime":"收单之后支付的时间","receiveTime":"送达时间","finishTime":"订单完成时间","status":"状态  1 待支付 2已支付 3已送达 4已完成","coupon":"优惠券金额","sendName":"送单人","sendPhone":"送单人手机号","sendAddress":"送单人的地址","sendDetailAdd":"送单人详细地址","sendLat":"送单人的纬度","sendLong":"送单人的经度"}]
     */

    public List<DataBean> data;

    /**
     * Each record mirrors one element of the sample payload above, with field names matching its
     * keys one for one.
     */
    public static class DataBean {
        /**
         * id : 1
         * orderType : 接单类型
         * buyType : 购买类型
         * address : 地址
         * detailAddress : 详细地址
         * longitude : 经度
         * latitude : 纬度
         * receiveUser : 下单用户的id
         * contactPhone : 手机号
         * appointTime : 期望送达时间
         * tip : 小费
         * description : 描述
         * total : 总额
         * orderCode : 订单号
         * headImg : 头像路径
         * nickName : 用户昵称或者用户备注
         * sendUserId : 发单人的用户的id
         * receiveUserId : 收单人
         * goods : 物品
         * weight : 物品重量
         * goodsImg1 : 物品图片1
         * goodsImg2 : 物品图片2
         * goodsImg3 : 物品图片3
         * createTime : 订单创建时间
         * payTime : 收单之后支付的时间
         * receiveTime : 送达时间
         * finishTime : 订单完成时间
         * status : 状态  1 待支付 2已支付 3已送达 4已完成
         * coupon : 优惠券金额
         * sendName : 送单人
         * sendPhone : 送单人手机号
         * sendAddress : 送单人的地址
         * sendDetailAdd : 送单人详细地址
         * sendLat : 送单人的纬度
         * sendLong : 送单人的经度
         */

        public String id;
        public String orderType;
        public String buyType;
        public String address;
        public String detailAddress;
        /**
         * longitude and latitude are strings; Double.parseDouble converts them before use and
         * throws NumberFormatException on an empty or non-numeric value.
         */
        public String longitude;
        public String latitude;
        public String receiveUser;
        public String contactPhone;
        public String appointTime;
        /**
         * tip, total and coupon are strings too, so adding them needs parsing first: with total
         * "20" and tip "5", plain string concatenation gives "205" rather than 25.
         */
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
         * The three image slots are separate fields, so any one of them may be null while the
         * others are set.
         */
        public String goodsImg1;
        public String goodsImg2;
        public String goodsImg3;
        public String createTime;
        public String payTime;
        public String receiveTime;
        public String finishTime;
        /**
         * status is text, so compare it with "2".equals(status) rather than ==, which tests
         * reference identity.
         */
        public String status;
        public String coupon;
        public String sendName;
        public String sendPhone;
        public String sendAddress;
        public String sendDetailAdd;
        /**
         * sendLat and sendLong follow the same string rule as latitude and longitude and need the
         * same parsing.
         */
        public String sendLat;
        public String sendLong;

        /**
         * Unset fields print as null inside quotes, for example id='null', because string
         * concatenation turns a null reference into the text null.
         */
        @Override
        public String toString() {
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
}
