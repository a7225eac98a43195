/*
 * Response type extending ResponseResult that adds one public string field, data.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

public class RzResponse extends ResponseResult {

    public String data;




}
