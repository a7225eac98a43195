/*
 * Extends ResponseResult with a public data list of DataBean items, each holding one string,
 * response2.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.util.List;

public class GetAliPayResponse extends ResponseResult {
    public static class DataBean {
        public String response2;

    }

    public List<DataBean> data;
}
