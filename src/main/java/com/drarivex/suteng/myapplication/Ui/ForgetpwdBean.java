/*
 * Holds the data result code parsed from the password-update response.
 */
package com.drarivex.suteng.myapplication.Ui;

class ForgetpwdBean
{
    public String data;
}
