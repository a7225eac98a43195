/*
 * Holds just one public integer named data, with no other state.
 */
package com.drarivex.suteng.myapplication.Ui;

public class addmeangerBean {

public int data;
}
