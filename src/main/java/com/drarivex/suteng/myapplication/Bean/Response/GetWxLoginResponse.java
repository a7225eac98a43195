/*
 * Extends ResponseResult with a flat set of eight private strings, result among them, each read
 * and written through its own getter and setter, with no nested types. All start null and nothing
 * checks or converts them, so callers parse any value they need as another type. toString lists
 * all eight fields in single quotes.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

public class GetWxLoginResponse extends ResponseResult{

    /**
     * result is declared in this class alone and assigned only by setResult, so setting it never
     * changes anything inherited from ResponseResult.
     */
    private String result;
    private String strYhid;
    private String strSjhm;
    private String strZhzt;
    private String strNc;
    private String strSfrz;
    private String strTxpath;
    private String strZjyqm;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStrYhid() {
        return strYhid;
    }

    public void setStrYhid(String strYhid) {
        this.strYhid = strYhid;
    }

    public String getStrSjhm() {
        return strSjhm;
    }

    public void setStrSjhm(String strSjhm) {
        this.strSjhm = strSjhm;
    }

    public String getStrZhzt() {
        return strZhzt;
    }

    public void setStrZhzt(String strZhzt) {
        this.strZhzt = strZhzt;
    }

    public String getStrNc() {
        return strNc;
    }

    public void setStrNc(String strNc) {
        this.strNc = strNc;
    }

    public String getStrSfrz() {
        return strSfrz;
    }

    public void setStrSfrz(String strSfrz) {
        this.strSfrz = strSfrz;
    }

    public String getStrTxpath() {
        return strTxpath;
    }

    public void setStrTxpath(String strTxpath) {
        this.strTxpath = strTxpath;
    }

    public String getStrZjyqm() {
        return strZjyqm;
    }

    public void setStrZjyqm(String strZjyqm) {
        this.strZjyqm = strZjyqm;
    }

    /**
     * A null field prints as strYhid='null', which reads differently from an empty one,
     * strYhid=''.
     */
    @Override
    public String toString() {
        return "GetWxLoginResponse{" +
                "result='" + result + '\'' +
                ", strYhid='" + strYhid + '\'' +
                ", strSjhm='" + strSjhm + '\'' +
                ", strZhzt='" + strZhzt + '\'' +
                ", strNc='" + strNc + '\'' +
                ", strSfrz='" + strSfrz + '\'' +
                ", strTxpath='" + strTxpath + '\'' +
                ", strZjyqm='" + strZjyqm + '\'' +
                '}';
    }
}
