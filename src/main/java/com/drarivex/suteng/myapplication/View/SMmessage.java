/*
 * Holds a single public int named data and is visible only inside this package.
 */
package com.drarivex.suteng.myapplication.View;

class SMmessage {
    public int data;
}
