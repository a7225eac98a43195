/*
 * Extends ResponseResult with nine private strings, result among them, each behind a plain getter
 * and setter that store and return the value unchanged. There are no nested types or lists, and
 * nothing validates or converts a value, so every field is null until its setter runs. toString
 * lists all nine fields in declaration order, each one quoted.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

public class GethadWxMessageResponse extends ResponseResult{

    /**
     * Declared here and assigned only by setResult, so it is independent of anything
     * ResponseResult holds.
     */
    private String result;
    private String strSfrz;
    private String strRzid;
    private String strSjhm;
    private String strYhid;
    private String strDlmm;
    private String strTxpath;
    private String strNc;
    private String strZjyqm;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStrSfrz() {
        return strSfrz;
    }

    public void setStrSfrz(String strSfrz) {
        this.strSfrz = strSfrz;
    }

    public String getStrRzid() {
        return strRzid;
    }

    public void setStrRzid(String strRzid) {
        this.strRzid = strRzid;
    }

    public String getStrSjhm() {
        return strSjhm;
    }

    public void setStrSjhm(String strSjhm) {
        this.strSjhm = strSjhm;
    }

    public String getStrYhid() {
        return strYhid;
    }

    public void setStrYhid(String strYhid) {
        this.strYhid = strYhid;
    }

    public String getStrDlmm() {
        return strDlmm;
    }

    public void setStrDlmm(String strDlmm) {
        this.strDlmm = strDlmm;
    }

    public String getStrTxpath() {
        return strTxpath;
    }

    public void setStrTxpath(String strTxpath) {
        this.strTxpath = strTxpath;
    }

    public String getStrNc() {
        return strNc;
    }

    public void setStrNc(String strNc) {
        this.strNc = strNc;
    }

    public String getStrZjyqm() {
        return strZjyqm;
    }

    public void setStrZjyqm(String strZjyqm) {
        this.strZjyqm = strZjyqm;
    }

    /**
     * Prints every field verbatim, strDlmm included, so logging the object writes out each stored
     * value; a null value shows as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "GethadWxMessageResponse{" +
                "result='" + result + '\'' +
                ", strSfrz='" + strSfrz + '\'' +
                ", strRzid='" + strRzid + '\'' +
                ", strSjhm='" + strSjhm + '\'' +
                ", strYhid='" + strYhid + '\'' +
                ", strDlmm='" + strDlmm + '\'' +
                ", strTxpath='" + strTxpath + '\'' +
                ", strNc='" + strNc + '\'' +
                ", strZjyqm='" + strZjyqm + '\'' +
                '}';
    }
}
