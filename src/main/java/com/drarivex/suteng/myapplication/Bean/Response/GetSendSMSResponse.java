/*
 * Extends ResponseResult with a single public string data field.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

public class GetSendSMSResponse extends ResponseResult{

    /**
     * data : 1011
     */

    public String data;
}
