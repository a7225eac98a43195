/*
 * Login screen that signs a user in with phone and password, through QQ via UMeng, or through
 * WeChat, and records the outcome in SharedPreferences. onCreate builds the WeChat API and jumps
 * to MainActivity when the "islogin" flag is set. It then binds views, prefills the phone and
 * password saved under "usermessage" and wires clicks. Every click goes through onClick, which
 * toggles password visibility, opens other screens, calls login or starts a third-party
 * authorization. A successful password login or QQ authorization sets "islogin" to true, which the
 * next onCreate reads. A Handler and the LongTimeWork thread share count and RUN, so the thread
 * can make login run on the main thread.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView forgetPassWord;
    private EditText et_userNameOrTele;
    private IWXAPI wxApi;

    private TextView tv_loginForSMS;

    private ImageView image_eyes;

    /**
     * True while the password is shown as clear text; only the eye icon in onClick flips it.
     */
    private boolean isopen = false;

    private ImageView qqLogin, wechatLogin;

    private TextView tv_newUserRegist;

    /**
     * Both are assigned when the QQ icon is clicked and are then used to start the authorization.
     */
    private UMShareAPI umShareAPI = null;
    private SHARE_MEDIA platform = null;
    private EditText et_password;
    private TextView tv_login;
    private String tel;

    /**
     * RUN and count are shared with LongTimeWork: RUN false parks the thread, and count decides
     * when it posts to handler.
     */
    private boolean RUN = true;
    private int count = 4;
    private boolean loginroung = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registering the app id lets the later isWXAppInstalled and sendReq calls go through this
        // wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, MyApplacation.wechatAppid, false);
        wxApi.registerApp(MyApplacation.wechatAppid);
        SharedPreferences sp = getSharedPreferences("islogin", Context
                .MODE_PRIVATE);
        boolean islogin = sp.getBoolean("islogin", false);
        // MainActivity is started without finishing, so the rest of onCreate still runs and this
        // screen stays beneath it.
        if (islogin) {
            startActivity(new Intent(this, MainActivity.class));
        }
        inintView();
        SharedPreferences spmessage = getSharedPreferences("usermessage", Context
                .MODE_PRIVATE);
        // The empty-string defaults leave both fields blank until a successful password login has
        // saved credentials.
        String tel = spmessage.getString("tel", "");
        String password = spmessage.getString("password", "");
        et_userNameOrTele.setText(tel);
        et_password.setText(password);
        image_eyes.setImageResource(R.mipmap.colseeyes);
        setClick();
    }

    @Override
    public void inintView() {
        tv_loginForSMS = (TextView) findViewById(R.id.tv_loginForSMSone);
        image_eyes = (ImageView) findViewById(R.id.image_eyes);
        qqLogin = (ImageView) findViewById(R.id.im_qqLogin);
        wechatLogin = (ImageView) findViewById(R.id.im_wechatLogin);
        tv_newUserRegist = (TextView) findViewById(R.id.tv_newUserRegist);
        forgetPassWord = (TextView) findViewById(R.id.forgetPassWord);
        et_password = (EditText) findViewById(R.id.et_password);
        et_userNameOrTele = (EditText) findViewById(R.id.et_userNameOrTele);
        // The watcher trims any input that would make the phone field longer than 11 characters.
        et_userNameOrTele.addTextChangedListener(new MyTextWatcher(et_userNameOrTele, 11, getApplicationContext()));
        if (!TextUtils.isEmpty(tel)) {
            et_userNameOrTele.setText(tel);
        }
        tv_login = (TextView) findViewById(R.id.tv_login);

    }


    @Override
    public void setClick() {
        tv_login.setOnClickListener(this);
        tv_newUserRegist.setOnClickListener(this);
        forgetPassWord.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        wechatLogin.setOnClickListener(this);
        tv_loginForSMS.setOnClickListener(this);
        image_eyes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_eyes:
                // Shows the password by switching to the visible-password variation; the else
                // branch restores the text class combined with the password variation, which masks
                // it again.
                if (!isopen) {
                    image_eyes.setImageResource(R.mipmap.openeyes);
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isopen = true;
                } else {
                    isopen = false;
                    image_eyes.setImageResource(R.mipmap.colseeyes);
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.tv_newUserRegist://注册新用户
                Intent intent = new Intent(this, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.forgetPassWord://忘记密码
                Intent intent1 = new Intent(this, ForgetPassWord.class);
                startActivity(intent1);
                break;
            case R.id.tv_login://登陆
                tv_login.setClickable(true);
                login();
                break;
            case R.id.tv_loginForSMSone://短信验证码登陆
                ToastUtils.showToast(this, "短信验证登录");
                startActivity(new Intent(this, SMSLoginActivity.class));
                break;
            case R.id.im_qqLogin://qqlogin
                umShareAPI = UMShareAPI.get(this);
                platform = SHARE_MEDIA.QQ;
                // Receives the result of the QQ request; UMeng delivers it through
                // onActivityResult, which forwards it.
                UMAuthListener umAuthListener = new UMAuthListener() {
                    String profile_image_url = null;
                    String screen_name = null;
                    String openid = null;

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                        ToastUtils.showToast(LoginActivity.this, "授权成功");
                        SharedPreferences sp = getSharedPreferences("islogin", Context
                                .MODE_PRIVATE);
                        // commit writes synchronously, so the flag is stored before MainActivity
                        // starts.
                        sp.edit().putBoolean("islogin", true).commit();
                        Set<String> set = map.keySet();
                        String string = "";
                        for (String key : set) {
                            String value = map.get(key);
                            string += value;
                        }
                        // A key missing from the map yields null, which is passed on unchanged as
                        // an Intent extra.
                        profile_image_url = map.get("profile_image_url");
                        screen_name = map.get("screen_name");
                        openid = map.get("openid");
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.putExtra("qqname", screen_name);
                        intent.putExtra("openid", openid);
                        intent.putExtra("url", profile_image_url);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                        ToastUtils.showToast(LoginActivity.this, "授权失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int action) {
                        ToastUtils.showToast(LoginActivity.this, "取消授权");
                    }
                };
                umShareAPI.getPlatformInfo(this, platform, umAuthListener);
                break;
            case R.id.im_wechatLogin://微信登录
                if (!isWxInstall(this)) {
                    ToastUtils.showToast(this, "您还未安装微信客户端");
                } else {
                    // Asks the WeChat app for authorization with the user-info scope; the state
                    // string is echoed back with the response.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wxApi.sendReq(req);
                }
                break;
        }
    }

    /**
     * 判断是否安装了微信客户端
     */
    public boolean isWxInstall(Context context) {
        // The answer comes from the wxApi built in onCreate, whatever context is passed.
        return wxApi.isWXAppInstalled();
    }


    private void login() {

        // Declared final so the response callback can save exactly the values that were sent.
        final String tel = et_userNameOrTele.getText().toString();
        final String passWord = et_password.getText().toString();
        // If either field is empty, no request is sent and no message is shown.
        if (phoneIsOK(tel, passWord)) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", tel);
            map.put("password", passWord);
            // The phone and password map is sent to the login URL; the callback receives the
            // response body as a string.
            OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.newlogin, map, new OkHttpManager.Func1() {
                @Override
                public void onRespense(String resule) {
                    Gson gson = new Gson();
                    // Only the data field is read: any nonzero value counts as success, and 0
                    // shows the mismatch toast.
                    LoginBean loginBean = gson.fromJson(resule, LoginBean.class);
                    int data = loginBean.data;
                    if (data != 0) {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        SharedPreferences splog = getSharedPreferences("usermessage", Context
                                .MODE_PRIVATE);
                        // Each put is committed on its own; the saved pair prefills the fields the
                        // next time onCreate runs.
                        splog.edit().putString("tel", tel).commit();
                        splog.edit().putString("password", passWord).commit();

                        SharedPreferences sp = getSharedPreferences("islogin", Context
                                .MODE_PRIVATE);
                        sp.edit().putBoolean("islogin", true).commit();
                        // Finishing removes this screen, so going back from MainActivity does not
                        // return here.
                        finish();
                    } else {
                        ToastUtils.showToast(LoginActivity.this, "账号密码不存在或不匹配");
                    }
                }
            });
        }
    }


    /**
     * 把逗号分隔的标签拆成集合
     */

    private Set<String> getTag(String tag) {
        // LinkedHashSet keeps first-seen order and drops repeats, so "a,b,a" gives [a, b].
        Set<String> tagSet = new LinkedHashSet<String>();
        // split on an empty string yields one empty element, so "" produces a set holding only "".
        String[] sArray = tag.split(",");
        for (String sTagItme : sArray) {
            tagSet.add(sTagItme);
        }
        return tagSet;
    }

    private boolean phoneIsOK(String tel, String password) {
        if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(password)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键时回到桌面而不退出程序
        if (keyCode == event.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMoonEvent(MessageEvent messageEvent) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng has to receive the result so it can finish the QQ authorization and call the
        // listener created in onClick.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loops forever, once per second, posting message 0 to handler on every fifth tick.
     */
    private class LongTimeWork extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    // A sleep of Long.MAX_VALUE parks the thread; an interrupt lands in the catch,
                    // and the loop goes on to count++.
                    if (!RUN)//判断进程是否在运行，更加省电
                    {
                        Thread.sleep(Long.MAX_VALUE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // count starts at 4, so the first pass makes it 5, sleeps one second and posts;
                // after that it posts every five seconds.
                count++;
                try {
                    Thread.sleep(1000);//线程暂停1秒，单位毫秒
                    if (count % 5 == 0) {
                        handler.sendEmptyMessage(0);
                    }
                    if (count % 100 == 0) {
                        // Resetting at 100, a multiple of 5, keeps count small without changing
                        // the five-second cadence.
                        count = 0;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void netOpen() {

    }

    @Override
    public void netClose() {

    }

    private LongTimeWork threadtime = new LongTimeWork();

    /**
     * Created during field initialisation on the main thread, so login runs there and can read the
     * EditTexts and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    login();
                    break;
            }
        }
    };

    /**
     * Trims pasted or typed text that would take the field past limit characters and keeps the
     * caret where the trimmed text ends.
     */
    public class MyTextWatcher implements TextWatcher {
        /**
         * cursor and before_length are recorded by the two earlier callbacks and read in
         * afterTextChanged.
         */
        int cursor = 0;
        int before_length;
        private Context context;
        private int limit;
        private EditText text;

        public MyTextWatcher(EditText text, int limit, Context context) {
            this.limit = limit;
            this.text = text;
            this.context = context;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            before_length = charSequence.length();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            cursor = start;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            int after_length = editable.length();
            // With limit 11, the second test never excludes a case the first one lets in, so
            // trimming happens exactly when the length exceeds 11.
            if (after_length > limit && after_length != 11) {
                int d_value = after_length - limit;
                int d_num = after_length - before_length;
                // Only the surplus at the end of the inserted run is removed: with 10 chars,
                // pasting 3 at position 2 gives after 13, d_value 2, d_num 3, st 3, en 5, so the
                // first pasted character stays.
                int st = cursor + (d_num - d_value);
                int en = cursor + d_num;
                Editable s_new = editable.delete(st, en);
                // setText fires the watcher again with 11 characters, which is within limit, so
                // nothing more is trimmed.
                text.setText(s_new.toString());
                text.setSelection(st);
                ToastUtils.showToast(LoginActivity.this, "手机号有误,请重新输入");
            }
        }
    }
}
