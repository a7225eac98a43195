package com.drarivex.suteng.myapplication.Ui;

/**
 * Package-private holder with one public string field named data.
 */
class SmscodeBean {

    public String data;
    }
