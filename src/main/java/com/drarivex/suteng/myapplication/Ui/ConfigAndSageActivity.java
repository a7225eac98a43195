/*
 * Password settings screen with two entries: one opens PayCodeConfigActivity to set a payment
 * password, the other opens UpdatePassWordStepOneActivity to change a password. Whether a payment
 * password already exists is read from the allusermessage preferences under secondPassword, again
 * on each tap, so that onClick chooses between opening the setup screen and showing a toast by the
 * value stored now. Tapping the header image closes the screen.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfigAndSageActivity extends Activity implements View.OnClickListener {
    private ThreeHelpTab config_tab;//头布局
    private RelativeLayout config_paycode;//支付密码配置
    private String payCode;
    private RelativeLayout re_updatePassWord;//修改密码
    private String secondPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_and_safe);
        // inintView runs before the preference read. This order is harmless because no click can
        // be handled before onCreate returns, so secondPassword is always set before onClick first
        // reads it.
        inintView();
        SharedPreferences preferences = getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        secondPassword = preferences.getString("secondPassword", "");
    }

    public void inintView() {
        config_tab = (ThreeHelpTab) findViewById(R.id.config_tab);
        config_tab.setText("密码设置", "");
        config_tab.setImageResource(R.drawable.binding);
        config_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                ConfigAndSageActivity.this.finish();
            }
        });
        //点击进入密码设置
        config_paycode = (RelativeLayout) findViewById(R.id.config_paycode);
        //点击进入修改密码界面
        re_updatePassWord = (RelativeLayout) findViewById(R.id.re_updatePassWord);
        re_updatePassWord.setOnClickListener(this);
        //点击进入密码设置界面
        config_paycode.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both layouts registered in inintView use this activity as their listener, so the view id
        // decides which action runs.
        switch (v.getId()) {
            // A missing preference key yields the default passed to getString, so it takes the
            // same branch as a stored blank value and leads to the setup screen.
            case R.id.config_paycode:
                // read again: a payment password set since onCreate counts
                secondPassword = getSharedPreferences("allusermessage", Context.MODE_PRIVATE).getString("secondPassword", "");
                //点击时判断是否设置过密码，如果第一次获取到为空
                if (secondPassword == null || secondPassword.equals("")) {
                    //密码输入框
                    Intent intent = new Intent(ConfigAndSageActivity.this, PayCodeConfigActivity.class);
                    startActivity(intent);
                } else {
                    //已经设置过密码
                    ToastUtils.showToast(ConfigAndSageActivity.this, "您已经设置过支付密码,无需设置");
                }
                break;
            case R.id.re_updatePassWord:
                // Opened on every tap, whatever secondPassword holds.
                Intent intent = new Intent(ConfigAndSageActivity.this, UpdatePassWordStepOneActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
    }
}
