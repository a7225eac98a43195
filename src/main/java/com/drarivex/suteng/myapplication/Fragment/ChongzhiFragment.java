/*
 * Top-up screen: the user enters a whole amount, picks one of two mutually exclusive check boxes,
 * and the button submits it. Type "1" asks the server for an Alipay order string and runs
 * PayTask.payV2 on a new thread, which posts the result map to the handler as message 1. Type "2"
 * asks another endpoint for WeChat payment data and passes it to Payclass.wechatpay. On Alipay
 * status "9000", the handler reports the amount to the server, calls the chongzhi listener, posts
 * a "refreshYue" event and finishes the host activity. The handler and LongTimeWork share RUN,
 * count and threadtime.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Bean.Response.GetAliPayResponse;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.Ui.ButtonUtils;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.AlipayUtils.PayResult;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ChongzhiFragment extends Fragment{

    /**
     * Matches the msg.what value that the handler checks for an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private android.content.Context mContext;
    private CheckBox applyPay,applyPay1;
    private Button bt_chongzhi;
    private EditText et_jinEm;
    /**
     * type is "1" for Alipay and "2" for WeChat; yhid comes from the "allusermessage" preferences
     * under "id", or an empty string if absent.
     */
    private String type,yhid;
    /**
     * Set through Chongzhi(...); it must be set before a successful payment's server reply
     * arrives, because onRespense calls it without a null check.
     */
    private chongzhi chongzhi;
    /**
     * When false, LongTimeWork stops counting and sleeps until it is interrupted.
     */
    private boolean RUN = true;
    /**
     * Starting at 4 means the first increment gives 5, so the first message 0 is sent after the
     * first one-second sleep.
     */
    private int count = 4;


    private LongTimeWork threadtime = new LongTimeWork();
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
            }
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // Only status "9000" counts as success; any other status shows the failure toast
                // and stops the counter thread.
                if (TextUtils.equals(resultStatus, "9000")) {
                        MyApplacation.isBdZfb = true;
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        RUN = false;
                        threadtime.interrupt();

                        String path = MyApplacation.newbaseUrl + "user_setResidumoney";
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", yhid);
                        // The amount is re-read from the field when the result arrives, and
                        // BigDecimal normalises it, e.g. "0012" becomes "12".
                        map.put("money",new BigDecimal(et_jinEm.getText().toString()).toString());
                        map.put("type", "支付宝充值");
                        // The server's reply text is not inspected; any response fires the
                        // listener with true.
                        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                            @Override
                            public void onRespense(String resule) {
                                chongzhi.vhongzhi(true);
                            }
                        });
                        // The event is posted before finish, and mContext is cast to Activity
                        // because it is the host passed to onAttach.
                        MessageEvent m = new MessageEvent("refreshYue");
                        //post发送消息
                        EventBus.getDefault().post(m);
                      ((Activity) mContext).finish();

                } else {

                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        RUN = false;
                        threadtime.interrupt();
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design_layout_snackbar, container, false);

        inintView(view);
        return view;
    }
    /**
     * The whole pattern is optional, so "" matches, as do "7" and "-5", while "1.5" and "1a" do
     * not; the caller rejects empty and negative values separately.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^([-\\+]?[\\d]+)?$");
        return pattern.matcher(str).matches();
    }
    private void inintView(View view) {
        // The user id is read once here and reused for every request on this screen.
        yhid = getActivity().getSharedPreferences("allusermessage",Context.MODE_PRIVATE).getString("id","");
        et_jinEm = view.findViewById(R.id.ll_tab);
        bt_chongzhi = view.findViewById(R.id.tv_getOrderIng);
        applyPay = view.findViewById(R.id.aroundHourseMan_tab);
        applyPay1 = view.findViewById(R.id.back_tab);
        // Each click sets its own box and clears the other, so at most one stays checked after a
        // click.
        applyPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                applyPay.setChecked(true);
                applyPay1.setChecked(false);
            }
        });

        applyPay1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                applyPay.setChecked(false);
                applyPay1.setChecked(true);
            }
        });
        // Takes the type from the layout's initial check state; chzhiorder recomputes it before
        // each submit.
        if (applyPay.isChecked()){
            type="2";
        }
        if (applyPay1.isChecked()){
            type = "1";
        }
        bt_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Debounces by button id, so quick repeat taps do not create duplicate orders.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_getOrderIng)){
                    chzhiorder();
                }
            }
        });

    }
    /**
     * Checks the amount, then branches on type; if neither box is checked, type keeps its previous
     * value.
     */
    private void chzhiorder() {
        if (applyPay.isChecked()){
            type="2";
        }
        if (applyPay1.isChecked()){
            type = "1";
        }
        // Input with a decimal point, letters or symbols fails here, shows a toast and sets RUN to
        // false, interrupting the counter thread.
        if(isInteger(et_jinEm.getText().toString())) {
            // After the integer check, "" is rejected here and so is "-3", since -3 compared to 1
            // is below zero; "1" and larger are accepted.
            if (et_jinEm.getText().toString() != null&& !et_jinEm.getText().toString().equals("")&&new BigDecimal(et_jinEm.getText().toString()).compareTo(BigDecimal.ONE)>=0) {
                if(type.equals("1")){
                    HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.Alipay)
                            .addParams("userId",yhid)
                            .addParams("rechargeMoney",new BigDecimal(et_jinEm.getText().toString()).toString())
                            .addParams("rechargeType",type)
                            .build()
                            .execute(GetAliPayResponse.class, new CommonCallback<GetAliPayResponse>() {


                                @Override
                                public void onSuccess(GetAliPayResponse response, Object... obj) {
                                    // Starts payment only if the reply has at least one data entry
                                    // with a non-empty order string; otherwise it does nothing.
                                    if (response != null&&!response.data.isEmpty()&&!TextUtils.isEmpty(response.data.get(0).response2)){
                                        final String orderInfo = response.data.get(0).response2;   // 订单信息
                                        // payV2 blocks until the payment UI returns, so it runs on
                                        // a separate thread and hands its result to the handler.
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask((Activity) mContext);
                                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                handler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                }

                                // A failed order request is ignored, with no message to the user.
                                @Override
                                public void onError(Call call, Exception e) {

                                }


                            });
                }else {//生成微信订单
                    // The WeChat branch sends the same user, amount and type fields to a different
                    // endpoint and parses the JSON reply into WechatBean with Gson.
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", yhid);
                    map.put("rechargeMoney",new BigDecimal(et_jinEm.getText().toString()).toString());
                    map.put("rechargeType", type);
                    String path = MyApplacation.newbaseUrl + MyApplacation.newalipy;
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            WechatBean wechatBean = gson.fromJson(resule, WechatBean.class);
                            Payclass.wechatpay(wechatBean,mContext);
                        }
                    });
                }

            } else {
                Toast.makeText(mContext, "充值金额必须大于一且为整数", Toast.LENGTH_SHORT).show();
            }


        }else {
            Toast.makeText(mContext, "不能输入特殊符号", Toast.LENGTH_SHORT).show();
            RUN = false;
            threadtime.interrupt();
        }

    }



    /**
     * Stores the listener that is notified after a successful Alipay top-up has been reported to
     * the server.
     */
    public void Chongzhi(chongzhi chongzhi) {
        this.chongzhi = chongzhi;
    }

    /**
     * 监听变量
     */
    public interface chongzhi {
        /**
         * 看看是不是充值成功了
         *
         * @param ischongzhi
         */
        void vhongzhi(boolean ischongzhi);
    }


    /**
     * 禁止edittext输入特殊字符
     *
     * @param editText
     */

    public static void setEditTextInhibitInputSpeChat(EditText editText) {

        // If any character of the inserted text is in the class, the whole insertion is replaced
        // by ""; returning null keeps the input unchanged. For example, pasting "ab!" drops all
        // three characters.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";//要过滤的内容
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find())
                    return "";
                else
                    return null;
            }
        };
        // setFilters replaces any filters already on the EditText with this one.
        editText.setFilters(new InputFilter[]{filter});

    }
    /**
     * Loops forever: it increments count, sleeps one second, sends message 0 whenever count is a
     * multiple of 5, and resets count to 0 at 100. When RUN is false, it sleeps for
     * Long.MAX_VALUE; an interrupt ends that sleep, is printed, and the loop continues, then
     * sleeps again on the next pass while RUN stays false.
     */
    private class LongTimeWork extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    if (!RUN)
                        Thread.sleep(Long.MAX_VALUE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                count++;
                try {
                    Thread.sleep(1000);
                    if (count % 5 == 0) {
                        handler.sendEmptyMessage(0);
                    }
                    // Because 100 is a multiple of 5, message 0 is sent before the reset, and the
                    // next message comes when count reaches 5 again.
                    if (count % 100 == 0) {
                        count = 0;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
