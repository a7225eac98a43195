package com.drarivex.suteng.myapplication.Ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Template base: onCreate calls setContentView() and then inintView() of the subclass.
 */
public abstract class BaseActivityT extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        inintView();
    }

    abstract void setContentView();

    abstract void inintView();
}
