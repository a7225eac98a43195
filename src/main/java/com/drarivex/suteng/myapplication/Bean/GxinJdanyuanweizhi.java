/*
 * Holds a single public integer field named data, read directly without accessors.
 */
package com.drarivex.suteng.myapplication.Bean;

public class GxinJdanyuanweizhi {

    public int data;
}
