/*
 * Two-valued state, OPEN or CLOSE, carrying no fields or behaviour of its own.
 */
package com.drarivex.suteng.myapplication.Bean;

public enum NetWorkState {
    OPEN,
    CLOSE
}
