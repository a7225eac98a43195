/*
 * Lets the signed-in user set a payment password: both input fields must be filled and must match
 * before the value is posted to the server. The user id is read from the "allusermessage"
 * preferences in onCreate and is sent later with the request. The server reply is parsed into
 * PayCodecofigBean. A data value of 1 keeps the password's digest under secondPassword in those
 * preferences and closes the screen, and any other value clears both fields so the user starts
 * over. The image in the title bar also just finishes the activity.
 */
package com.drarivex.suteng.myapplication.Ui;

import static com.drarivex.suteng.myapplication.utils.Utils.TextUtils.sha256;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

public class PayCodeConfigActivity extends BaseActivity implements View.OnClickListener {
    private ThreeHelpTab config_payCode_tab;
    private TextView submit_paycode;
    private EditText et_inputPayPassword;
    private EditText confirm_paycode;
    /**
     * User id read from preferences, empty when none is stored, and sent unchanged as userId.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_oaycode);
        getUserData();
        inintView();
        setClick();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMoonEvent(MessageEvent messageEvent) {

    }

    @Override
    public void netOpen() {

    }

    @Override
    public void netClose() {

    }
    /**
     * Only the id is needed on this screen, and it has to be in place before any submit click
     * because onClick puts it into the request.
     */
    private void getUserData(){
        SharedPreferences userdata = getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        id=userdata.getString("id", "");
    }
    @Override
    public void inintView() {
        config_payCode_tab = (ThreeHelpTab) findViewById(R.id.config_payCode_tab);
        config_payCode_tab.setText("支付密码设置", "");
        config_payCode_tab.setImageResource(R.drawable.binding);
        config_payCode_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        et_inputPayPassword = (EditText) findViewById(R.id.et_inputPayPassword);
        confirm_paycode = (EditText) findViewById(R.id.confirm_paycode);
        submit_paycode = (TextView) findViewById(R.id.submit_paycode);
    }

    @Override
    public void setClick() {
        submit_paycode.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.submit_paycode){
            // The checks run in order: both fields non-empty, then equal, and only then is a
            // request made. TextUtils.isEmpty counts a lone space as input.
            if (!TextUtils.isEmpty(et_inputPayPassword.getText())&&!TextUtils.isEmpty(confirm_paycode.getText())){
                if (paycodeIsAlikealike()){
                    String path= MyApplacation.newbaseUrl+ MyApplacation.configPayCode;
                    Map<String,String> map=new HashMap<String, String>();
                    map.put("userId",id);
                    // Only the confirmation text is sent; after the equality check it holds the
                    // same string as the first field.
                    map.put("secondPassword",confirm_paycode.getText().toString());
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            // The reply must be JSON with an integer data field. Only data == 1
                            // counts as success, so a reply such as {"data":0} takes the failure
                            // branch.
                            PayCodecofigBean payCodecofigBean = gson.fromJson(resule, PayCodecofigBean.class);
                            if (payCodecofigBean.data==1){
                                ToastUtils.showToast(PayCodeConfigActivity.this, "设置成功");
                                // kept as MainActivity keeps it, so the settings screen sees it set
                                getSharedPreferences("allusermessage", Context.MODE_PRIVATE).edit()
                                        .putString("secondPassword", sha256(confirm_paycode.getText().toString())).commit();
                                finish();
                            }else {
                                ToastUtils.showToast(PayCodeConfigActivity.this, "设置失败，请重新输入");
                                // Both fields are cleared, so a retry starts from empty input, and
                                // the non-empty check then forces the user to type both again.
                                et_inputPayPassword.setText("");
                                confirm_paycode.setText("");
                            }
                        }
                    });
                }else {
                    // Example: "123456" and "123457" fail the match, so no request is sent and
                    // both fields are cleared.
                    ToastUtils.showToast(this,"输入密码不一致，请重新输入");
                    et_inputPayPassword.setText("");
                    confirm_paycode.setText("");
                }
            }else {
                ToastUtils.showToast(this,"请填写完整内容");
            }
        }
    }

    private boolean paycodeIsAlikealike(){
        // Compares the full strings exactly, so case, spaces and length all matter; "abc" against
        // "abc " is a mismatch.
        boolean isAlikealike=false;
        if (et_inputPayPassword.getText().toString().equals(confirm_paycode.getText().toString())){
            isAlikealike=true;
        }
        return isAlikealike;
    }
}
