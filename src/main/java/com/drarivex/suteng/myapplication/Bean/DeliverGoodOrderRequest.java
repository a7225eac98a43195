/*
 * Holds the fields of a goods delivery order: pickup and delivery places, each split into a
 * district part and a detailed address, two phone numbers, an agreed time, goods type and weight,
 * extra content and a tip. Every field is a String, weight and tip included, so nothing here
 * parses numbers or checks values. Because it implements Serializable, an instance can be passed
 * as an Intent extra or written to an object stream.
 */
package com.drarivex.suteng.myapplication.Bean;

import java.io.Serializable;

/**
 * 发货物订单的bean类
 */

public class DeliverGoodOrderRequest implements Serializable {
    //提货地点县市区
    private String pickUpPlace;
    //提货地点具体地址
    private String pickUpPlaceXXDZ;
    //提货人手机号
    private String pickUpPeopleTel;
    //约定时间
    private String appointTime;
    //发货地点县市区
    private String deliveryAddress;
    //发货地点详细地址
    private String deliveryAddressXXDZ;
    //发货人手机号
    private String deliveryPeopleTel;
    //货物类型
    private String goodsType;
    //货物重量
    private String goodsWeight;
    //订单内容
    private String orderAddContent;
    //小费
    private String tipping;

    /**
     * Leaves every field null, so callers fill the order through the setters one field at a time.
     */
    public DeliverGoodOrderRequest() {
    }

    /**
     * Parameters follow the field order exactly. Since all eleven are Strings, swapping two
     * arguments, say the pickup phone and the agreed time, still compiles and silently stores each
     * value in the wrong field.
     */
    public DeliverGoodOrderRequest(String pickUpPlace, String pickUpPlaceXXDZ, String pickUpPeopleTel, String appointTime, String deliveryAddress, String deliveryAddressXXDZ, String deliveryPeopleTel, String goodsType, String goodsWeight, String orderAddContent, String tipping) {
        this.pickUpPlace = pickUpPlace;
        this.pickUpPlaceXXDZ = pickUpPlaceXXDZ;
        this.pickUpPeopleTel = pickUpPeopleTel;
        this.appointTime = appointTime;
        this.deliveryAddress = deliveryAddress;
        this.deliveryAddressXXDZ = deliveryAddressXXDZ;
        this.deliveryPeopleTel = deliveryPeopleTel;
        this.goodsType = goodsType;
        this.goodsWeight = goodsWeight;
        this.orderAddContent = orderAddContent;
        this.tipping = tipping;
    }

    public String getPickUpPlace() {
        return pickUpPlace;
    }

    public void setPickUpPlace(String pickUpPlace) {
        this.pickUpPlace = pickUpPlace;
    }

    public String getPickUpPlaceXXDZ() {
        return pickUpPlaceXXDZ;
    }

    public void setPickUpPlaceXXDZ(String pickUpPlaceXXDZ) {
        this.pickUpPlaceXXDZ = pickUpPlaceXXDZ;
    }

    public String getPickUpPeopleTel() {
        return pickUpPeopleTel;
    }

    public void setPickUpPeopleTel(String pickUpPeopleTel) {
        this.pickUpPeopleTel = pickUpPeopleTel;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryAddressXXDZ() {
        return deliveryAddressXXDZ;
    }

    public void setDeliveryAddressXXDZ(String deliveryAddressXXDZ) {
        this.deliveryAddressXXDZ = deliveryAddressXXDZ;
    }

    public String getDeliveryPeopleTel() {
        return deliveryPeopleTel;
    }

    public void setDeliveryPeopleTel(String deliveryPeopleTel) {
        this.deliveryPeopleTel = deliveryPeopleTel;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getOrderAddContent() {
        return orderAddContent;
    }

    public void setOrderAddContent(String orderAddContent) {
        this.orderAddContent = orderAddContent;
    }

    public String getTipping() {
        return tipping;
    }

    public void setTipping(String tipping) {
        this.tipping = tipping;
    }

    /**
     * Prints all eleven fields in declaration order, phone numbers included, and a field never set
     * prints as null.
     */
    @Override
    public String toString() {
        return "DeliverGoodOrderRequest{" +
                "pickUpPlace='" + pickUpPlace + '\'' +
                ", pickUpPlaceXXDZ='" + pickUpPlaceXXDZ + '\'' +
                ", pickUpPeopleTel='" + pickUpPeopleTel + '\'' +
                ", appointTime='" + appointTime + '\'' +
                ", deliveryAddress='" + deliveryAddress + '\'' +
                ", deliveryAddressXXDZ='" + deliveryAddressXXDZ + '\'' +
                ", deliveryPeopleTel='" + deliveryPeopleTel + '\'' +
                ", goodsType='" + goodsType + '\'' +
                ", goodsWeight='" + goodsWeight + '\'' +
                ", orderAddContent='" + orderAddContent + '\'' +
                ", tipping='" + tipping + '\'' +
                '}';
    }
}
