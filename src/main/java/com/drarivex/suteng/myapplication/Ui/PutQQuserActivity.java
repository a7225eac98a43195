/*
 * Binds a phone number to a third-party login whose type, code, nickname and avatar link arrive as
 * intent extras. Tapping the code view checks the number, requests an SMS code that is kept in
 * data, and starts a 60-second countdown thread whose ticks mHandler shows on that view. Tapping
 * button compares the typed code with data and sends the bind request through setQQloginuser. A
 * reply of 1 saves the phone and opens MainActivity. A reply of 0 leaves the screen open, and
 * buttonshure can then register the phone with a password and retry the bind.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PutQQuserActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView fanhuibangding;
    private TextView button;
    private TextView buttonshure;
    private ThreeHelpTab binding2;
    private ThreeHelpTab binding;
    private TextView tv_bdphone_getcode;
    private EditText et_qQlogincode;
    private EditText et_qQloginpwd;
    private ThreeHelpTab binding_tab;
    /**
     * Guards the code view. A tap that is accepted sets it to false. It goes back to true only on
     * an invalid number or when the countdown reaches 0, so a second tap during the countdown
     * starts no new request or thread.
     */
    private boolean isclicked = true;
    /**
     * The SMS code from the last send reply. It stays null until that reply arrives, and since
     * String.equals(null) is false, button rejects every typed code until then.
     */
    private String data;

    private static final int NTF_SECOND = 1;
    private EditText et_QQloginuserphone;
    /**
     * Created while the activity is built on the main thread, so messages sent from the countdown
     * thread are handled on the main thread, where views may be changed. Each NTF_SECOND message
     * carries the remaining seconds in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NTF_SECOND:
                    int second = (int) msg.obj;
                    tv_bdphone_getcode.setText(second + "秒后重新发送");//广播剩余秒数
                    tv_bdphone_getcode.setTextColor(getResources().getColor(R.color.black));
                    tv_bdphone_getcode.setBackgroundColor(getResources().getColor(R.color.gray));
                    if (second == 0) { //广播剩余秒数，到时广播秒数为0恢复按钮
                        // The 0 message first shows the countdown text set above. These lines then
                        // replace it with the normal label and colours and reopen the view for new
                        // taps.
                        isclicked = true;
                        tv_bdphone_getcode.setText("获取验证码");
                        tv_bdphone_getcode.setTextColor(getResources().getColor(R.color.white));
                        tv_bdphone_getcode.setBackgroundColor(getResources().getColor(R.color.tab_color));
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_qquser);
        // The layout must be set before initView, whose findViewById calls look up views in it.
        initView();
        Intent intent = getIntent();
        nic = intent.getStringExtra("nic");
        // The avatar link arrives under the key "uri" and is kept in url, both for the bind
        // request and for MainActivity.
        url = intent.getStringExtra("uri");
        type = intent.getStringExtra("type");
        code = intent.getStringExtra("code");
    }

    /**
     * Posts the login type, code, nickname, avatar link and phone to the bind endpoint and acts on
     * the integer data of the reply. Values other than 0 and 1 change nothing on screen. Called
     * after the code check and again after a successful registration.
     */
    private void setQQloginuser(final String type, final String code, final String nic, final String url, final String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("code", code);
        map.put("nickname", nic);
        map.put("headimg", url);
        map.put("phone", phone);
        String path = MyApplacation.newbaseUrl + MyApplacation.putQQloginuser;
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                QQuesrBean qQuesrBean = gson.fromJson(resule, QQuesrBean.class);
                // This local shadows the SMS code field of the same name, which the reply leaves
                // unchanged.
                int data = qQuesrBean.data;
                if (data == 1) {
                    ToastUtils.showToast(PutQQuserActivity.this, "绑定成功");
                    Intent intent = new Intent(PutQQuserActivity.this, MainActivity.class);
                    intent.putExtra("image", url);
                    intent.putExtra("nic", nic);
                    SharedPreferences splog = PutQQuserActivity.this.getSharedPreferences("usermessage", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the phone is stored under tel before
                    // MainActivity starts and this screen finishes.
                    splog.edit().putString("tel",phone).commit();
                    PutQQuserActivity.this.startActivity(intent);
                    PutQQuserActivity.this.finish();
                }
                // On 0 the password field is already visible from the button branch, so
                // buttonshure can register the number next.
                if(data == 0){
                    binding.setVisibility(View.VISIBLE);
                    binding2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Registers the number currently in the phone field with the given password and an empty
     * invite code. The phone is read here rather than passed in, and is captured as final for the
     * callback. Only a reply data of "1" goes on to setQQloginuser with that same phone; any other
     * reply is dropped without a message.
     */
    private void registactivity(final String type, final String code, final String nic, final String url,String password) {
        final String phone = et_QQloginuserphone.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("otherInviteCode", "");
        String path = MyApplacation.newbaseUrl + MyApplacation.newregist;
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                RegistBean registBean = gson.fromJson(resule, RegistBean.class);
                if (registBean.data.equals("1")) {
                    setQQloginuser(type, code, nic, url, phone);
                }

            }

        });
    }


    /**
     * Looks up the views and wires button, buttonshure and the code view to this activity's
     * onClick. The back image closes the screen without sending any request.
     */
    private void initView() {
        et_QQloginuserphone = (EditText) findViewById(R.id.et_QQloginuserphone);
        button = (TextView) findViewById(R.id.button);
        fanhuibangding = (ImageView) findViewById(R.id.fanhuibangding);
        button.setOnClickListener(this);
        buttonshure = (TextView) findViewById(R.id.buttonshure);
        buttonshure.setOnClickListener(this);
        binding2 = (ThreeHelpTab) findViewById(R.id.binding2);
        binding = (ThreeHelpTab) findViewById(R.id.binding);
        tv_bdphone_getcode = (TextView) findViewById(R.id.tv_bdphone_getcode);
        tv_bdphone_getcode.setOnClickListener(this);
        et_qQlogincode = (EditText) findViewById(R.id.et_QQlogincode);
        et_qQloginpwd = (EditText) findViewById(R.id.et_QQloginpwd);
        binding_tab = (ThreeHelpTab) findViewById(R.id.binding_tab);
        fanhuibangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Filled from the intent extras in onCreate and passed unchanged to setQQloginuser and
     * registactivity. Each is null if its extra is missing.
     */
    private String nic;
    private String url;
    private String type;
    private String code;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bdphone_getcode:

                // isclicked is cleared before the number is checked, so a double tap cannot send
                // twice. Each failed check below sets it back so the user can retry.
                if (isclicked) {
                    isclicked = false;
                    String teleNumber = et_QQloginuserphone.getText().toString().trim();
                    if (!TextUtils.isEmpty(teleNumber)) {
                        if (isMobile(teleNumber)) {
                            Map<String, String> map = new HashMap<>();
                            map.put("phone", teleNumber);
                            String path = MyApplacation.newbaseUrl + MyApplacation.newsendSMS;
                            OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                @Override
                                public void onRespense(String resule) {
                                    Gson gson = new Gson();
                                    SmscodeBean smscodeBean = gson.fromJson(resule, SmscodeBean.class);
                                    // Keeps the code from the reply for the comparison made when
                                    // button is tapped.
                                    data = smscodeBean.data;
                                    // Once a code has been sent, the phone field no longer takes
                                    // focus, so the number it was sent to can no longer be edited.
                                    et_QQloginuserphone.setFocusable(false);
                                }

                            });

                        // 开启线程进行倒计时
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int i;
                                // The thread sleeps before each message, so the view shows 60
                                // after the first second and 0 after 61 seconds, 61 messages in
                                // all. It starts at once, without waiting for the SMS reply.
                                for (i = 60; i >= 0; i--) {
                                    try {
                                        Thread.sleep(1000); // 每秒执行一次
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // 利用handler通知主线程更新剩余秒数
                                    mHandler.sendMessage(mHandler.obtainMessage(NTF_SECOND, i));
                                }
                            }
                        }).start();
                        } else {
                            isclicked = true;
                            ToastUtils.showToast(this, "请输入正确的手机号");
                        }
                    } else {
                        isclicked = true;
                        ToastUtils.showToast(this, "请填写手机号码");
                    }
                }
                break;
            case R.id.button:
                String phone = et_QQloginuserphone.getText().toString();
                // Before any SMS reply arrives, data is null and this test fails. On a match the
                // bind request is sent and the password field is shown right away, before the
                // reply comes back.
                if (et_qQlogincode.getText().toString().equals(data)) {
                    setQQloginuser(type, code, nic, url, phone);
                    et_qQloginpwd.setVisibility(View.VISIBLE);
                }else {
                    ToastUtils.showToast(PutQQuserActivity.this,"请输入正确验证码");
                }
                break;
            case R.id.buttonshure:
                String password = et_qQloginpwd.getText().toString();
                // An empty password only gets a toast. Otherwise registration runs with the stored
                // extras.
                if(!TextUtils.isEmpty(password)){
                    registactivity(type, code, nic, url,password);
                }else {
                    ToastUtils.showToast(PutQQuserActivity.this,"检测您的手机号为新用户，请填写密码");
                }
                break;
        }

    }

    /**
     * Accepts exactly 11 characters: a 1, then one character from the bracketed class, then nine
     * digits. For example, 13800000000 matches, 12800000000 fails on its second digit, and a
     * 10-digit number fails on length.
     */
    public static boolean isMobile(String mobile) {
        Pattern p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$"); //验证手机号
        Matcher m = p.matcher(mobile);
        return m.matches();
    }
}
