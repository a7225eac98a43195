/*
 * Extends ResponseResult with one public int data field, which reads 0 until assigned.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

/**
 * 帮我送的下单的回应实体类
 */
public class HelpMeSendOrderResponse extends ResponseResult{

    public int data;
}
