/*
 * Holds a list of records whose money amounts, detailMoney and currentMoney, are kept as Strings.
 */
package com.drarivex.suteng.myapplication.Ui;

import java.util.List;

public class yemingxibean {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String createTime;
        public String userId;
        public String detailMoney;
        public String currentMoney;
        public String detailName;
    }
}
