/*
 * Carries the nine values of one 帮我做 order as private Strings. The single constructor supplies all
 * of them together, and afterwards each is read or replaced one at a time through matching getters
 * and setters, with no validation or conversion anywhere.
 */
package com.drarivex.suteng.myapplication.Bean.Request;

import java.io.Serializable;

//帮我做 接受数据的 对象
public class HelpMeDoOrderRequest implements Serializable {

    /**
     * No field has a default, so each holds exactly what the constructor or its setter last
     * received, null included.
     */
    private String strFbzid;
    private String strNrxq;
    private String strBsdz;
    private String strJd;
    private String strXxdz;
    private String strFwsj;
    private String strLxdh;
    private String strSj;
    private String strZfzt;

    /**
     * There is no no-argument constructor, so every instance starts from all nine values. All
     * parameters are Strings, so arguments passed out of order compile and land in the wrong
     * fields; keep the order strFbzid through strZfzt.
     */
    public HelpMeDoOrderRequest(String strFbzid, String strNrxq, String strBsdz, String strJd,
                                String strXxdz, String strFwsj, String strLxdh, String strSj, String strZfzt) {
        this.strFbzid = strFbzid;
        this.strNrxq = strNrxq;
        this.strBsdz = strBsdz;
        this.strJd = strJd;
        this.strXxdz = strXxdz;
        this.strFwsj = strFwsj;
        this.strLxdh = strLxdh;
        this.strSj = strSj;
        this.strZfzt = strZfzt;
    }

    public String getStrFbzid() {
        return strFbzid;
    }

    public void setStrFbzid(String strFbzid) {
        this.strFbzid = strFbzid;
    }

    public String getStrNrxq() {
        return strNrxq;
    }

    public void setStrNrxq(String strNrxq) {
        this.strNrxq = strNrxq;
    }

    public String getStrBsdz() {
        return strBsdz;
    }

    public void setStrBsdz(String strBsdz) {
        this.strBsdz = strBsdz;
    }

    public String getStrJd() {
        return strJd;
    }

    public void setStrJd(String strJd) {
        this.strJd = strJd;
    }

    public String getStrXxdz() {
        return strXxdz;
    }

    public void setStrXxdz(String strXxdz) {
        this.strXxdz = strXxdz;
    }

    public String getStrFwsj() {
        return strFwsj;
    }

    public void setStrFwsj(String strFwsj) {
        this.strFwsj = strFwsj;
    }

    public String getStrLxdh() {
        return strLxdh;
    }

    public void setStrLxdh(String strLxdh) {
        this.strLxdh = strLxdh;
    }

    public String getStrSj() {
        return strSj;
    }

    public void setStrSj(String strSj) {
        this.strSj = strSj;
    }

    public String getStrZfzt() {
        return strZfzt;
    }

    public void setStrZfzt(String strZfzt) {
        this.strZfzt = strZfzt;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, each quoted; a null field appears as the text
        // null between its quotes, for example strSj='null'.
        return "HelpMeDoOrderRequest{" +
                "strFbzid='" + strFbzid + '\'' +
                ", strNrxq='" + strNrxq + '\'' +
                ", strBsdz='" + strBsdz + '\'' +
                ", strJd='" + strJd + '\'' +
                ", strXxdz='" + strXxdz + '\'' +
                ", strFwsj='" + strFwsj + '\'' +
                ", strLxdh='" + strLxdh + '\'' +
                ", strSj='" + strSj + '\'' +
                ", strZfzt='" + strZfzt + '\'' +
                '}';
    }
}
