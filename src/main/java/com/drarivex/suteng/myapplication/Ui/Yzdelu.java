/*
 * Holds a single public string field named data and nothing else.
 */
package com.drarivex.suteng.myapplication.Ui;

class Yzdelu {
public String data;
}
