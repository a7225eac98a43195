/*
 * Test screen with one share button and a WXApi built from this activity in onCreate. The button's
 * click handler has an empty body, so a tap is consumed and does nothing else.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.utils.Utils.WXApi;

public class TestActivity extends AppCompatActivity {

    private WXApi wxApi;
    private Button bt_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        bt_share= (Button) findViewById(R.id.bt_share);
        wxApi=new WXApi(this);


        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
