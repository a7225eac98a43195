/*
 * Data holder whose only content is one integer field named data.
 */
package com.drarivex.suteng.myapplication.Ui;

public class Shiyongyouhui {

    public int data;
}
