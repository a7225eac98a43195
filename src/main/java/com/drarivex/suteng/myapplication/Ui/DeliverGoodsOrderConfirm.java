/*
 * Confirms a "help me send" delivery order and takes payment for it. The order arrives as a
 * serialized HelpMeSendOrderRequest in the launching intent; onCreate reads it, inintView binds
 * the views and setData fills them. Tapping the confirm button posts the order through
 * Updataorder; on success a dialog offers to pay now or later. Paying now fetches the order id,
 * opens a payment-method popup and dims the window. From there the balance, Alipay or wechat route
 * calls the server, and a successful payment reports order_payOk. Background threads talk to the
 * UI only through the shared handler, using what codes 0, NTF_BACKGROUND_CLOSE, NTF_BACKGROUND and
 * SDK_PAY_FLAG.
 */
package com.drarivex.suteng.myapplication.Ui;

import static com.drarivex.suteng.myapplication.utils.Utils.TextUtils.sha256;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Request.HelpMeSendOrderRequest;
import com.drarivex.suteng.myapplication.Bean.Response.GetAliPayResponse;
import com.drarivex.suteng.myapplication.Bean.Response.HelpMeSendOrderResponse;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.PayPwdEditText;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.AlipayUtils.PayResult;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself with EventBus while alive so onEventBack can change the coupon label, and
 * listens for clicks only on the confirm-order button; the popup and password views get their own
 * listeners when they are inflated.
 */
public class DeliverGoodsOrderConfirm extends BaseActivity implements View.OnClickListener {

    private TextView tv_confirm_deliverOrderName;
    private TextView tv_confirm_deliverPersonTel;
    private TextView tv_confirm_deliverAddress;
    private TextView tv_deliverAddressConfirm;
    private TextView tv_PTF;
    private TextView tv_Coupon;
    private TextView tv_confirmorderDeliverGood;
    private TextView tv_confirm_deliverOrderTotalPrice;
    /**
     * Order data passed in by the previous screen; inintView, setData and Updataorder all read it
     * without a null check, so it must be present before inintView runs.
     */
    private HelpMeSendOrderRequest helpMeSendOrderRequest;
    /**
     * Order amount as text; it goes through Double.parseDouble wherever it is shown or sent, so a
     * non-numeric value throws NumberFormatException.
     */
    private String strDdje;
    private ThreeHelpTab deliverGoodConfirm_tab;

    /**
     * Created anew each time the order is submitted and payment is chosen; the handler's Alipay
     * branch reads isShowing on it, which needs showPupuWindow to have run first.
     */
    private PopupWindow paywayPopu;//选择支付方式
    private TextView tv_confirm_ShrName, tv_confirm_Shrtel;

    //选择支付方式需要用的
    private CheckBox ck_YuePay;
    private CheckBox ck_alPay;
    private CheckBox ck_wechatPay;
    private TextView tv_makeSurePay;
    private AlertDialog payDialog;
    private PayPwdEditText yuePay_content;
    private TextView tv_orderName;
    private TextView tv_orderJE;
    private int yhje = 0;

    /**
     * Shared by the dimming and brightening threads, which each move it by 0.01 until it reaches
     * the target, so a new fade starts from wherever the last one stopped.
     */
    private float alpha = 1.0f;//背景透明度
    private static final int NTF_BACKGROUND_CLOSE = 1;//关闭时背景变亮
    private static final int NTF_BACKGROUND = 2;//显示时背景变暗

    /**
     * Checked by LongTimeWork before each tick; clearing it makes that thread sleep indefinitely
     * rather than exit.
     */
    private boolean RUN = true;
    /**
     * Starts at 4 so the first increment reaches 5 and triggers a message after the first
     * one-second sleep.
     */
    private int count = 4;
    private LongTimeWork threadtime = new LongTimeWork();
    /**
     * Order id taken from the first entry of the ZJjiesuan response; every payment request and
     * every order_payOk call sends it, so payment only works after "立即支付" has filled it in.
     */
    private String ddid;
    /**
     * Current user id read from the "allusermessage" preferences in setData; empty if the key is
     * missing.
     */
    private String yhid;
    private TextView fahuoxiangqing;
    private TextView shouhuoxiangqing;
    /**
     * Payment endpoint used only by the balance-password flow; the wechat and Alipay branches
     * rebuild the same URL locally.
     */
    String path = MyApplacation.newbaseUrl + MyApplacation.newalipy;
    private static final int SDK_PAY_FLAG = 3;
    /**
     * Stored hash of the payment password, compared with sha256 of what the user types; it is
     * empty when the preference is missing.
     */
    private String secondPassword;
    private BigDecimal yue;
    private String strHj;
    private TextView quxiaofukuan;
    private String yhqjine;
    private LinearLayout ll_CouponConfirm;


    /**
     * Polling loop: each pass sleeps one second, bumps count and sends handler message 0, which
     * resubmits the order through Updataorder, whenever count is a multiple of 5.
     */
    private class LongTimeWork extends Thread {
        public void run() {

            while (true) {
                try {
                    if (!RUN) {
                        //停止后挂起
                        Thread.sleep(Long.MAX_VALUE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With count starting at 4, ticks give 5, 10, 15 and so on, so a message goes out
                // every fifth second.
                count++;
                try {
                    Thread.sleep(1000);
                    if (count % 5 == 0) {
                        handler.sendEmptyMessage(0);
                    }
                    // At 100 the modulo-5 check has already fired for that tick, so resetting to 0
                    // keeps the five-second rhythm: the next hit is 5.
                    if (count % 100 == 0) {
                        count = 0;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the main thread, so background threads post here to change the window alpha,
     * resubmit the order or report the Alipay result.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == NTF_BACKGROUND) {
                    backgroundAlpha((float) msg.obj);
                }
                // Code 0 comes only from LongTimeWork and resubmits the whole order with current
                // field values.
                if (msg.what == 0) {
                    Updataorder();
                }

                if (msg.what == NTF_BACKGROUND_CLOSE) {
                    backgroundAlpha((float) msg.obj);
                }
                // Alipay outcome, posted by the pay thread with the Map returned by payV2 as
                // msg.obj.
                if (msg.what == SDK_PAY_FLAG) {

                    // PayResult wraps the raw SDK map; only its status string decides which toast
                    // is shown.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToast(DeliverGoodsOrderConfirm.this, "支付成功");
                        startActivity(new Intent(DeliverGoodsOrderConfirm.this, MainActivity.class));
                        // The server is told about the payment (order_payOk) only when the popup
                        // is still open at this point; the response is ignored.
                        if (paywayPopu.isShowing()) {
                            paywayPopu.dismiss();
                            final Map<String, String> map = new HashMap<>();
                            map.put("orderId", ddid);
                            String path = MyApplacation.newbaseUrl + "order_payOk";
                            OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                @Override
                                public void onRespense(String resule) {

                                }
                            });
                        }

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showToast(DeliverGoodsOrderConfirm.this, "支付失败");

                    }
                }
            }
        }
    };
    /**
     * Tip value sent with the order; empty strings are turned into "0" before use.
     */
    private String tip = "0";
    private String coupon = "0";

    /**
     * Builds the order POST from the request object and from text currently in the views, so any
     * label change, such as a coupon picked through EventBus, is what gets sent. The total is
     * re-parsed, so "12" goes out as "12.0". The callback runs the pay-now or pay-later dialog
     * only when response.data is 1.
     */
    private void Updataorder() {
        // getStrXf must not return null here, or equals throws; an empty tip becomes "0".
        tip = helpMeSendOrderRequest.getStrXf().equals("") ? "0" : helpMeSendOrderRequest.getStrXf();
        HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.newhelpMeBuyOrder)
                .addParams("sendUserId", yhid)
                .addParams("orderType", "3")
                .addParams("contactPhone", helpMeSendOrderRequest.contactPhone)
                .addParams("goods", helpMeSendOrderRequest.getStrWplx())
                .addParams("longitude", helpMeSendOrderRequest.jingdu)
                .addParams("latitude", helpMeSendOrderRequest.weidu)
                .addParams("address", tv_deliverAddressConfirm.getText().toString())
                .addParams("receiveUser", helpMeSendOrderRequest.getStrShrxm())
                .addParams("total", "" + Double.parseDouble(strDdje))
                .addParams("appointTime", helpMeSendOrderRequest.getStrYdsj())
                .addParams("weight", helpMeSendOrderRequest.getStrZl())
                .addParams("description", helpMeSendOrderRequest.getStrDdzj())
                .addParams("detailAddress", shouhuoxiangqing.getText().toString())
                .addParams("tip", tip)
                .addParams("coupon", tv_Coupon.getText().toString())
                .addParams("sendName", tv_confirm_deliverOrderName.getText().toString())
                .addParams("sendPhone", tv_confirm_deliverPersonTel.getText().toString())
                .addParams("sendAddress", tv_confirm_deliverAddress.getText().toString())
                .addParams("sendDetailAdd", fahuoxiangqing.getText().toString())
                .addParams("sendLong", helpMeSendOrderRequest.getSendLong())
                .addParams("sendLat", helpMeSendOrderRequest.getSendLat())
                .build()
                .execute(HelpMeSendOrderResponse.class, new CommonCallback<HelpMeSendOrderResponse>() {
                    @Override
                    public void onSuccess(HelpMeSendOrderResponse response, Object... obj) {
                        if (response.data == 1) {
                            // Stops the polling thread on a successful submit so the order is not
                            // posted again.
                            RUN = false;
                            threadtime.interrupt();
                            // A coupon is consumed only when youhuimoney is exactly "2"; any other
                            // value just shows the "no coupon used" toast.
                            if (helpMeSendOrderRequest.youhuimoney.equals("2")) {
                                makeyouhui();
                            } else {
                                ToastUtils.showToast(DeliverGoodsOrderConfirm.this, "没使用优惠券");
                            }
                            // Paying now loads the user's pending orders to learn ddid; paying
                            // later returns to MainActivity and closes this screen.
                            new AlertDialog.Builder(DeliverGoodsOrderConfirm.this).setTitle("下单成功—支付提醒")
                                    .setMessage("您的订单已经提交成功，请选择支付模式").setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface,
                                        int i) {
                                    //显示选择支付弹窗
                                    final Map<String, String> map = new HashMap<>();
                                    map.put("userId", yhid);
                                    String path = MyApplacation.newbaseUrl + MyApplacation.ZJjiesuan;
                                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                        @Override
                                        public void onRespense(String resule) {
                                            Gson gson = new Gson();
                                            // Takes the id of the first order in the returned
                                            // list; an empty list throws
                                            // IndexOutOfBoundsException.
                                            DingdanBean dingdanBean = gson.fromJson(resule, DingdanBean.class);
                                            ddid = dingdanBean.data.get(0).id;
                                            // Popup is shown before dimming starts, and its
                                            // dismiss listener later brightens the window again.
                                            showPupuWindow();
                                            startBackGroundChangeThread(0);
                                        }
                                    });
                                }
                            }).setNegativeButton("稍后支付", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface,
                                        int i) {
                                    // finish removes this screen so back navigation from
                                    // MainActivity does not return to an already-submitted order.
                                    startActivity(new Intent(DeliverGoodsOrderConfirm.this, MainActivity.class));
                                    finish();
                                }
                            }).create().show();

                        } else {
                            Toast.makeText(DeliverGoodsOrderConfirm.this, "下单失败，查看网络状态", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(DeliverGoodsOrderConfirm.this, "下单失败，查看网络状态", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 设置窗口的透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0.0 to 1.0; the fade threads step it between 1.0 and about 0.5 in
        // 0.01 increments.
        WindowManager.LayoutParams p = getWindow().getAttributes();  //创建界面属性对象
        p.alpha = bgAlpha;       //设置参数
        getWindow().setAttributes(p);   //使参数生效
        // Keeps the dim-behind flag set, so the window behind is dimmed as well while attributes
        // change.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//添加标志位
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_goods_order_confirm);
        // Must come before inintView, which calls getStrXf on this object straight away.
        helpMeSendOrderRequest = (HelpMeSendOrderRequest) getIntent().getSerializableExtra("DeliverOrder");
        //读取支付密码
        SharedPreferences userinfo = getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        // The same preferences file also supplies the user id in setData.
        secondPassword = userinfo.getString("secondPassword", "");
        // Registration pairs with unregister in onDestroy; between the two, onEventBack receives
        // events on the main thread.
        EventBus.getDefault().register(this);
        // Views have to be bound before setData writes into them and before setClick attaches the
        // listener.
        inintView();
        setData();
        setClick();
    }

    @Override
    public void netOpen() {

    }

    @Override
    public void netClose() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling onEventBack on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void setData() {
        SharedPreferences userinfo = getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        // Order submission and opening the pay popup both send this id as the user id.
        yhid = userinfo.getString("id", "");
        if (helpMeSendOrderRequest != null) {
            tv_confirm_deliverOrderName.setText(helpMeSendOrderRequest.strFhrxm);
            tv_confirm_deliverPersonTel.setText(helpMeSendOrderRequest.strSjhm);
            tv_confirm_deliverAddress.setText(helpMeSendOrderRequest.sendAddress);
            tv_confirm_ShrName.setText(helpMeSendOrderRequest.receiveUser);
            tv_confirm_Shrtel.setText(helpMeSendOrderRequest.contactPhone);
            tv_deliverAddressConfirm.setText(helpMeSendOrderRequest.address);
            // Overwrites the tip computed in inintView with the raw value, which may be empty
            // until Updataorder normalises it again.
            tip = helpMeSendOrderRequest.getStrXf();
            // The coupon label is set twice; the later youhuimoney value is the one shown and
            // later sent as the coupon parameter.
            tv_Coupon.setText(helpMeSendOrderRequest.coupon);
            strDdje = helpMeSendOrderRequest.strDdje;
            // Shows the parsed number, so "8" is displayed as "8.0".
            tv_confirm_deliverOrderTotalPrice.setText("" + Double.parseDouble(strDdje));
            tv_PTF.setText(tip);
            tv_Coupon.setText(helpMeSendOrderRequest.youhuimoney);
            fahuoxiangqing.setText(helpMeSendOrderRequest.sendDetailAdd);
            shouhuoxiangqing.setText(helpMeSendOrderRequest.detailAddress);
        }
    }

    @Override
    public void inintView() {
        ll_CouponConfirm = findViewById(R.id.ll_CouponConfirm);
        deliverGoodConfirm_tab = findViewById(R.id.deliverGoodConfirm_tab);
        deliverGoodConfirm_tab.setImageResource(R.drawable.binding);
        deliverGoodConfirm_tab.setText("确认订单", "");
        deliverGoodConfirm_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        // Tip default computed here as well, so it is "0" rather than empty before setData runs.
        tip = helpMeSendOrderRequest.getStrXf().equals("") ? "0" : helpMeSendOrderRequest.getStrXf();
        tv_confirm_deliverOrderName = findViewById(R.id.tv_confirm_deliverOrderName);
        tv_confirm_deliverPersonTel = findViewById(R.id.tv_confirm_deliverPersonTel);
        tv_confirm_deliverAddress = findViewById(R.id.tv_confirm_deliverAddress);
        tv_confirm_ShrName = findViewById(R.id.tv_confirm_ShrName);
        tv_confirm_Shrtel = findViewById(R.id.tv_confirm_Shrtel);
        tv_deliverAddressConfirm = findViewById(R.id.tv_deliverAddressConfirm);
        tv_PTF = findViewById(R.id.tv_PTF);
        tv_Coupon = findViewById(R.id.tv_Coupon_bws);
        tv_confirm_deliverOrderTotalPrice = findViewById(R.id.tv_confirm_deliverOrderTotalPrice);
        tv_confirmorderDeliverGood = findViewById(R.id.tv_confirmorderDeliverGood);
        fahuoxiangqing = findViewById(R.id.fahuoxiangqing);
        shouhuoxiangqing = findViewById(R.id.shouhuoxiangqing);
    }

    @Override
    public void setClick() {
        tv_confirmorderDeliverGood.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirmorderDeliverGood:
                // ButtonUtils filters rapid repeat taps so one click submits the order only once.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_confirmorderDeliverGood)) {
                    Updataorder();
                }
                break;
        }
    }

    /**
     * Builds a focusable, full-width popup centred over the window; setPopuwindowClick must run
     * first because it assigns the checkbox fields the listeners below use.
     */
    private void showPupuWindow() {
        paywayPopu = new PopupWindow(this);
        View v = LayoutInflater.from(this).inflate(R.layout.choose_pay_way_popu, null);
        setPopuwindowClick(v);
        paywayPopu.setContentView(v);
        paywayPopu.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        paywayPopu.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        paywayPopu.setFocusable(true);
        paywayPopu.setAnimationStyle(R.style.popuwindowStyle);
        // Every way of closing the popup, whether cancel, back or paying, runs the brightening
        // thread.
        paywayPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭popupwindow的时候，背景变亮
                startBackGroundChangeThread(1);
            }
        });
        paywayPopu.showAtLocation(tv_confirm_deliverAddress, Gravity.CENTER, 0, 0);
        // The three checkbox listeners make the boxes behave as one exclusive choice: tapping one
        // checks it and unchecks the other two.
        ck_alPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ck_alPay.setChecked(true);
                ck_YuePay.setChecked(false);
                ck_wechatPay.setChecked(false);
            }
        });
        ck_wechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ck_alPay.setChecked(false);
                ck_YuePay.setChecked(false);
                ck_wechatPay.setChecked(true);
            }
        });
        ck_YuePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ck_alPay.setChecked(false);
                ck_YuePay.setChecked(true);
                ck_wechatPay.setChecked(false);
            }
        });
    }

    //0表示背景变暗，1表示背景变亮
    private void startBackGroundChangeThread(int code) {
        // Code 0 dims and code 1 brightens; any other code does nothing.
        switch (code) {
            case 0:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // From 1.0 this takes about 50 steps of 3 ms, roughly 150 ms, and float
                        // rounding may leave alpha just above or below 0.5.
                        while (alpha > 0.5f) {
                            try {
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message m = Message.obtain();
                            m.what = NTF_BACKGROUND;
                            // Alpha is boxed into a Float for msg.obj, which the handler casts
                            // back to float.
                            alpha -= 0.01f;
                            m.obj = alpha;
                            handler.sendMessage(m);
                        }

                    }
                }).start();
                break;
            case 1:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Climbs back toward 1.0 in the same 0.01 steps, starting from whatever
                        // value the dimming thread left.
                        while (alpha < 1.0f) {
                            try {
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message m = Message.obtain();
                            m.what = NTF_BACKGROUND_CLOSE;
                            alpha += 0.01f;
                            m.obj = alpha;
                            handler.sendMessage(m);
                        }
                    }
                }).start();
                break;
        }
    }

    //初始化弹出窗口的所有内容
    private void setPopuwindowClick(View v) {
        // Caches the popup's views in fields so the listeners set in showPupuWindow and the pay
        // button can read their checked state.
        ck_YuePay = v.findViewById(R.id.ck_YuePay);
        ck_alPay = v.findViewById(R.id.ck_alPay);
        ck_wechatPay = v.findViewById(R.id.ck_wechatPay);
        tv_makeSurePay = v.findViewById(R.id.tv_makeSurePay);
        quxiaofukuan = v.findViewById(R.id.quxiaofukuan);
        quxiaofukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing triggers the dismiss listener, so the window brightens again.
                paywayPopu.dismiss();
            }
        });
        tv_makeSurePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked in order balance, wechat, Alipay; the exclusive listeners mean at most
                // one branch is really chosen, and with none checked a prompt is shown.
                if (ck_YuePay.isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DeliverGoodsOrderConfirm.this);
                    // Balance payment swaps the popup for a dialog holding the password entry; the
                    // dialog is kept in payDialog so the server reply can close it.
                    View v = LayoutInflater.from(DeliverGoodsOrderConfirm.this).inflate(R.layout.pay, null);
                    inintContentView(v);
                    builder.setView(v);
                    builder.setCancelable(true);
                    paywayPopu.dismiss();
                    payDialog = builder.show();
                } else if (ck_wechatPay.isChecked()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", ddid);
                    // payType 2 selects wechat; the response is parsed into WechatBean and handed
                    // on to Payclass.wechatpay.
                    map.put("payType", "2");
                    String path = MyApplacation.newbaseUrl + MyApplacation.newalipy;
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            WechatBean wechatBean = gson.fromJson(resule, WechatBean.class);
                            Payclass.wechatpay(wechatBean, DeliverGoodsOrderConfirm.this);
                        }
                    });
                } else if (ck_alPay.isChecked()) {
                    // payType 1 selects Alipay; the signed order string comes back in
                    // data[0].response2.
                    HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.newalipy)
                            .addParams("orderId", ddid)
                            .addParams("payType", "1")
                            .build()
                            .execute(GetAliPayResponse.class, new CommonCallback<GetAliPayResponse>() {
                                @Override
                                public void onSuccess(GetAliPayResponse response, Object... obj) {
                                    // Nothing happens when the response is null or the order
                                    // string is empty, and server errors are ignored.
                                    if (response != null && !TextUtils.isEmpty(response.data
                                            .get(0)
                                            .response2)) {
                                        String orderInfo = response.data
                                                .get(0)
                                                .response2;
                                        // payV2 blocks until the Alipay flow finishes, so it runs
                                        // on its own thread and its result map is sent back to the
                                        // handler.
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(DeliverGoodsOrderConfirm.this);
                                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                                Log.d("result = ", result.toString());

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

                                @Override
                                public void onError(Call call, Exception e) {

                                }
                            });
                } else {
                    Toast.makeText(DeliverGoodsOrderConfirm.this, "请选择支付方式", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    //初始化密码输入框
    private void inintContentView(View v) {

        // Fills the dialog's title and amount, with the amount parsed the same way as on the main
        // screen.
        tv_orderName = v.findViewById(R.id.tv_orderName);
        tv_orderJE = v.findViewById(R.id.tv_orderJE);
        tv_orderName.setText("帮我送");
        tv_orderJE.setText(Double.parseDouble(strDdje) + "");
        yuePay_content = v.findViewById(R.id.yuePay_content);

        yuePay_content.initStyle(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);

        yuePay_content.initShowInput(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);

        yuePay_content.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // The typed digits are hashed with sha256 and compared with the stored hash, so no
                // server call is made for a wrong password.
                if (sha256(str).equals(secondPassword)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", ddid);
                    map.put("payType", "3");
                    // payType 3 selects balance payment on the shared endpoint; the reply's data
                    // field decides the outcome.
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            YueBean yueBean = gson.fromJson(resule, YueBean.class);
                            int data = yueBean.data;
                            // -1 means the balance is too low: the user is sent to MainActivity
                            // and the dialog closes, but this screen stays open.
                            if (data == -1) {
                                ToastUtils.showToast(DeliverGoodsOrderConfirm.this, "余额不足,请到充值页面充值您的金额");
                                Intent intent = new Intent();
                                intent.setClass(DeliverGoodsOrderConfirm.this, MainActivity.class);
                                startActivity(intent);
                                payDialog.dismiss();
                            } else if (data == 1) {
                                // On success the dialog closes, MainActivity opens, this screen
                                // finishes, and order_payOk is reported with the response ignored.
                                ToastUtils.showToast(DeliverGoodsOrderConfirm.this, "支付成功");
                                //关闭支付对话框
                                payDialog.dismiss();
                                //返回主界面
                                startActivity(new Intent(DeliverGoodsOrderConfirm.this, MainActivity.class));
                                finish();

                                final Map<String, String> map = new HashMap<>();
                                map.put("orderId", ddid);
                                OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + "order_payOk", map, new OkHttpManager.Func1() {
                                    @Override
                                    public void onRespense(String resule) {

                                    }
                                });
                            } else {
                                // Any data value other than -1 or 1 is treated as a failure and
                                // only closes the dialog.
                                ToastUtils.showToast(DeliverGoodsOrderConfirm.this, "支付失败");
                                payDialog.dismiss();
                            }
                        }
                    });

                } else {
                    ToastUtils.showToast(DeliverGoodsOrderConfirm.this, "请输入正确密码");
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBack(MessageEvent messageEvent) {
        // Only the "getCoupon" message is handled; it replaces the coupon label, which Updataorder
        // then sends as the coupon parameter.
        if (messageEvent.getMessage().equals("getCoupon")) {
            tv_Coupon.setText("骑手2元发单优惠卷");
            yhje = 2;
        }

    }

    /**
     * Consumes one coupon for the user through shiyongyouhui; it is called only after a successful
     * order submit where youhuimoney is "2", and it reports the result as a toast.
     */
    private void makeyouhui() {
        String path = MyApplacation.newbaseUrl + MyApplacation.shiyongyouhui;
        Map<String, String> map = new HashMap<>();
        // Takes the user id from MainActivity.userid rather than from the preferences value in
        // yhid.
        map.put("userId", MainActivity.userid);
        map.put("count", "1");
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                Shiyongyouhui shiyongyouhui = gson.fromJson(resule, Shiyongyouhui.class);
                // A data value of 1 counts as success; anything else shows the failure toast.
                if (shiyongyouhui.data == 1) {
                    ToastUtils.showToast(DeliverGoodsOrderConfirm.this, "使用优惠券成功");
                } else {
                    ToastUtils.showToast(DeliverGoodsOrderConfirm.this, "使用优惠券失败");
                }
            }

        });
    }
}
