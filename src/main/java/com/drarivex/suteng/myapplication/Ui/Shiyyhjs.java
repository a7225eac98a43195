/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.drarivex.suteng.myapplication.Ui;

public class Shiyyhjs {
}
