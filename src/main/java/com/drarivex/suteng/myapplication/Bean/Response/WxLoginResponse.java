/*
 * Response type extending ResponseResult with public fields for an access token, its expiry as an
 * int, a refresh token, and openid, scope and unionid strings.
 */
package com.drarivex.suteng.myapplication.Bean.Response;

import com.drarivex.suteng.myapplication.http.domain.ResponseResult;

public class WxLoginResponse extends ResponseResult {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;




}
