/*
 * Wraps a single public int field, data, with no methods.
 */
package com.drarivex.suteng.myapplication.Ui;

public class paystatusBean {
    public int data;
}
