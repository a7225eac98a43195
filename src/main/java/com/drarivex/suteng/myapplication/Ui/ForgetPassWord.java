/*
 * Runs a reset-password screen: the user enters a phone number, requests an SMS code, then types
 * the code and a new password twice. Tapping the get-code button posts the phone to the send-SMS
 * endpoint and starts a background thread that ticks a countdown from 60 to 0 through mHandler.
 * While the countdown runs, the handler greys the button and isclicked blocks repeat taps until
 * zero. The data field of the send response is kept in data. The confirm button only posts the
 * update request when all four fields are filled, the typed code equals data and both passwords
 * match. MyTextWatcher caps the phone field at 11 characters.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPassWord extends BaseActivity implements View.OnClickListener
{
    private EditText et_forgetInputTele;
    private EditText et_forget_messageCode;
    private EditText et_forget_makeNewPassWord;
    private EditText et_forget_makeSurePassWord;
    private TextView tv_forget_getCode;
    private TextView tv_makeSure;
    //倒计时结束前点击按钮事件不响应，等待倒计时结束
    private boolean isclicked = true;
    /**
     * Code value taken from the send-SMS response; it stays null until that response arrives, so
     * confirming earlier fails the code check.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word);
        inintView();
        setClick();

    }

    @Override
    public void netClose()
    {

    }

    @Override
    public void netOpen()
    {

    }

    @Override
    public void inintView()
    {
        et_forgetInputTele = (EditText) findViewById(R.id.et_forgetInputTele);
        et_forget_messageCode = (EditText) findViewById(R.id.et_forget_messageCode);
        // Caps the phone field at 11 characters; the application context is used only to show the
        // over-length toast.
        et_forgetInputTele.addTextChangedListener(new MyTextWatcher(et_forgetInputTele, 11, getApplicationContext()));
        et_forget_makeNewPassWord = (EditText) findViewById(R.id.et_forget_makeNewPassWord);
        et_forget_makeSurePassWord = (EditText) findViewById(R.id.et_forget_makeSurePassWord);
        tv_forget_getCode = (TextView) findViewById(R.id.tv_forget_getCode);
        tv_makeSure = (TextView) findViewById(R.id.tv_makeSure);
    }

    @Override
    public void setClick()
    {
        tv_forget_getCode.setOnClickListener(this);
        tv_makeSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_forget_getCode:
                if (isclicked)
                {
                    // Cleared before any check, so a second tap during the countdown is ignored;
                    // only the empty-phone branch below or the zero tick in mHandler sets it back.
                    isclicked = false;
                String tel = et_forgetInputTele.getText().toString();
                if (!TextUtils.isEmpty(tel))
                {
                        Map<String,String> map = new HashMap<>();
                        map.put("phone",tel);
                        String path = MyApplacation.newbaseUrl+ MyApplacation.newsendSMS;
                        // The response body is parsed as SmscodeBean and its data saved for the
                        // confirm check, then the phone field is made unfocusable so the number
                        // can't be edited after a code was sent.
                        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1()
                        {
                            @Override
                            public void onRespense(String resule)
                            {
                                Gson gson = new Gson();
                                SmscodeBean smscodeBean = gson.fromJson(resule, SmscodeBean.class);
                                data = smscodeBean.data;
                                et_forgetInputTele.setFocusable(false);
                            }
                        });
                    // The countdown starts as soon as the request is issued, without waiting for
                    // its response. It posts 60 down to 0, each after a one-second sleep, so 61
                    // ticks arrive over about 61 seconds; an interrupt only prints the trace and
                    // the loop goes on.
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            for (int i = 60; i >= 0; i--)
                            {
                                try
                                {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                                mHandler.sendMessage(mHandler.obtainMessage(NTF_SECOND, i));
                            }
                        }
                    }).start();

                } else
                {
                    isclicked = true;
                    ToastUtils.showToast(this, "请填写手机号码");
                }
                }
                break;
            case R.id.tv_makeSure:
                // All four fields must be non-empty, otherwise the tap does nothing.
                if (messageReady())
                {
                    // Compared against the value the server returned, so a null data (no send
                    // response yet) always fails here.
                    if (!et_forget_messageCode.getText().toString().equals(data))
                    {
                        ToastUtils.showToast(this, "请填写正确验证码");
                        break;
                    }
                    String telphone = et_forgetInputTele.getText().toString();
                    String pwd = et_forget_makeNewPassWord.getText().toString();
                    // If the two passwords differ, no request is sent and nothing is shown.
                    if (et_forget_makeNewPassWord.getText().toString().equals
                            (et_forget_makeSurePassWord.getText().toString()))
                    {
                        Map<String,String> map = new HashMap<>();
                        map.put("phone",telphone);
                        map.put("newPassword",pwd);
                        String path = MyApplacation.newbaseUrl+MyApplacation.updatapwd;
                        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1()
                        {
                            @Override
                            public void onRespense(String resule)
                            {
                                Gson gson = new Gson();
                                ForgetpwdBean forgetpwdBean = gson.fromJson(resule, ForgetpwdBean.class);
                                // This local data shadows the field and holds the update result
                                // code: 1 means success (toast and close), -1 an unknown account,
                                // anything else a generic failure.
                                String data = forgetpwdBean.data;
                                Log.d("datauser",data);
                                if(data.equals("1"))
                                {
                                    ToastUtils.showToast(ForgetPassWord.this,"修改成功");
                                    finish();
                                }else if(data.equals("-1"))
                                {
                                    ToastUtils.showToast(ForgetPassWord.this,"账号不存在，请重新输入");
                                }else
                                {
                                    ToastUtils.showToast(ForgetPassWord.this,"修改失败");
                                }

                            }
                        });

                    }
                }
                break;
        }
    }

    private boolean messageReady()
    {
        // TextUtils.isEmpty treats null and zero-length text alike; whitespace-only input still
        // counts as filled.
        return !TextUtils.isEmpty(et_forgetInputTele.getText()) && !TextUtils.isEmpty(et_forget_messageCode
                .getText()) && !TextUtils.isEmpty(et_forget_makeNewPassWord.getText
                ()) && !TextUtils.isEmpty(et_forget_makeSurePassWord
                .getText());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent)
    {

    }
    /**
     * Trims only the characters typed past the limit instead of rejecting the whole edit, using
     * the length before the edit, the edit start and the length after it.
     */
    public class MyTextWatcher implements TextWatcher {

        int before_length; //改变之前的长度
        int after_length; //改变之后的长度
        int limit; //允许的最大长度
        int cursor; //光标所在位置
        private EditText text;
        private Context context;

        public MyTextWatcher(EditText text, int limit, Context context) {
            cursor = 0;
            this.limit = limit;
            this.text = text;
            this.context = context;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            before_length = charSequence.length(); //记录改变之前的长度

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // start is where the edit began; afterTextChanged treats it as the insertion point of
            // the new characters.
            cursor = start; //记录改变之后的光标位置


        }

        @Override
        public void afterTextChanged(Editable editable) {
            after_length = editable.length(); //记录改变之后的长度
            //判断长度是否超限
            if(after_length > limit){
                // Example with limit 11: 10 chars, 3 pasted at position 10 gives after_length 13,
                // d_value 2, d_num 3, st 11, en 13; deleting 11 to 13 keeps the first pasted char,
                // leaving 11 chars with the cursor at 11.
                int d_value = after_length - limit; //改变之后的长度 - 允许的最大长度 = 多余的长度
                int d_num = after_length - before_length; //改变之后的长度 - 改变之前的长度 = 输入的数量
                int st = cursor + (d_num-d_value); //截取新字符串的开始位置
                int en = cursor + d_num; //截取新字符串的结束位置
                Editable s_new = editable.delete(st, en); //超过长度限制之后，截取新的字符串，并赋值给新的变量
                // setText runs this watcher again, but the text is now exactly limit long, so no
                // second trim happens.
                text.setText(s_new.toString()); //将文本内容设置为新的
                text.setSelection(st); //将光标位置放置在正确的位置上
                Toast.makeText(context, "手机号错误", Toast.LENGTH_SHORT).show(); //Toast提示

            }
        }
    }

    /**
     * Returns true only when the whole string is 11 characters: a 1, one character from the
     * bracket class, then nine digits.
     */
    public static boolean isMobile(final String str)
    {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;

        p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$"); // 验证手机号
        m = p.matcher(str);
        b = m.matches();
        return b;
    }
    private static final int NTF_SECOND = 1;
    /**
     * Built during activity construction on the main thread, so the no-argument Handler delivers
     * countdown ticks there, where the views may be changed.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == NTF_SECOND)
            {
                // obj carries the boxed Integer from obtainMessage; every tick, including zero,
                // first shows the seconds left and the greyed style.
                int i= (int) msg.obj;
                    tv_forget_getCode.setText(i + "秒后重新发送");
                    //设置按钮显示样式
                    tv_forget_getCode.setTextColor(getResources().getColor
                            (R.color.black));
                    tv_forget_getCode.setBackgroundColor(getResources().getColor
                            (R.color.gray));
                // At zero taps are accepted again and the button gets its normal text and colours
                // back.
                if (i == 0)
                {
                    isclicked=true;
                    tv_forget_getCode.setText("获取验证码");
                    tv_forget_getCode.setTextColor(getResources().getColor
                            (R.color.white));
                    tv_forget_getCode.setBackgroundColor(getResources().getColor
                            (R.color.tab_color));
                }
            }
        }
    };
}
