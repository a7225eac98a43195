/*
 * Holds only a public int named data.
 */
package com.drarivex.suteng.myapplication.Ui;

public class putYjBean {
    public int data;
}
