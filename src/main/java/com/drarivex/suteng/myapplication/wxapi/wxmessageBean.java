/*
 * Gson target for the WeChat profile JSON. Its field names match the JSON keys, and only
 * headimgurl and nickname are read.
 */
package com.drarivex.suteng.myapplication.wxapi;

import java.util.List;

public class wxmessageBean {

    public String openid;
    public String nickname;
    public int sex;
    public String language;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public String unionid;
    public List<?> privilege;

}
