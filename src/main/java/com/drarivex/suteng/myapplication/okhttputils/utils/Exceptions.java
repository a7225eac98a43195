/*
 * Throws an IllegalArgumentException with the given message on every call, so it never returns
 * normally.
 */
package com.drarivex.suteng.myapplication.okhttputils.utils;

public class Exceptions {
    public static void illegalArgument(String msg) {
        throw new IllegalArgumentException(msg);
    }
}
