/*
 * Wraps a single int in the public field data, with no logic.
 */
package com.drarivex.suteng.myapplication.Ui;

public class classbean {

    public int data;
}
