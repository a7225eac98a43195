/*
 * Holds the three strings submitted at registration, with getters, setters and two constructors,
 * and no checks on their content.
 */
package com.drarivex.suteng.myapplication.Bean;

/**
 * 注册时提交的数据
 */

public class RegistRequest {
    //手机号码
    private String strSjhm;
    //登录密码
    private String strDlmm;
    //邀请码
    private String strYqm;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public RegistRequest() {
    }

    /**
     * Takes the arguments in the order phone, password, invitation code, and since all are Strings
     * a swapped pair still compiles.
     */
    public RegistRequest(String strSjhm, String strDlmm, String strYqm) {
        this.strSjhm = strSjhm;
        this.strDlmm = strDlmm;
        this.strYqm = strYqm;
    }

    public String getStrSjhm() {
        return strSjhm;
    }

    public void setStrSjhm(String strSjhm) {
        this.strSjhm = strSjhm;
    }

    public String getStrDlmm() {
        return strDlmm;
    }

    public void setStrDlmm(String strDlmm) {
        this.strDlmm = strDlmm;
    }

    public String getStrYqm() {
        return strYqm;
    }

    public void setStrYqm(String strYqm) {
        this.strYqm = strYqm;
    }

    /**
     * Prints all three fields, the password included, in plain text.
     */
    @Override
    public String toString() {
        return "RegistRequest{" +
                "strSjhm='" + strSjhm + '\'' +
                ", strDlmm='" + strDlmm + '\'' +
                ", strYqm='" + strYqm + '\'' +
                '}';
    }
}
