/*
 * Declares an empty response type that adds only Serializable to ResponseResult.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

import java.io.Serializable;

public class AllOrderResponse extends ResponseResult implements Serializable
{
}
