/*
 * Package-private holder with one public int field, data.
 */
package com.drarivex.suteng.myapplication.Adpter;

/**
 * 审核
 */
class Verifythroughbean {
    public int data;
}
