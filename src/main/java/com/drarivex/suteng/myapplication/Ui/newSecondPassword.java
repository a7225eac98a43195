/*
 * Carries one public int, data, and nothing else.
 */
package com.drarivex.suteng.myapplication.Ui;

public class newSecondPassword {

    public int data;
}
