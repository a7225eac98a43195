/*
 * Gson target for the server's bound-account reply, where data 1 means bound and 0 means not
 * bound.
 */
package com.drarivex.suteng.myapplication.wxapi;

class WXuesrBean {

    public int data;

}
