/*
 * Declares an empty class with no fields or methods.
 */
package com.drarivex.suteng.myapplication.MapUtils;

public class initLocation {
}
