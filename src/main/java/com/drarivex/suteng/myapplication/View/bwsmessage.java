/*
 * Plain holder of account fields, all public strings, including money and time values, with no
 * logic or validation.
 */
package com.drarivex.suteng.myapplication.View;

public class bwsmessage {

    public String id;
    public String nickName;
    public String phone;
    public String wxCode;
    public String qqCode;
    public String password;
    public String headImg;
    public String residueMoney;
    public String registerTime;
    public String isOnline;

    public String otherInviteCode;
    public String secondPassword;
}
