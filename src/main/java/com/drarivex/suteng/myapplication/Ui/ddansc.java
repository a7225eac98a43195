/*
 * Plain holder for one public int field named data.
 */
package com.drarivex.suteng.myapplication.Ui;

public class ddansc {

    public int data;
}
