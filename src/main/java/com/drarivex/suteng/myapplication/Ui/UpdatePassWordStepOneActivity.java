/*
 * First step of changing the pay password: the stored hash of the current password is checked
 * before the new one can be entered. onCreate loads secondPassword from the "allusermessage"
 * preferences, and the next button hashes the typed code with TextUtils.sha256 and compares the
 * result with it. A match opens UpdatePasswordActivity; otherwise a toast asks for the pay
 * password.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.utils.Utils.TextUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdatePassWordStepOneActivity extends BaseActivity implements View.OnClickListener {
    private ThreeHelpTab step1_tab;
    private EditText input_paycode;
    private TextView next_step;
    private String secondPassword;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatepassword_step1);
        // Runs before setClick, so secondPassword is loaded before the button can be pressed.
        getUserData();
        inintView();
        setClick();
    }

    @Override
    public void netClose() {

    }

    @Override
    public void netOpen() {

    }

    private void getUserData(){
        SharedPreferences allusermessage = getSharedPreferences("allusermessage", MODE_PRIVATE);
        // Read once in onCreate, so a value changed while this screen is open isn't seen until it
        // is created again.
        secondPassword=allusermessage.getString("secondPassword", "");
    }
    @Override
    public void inintView() {
        step1_tab = (ThreeHelpTab) findViewById(R.id.step1_tab);
        step1_tab.setText("修改密码","");
        step1_tab.setImageResource(R.drawable.binding);
        step1_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        input_paycode = (EditText) findViewById(R.id.input_paycode);
        next_step = (TextView) findViewById(R.id.next_step);
    }

    @Override
    public void setClick() {
        next_step.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String payCode = input_paycode.getText().toString();
        // Plain case-sensitive string equality, so the stored value must be in exactly the format
        // that sha256 returns.
        if(TextUtils.sha256(payCode).equals(secondPassword)){
            startActivity(new Intent(this,UpdatePasswordActivity.class));
        }
        else {
         //弹窗提示请填写支付密码
            Toast.makeText(this,"请填写支付密码",Toast.LENGTH_SHORT).show();
        }

    }

    // This method will be called when a MessageEvent is posted (in the UI thread)
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {

    }
}
