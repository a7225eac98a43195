/*
 * Shows the jfbz_activity layout and nothing else; there is no input handling or state beyond what
 * AppCompatActivity provides.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.drarivex.suteng.myapplication.R;

public class JfbzActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jfbz_activity);

    }
}
