package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

/**
 * Type of WXEntryActivity's unused field re; no field of it is read. The WeChat user info that
 * is read is parsed into wxapi.wxmessageBean.
 */
public class GetWxMessageResponse extends ResponseResult {
}
