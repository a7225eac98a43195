/*
 * One public int field, data, and no logic.
 */
package com.drarivex.suteng.myapplication.Ui;

public class putstatus {
    public int data;
}
