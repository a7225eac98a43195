/*
 * Second step of changing the pay password: the new password is sent to the server for the stored
 * user id. onCreate reads the id from the "allusermessage" preferences, and the submit button
 * checks the typed password's length and then posts userId and newSecondPassword to the
 * setconfigPayCode path. The reply is parsed with Gson: data equal to 1 shows a success toast and
 * opens MainActivity, and any other value shows a failure toast and clears the input.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener{
    private ThreeHelpTab UpdatePassword_tab;
    private EditText inputNewPassword;
    private TextView submit_paycode;
    private String id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_password);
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
        // Falls back to an empty string when no id is stored, and that value is sent as userId as
        // is.
        id=allusermessage.getString("id", "");
    }
    @Override
    public void inintView() {
        UpdatePassword_tab = (ThreeHelpTab) findViewById(R.id.UpdatePassword_tab);
        UpdatePassword_tab.setText("修改密码","");
        UpdatePassword_tab.setImageResource(R.drawable.binding);
        UpdatePassword_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        inputNewPassword = (EditText) findViewById(R.id.inputNewPassword);
        submit_paycode = (TextView) findViewById(R.id.submit_paycode);
    }

    @Override
    public void setClick() {
        submit_paycode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_paycode:
                //url params  userId newSecondPassword
                final String newPassword = inputNewPassword.getText().toString();
                if(newPassword!=null) {

                    // The length counts characters of any kind, so "abcd" is sent while "abc" only
                    // shows the toast saying the password needs at least 4 characters.
                    if(newPassword.length()>=4){

                        Map<String, String> map = new HashMap<>();
                        map.put("userId", id);
                        // The new password is sent as typed, with no hashing in this method.
                        map.put("newSecondPassword", newPassword);
                        String path = MyApplacation.newbaseUrl + MyApplacation.setconfigPayCode;
                        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                            @Override
                            public void onRespense(String resule) {
                                Gson gson = new Gson();
                                newSecondPassword newSecondPassword = gson.fromJson(resule, newSecondPassword.class);
                                // Only the value 1 counts as success; 0 or any other number takes
                                // the failure branch.
                                if (newSecondPassword.data == 1) {
                                    ToastUtils.showToast(UpdatePasswordActivity.this, "修改成功");
                                    Intent intent = new Intent();
                                    // MainActivity is started without finishing this activity, so
                                    // it stays on the back stack.
                                    intent.setClass(UpdatePasswordActivity.this, MainActivity.class);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showToast(UpdatePasswordActivity.this, "修改失败，请重新输入");
                                    inputNewPassword.setText("");
                                }
                            }
                        });
                    }
                    else {
                        ToastUtils.showToast(this,"密码至少为4位");

                    }
                }
                break;
        }

    }
    // This method will be called when a MessageEvent is posted (in the UI thread)
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {

    }
}
