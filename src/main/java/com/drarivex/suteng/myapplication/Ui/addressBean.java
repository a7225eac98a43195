/*
 * One public integer field named data and no behavior.
 */
package com.drarivex.suteng.myapplication.Ui;

public class addressBean {

public int data;
}
