/*
 * Gson target for the login response; login treats nonzero data as success.
 */
package com.drarivex.suteng.myapplication.Ui;

class LoginBean {
    public int  data;
}
