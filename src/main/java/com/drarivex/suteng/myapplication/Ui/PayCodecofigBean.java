/*
 * Holds the integer result code parsed from the payment-password reply.
 */
package com.drarivex.suteng.myapplication.Ui;

public class PayCodecofigBean {

    public int data;

}
