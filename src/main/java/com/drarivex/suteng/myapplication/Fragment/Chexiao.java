/*
 * Holds a single public integer field and has no behaviour.
 */
package com.drarivex.suteng.myapplication.Fragment;

class Chexiao{

    public int data;
}
