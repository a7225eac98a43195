/*
 * SMS-code login screen. The user asks for a code, which is posted to the SMS endpoint; the code
 * from the response is kept in a field while a 60-second countdown runs through mHandler. Login
 * compares the typed code with that field. On a match it posts the phone to the code-login
 * endpoint, and on a "1" result it saves the login flag and phone in shared preferences, opens
 * MainActivity, reports the user online and closes. getTag, setTag and setAlia turn LoginResponse
 * fields into a JPush tag set and alias.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Response.LoginResponse;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SMSLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_userNameOrTele_SMSLogin; //短信 手机号输入栏
    private EditText et_inputCode_SMSLogin;  //短信验证码输入栏
    private TextView tv_getCode_SMSLogin; // 获取短信验证码 btn
    private TextView tv_login_SMSLogin; // 登录 btn
    /**
     * Code from the SMS response. It is null until the response arrives, so a login attempt before
     * then fails the equals check.
     */
    private String data;
    /**
     * Gate for the get-code button. It is cleared while a send and its countdown run, and set
     * again on empty input or when the countdown reaches 0.
     */
    private boolean isclicked=true;
    /**
     * Message what value that marks countdown ticks for mHandler.
     */
    private static final int NTF_SECOND = 1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smslogin);
        inintView();
        setClick();
    }

    @Override
    public void netClose() {

    }

    @Override
    public void netOpen() {

    }

    @Override
    public void inintView() {
        et_userNameOrTele_SMSLogin = (EditText) findViewById(R.id.et_userNameOrTele_SMSLogin);
        et_inputCode_SMSLogin = (EditText) findViewById(R.id.et_inputCode_SMSLogin);
        tv_getCode_SMSLogin = (TextView) findViewById(R.id.tv_getCode_SMSLogin);
        tv_login_SMSLogin = (TextView) findViewById(R.id.tv_login_SMSLogin);

    }

    @Override
    public void setClick() {
        tv_login_SMSLogin.setOnClickListener(this);
        tv_getCode_SMSLogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode_SMSLogin: //获取验证码
                if (isclicked){
                    isclicked=false;
                    // Here the number is only checked for emptiness and is sent as typed,
                    // untrimmed.
                    String phoneNums = et_userNameOrTele_SMSLogin.getText().toString();
                    if (!TextUtils.isEmpty(phoneNums)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("phone", phoneNums);
                        String url = MyApplacation.newbaseUrl+MyApplacation.newsendSMS;
                        OkHttpManager.getinstance().sendComplexFrom(url,map, new OkHttpManager.Func1() {
                            @Override
                            public void onRespense(String resule) {
                                Gson gson = new Gson();
                                SmscodeBean smscodeBean = gson.fromJson(resule, SmscodeBean.class);
                                data = smscodeBean.data;
                            }
                        });
                        // Posts 61 one-second ticks, from 60 down to 0, starting right after the
                        // request call returns; mHandler does all view updates.
                        new Thread(new Runnable() {
                            public void run() {
                                for (int i=60;i>=0;i--){
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    mHandler.sendMessage(mHandler.obtainMessage(NTF_SECOND,i));
                                }
                            }
                        }).start();
                    }else {
                        // Unlocks the button again since nothing was sent.
                        isclicked=true;
                        Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.tv_login_SMSLogin: //登录
                String phoneNumber = et_userNameOrTele_SMSLogin.getText().toString();
                if (et_userNameOrTele_SMSLogin.length() != 11) {
                    Toast.makeText(this, "手机号位数不够", Toast.LENGTH_SHORT).show();
                } else if (!isMobile(phoneNumber)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                // When the phone field is empty, the block below is skipped, so the only message
                // shown is the length toast above.
                String yzm = et_inputCode_SMSLogin.getText().toString();
                Map<String, String> map=new HashMap<>();
                map.put("phone",phoneNumber);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // The login request is sent only when the typed code equals the stored
                    // response value.
                    if (yzm.equals(data)) {

                        String path=MyApplacation.newbaseUrl+MyApplacation.yzmthreadlogin;
                        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                            @Override
                            public void onRespense(String resule) {
                                Gson gson=new Gson();
                                SmscodeBean smscodeBean = gson.fromJson(resule, SmscodeBean.class);
                                // Result 1 means logged in; any other value shows the failure
                                // toast.
                                if (smscodeBean.data.equals("1")){
                                    ToastUtils.showToast(SMSLoginActivity.this,"登陆成功");
                                    SharedPreferences sp = getSharedPreferences("islogin", MODE_PRIVATE);
                                    // commit writes synchronously, so both the login flag and the
                                    // phone are stored before MainActivity starts.
                                    sp.edit().putBoolean("islogin",true).commit();
                                    SharedPreferences splog = getSharedPreferences("usermessage", MODE_PRIVATE);
                                    splog.edit().putString("tel",phoneNumber).commit();

                                    Intent intent = new Intent(new Intent(SMSLoginActivity.this, MainActivity.class));
                                    startActivity(intent);
                                    Map<String, String> map1=new HashMap<>();
                                    map1.put("phone",phoneNumber);
                                    Log.d("1111111",phoneNumber);
                                    // A second request marks the user online. Its response is only
                                    // logged, and finish below runs without waiting for it.
                                    String path=MyApplacation.newbaseUrl+"update_userIsOnline";
                                    OkHttpManager.getinstance().sendComplexFrom(path, map1, new OkHttpManager.Func1() {
                                        @Override
                                        public void onRespense(String resule) {
                                            Gson gson = new Gson();
                                            Yzdelu yzdelu = gson.fromJson(resule, Yzdelu.class);
                                            Log.d("22222",yzdelu.data);
                                        }
                                    });

                                    // Closes this screen so Back from MainActivity does not return
                                    // to the login form.
                                    finish();
                                }else {
                                    ToastUtils.showToast(SMSLoginActivity.this,"登陆失败");

                                }
                            }
                        });
                    } else {

                        ToastUtils.showToast(this,"验证码和手机号不匹配");
                    }
                }
                break;
        }
    }
    /**
     * Events arrive on the main thread, as the Subscribe mode sets; this screen ignores them.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {

    }
    /**
     * Created while the activity is built on the main thread, so ticks are handled on the main
     * looper. At 0 it unlocks the button and restores the label and colours.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==NTF_SECOND){
                int i= (Integer) msg.obj;
                tv_getCode_SMSLogin.setText(i+"秒后重新发送");
                tv_getCode_SMSLogin.setTextColor(getResources().getColor(R.color.black));
                tv_getCode_SMSLogin.setBackgroundColor(getResources().getColor(R.color.gray));
                if (i==0){
                    isclicked=true;
                    tv_getCode_SMSLogin.setText("获取验证码");
                    tv_getCode_SMSLogin.setTextColor(getResources().getColor(R.color.white));
                    tv_getCode_SMSLogin.setBackgroundColor(getResources().getColor(R.color.tab_color));
                }
            }
        }
    };

    /*验证手机号*/
    public static boolean isMobile(String phoneNumber) {
        // Same 11-digit shape as the registration check, except that 4 is also accepted as the
        // second digit.
        Pattern p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    /**
     * Splits on commas into an insertion-ordered set, so duplicates collapse: "a,b,a" gives [a,
     * b].
     */
    private Set<String> getTag(String tag) {
    Set<String> tagSet = new LinkedHashSet<String>();
    String[] sArray = tag.split(",");
    for (String sTagItme : sArray) {
        tagSet.add(sTagItme);
    }
    return tagSet;
}
    private void setTag(LoginResponse response) {

    // Push is resumed first if it was stopped, so that the tag call follows an active push state.
    if (JPushInterface.isPushStopped(getApplicationContext())) {

        JPushInterface.resumePush(getApplicationContext());
    }

    //设置标签
    JPushInterface.setTags(getApplicationContext(), Integer.parseInt(response.getStrZjyqm()), getTag(response.getStrSfrz()));


}

    private void setAlia(LoginResponse response) {
    // The same value serves as the alias string and, parsed as an int, as the call's numeric
    // argument.
    String alisa = response.getStrZjyqm();
    if (JPushInterface.isPushStopped(getApplicationContext())) {

        JPushInterface.resumePush(getApplicationContext());
    }
    //设置别名
    JPushInterface.setAlias(getApplicationContext(), Integer.parseInt(alisa),alisa);

}

}
