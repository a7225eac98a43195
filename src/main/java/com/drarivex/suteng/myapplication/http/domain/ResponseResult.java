package com.drarivex.suteng.myapplication.http.domain;

/**
 * Common base of the typed replies parsed by HttpManager. The replies share no field: each
 * subclass declares its own payload (mostly "data").
 */
public class ResponseResult {
}
