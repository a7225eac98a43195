/*
 * Plain holder for one public integer field named data.
 */
package com.drarivex.suteng.myapplication.Ui;

class QQloginBean {
        public int data ;

    }
