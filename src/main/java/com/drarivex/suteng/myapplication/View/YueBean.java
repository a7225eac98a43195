/*
 * Holds one public int, data; the class is visible only within its package.
 */
package com.drarivex.suteng.myapplication.View;

class YueBean {
    public int data;
}
