/*
 * Holds the values of one 帮我买 order as plain Strings; nothing is parsed, checked or computed, and
 * any field may be null. A caller builds it with one of three constructors, each filling a
 * different subset of fields. It can then change single values through setters, or by direct
 * assignment for the public fields, before reading them back. Implementing Serializable lets the
 * whole object be written with Java object serialization, which works because every field is a
 * String. toString joins every field into one line.
 */
package com.drarivex.suteng.myapplication.Bean.Request;

import java.io.Serializable;

//在这里定义 帮我买 的数据
public class HelpMeBuyOrderRequest implements Serializable {
    /**
     * goodsMessage and the other private fields change only through constructors and setters,
     * while PlaceOfPurchase, coupon, jingdu, weidu, jiujingm, youhuimoney, senLong and senlat are
     * public and may also be assigned directly.
     */
    private String goodsMessage;
    public String PlaceOfPurchase;
    private String Consignee;
    private String DeliveryAddress;
    private String street;//地址
    private String detailedAddress;
    private String appointTime;
    private String telel;
    /**
     * tipping, orderPrice and totalPrice are kept as separate strings; totalPrice is never derived
     * from the other two here, so a caller that changes orderPrice or tipping must also set
     * totalPrice itself.
     */
    private String tipping;
    private String orderPrice;
    private String totalPrice;
    private String tv_Remarks;
    public String coupon;
    /**
     * Only the first constructor and setDdId assign ddId; objects from the other two constructors
     * carry null here until setDdId is called.
     */
    private String ddId;
    public String jingdu;
    public String weidu;
    public String jiujingm;
    public String youhuimoney;

    public void setJingdu(String jingdu) {
        this.jingdu = jingdu;
    }

    public void setWeidu(String weidu) {
        this.weidu = weidu;
    }

    public String getJingdu() {
        return jingdu;
    }

    public String getWeidu() {
        return weidu;
    }

    public String getSenLong() {
        return senLong;
    }

    public String getSenlat() {
        return senlat;
    }

    public void setSenLong(String senLong) {
        this.senLong = senLong;
    }

    public void setSenlat(String senlat) {
        this.senlat = senlat;
    }

    /**
     * Declared after the accessors above that use them, which Java allows because field order in
     * the class body does not limit access from methods; neither field has an initializer, so both
     * start as null.
     */
    public String senLong;
    public String senlat;

    public String getDdId() {
        return ddId;
    }

    public void setDdId(String ddId) {
        this.ddId = ddId;
    }

    public String getTipping() {
        return tipping;
    }

    public void setTipping(String tipping) {
        this.tipping = tipping;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTv_Remarks() {
        return tv_Remarks;
    }

    public void setTv_Remarks(String tv_Remarks) {
        this.tv_Remarks = tv_Remarks;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    //帮我买 速也请求
    public HelpMeBuyOrderRequest(String goodsMessage, String placeOfPurchase, String consignee,
                                 String deliveryAddress, String street, String detailedAddress, String appointTime, String telel,
                                 String tipping, String orderPrice, String totalPrice, String tv_Remarks, String ddId, String coupon) {
        // Fills fourteen fields from fourteen arguments in the same order, while jingdu, weidu,
        // jiujingm, youhuimoney, senLong and senlat stay null. Every parameter is a String, so two
        // swapped arguments still compile and silently land in the wrong fields.
        this.goodsMessage = goodsMessage;
        PlaceOfPurchase = placeOfPurchase;
        Consignee = consignee;
        DeliveryAddress = deliveryAddress;
        this.street = street;
        this.detailedAddress = detailedAddress;
        this.appointTime = appointTime;
        this.telel = telel;
        this.tipping = tipping;
        this.orderPrice = orderPrice;
        this.totalPrice = totalPrice;
        this.tv_Remarks = tv_Remarks;
        this.ddId = ddId;
        this.coupon = coupon;

    }

    /**
     * Takes the first constructor's arguments without goodsMessage and ddId, so ddId stays null,
     * as do jingdu, weidu, jiujingm, youhuimoney, senLong and senlat.
     */
    public HelpMeBuyOrderRequest(String placeOfPurchase, String consignee,
                                 String deliveryAddress, String street, String detailedAddress, String appointTime, String telel,
                                 String tipping, String orderPrice, String totalPrice, String tv_Remarks, String coupon) {
        this.goodsMessage = goodsMessage;
        PlaceOfPurchase = placeOfPurchase;
        Consignee = consignee;
        DeliveryAddress = deliveryAddress;
        this.street = street;
        this.detailedAddress = detailedAddress;
        this.appointTime = appointTime;
        this.telel = telel;
        this.tipping = tipping;
        this.orderPrice = orderPrice;
        this.totalPrice = totalPrice;
        this.tv_Remarks = tv_Remarks;
        this.coupon = coupon;

    }

    /**
     * Differs from the other constructors in argument order: after totalPrice come jiujingm,
     * jingdu, weidu and youhuimoney, then coupon, senLong and senlat, so coupon is no longer last.
     * tv_Remarks and ddId have no parameter here and stay null.
     */
    public HelpMeBuyOrderRequest(String goodsMessage, String placeOfPurchase, String consignee,
                                 String deliveryAddress, String detailedAddress, String appointTime, String telel,
                                 String tipping, String orderPrice, String totalPrice, String jiujingm, String jingdu, String weidu, String youhuimoney, String coupon,String senLong,String senlat) {
        this.goodsMessage = goodsMessage;
        PlaceOfPurchase = placeOfPurchase;
        Consignee = consignee;
        DeliveryAddress = deliveryAddress;
        this.street = street;
        this.jingdu = jingdu;
        this.weidu = weidu;
        this.jiujingm = jiujingm;
        this.detailedAddress = detailedAddress;
        this.appointTime = appointTime;
        this.telel = telel;
        this.tipping = tipping;
        this.orderPrice = orderPrice;
        this.totalPrice = totalPrice;
        this.youhuimoney = youhuimoney;
        this.coupon = coupon;
        this.senLong = senLong;
        this.senlat = senlat;

    }


    public void setGoodsMessage(String goodsMessage) {
        this.goodsMessage = goodsMessage;
    }

    public void setPlaceOfPurchase(String placeOfPurchase) {
        PlaceOfPurchase = placeOfPurchase;
    }

    public void setConsignee(String consignee) {
        Consignee = consignee;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public void setTelel(String telel) {
        this.telel = telel;
    }

    /**
     * No constructor but the third sets jiujingm or youhuimoney, so objects from the first two get
     * them only through these setters or direct assignment.
     */
    public void setJiujingm(String jiujingm) {
        this.jiujingm = jiujingm;
    }

    public void setYouhuimoney(String youhuimoney) {
        this.youhuimoney = youhuimoney;
    }

    public String getGoodsMessage() {
        return goodsMessage;
    }

    public String getPlaceOfPurchase() {
        return PlaceOfPurchase;
    }

    public String getConsignee() {
        return Consignee;
    }

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public String getStreet() {
        return street;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public String getTelel() {
        return telel;
    }

    public String getJiujingm() {
        return jiujingm;
    }

    public String getYouhuimoney() {
        return youhuimoney;
    }

    @Override
    public String toString() {
        // Concatenation turns each null field into the text null, so a field never set prints as,
        // for example, ddId='null'; quotes wrap every value, including that null text.
        return "HelpMeBuyOrderRequest{" +
                "goodsMessage='" + goodsMessage + '\'' +
                ", PlaceOfPurchase='" + PlaceOfPurchase + '\'' +
                ", Consignee='" + Consignee + '\'' +
                ", DeliveryAddress='" + DeliveryAddress + '\'' +
                ", street='" + street + '\'' +
                ", detailedAddress='" + detailedAddress + '\'' +
                ", appointTime='" + appointTime + '\'' +
                ", telel='" + telel + '\'' +
                ", tipping='" + tipping + '\'' +
                ", orderPrice='" + orderPrice + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", tv_Remarks='" + tv_Remarks + '\'' +
                ", ddId='" + ddId + '\'' +
                ", jiujingm='" + jiujingm + '\'' +
                ", jingdu='" + jingdu + '\'' +
                ", weidu='" + weidu + '\'' +
                ", youhuimoney='" + youhuimoney + '\'' +
                ", coupon='" + coupon + '\'' +
                ", senLong='" + senLong + '\'' +
                ", senlat='" + senlat + '\'' +
                '}';
    }
}
