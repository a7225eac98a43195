/*
 * Gson reads the bind reply into this, and setQQloginuser branches on data.
 */
package com.drarivex.suteng.myapplication.Ui;

class QQuesrBean {

        public int data ; //当前手机号是否需要注册，1是已注册 ；0是未注册。

    }
