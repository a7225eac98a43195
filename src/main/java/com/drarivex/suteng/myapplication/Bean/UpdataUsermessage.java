/*
 * Holds a single public String field named data and nothing else.
 */
package com.drarivex.suteng.myapplication.Bean;

public class UpdataUsermessage {

    public String data;
}
