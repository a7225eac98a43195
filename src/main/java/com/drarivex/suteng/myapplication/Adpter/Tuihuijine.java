/*
 * Package-private holder with one public int field, data.
 */
package com.drarivex.suteng.myapplication.Adpter;

/**
 * 退回金额
 */
class Tuihuijine {
    public int data;
}
