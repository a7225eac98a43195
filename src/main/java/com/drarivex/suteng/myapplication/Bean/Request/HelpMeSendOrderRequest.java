/*
 * Holds one 帮我送 order as twenty-seven public String fields. The sixteen-argument constructor fills
 * part of the order and leaves the rest null, while the twenty-seven-argument constructor fills
 * every field and turns a null description into an empty string. Most accessors use str* names
 * that differ from the fields they touch, and toString prints under those names too, so the same
 * value can appear under two names. No value is parsed or checked here.
 */
package com.drarivex.suteng.myapplication.Bean.Request;

import java.io.Serializable;

//帮我送请求
public class HelpMeSendOrderRequest implements Serializable {
    /**
     * Every field is public, so code can bypass the accessors entirely; a value written directly
     * is exactly what the getters and toString later return.
     */
    public String sendUserId;
    public String sendAddress;
    public String goods;
    public String strFhrxm;
    public String strSjhm;
    public String address;
    public String receiveUser;

    public String contactPhone;
    public String appointTime;
    public String weight;
    public String description;
    public String strJtgj;
    public String strXf;
    public String strHj;
    public String strDdje;
    public String payType;
    public String strZfzt;
    public String order_grab;
    public String strClzt;

    public String coupon;

    /**
     * youhuimoney, jingdu and weidu have no accessors in this class and are used as fields
     * directly; youhuimoney receives the long constructor's user_userCoupons argument, not one
     * named after the field.
     */
    public String youhuimoney;
    public String jingdu;
    public String weidu;
    public String sendDetailAdd;
    public String sendLong;
    public String sendLat;
    public String detailAddress;



    /**
     * Sets sixteen fields, and description is stored as given even when null. payType, strZfzt,
     * order_grab, strClzt, youhuimoney, jingdu, weidu, sendDetailAdd, sendLong, sendLat and
     * detailAddress stay null.
     */
    public HelpMeSendOrderRequest(String sendUserId, String sendAddress, String goods,
                                  String strFhrxm, String strSjhm, String address, String receiveUser,
                                  String contactPhone, String appointTime, String weight, String description,
                                  String strJtgj, String strXf, String strHj, String strDdje, String coupon) {
        this.sendUserId = sendUserId;
        this.sendAddress = sendAddress;
        this.goods = goods;
        this.strFhrxm = strFhrxm;
        this.strSjhm = strSjhm;
        this.address = address;
        this.receiveUser = receiveUser;
        this.contactPhone = contactPhone;
        this.appointTime = appointTime;
        this.weight = weight;
        this.description = description;
        this.strJtgj = strJtgj;
        this.strXf = strXf;
        this.strHj = strHj;
        this.strDdje = strDdje;
        this.coupon = coupon;
    }

    /**
     * Arguments follow the field list only in part: jingdu and weidu come after strClzt, then
     * user_userCoupons, coupon, sendDetailAdd, sendLong, sendLat and detailAddress. All are
     * Strings, so an argument in the wrong place compiles and fills the wrong field.
     */
    public HelpMeSendOrderRequest(String sendUserId, String sendAddress, String goods, String strFhrxm, String strSjhm,
                                  String address, String receiveUser, String contactPhone, String appointTime,
                                  String weight, String description, String strJtgj, String strXf, String strHj,
                                  String strDdje, String payType, String strZfzt, String order_grab, String strClzt,String jingdu,String weidu,String user_userCoupons,String coupon, String sendDetailAdd, String sendLong, String sendLat, String detailAddress) {
        this.sendUserId = sendUserId;
        this.sendAddress = sendAddress;
        this.goods = goods;
        this.youhuimoney = user_userCoupons;
        this.strFhrxm = strFhrxm;
        this.strSjhm = strSjhm;
        this.jingdu = jingdu;
        this.weidu = weidu;
        this.address = address;
        this.receiveUser = receiveUser;
        this.contactPhone = contactPhone;
        this.appointTime = appointTime;
        this.weight = weight;
        // Only this constructor replaces null with "", so getStrDdzj returns "" and toString
        // prints strDdzj='' for such objects; the short constructor and setStrDdzj keep null,
        // which prints as strDdzj='null'.
        if (description == null) {
            this.description = "";
        } else {
            this.description = description;
        }
        this.strJtgj = strJtgj;
        this.strXf = strXf;
        this.strHj = strHj;
        this.strDdje = strDdje;
        this.payType = payType;
        this.strZfzt = strZfzt;
        this.order_grab = order_grab;
        this.strClzt = strClzt;
        this.coupon = coupon;
        this.sendDetailAdd = sendDetailAdd;
        this.sendLong = sendLong;
        this.sendLat = sendLat;
        this.detailAddress = detailAddress;


    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setSendDetailAdd(String sendDetailAdd) {
        this.sendDetailAdd = sendDetailAdd;
    }

    public void setSendLong(String sendLong) {
        this.sendLong = sendLong;
    }

    public void setSendLat(String sendLat) {
        this.sendLat = sendLat;
    }

    public String getSendDetailAdd() {
        return sendDetailAdd;
    }

    public String getSendLong() {
        return sendLong;
    }

    public String getSendLat() {
        return sendLat;
    }

    /**
     * The str* accessors map to fields by other names: Fbzid to sendUserId, Fhdz to sendAddress,
     * Wplx to goods, Shdz to address, Shrxm to receiveUser, Shrsjh to contactPhone, Ydsj to
     * appointTime, Zl to weight, Ddzj to description, Zffs to payType and Qdzt to order_grab.
     */
    public String getStrFbzid() {
        return sendUserId;
    }

    public void setStrFbzid(String strFbzid) {
        this.sendUserId = strFbzid;
    }

    /**
     * sendAddress has no getter, so readers use the public field.
     */
    public void setStrFhdz(String strFhdz) {
        this.sendAddress = strFhdz;
    }

    public String getStrWplx() {
        return goods;
    }

    public void setStrWplx(String strWplx) {
        this.goods = strWplx;
    }

    public String getStrFhrxm() {
        return strFhrxm;
    }

    public void setStrFhrxm(String strFhrxm) {
        this.strFhrxm = strFhrxm;
    }

    public String getStrSjhm() {
        return strSjhm;
    }

    public void setStrSjhm(String strSjhm) {
        this.strSjhm = strSjhm;
    }

    public String getStrShdz() {
        return address;
    }

    public void setStrShdz(String strShdz) {
        this.address = strShdz;
    }

    public String getStrShrxm() {
        return receiveUser;
    }

    public void setStrShrxm(String strShrxm) {
        this.receiveUser = strShrxm;
    }

    /**
     * Writes contactPhone; no matching getter exists, so the value is read from the field.
     */
    public void setStrShrsjh(String strShrsjh) {
        this.contactPhone = strShrsjh;
    }

    public String getStrYdsj() {
        return appointTime;
    }

    public void setStrYdsj(String strYdsj) {
        this.appointTime = strYdsj;
    }

    public String getStrZl() {
        return weight;
    }

    public void setStrZl(String strZl) {
        this.weight = strZl;
    }

    public String getStrDdzj() {
        return description;
    }

    public void setStrDdzj(String strDdzj) {
        this.description = strDdzj;
    }

    public String getStrJtgj() {
        return strJtgj;
    }

    public void setStrJtgj(String strJtgj) {
        this.strJtgj = strJtgj;
    }

    public String getStrXf() {
        return strXf;
    }

    public void setStrXf(String strXf) {
        this.strXf = strXf;
    }

    public String getStrHj() {
        return strHj;
    }

    public void setStrHj(String strHj) {
        this.strHj = strHj;
    }

    public String getStrDdje() {
        return strDdje;
    }

    public void setStrDdje(String strDdje) {
        this.strDdje = strDdje;
    }

    public String getStrZffs() {
        return payType;
    }

    public void setStrZffs(String strZffs) {
        this.payType = strZffs;
    }

    public String getStrZfzt() {
        return strZfzt;
    }

    public void setStrZfzt(String strZfzt) {
        this.strZfzt = strZfzt;
    }

    public String getStrQdzt() {
        return order_grab;
    }

    public void setStrQdzt(String strQdzt) {
        this.order_grab = strQdzt;
    }

    public String getStrClzt() {
        return strClzt;
    }

    public void setStrClzt(String strClzt) {
        this.strClzt = strClzt;
    }

    /**
     * coupon has a setter but no getter here; both constructors assign it.
     */
    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    /**
     * Prints the twenty fields from sendUserId through coupon under their str* labels.
     * youhuimoney, jingdu, weidu, sendDetailAdd, sendLong, sendLat and detailAddress never appear,
     * so two objects that differ only there print the same.
     */
    @Override
    public String toString() {
        return "HelpMeSendOrderRequest{" +
                "strFbzid='" + sendUserId + '\'' +
                ", strFhdz='" + sendAddress + '\'' +
                ", strWplx='" + goods + '\'' +
                ", strFhrxm='" + strFhrxm + '\'' +
                ", strSjhm='" + strSjhm + '\'' +
                ", strShdz='" + address + '\'' +
                ", strShrxm='" + receiveUser + '\'' +
                ", strShrsjh='" + contactPhone + '\'' +
                ", strYdsj='" + appointTime + '\'' +
                ", strZl='" + weight + '\'' +
                ", strDdzj='" + description + '\'' +
                ", strJtgj='" + strJtgj + '\'' +
                ", strXf='" + strXf + '\'' +
                ", strHj='" + strHj + '\'' +
                ", strDdje='" + strDdje + '\'' +
                ", strZffs='" + payType + '\'' +
                ", strZfzt='" + strZfzt + '\'' +
                ", strQdzt='" + order_grab + '\'' +
                ", strClzt='" + strClzt + '\'' +
                ", coupon='" + coupon + '\'' +
                '}';
    }
}
