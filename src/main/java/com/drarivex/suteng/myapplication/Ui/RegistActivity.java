/*
 * Registration screen: the user enters a phone number, asks for an SMS code, then submits phone,
 * password and an optional invite code. Tapping the code button posts the number to the SMS
 * endpoint and keeps the code from the response in a field. It also starts a background thread
 * that counts from 60 down to 0 through mHandler, which relabels the button and unlocks it at
 * zero. The register button checks the inputs in a fixed order against that stored code, posts the
 * form, and on a "1" result opens the login screen and closes this one. A MyTextWatcher caps the
 * phone field at 11 characters.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.TextUtils;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*注册*/
public class RegistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message what value that tags countdown ticks; handleMessage ignores messages with any other
     * value.
     */
    private static final int NTF_SECOND = 1;
    private TextView tv_yhxy; //用户协议
    private EditText et_inputTele; //手机号 input
    private EditText et_messageCode;  //短信验证码 input
    private EditText makePassword;  //设置密码 input
    private EditText et_makeSurePassWord;  //确认密码
    private EditText et_putInviteCode; //填写邀请码 input
    private CheckBox checkbox; //复选框
    private TextView tv_regist; //注册btn
    /**
     * Get-code button, which also shows the remaining seconds while the countdown runs.
     */
    private TextView tv_getCode;
    /**
     * Code taken from the SMS response. It stays null until a response arrives, and
     * String.equals(null) is false, so a register attempt before then fails the code check.
     */
    private String code=null;
    /**
     * Gate for the get-code button. It is cleared when a send starts and set again on invalid
     * input or when the countdown reaches 0, so taps during the countdown do nothing.
     */
    private boolean isclicked=true;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inintView must bind the views before setClick attaches listeners to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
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
        TextUtils textUtils=new TextUtils();
        tv_yhxy = (TextView) findViewById(R.id.tv_yhxy);
        // Turns the agreement text into a link that opens YhxyActivity, using the project's
        // TextUtils helper.
        textUtils.addIntentLink(tv_yhxy,"同意并接受用户协议",this, 5,new Intent(this,YhxyActivity.class));
        et_inputTele = (EditText) findViewById(R.id.et_inputTele);
        // Limits the phone field to 11 characters, the same length isMobile requires.
        et_inputTele.addTextChangedListener(new MyTextWatcher(et_inputTele,11,getApplicationContext()));
        et_messageCode = (EditText) findViewById(R.id.et_messageCode);
        makePassword = (EditText) findViewById(R.id.et_makePassWord);
        et_makeSurePassWord = (EditText) findViewById(R.id.et_makeSurePassWord);
        et_putInviteCode = (EditText) findViewById(R.id.et_putInviteCode);
        checkbox = (CheckBox) findViewById(R.id.regist_checkbox);
        tv_regist = (TextView) findViewById(R.id.tv_regist);
        tv_getCode = (TextView) findViewById(R.id.tv_getCode);

    }

    @Override
    public void setClick() {
        tv_getCode.setOnClickListener(this);
        tv_regist.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode:
                if (isclicked){
                    isclicked=false;
                    // trim strips surrounding spaces before validation; the register branch reads
                    // the raw text instead.
                    String teleNumber = et_inputTele.getText().toString().trim();
                    if (!android.text.TextUtils.isEmpty(teleNumber)) {
                        if (isMobile(teleNumber)){
                            // The countdown thread below starts as soon as sendComplexFrom
                            // returns, without waiting for onRespense, so the button is locked
                            // either way.
                            String path = MyApplacation.newbaseUrl+MyApplacation.newsendSMS;
                            HashMap<String, String> map = new HashMap<>();
                            map.put("phone", teleNumber);
                            OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                @Override
                                public void onRespense(String resule) {
                                    Gson gson = new Gson();
                                    SmscodeBean smscodeBean = gson.fromJson(resule, SmscodeBean.class);
                                    code = smscodeBean.data;
                                }
                            });
                        // Posts 61 ticks, one per second, with i running from 60 down to 0. The
                        // sleep comes first, so the label 60 appears about one second after the
                        // tap. This thread only posts messages; all view changes happen in
                        // mHandler.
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
                        } else {
                            // Unlocks the button again because no request was sent.
                            isclicked=true;
                            ToastUtils.showToast(this,"请输入正确的手机号");
                        }
                    }else {
                        isclicked=true;
                        ToastUtils.showToast(this,"请填写手机号码");
                    }
                }
                break;

            case R.id.tv_regist: //注册 btn
                String tel = et_inputTele.getText().toString();
                String inputCode = et_messageCode.getText().toString();
                String password = makePassword.getText().toString();
                String replayPassword = et_makeSurePassWord.getText().toString();
                String inviteCode = et_putInviteCode.getText().toString();
                // The checks run in this order and only the first failure is reported: phone
                // non-empty, both passwords equal, code matches the stored one, agreement ticked,
                // then password length.
                if (!android.text.TextUtils.isEmpty(tel)) {
                    if (password.equals(replayPassword)) {
                       if (inputCode.equals(code)) {
                          if (checkbox.isChecked()) {
                            // Accepts 7 to 16 characters: a 6-character password fails the first
                            // test, 16 passes, and 17 fails the second.
                            if (password.length()>6&&password.length()<=16){
                                Map<String, String> map=new HashMap<>();
                                map.put("phone",tel);
                                map.put("password",password);
                                // The invite code is sent even when the field is empty.
                                map.put("otherInviteCode",inviteCode);
                                String path = MyApplacation.newbaseUrl + MyApplacation.newregist;
                                OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                    @Override
                                    public void onRespense(String resule) {
                                        Gson gson=new Gson();
                                        RegistBean registBean=gson.fromJson(resule,RegistBean.class);
                                        String result = registBean.data;
                                        // A result other than 1, -1 or 0 matches no branch, so the
                                        // screen stays as it is with no message.
                                        if (result.equals("1")){
                                            ToastUtils.showToast(RegistActivity.this,"注册成功");
                                            // On success it opens the login screen and finishes
                                            // this one, so Back does not return to the filled
                                            // form.
                                            startActivity(new Intent(RegistActivity.this, LoginActivity.class));
                                            finish();

                                        }else if (result.equals("-1")){
                                            ToastUtils.showToast(RegistActivity.this,"该用户已被注册，请重新输入");
                                        }else if (result.equals("0")){
                                            ToastUtils.showToast(RegistActivity.this,"注册失败");
                                        }
                                    }
                                });
                            }else {
                                ToastUtils.showToast(this,"密码长度必须大于6位");
                            }
                                   } else {
                                       ToastUtils.showToast(this,"请同意并接受用户协议");
                                   }
                               } else {
                                   ToastUtils.showToast(this,"请填写正确验证码");
                               }
                                   } else {
                                       ToastUtils.showToast(this,"两次密码不一致");
                                   }
                                   } else {
                                       ToastUtils.showToast(this,"请填写手机号");
                                   }

                                   break;
                               }
                               }

    /**
     * Events arrive on the main thread, as the Subscribe mode sets; this screen takes no action on
     * them.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {

    }

    //限制输入框长度
    public class MyTextWatcher implements TextWatcher {
        private EditText     text;
        private int           limit;
        private Context       context;
        /**
         * Text length before the edit, recorded in beforeTextChanged and used to size the inserted
         * text.
         */
        int                   before_length;
        /**
         * Start index of the latest change, taken from onTextChanged.
         */
        int                   cursor = 0;

        /**
         * The context is used only for the warning toast.
         */
        public MyTextWatcher(EditText s_editText, int limit, Context context) {
            this.limit=limit;
            this.text=s_editText;
            this.context=context;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            before_length = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            cursor = start;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When an edit pushes the length past limit, only the overflow is removed, from the
            // tail of the inserted text. Example with limit 11: the field holds 9 characters and 4
            // are pasted at position 9. That gives after 13, d_value 2, d_num 4, st 11 and en 13,
            // so the last 2 pasted characters go and 11 remain. setText runs this watcher again,
            // but the new length is within limit, so nothing more happens.
            int after_length = s.length();
            if (after_length > limit) {
                int d_value = after_length - limit;
                int d_num = after_length - before_length;
                int st = cursor+(d_num - d_value);
                int en = cursor+d_num;
                Editable s_new = s.delete(st,en);
                text.setText(s_new.toString());
                // Places the cursor where the removed text began.
                text.setSelection(st);
                ToastUtils.showToast(context,"手机号有误");
            }
        }
    }

    /**
     * Field initialisers run while the activity is built on the main thread, so this no-argument
     * Handler binds to the main looper and handleMessage can update views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==NTF_SECOND){
                // i is the boxed int the countdown thread put in obj.
                int i= (Integer) msg.obj;
                tv_getCode.setText(i+"秒后重新发送");
                tv_getCode.setTextColor(getResources().getColor(R.color.black));
                tv_getCode.setBackgroundColor(getResources().getColor(R.color.gray));
                // 0 is the loop's last value, so this final tick restores the label and colours
                // and unlocks the button.
                if (i==0){
                    isclicked=true;
                    tv_getCode.setText("获取验证码");
                    tv_getCode.setTextColor(getResources().getColor(R.color.white));
                    tv_getCode.setBackgroundColor(getResources().getColor(R.color.tab_color));
                }
            }
        }
    };

    /*验证手机号*/
    public static boolean isMobile(String phoneNumber) {
        // Requires exactly 11 digits: a leading 1, a second digit from the listed set, then nine
        // digits. A number starting 13 followed by nine digits matches; one starting 12, or only
        // 10 digits long, does not. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("^[1][3,5,6,7,8,9][0-9]{9}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }
}
