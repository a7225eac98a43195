package com.drarivex.suteng.myapplication.utils.Utils.RetrofitUtils;

/**
 * Reply of ApiService.uploadImage. Nothing calls that service, so no field of the reply is read.
 */
public class Result {
}
