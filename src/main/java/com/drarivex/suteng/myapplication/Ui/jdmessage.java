/*
 * Holds a list of account records in which every field, including residueMoney and isOnline, is a
 * String, so numeric or flag values need parsing by the caller.
 */
package com.drarivex.suteng.myapplication.Ui;

import java.util.List;

public class jdmessage {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String phone;
        public String password;
        public String secondPassword;
        public String headImg;
        public String nickName;
        public String qqCode;
        public String wxCode;
        public String isOnline;
        public String residueMoney;
        public String otherInviteCode;
        public String registerTime;
    }
}
