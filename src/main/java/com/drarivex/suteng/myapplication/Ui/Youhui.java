/*
 * Shows the user's coupon count and face value fetched from the server, and either hands a coupon
 * back to the calling screen or transfers coupons to another phone number after a payment password
 * check. onCreate reads the stored password hash and the user id from the allusermessage
 * preferences before requesting the coupon data. That response fills the count and denomination
 * fields, which the coupon row reads. The confirm button validates the recipient number and opens
 * a dialog. Finishing the password entry there compares its hash, sends the transfer request with
 * the entered count and maps the reply code to a toast.
 */
package com.drarivex.suteng.myapplication.Ui;

import static com.drarivex.suteng.myapplication.utils.Utils.TextUtils.sha256;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.zengsongbean;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.PayPwdEditText;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Youhui extends Activity {
    private ThreeHelpTab config_tab;
    private PopupWindow paywayPopu;
    private TextView confirmation;
    private TextView y_yue;
    private TextView y_youhuiquan;
    private TextView jiage;
    private TextView riqi;
    private String phonezhuan;
    /**
     * Couponsturnout holds the recipient phone number and zhangshu the number of coupons to
     * transfer.
     */
    private EditText Couponsturnout,zhangshu;
    private String yhid;
    /**
     * Hash read from preferences; the entered payment password is hashed with sha256 and compared
     * to it.
     */
    private String secondPassword;
    /**
     * Coupon count and face value start at "0" and are replaced by getCoupons, so before the
     * response arrives the coupon row treats the user as having none.
     */
    private String count="0";
    private TextView tv_orderJE;
    private AlertDialog payDialog;
    private PayPwdEditText yuePay_content;
    private AlertDialog.Builder builder;
    private AlertDialog aldig;
    private String zhuanzhangshu;
    private RelativeLayout linner_youhui;
    private String denomination="0";
    private ImageView back_tab_youhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhui);
        SharedPreferences preferences = getSharedPreferences("allusermessage",
                MODE_PRIVATE);
        secondPassword = preferences.getString("secondPassword", "");
        initView();
        getUserData();
        // getUserData must run first, because it reads yhid from preferences and yhid is passed as
        // the userId of the request.
        getCoupons(yhid);
    }


    private void getUserData() {
        SharedPreferences preferences = getSharedPreferences("allusermessage", MODE_PRIVATE);
        yhid = preferences.getString("id", "");
    }

    private void getCoupons(String yhid) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", yhid);
      // The first data entry of the reply supplies both values: count is shown in jiage and
      // denomination in y_yue, and the coupon row click reads them later.
      OkHttpManager.getinstance().sendComplexFromcode(MyApplacation.newbaseUrl + MyApplacation.yyouhui, map, new OkHttpManager.Func1() {
          @Override
          public void onRespense(String resule) {
              Gson gson = new Gson();
              @SuppressWarnings("static-access")
            getRespon getrespon = gson.fromJson(resule, getRespon.class);
              count = getrespon.data.get(0).count;
              denomination = getrespon.data.get(0).denomination;
              jiage.setText(count);
              y_yue.setText(denomination);
          }
      });
    }

    private void initView() {
        Couponsturnout= (EditText) findViewById(R.id.Couponsturnout);
        zhangshu= (EditText) findViewById(R.id.zhangshu);
        confirmation = (TextView) findViewById(R.id.confirmation);
        y_yue = (TextView) findViewById(R.id.y_yue);
        y_youhuiquan = (TextView) findViewById(R.id.y_youhuiquan);
        jiage = (TextView) findViewById(R.id.jiage);
        riqi = (TextView) findViewById(R.id.riqi);
        config_tab = (ThreeHelpTab) findViewById(R.id.config_tab);
        config_tab.setText("优惠券","");
        config_tab.setImageResource(R.drawable.binding);
        back_tab_youhui= (ImageView) findViewById(R.id.back_tab_youhui);
        back_tab_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        linner_youhui = (RelativeLayout) findViewById(R.id.linner_youhui);
        linner_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With at least one coupon, denomination goes back to the caller under key youhui
                // with result code 1002; otherwise a toast suggests inviting friends and the
                // screen closes without setting a result.
                if (Integer.parseInt(count)>=1){
                    Intent intent = new Intent();
                    intent.putExtra("youhui", denomination);
                    setResult(1002, intent);
                    finish();
                }
                else {
                  ToastUtils.showToast(Youhui.this,"您的优惠券数量不足，您可以通过邀请好友获取优惠券");
                    finish();
                }

            }
        });


        confirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phonezhuan = Couponsturnout.getText().toString();
                // This is the length of the EditText text, the same as phonezhuan's. Other lengths
                // get the digit-count toast, while an 11-character value still has to pass
                // isPhoneNumber.
                if(Couponsturnout.length()!=11){
                    ToastUtils.showToast(Youhui.this, "手机位数不够");
                }else{
                    if(isPhoneNumber(phonezhuan)==true){
                        showPupuWindow();
                    }else{
                        ToastUtils.showToast(Youhui.this, "请输入正确的电话号");
                    }
                }

            }
        });
    }

    /**
     * Builds the transfer dialog. initContentView needs tv_orderJE already bound from the inflated
     * view, and aldig keeps the shown dialog so the response handler can dismiss it.
     */
    private void showPupuWindow() {
        builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.zengsongyouhq,
                null);
        tv_orderJE = (TextView) v.findViewById(R.id.tv_orderJE);
        initContentView(v);
        builder.setView(v);
        builder.setCancelable(true);
        aldig = builder.show();


    }

    private void initContentView(View v) {
        // The coupon count is read once when the dialog opens, so the value shown, e.g. 3张, is
        // what gets sent even if zhangshu changes afterwards.
        zhuanzhangshu= zhangshu.getText().toString();
        tv_orderJE.setText(zhuanzhangshu+"张");
        yuePay_content = (PayPwdEditText) v.findViewById(R.id.yuePay_content);
        yuePay_content.initStyle(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
        yuePay_content.initShowInput(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
        yuePay_content.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // A wrong password only shows a toast and leaves the dialog open; the sender id
                // comes from MainActivity.userid rather than yhid.
                if (sha256(str).equals(secondPassword)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId",MainActivity.userid);
                    map.put("receiverPhone", phonezhuan);
                    Log.d("121",phonezhuan);
                    map.put("count", zhuanzhangshu);
                    Log.d("121**",zhuanzhangshu);
                OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.zengsong, map, new OkHttpManager.Func1() {
                    @Override
                    public void onRespense(String resule) {
                        Gson gson = new Gson();
                        @SuppressWarnings("static-access")
                        zengsongbean zengsongbean = gson.fromJson(resule,zengsongbean.class);
                        // Reply codes: 1 success, 0 failure, -1 no such recipient, -2 fewer than
                        // 50 coupons, -3 more than 10 in one transfer, -4 daily limit of 10
                        // reached. Each of these closes the dialog, while any other code shows
                        // nothing and leaves it open.
                        int data = zengsongbean.data;
                        if (data==1){
                            ToastUtils.showToast(Youhui.this,"转出成功");
                            aldig.dismiss();
                        }
                        else if (data==0){
                           ToastUtils.showToast(Youhui.this,"转出失败");
                            aldig.dismiss();
                        }else if (data==-1){
                            ToastUtils.showToast(Youhui.this,"没有此用户");
                            aldig.dismiss();
                        }else if (data==-2){
                            ToastUtils.showToast(Youhui.this,"优惠券数量未达到要求(50张以上)无法转让");
                            aldig.dismiss();
                        }else if (data==-3){
                            ToastUtils.showToast(Youhui.this,"优惠券一次最多只能转10张");
                            aldig.dismiss();
                        }else if (data==-4) {
                            ToastUtils.showToast(Youhui.this, "今日优惠券赠送已达到上限(10张)");
                            aldig.dismiss();
                        }
                    }
                });
                }
                else {
                    ToastUtils.showToast(Youhui.this, "请输入正确密码");
                }
            }
        });
    }

    /**
     * Rejects empty input, lengths other than 11 and any character that is not an ASCII digit
     * before applying the prefix pattern, so the regex only sees 11 plain digits.
     */
    public static boolean isPhoneNumber(String phoneNo) {
        if (TextUtils.isEmpty(phoneNo) || phoneNo.length() != 11) {
            return false;
        }
        for (int i = 0; i < 11; i++) {
            if (!PhoneNumberUtils.isISODigit(phoneNo.charAt(i))) {
                return false;
            }
        }
        // Mainland mobile number prefixes followed by 8 digits
        Pattern p = Pattern
                .compile("^((13[^4,\\D])|(134[^9,\\D])|(14[5,7])|(15[^4,\\D])|(17[3,6-8])|(18[0-9]))\\d{8}$");
        // For 13800138000 the prefix 138 matches 13 followed by a digit other than 4, and the
        // remaining 8 digits satisfy \d{8}, so it returns true; 14612345678 fails because the 14
        // branch allows only 5 or 7.
        Matcher m = p.matcher(phoneNo);
        return m.matches();
    }
}
