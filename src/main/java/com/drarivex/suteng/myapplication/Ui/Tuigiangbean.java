/*
 * Holder whose only content is one public string field named data.
 */
package com.drarivex.suteng.myapplication.Ui;

public class Tuigiangbean {

    public String data;
}
