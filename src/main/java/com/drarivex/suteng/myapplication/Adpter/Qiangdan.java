/*
 * Holds one public int field, data, and has no methods.
 */
package com.drarivex.suteng.myapplication.Adpter;

/**
 * 抢单
 */
public class Qiangdan {
    public int data;
}
