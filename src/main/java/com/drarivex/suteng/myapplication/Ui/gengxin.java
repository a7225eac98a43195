/*
 * Plain holder of a long id, a String message and an int status.
 */
package com.drarivex.suteng.myapplication.Ui;

public class gengxin {

    public long id;
    public String message;
    public int status;
}
