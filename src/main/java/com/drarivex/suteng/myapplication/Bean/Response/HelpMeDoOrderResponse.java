/*
 * Extends ResponseResult with a single public int data, which defaults to 0 when unset.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

/**
 * 帮我办下单后返回的实体类
 */
public class HelpMeDoOrderResponse extends ResponseResult {

    public int data;
}
