package com.drarivex.suteng.myapplication.utils.Utils;

/**
 * Holds the price of the send-goods form as last set.
 */
public class PriceUtils {
    private int price;

    public void setPrice(int price) {
        this.price = price;
    }
}
