/*
 * Declares an empty subclass of ResponseResult that adds no members.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

public class GetHelpMeBuyOrderResponse extends ResponseResult
{
}
