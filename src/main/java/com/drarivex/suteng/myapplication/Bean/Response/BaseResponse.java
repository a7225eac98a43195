/*
 * Extends ResponseResult with a single public int data, zero until assigned.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

public class BaseResponse extends ResponseResult{
    public int data;
}
