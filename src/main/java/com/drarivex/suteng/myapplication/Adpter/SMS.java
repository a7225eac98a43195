/*
 * Holds one public int field, data, and has no methods.
 */
package com.drarivex.suteng.myapplication.Adpter;

/**
 * 短信
 */
public class SMS {
    public int data;
}
