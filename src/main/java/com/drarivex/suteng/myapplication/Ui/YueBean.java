/*
 * Holds one public integer field named data and nothing else.
 */
package com.drarivex.suteng.myapplication.Ui;

class YueBean {
    public int data;
}
