/*
 * Plain class whose only member is the public int data.
 */
package com.drarivex.suteng.myapplication.Ui;

public class pytstatus {

    public int data;
}
