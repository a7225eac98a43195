/*
 * Carries one record of 33 private String fields on top of ResponseResult, each reached only
 * through a getter and a void setter that return and store the reference unchanged. Nothing
 * validates, parses or converts a value, so null and any text pass straight through, and a field
 * nobody set reads as null. toString renders all 33 fields in declaration order and is the only
 * method that reads more than one field.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor with
 * every field null; fields are neither volatile nor guarded, so a value written on one thread
 * needs outside synchronization to be seen on another.
 */
public class GetHelpMeSendOrderRespose extends ResponseResult {

    /**
     * Every field is a String even where a caller may need a number or a time; such a caller must
     * parse it and handle null or malformed text itself, as no accessor does.
     */
    private String strSfje;
    private String strZfzt;
    private String strFbzid;
    private String strShdz;
    private String strClzt;
    private String strSjhm;
    private String strYdsj;
    private String strDdje;
    private String strShryzm;
    private String strDdzj;
    private String strShrxm;
    /**
     * strTradenoZfb, strTradenoWx and strTradenoYe are three independent fields; nothing in this
     * class ties them together or requires that only one be set.
     */
    private String strTradenoZfb;
    private String strJdrwz;
    private String strZffs;
    private String strWplx;
    private String strFhrxm;
    private String strFhdz;
    private String strBwsid;
    private String strZl;
    private String strJtgj;
    private String strQhpz;
    private String strShrsjh;
    private String strCjsj;
    private String strZfsj;
    private String strFhryzm;
    private String strTradenoWx;
    private String strQdzt;
    private String strJdzid;
    /**
     * strNc through strXf are the last five declared, yet their accessors come first below and in
     * another order; toString still prints them last, in this declaration order.
     */
    private String strNc;
    private String strJdzsjhm;
    private String strTx;
    private String strTradenoYe;
    private String strXf;

    /**
     * Each getter returns the stored reference with no defaulting, so callers see null for any
     * field that was never set.
     */
    public String getStrXf() {
        return strXf;
    }

    /**
     * Each setter is void, so calls cannot be chained, and stores the argument as given with no
     * trimming or null check; the last call wins.
     */
    public void setStrXf(String strXf) {
        this.strXf = strXf;
    }

    public String getStrTradenoYe() {
        return strTradenoYe;
    }

    public void setStrTradenoYe(String strTradenoYe) {
        this.strTradenoYe = strTradenoYe;
    }

    public String getStrNc() {
        return strNc;
    }

    public void setStrNc(String strNc) {
        this.strNc = strNc;
    }

    public String getStrJdzsjhm() {
        return strJdzsjhm;
    }

    public void setStrJdzsjhm(String strJdzsjhm) {
        this.strJdzsjhm = strJdzsjhm;
    }

    public String getStrTx() {
        return strTx;
    }

    public void setStrTx(String strTx) {
        this.strTx = strTx;
    }

    /**
     * From here the accessors follow declaration order, starting at strSfje and ending with
     * strJdzid.
     */
    public String getStrSfje() {
        return strSfje;
    }

    public void setStrSfje(String strSfje) {
        this.strSfje = strSfje;
    }

    public String getStrZfzt() {
        return strZfzt;
    }

    public void setStrZfzt(String strZfzt) {
        this.strZfzt = strZfzt;
    }

    public String getStrFbzid() {
        return strFbzid;
    }

    public void setStrFbzid(String strFbzid) {
        this.strFbzid = strFbzid;
    }

    public String getStrShdz() {
        return strShdz;
    }

    public void setStrShdz(String strShdz) {
        this.strShdz = strShdz;
    }

    public String getStrClzt() {
        return strClzt;
    }

    public void setStrClzt(String strClzt) {
        this.strClzt = strClzt;
    }

    public String getStrSjhm() {
        return strSjhm;
    }

    public void setStrSjhm(String strSjhm) {
        this.strSjhm = strSjhm;
    }

    public String getStrYdsj() {
        return strYdsj;
    }

    public void setStrYdsj(String strYdsj) {
        this.strYdsj = strYdsj;
    }

    public String getStrDdje() {
        return strDdje;
    }

    public void setStrDdje(String strDdje) {
        this.strDdje = strDdje;
    }

    public String getStrShryzm() {
        return strShryzm;
    }

    public void setStrShryzm(String strShryzm) {
        this.strShryzm = strShryzm;
    }

    public String getStrDdzj() {
        return strDdzj;
    }

    public void setStrDdzj(String strDdzj) {
        this.strDdzj = strDdzj;
    }

    public String getStrShrxm() {
        return strShrxm;
    }

    public void setStrShrxm(String strShrxm) {
        this.strShrxm = strShrxm;
    }

    public String getStrTradenoZfb() {
        return strTradenoZfb;
    }

    public void setStrTradenoZfb(String strTradenoZfb) {
        this.strTradenoZfb = strTradenoZfb;
    }

    public String getStrJdrwz() {
        return strJdrwz;
    }

    public void setStrJdrwz(String strJdrwz) {
        this.strJdrwz = strJdrwz;
    }

    public String getStrZffs() {
        return strZffs;
    }

    public void setStrZffs(String strZffs) {
        this.strZffs = strZffs;
    }

    public String getStrWplx() {
        return strWplx;
    }

    public void setStrWplx(String strWplx) {
        this.strWplx = strWplx;
    }

    public String getStrFhrxm() {
        return strFhrxm;
    }

    public void setStrFhrxm(String strFhrxm) {
        this.strFhrxm = strFhrxm;
    }

    public String getStrFhdz() {
        return strFhdz;
    }

    public void setStrFhdz(String strFhdz) {
        this.strFhdz = strFhdz;
    }

    public String getStrBwsid() {
        return strBwsid;
    }

    public void setStrBwsid(String strBwsid) {
        this.strBwsid = strBwsid;
    }

    public String getStrZl() {
        return strZl;
    }

    public void setStrZl(String strZl) {
        this.strZl = strZl;
    }

    public String getStrJtgj() {
        return strJtgj;
    }

    public void setStrJtgj(String strJtgj) {
        this.strJtgj = strJtgj;
    }

    public String getStrQhpz() {
        return strQhpz;
    }

    public void setStrQhpz(String strQhpz) {
        this.strQhpz = strQhpz;
    }

    public String getStrShrsjh() {
        return strShrsjh;
    }

    public void setStrShrsjh(String strShrsjh) {
        this.strShrsjh = strShrsjh;
    }

    public String getStrCjsj() {
        return strCjsj;
    }

    public void setStrCjsj(String strCjsj) {
        this.strCjsj = strCjsj;
    }

    public String getStrZfsj() {
        return strZfsj;
    }

    public void setStrZfsj(String strZfsj) {
        this.strZfsj = strZfsj;
    }

    public String getStrFhryzm() {
        return strFhryzm;
    }

    public void setStrFhryzm(String strFhryzm) {
        this.strFhryzm = strFhryzm;
    }

    public String getStrTradenoWx() {
        return strTradenoWx;
    }

    public void setStrTradenoWx(String strTradenoWx) {
        this.strTradenoWx = strTradenoWx;
    }

    public String getStrQdzt() {
        return strQdzt;
    }

    public void setStrQdzt(String strQdzt) {
        this.strQdzt = strQdzt;
    }

    public String getStrJdzid() {
        return strJdzid;
    }

    /**
     * Last accessor pair; a new field needs its own pair and a hand-written entry in toString.
     */
    public void setStrJdzid(String strJdzid) {
        this.strJdzid = strJdzid;
    }

    /**
     * Does not call super.toString(), so any state held by ResponseResult is left out; no equals
     * or hashCode is declared here either, so comparison comes from ResponseResult or Object
     * rather than these fields.
     */
    @Override
    public String toString() {
        // Each value is wrapped in single quotes and a null prints as 'null', which cannot be told
        // apart from the text null; e.g. with only strXf = "3" the result starts
        // GetHelpMeSendOrderRespose{strSfje='null', and ends , strTradenoYe='null', strXf='3'}.
        return "GetHelpMeSendOrderRespose{" +
                "strSfje='" + strSfje + '\'' +
                ", strZfzt='" + strZfzt + '\'' +
                ", strFbzid='" + strFbzid + '\'' +
                ", strShdz='" + strShdz + '\'' +
                ", strClzt='" + strClzt + '\'' +
                ", strSjhm='" + strSjhm + '\'' +
                ", strYdsj='" + strYdsj + '\'' +
                ", strDdje='" + strDdje + '\'' +
                ", strShryzm='" + strShryzm + '\'' +
                ", strDdzj='" + strDdzj + '\'' +
                ", strShrxm='" + strShrxm + '\'' +
                ", strTradenoZfb='" + strTradenoZfb + '\'' +
                ", strJdrwz='" + strJdrwz + '\'' +
                ", strZffs='" + strZffs + '\'' +
                ", strWplx='" + strWplx + '\'' +
                ", strFhrxm='" + strFhrxm + '\'' +
                ", strFhdz='" + strFhdz + '\'' +
                ", strBwsid='" + strBwsid + '\'' +
                ", strZl='" + strZl + '\'' +
                ", strJtgj='" + strJtgj + '\'' +
                ", strQhpz='" + strQhpz + '\'' +
                ", strShrsjh='" + strShrsjh + '\'' +
                ", strCjsj='" + strCjsj + '\'' +
                ", strZfsj='" + strZfsj + '\'' +
                ", strFhryzm='" + strFhryzm + '\'' +
                ", strTradenoWx='" + strTradenoWx + '\'' +
                ", strQdzt='" + strQdzt + '\'' +
                ", strJdzid='" + strJdzid + '\'' +
                ", strNc='" + strNc + '\'' +
                ", strJdzsjhm='" + strJdzsjhm + '\'' +
                ", strTx='" + strTx + '\'' +
                ", strTradenoYe='" + strTradenoYe + '\'' +
                ", strXf='" + strXf + '\'' +
                '}';
    }
}
