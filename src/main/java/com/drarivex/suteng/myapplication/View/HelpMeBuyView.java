/*
 * Shows one "help me buy" errand order and lets the customer act on it: cancel, delete, confirm
 * delivery, or pay by balance, Alipay or WeChat. setData takes the first entry of a
 * GetAllBwmOrderResponse and fills the labels. It picks the buttons to show from the status code,
 * stores the order id that every later request sends, and starts up to three countdown timers on
 * the main-thread handlers. Payment runs in stages: the pay button opens a popup of mutually
 * exclusive checkboxes, and its confirm button sends the chosen payType to the shared payment
 * endpoint. Most request outcomes end by calling OrderMessageActivity.finshActivity().
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Response.BaseResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetAliPayResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetAllBwmOrderResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetUserMessageResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.OrderMessageActivity;
import com.drarivex.suteng.myapplication.Ui.ddansc;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.AlipayUtils.PayResult;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HelpMeBuyView extends LinearLayout {
    private Context mContext;
    private TextView tv_helpMeBuyZT;
    private TextView tv_helpMeBuyDescriptionOfGoods;
    private TextView tv_helpMeBuyConsigneeName;
    private TextView tv_helpMeBuyTel;
    private TextView tv_helpMeBuyDeliveryAddress;
    private TextView tv_helpMeBuyAppointTime;
    private TextView tv_helpMeBuyPlaceOfPurchase;
    private TextView helpMeBuy_Tipping;
    private TextView tv_helpMeBuyTotalPrice;
    private TextView tv_helpMeBuyOrderNums;
    private TextView tv_helpMeBuyOrderTime;
    private TextView tv_helpMeBuyJdrName;
    private TextView tv_helpMeBuyJdrTel;
    private LinearLayout ll_reciverMessage;
    private Button bt_zhifu;
    private Button bt_bwmCancel;
    private TextView bt_dengdai;
    private TextView bt_bwmsure;
    private TextView hysddd;//会员删除订单
    private ShowLocationView bwm_sv;
    /**
     * Popup dimming level, moved in 0.01 steps between 0.5 and 1.0 by the threads in
     * startBackGroundChangeThread; those threads write it from outside the main thread.
     */
    private float alpha = 1.0f;
    /**
     * Recreated on every tap of the pay button; the Alipay result handler reads isShowing() on
     * whichever instance was created last.
     */
    private PopupWindow paywayPopu;
    private CheckBox ck_alPay, ck_wechatPay, ck_YuePay;
    private TextView tv_makeSurePay;
    private TextView quxiaofukuan;
    private AlertDialog payDialog;
    private TextView tv_showLocation;
    private Date mDate;
    private TextView mytimees;
    private TextView FZmytimees;
    private long mDay = 10;
    private long mHour = 10;
    private long mMin = 30;
    private long mSecond = 0;//天，小时，分钟，秒
    private TextView tvTime;
    private boolean isRun = true;
    private ImageView im_helpMeBuyTakePhone;
    /**
     * Order id taken from the last setData call; the delete, confirm and all pay requests send it
     * as "orderId", so it is null until setData has run.
     */
    private String dingdanid;
    /**
     * Last order passed to setData; the cancel button and the balance dialog read data.get(0) from
     * it, so both need setData to have run first.
     */
    private GetAllBwmOrderResponse response;
    private String nickName;
    private PayPwdEditText yuePay_content;
    private TextView tv_orderName;
    private TextView tv_orderJE;
    /**
     * Stored digest of the payment password, read from preferences each time the balance dialog is
     * built and compared with the SHA-256 of what the user types.
     */
    private String secondPassword;
    private TextView detaaddress_xiangxi;

    /**
     * Each of the three constructors stores the context before calling ininView, because ininView
     * reads preferences and inflates the layout through mContext.
     */
    public HelpMeBuyView(Context context) {
        super(context);
        mContext = context;
        ininView();
    }

    public HelpMeBuyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        ininView();
    }

    public HelpMeBuyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        ininView();
    }


    /**
     * Message codes used with handler: SDK_PAY_FLAG carries the Alipay result map, and the two
     * background codes carry alpha steps from the dimming threads.
     */
    private static final int SDK_PAY_FLAG = 3;
    private static final int NTF_BACKGROUND_CLOSE = 4;
    private static final int NTF_BACKGROUND = 5;
    /**
     * Payment endpoint shared by all three pay methods; only the payType parameter (1 Alipay, 2
     * WeChat, 3 balance) tells the server which one is meant.
     */
    String path = MyApplacation.newbaseUrl + MyApplacation.newalipy;
    // 支付宝
    private Handler handler = new Handler() {
        // Runs on the thread that created the view. Only SDK_PAY_FLAG messages are acted on here;
        // they arrive from the Alipay worker thread, so the toasts and popup changes happen on
        // this thread and not on the worker.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                int what = msg.what;
                if (msg.what == SDK_PAY_FLAG) {
                    // The worker thread puts the map returned by payV2 into msg.obj, which is why
                    // this unchecked cast holds.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast(mContext, "支付成功");
                        // The server is told of the payment only while the popup is still showing;
                        // if it has already been dismissed, the success toast appears but no
                        // order_payOk request is sent.
                        if (paywayPopu.isShowing()) {
                            paywayPopu.dismiss();
                            Map<String, String> map = new HashMap<>();
                            map.put("orderId", dingdanid);
                            String path = MyApplacation.newbaseUrl + "order_payOk";
                            OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                @Override
                                public void onRespense(String resule) {

                                }
                            });
                        }

                        // Closes the order screen after any "9000" result, whether or not the
                        // payOk notice was sent.
                        OrderMessageActivity.finshActivity();
                    } else {
                        ToastUtils.showToast(mContext, "支付失败");
                    }
                }
            }
        }
    };
    /**
     * Countdown handlers are created with the view, so their runnables run on that same thread;
     * that lets the three runnables share the days/hours/minutes fields without clashing.
     */
    Handler mhandler = new Handler();
    /**
     * Milliseconds left in the order-placement window; getTimeDuringes sets it and srunnable
     * counts it down.
     */
    private long scountdownTime;
    /**
     * Ticks once a second for the receive-time window. It subtracts first and then formats, so a
     * start value of 5 days (432000000 ms) becomes 431999000, which shows 4 days, 23 hours, 59
     * minutes on the first tick.
     */
    Runnable runnable = new Runnable() {
        //倒计时
        @Override
        public void run() {
            SimpleDateFormat df = new SimpleDateFormat("dd天HH:mm:ss");
            // The clamp keeps the value at 0 once time has run out, so an order received more than
            // 7 days ago shows all zeros and stops ticking.
            countdownTime = Math.max(countdownTime - 1000, 0);

            // Whole days, then the remainder split into hours and minutes; seconds are dropped, so
            // the label changes only once a minute.
            days = countdownTime / (1000 * 60 * 60 * 24);

            hours = (countdownTime - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);

            minutes = (countdownTime - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);

            tvTime.setText("还剩下:" + days + "天" + hours + "小时" + minutes + "分钟");

            // It reposts itself only while time remains, so the loop ends on its own at 0, and
            // removeCallbacks in the setup methods and onDetachedFromWindow can also end it.
            if (countdownTime > 0) {
                mhandler.postDelayed(this, 1000);
            }
        }
    };
    //倒计时
    Handler smhandler = new Handler();
    /**
     * Order-placement countdown over a 24-hour window. If the order was placed 90 minutes ago it
     * starts at 81000000 ms, and the first tick (80999000) shows 22 hours, 29 minutes.
     */
    Runnable srunnable = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat df = new SimpleDateFormat("dd天HH:mm:ss");
            scountdownTime = Math.max(scountdownTime - 1000, 0);
            // Days are still computed so that hours exclude them, but the 24-hour window means
            // days can only exceed 0 when the order's createTime lies in the future.
            days = scountdownTime / (1000 * 60 * 60 * 24);
            hours = (scountdownTime - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);
            minutes = (scountdownTime - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);
            if (scountdownTime > 0) {
                smhandler.postDelayed(this, 1000);
            }
            // Days are left out of this label; only hours and minutes are shown.
            mytimees.setText("还剩下:" + hours + "小时" + minutes + "分钟");
        }
    };
    //倒计时
    Handler FZsmhandler = new Handler();//付款后的倒计时
    /**
     * Countdown over a 20-minute window after payment. If payment was 5 minutes ago it starts at
     * 900000 ms, and the first tick (899000) shows 14 minutes.
     */
    Runnable FZsrunnable = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat df = new SimpleDateFormat("dd天HH:mm:ss");
            FZscountdownTime = Math.max(FZscountdownTime - 1000, 0);
            // Only minutes reach the label, so the last 59 seconds show as 0 minutes.
            days = FZscountdownTime / (1000 * 60 * 60 * 24);
            hours = (FZscountdownTime - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);
            minutes = (FZscountdownTime - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);
            if (FZscountdownTime > 0) {
                FZsmhandler.postDelayed(this, 1000);
            }
            FZmytimees.setText("还剩下:" + minutes + "分钟");
        }
    };
    /**
     * Length of the receive-time window in milliseconds, set in getTimeDuring.
     */
    private long chaoshitime;
    private long countdownTime;
    /**
     * Scratch results shared by all three runnables. Each runnable computes them and then writes
     * its label in the same run, so a value is never read after another timer has overwritten it.
     */
    private long days;
    private long hours;
    private long minutes;
    private String stimefromServer;
    private String timefromServer;
    private long diff;
    private String qiandansj;
    /**
     * Reads the saved nickname, inflates the order layout into this view, and wires the listeners
     * that do not depend on order status; setData later decides which of these controls are
     * visible.
     */
    private void ininView() {
        //判断是否有用户名
        SharedPreferences sp = mContext.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        nickName = sp.getString("nickName", "");
        // Passing this as the root attaches the inflated layout as a child of this LinearLayout,
        // so v and this reach the same views.
        View v = View.inflate(mContext, R.layout.helpmebuy_order, this);
        bwm_sv = (ShowLocationView) v.findViewById(R.id.bwm_sv);
        bt_bwmCancel = (Button) v.findViewById(R.id.bt_bwmCancel);
        detaaddress_xiangxi=(TextView)v.findViewById(R.id.detaaddress_xiangxi) ;
        // Cancel sends order_delete with the current order's id. Replies 1 and -1 (already taken
        // by a courier) both close the order screen, -2 and 0 show the same "under 10 minutes
        // since payment" message and leave it open, and any other code does nothing.
        bt_bwmCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.order_delete)
                        .addParams("orderId", response.data.get(0).id)
                        .build().execute(BaseResponse.class, new CommonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, Object... obj) {
                        if (response != null) {
                            if (response.data == 1) {
                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                OrderMessageActivity.finshActivity();
                            } else if (response.data == -1) {
                                Toast.makeText(mContext, "取消订单失败，订单已被抢", Toast.LENGTH_SHORT).show();
                                OrderMessageActivity.finshActivity();
                            } else if (response.data == -2) {
                                Toast.makeText(mContext, "该订单距付款时间不足10分钟，不可删除", Toast.LENGTH_SHORT).show();
                            } else if (response.data == 0) {
                                Toast.makeText(mContext, "该订单距付款时间不足10分钟，不可删除", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request also closes the order screen, the same as a successful
                        // cancel.
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        OrderMessageActivity.finshActivity();
                    }
                });
            }
        });
        tv_helpMeBuyZT = (TextView) v.findViewById(R.id.tv_helpMeBuyZT);
        tv_helpMeBuyDescriptionOfGoods = (TextView) v.findViewById(R.id.tv_helpMeBuyDescriptionOfGoods);
        tv_helpMeBuyConsigneeName = (TextView) v.findViewById(R.id.tv_helpMeBuyConsigneeName);
        tv_helpMeBuyTel = (TextView) v.findViewById(R.id.tv_helpMeBuyTel);
        tv_helpMeBuyDeliveryAddress = (TextView) v.findViewById(R.id.tv_helpMeBuyDeliveryAddress);
        tv_helpMeBuyAppointTime = (TextView) v.findViewById(R.id.tv_helpMeBuyAppointTime);
        tv_helpMeBuyPlaceOfPurchase = (TextView) v.findViewById(R.id.tv_helpMeBuyPlaceOfPurchase);
        helpMeBuy_Tipping = (TextView) v.findViewById(R.id.helpMeBuy_Tipping);
        tv_helpMeBuyTotalPrice = (TextView) v.findViewById(R.id.tv_helpMeBuyTotalPrice);
        tv_helpMeBuyOrderNums = (TextView) v.findViewById(R.id.tv_helpMeBuyOrderNums);
        tv_helpMeBuyOrderTime = (TextView) v.findViewById(R.id.tv_helpMeBuyOrderTime);
        tv_helpMeBuyJdrName = (TextView) v.findViewById(R.id.tv_helpMeBuyJdrName);
        tv_helpMeBuyJdrTel = (TextView) v.findViewById(R.id.tv_helpMeBuyJdrTel);
        bt_dengdai = (TextView) v.findViewById(R.id.bt_dengdai);
        hysddd = (TextView) v.findViewById(R.id.hysddd);
        // Tapping the courier phone label opens the dialer with whatever number the user-info
        // lookup in setData put there.
        tv_helpMeBuyJdrTel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                diallPhone(tv_helpMeBuyJdrTel.getText().toString());
            }
        });
        ll_reciverMessage = (LinearLayout) v.findViewById(R.id.ll_reciverMessage);
        bt_bwmsure = (TextView) v.findViewById(R.id.bt_bwmsure);
        // Deletes the order through the ddsc endpoint and reads the reply as a ddansc; only data
        // == 1 counts as deleted and closes the screen.
        hysddd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除订单
                Map<String, String> map = new HashMap<>();
                map.put("orderId", dingdanid);
                OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.ddsc, map, new OkHttpManager.Func1() {
                    @Override
                    public void onRespense(String resule) {
                        Gson gson = new Gson();
                        ddansc ddansc = gson.fromJson(resule, ddansc.class);
                        if (ddansc.data == 1) {
                            ToastUtils.showToast(mContext, "删除成功");
                            OrderMessageActivity.finshActivity();
                        } else {
                            ToastUtils.showToast(mContext, "删除失败");
                        }
                    }
                });
            }
        });
        // Asks for confirmation first, because confirming marks the delivery complete on the
        // server.
        bt_bwmsure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹窗
                AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                        .setTitle("确认订单提示")
                        .setMessage("点击确认订单将直接完成订单的配送，请确认收货人收到货品后再提交，以免给您造成不必要的损失。")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //完成订单
                                String path = MyApplacation.newbaseUrl + MyApplacation.finishBwmOrder;
                                Map<String, String> map = new HashMap<>();
                                map.put("orderId", dingdanid);
                                // The three photo fields are sent empty, so this request completes
                                // the order without any goods photos.
                                map.put("goodsPhoto1", "");
                                map.put("goodsPhoto2", "");
                                map.put("goodsPhoto3", "");
                                OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                    @Override
                                    public void onRespense(String resule) {
                                        Gson gson = new Gson();
                                        BaseResponse baseResponse = gson.fromJson(resule, BaseResponse.class);
                                        // Any reply other than 1 is reported as the courier having
                                        // withdrawn the order, and the button stays visible.
                                        if (baseResponse.data == 1) {
                                            ToastUtils.showToast(mContext, "订单确认成功");
                                            bt_bwmsure.setVisibility(GONE);
                                            OrderMessageActivity.finshActivity();
                                        } else {
                                            ToastUtils.showToast(mContext, "接单员已撤销订单，您无法确认订单");

                                        }
                                    }
                                });

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Cancelling the dialog re-shows the confirm button.
                                bt_bwmsure.setVisibility(VISIBLE);
                            }
                        }).create();
                alertDialog.show();
            }
        });
        //去支付
        bt_zhifu = (Button) v.findViewById(R.id.bt_zhifu);
        // Opens the payment method popup and starts the dimming thread that steps alpha down.
        bt_zhifu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPupuWindow();//选择支付方式弹出窗
                startBackGroundChangeThread(0);//开线程改一下颜色让它变暗
            }
        });

        tvTime = (TextView) v.findViewById(R.id.mytime);//时间倒计时
        mytimees = (TextView) v.findViewById(R.id.mytimees);
        FZmytimees = (TextView) v.findViewById(R.id.FZmytimees);
    }


    /**
     * Builds a fresh payment popup, wires its controls, and shows it centred over the pay button;
     * dismissing it by any route starts the thread that steps alpha back up.
     */
    private void showPupuWindow() {
        paywayPopu = new PopupWindow(this);
        //支付窗口
        View v = LayoutInflater.from(mContext).inflate(R.layout.choose_pay_way_popu, null);
        setPopuwindowClick(v);
        //设置popu的 宽,高
        paywayPopu.setContentView(v);
        paywayPopu.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        paywayPopu.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Not focusable, so the popup closes only through its own buttons or the pay flow, not
        // through the back key.
        paywayPopu.setFocusable(false);//设置相应事件
        //设置动画
        paywayPopu.setAnimationStyle(R.style.popuwindowStyle);
        //设置消失监听
        paywayPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including those from quxiaofukuan, the balance branch
                // and the Alipay result, so alpha always climbs back toward 1.0.
                startBackGroundChangeThread(1);
            }
        });
        //showAtLoaction显示相对当前位置的固定位置
        paywayPopu.showAtLocation(bt_zhifu, Gravity.CENTER, 0, 0);

    }

    /**
     * Binds the popup controls. The three checkboxes act as a single choice, and the confirm
     * button acts on whichever one is checked.
     */
    private void setPopuwindowClick(View v) {
        //余额支付
        ck_YuePay = (CheckBox) v.findViewById(R.id.ck_YuePay);
        //支付宝支付
        ck_alPay = (CheckBox) v.findViewById(R.id.ck_alPay);
        //微信支付
        ck_wechatPay = (CheckBox) v.findViewById(R.id.ck_wechatPay);
        //取消付款
        quxiaofukuan = (TextView) v.findViewById(R.id.quxiaofukuan);
        quxiaofukuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                paywayPopu.dismiss();
            }
        });
        tv_makeSurePay = (TextView) v.findViewById(R.id.tv_makeSurePay);
        // Each checkbox listener checks itself and unchecks the other two, so at most one method
        // is selected at a time.
        ck_alPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ck_alPay.setChecked(true);
                ck_YuePay.setChecked(false);
                ck_wechatPay.setChecked(false);
            }
        });
        ck_wechatPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ck_alPay.setChecked(false);
                ck_YuePay.setChecked(false);
                ck_wechatPay.setChecked(true);
            }
        });
        ck_YuePay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ck_alPay.setChecked(false);
                ck_YuePay.setChecked(true);
                ck_wechatPay.setChecked(false);
            }
        });
        // Checks balance first, then WeChat, then Alipay. If nothing is checked the tap does
        // nothing and the popup stays open.
        tv_makeSurePay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ck_YuePay.isChecked()) {
                    //余额支付 //加载一个新的布局
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View v = LayoutInflater.from(mContext).inflate(R.layout.pay, null);
                    inintContentView(v);
                    builder.setView(v);
                    builder.setCancelable(true);
                    // The popup is dismissed before the password dialog is shown, and payDialog
                    // keeps that dialog so the balance reply handler can close it.
                    paywayPopu.dismiss();
                    payDialog = builder.show();
                } else if (ck_wechatPay.isChecked()) {

                    // WeChat (payType 2): the JSON reply is parsed as a WechatBean and passed
                    // straight to payclass.wechatpay, with no status check here.
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", dingdanid);
                    map.put("payType", "2");
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            WechatBean wechatBean = gson.fromJson(resule, WechatBean.class);
                            payclass.wechatpay(wechatBean, mContext);
                        }
                    });
                } else if (ck_alPay.isChecked()) {
                    // Alipay (payType 1): the order string from the reply is handed to the Alipay
                    // SDK, and the result comes back through handler.
                    HttpManager.getInstance().post(path)
                            .addParams("orderId", dingdanid)
                            .addParams("payType", "1").build().execute(GetAliPayResponse.class, new CommonCallback<GetAliPayResponse>() {
                        @Override
                        public void onSuccess(GetAliPayResponse response, Object... obj) {
                            if (response != null) {
                                // Nothing happens unless the first data entry carries a non-empty
                                // response2 order string.
                                if (!TextUtils.isEmpty(response.data.get(0).response2)) {
                                    final String orderInfo = response.data.get(0).response2;   // 订单信息
                                    // payV2 blocks until the Alipay flow returns, so it runs on a
                                    // new thread and the result map is posted to handler.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // The SDK is given the order activity from
                                            // OrderMessageActivity.mActivity, not mContext.
                                            PayTask alipay = new PayTask(OrderMessageActivity.mActivity);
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
                        }

                        @Override
                        public void onError(Call call, Exception e) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the balance-payment dialog with the order name and amount, and sets up the password
     * box so that a finished entry triggers the payment request.
     */
    private void inintContentView(View v) {
        //密码
        SharedPreferences sp = mContext.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        // An empty default means no stored digest; a SHA-256 hex string never matches an empty
        // string, so payment is refused.
        secondPassword = sp.getString("secondPassword", "");
        tv_orderName = (TextView) v.findViewById(R.id.tv_orderName);
        tv_orderName.setText("帮我买");
        tv_orderJE = (TextView) v.findViewById(R.id.tv_orderJE);
        // Amount comes from response, so this dialog can only be built after setData.
        tv_orderJE.setText(response.data.get(0).total + "元");
        //输入密码
        yuePay_content = (PayPwdEditText) v.findViewById(R.id.yuePay_content);
        // Styles the password box for 4 characters; initShowInput then sets the same style with
        // the input left visible.
        yuePay_content.initStyle(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
        //使用如下代码，输入的密码可见
        yuePay_content.initShowInput(R.drawable.edit_num_bg,
                4, 0.33f, R.color.color999999, R.color.color999999, 20);
        yuePay_content.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Local check: the SHA-256 of the typed code must equal the stored digest before
                // any request is sent.
                if (com.drarivex.suteng.myapplication.utils.Utils.TextUtils.sha256(str).equals(secondPassword)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", dingdanid);
                    map.put("payType", "3");
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            YueBean yueBean = gson.fromJson(resule, YueBean.class);
                            int data = yueBean.data;
                            // Balance reply codes: -1 means not enough balance and opens
                            // MainActivity, 1 means paid and then notifies order_payOk, and
                            // anything else counts as failure. The dialog is dismissed in all
                            // three cases.
                            if (data == -1) {
                                ToastUtils.showToast(mContext, "余额不足,请前往订单页面使用其他支付方式进行支付");
                                Intent intent = new Intent();
                                intent.setClass(mContext, MainActivity.class);
                                mContext.startActivity(intent);
                                payDialog.dismiss();
                            } else if (data == 1) {
                                ToastUtils.showToast(mContext, "支付成功");
                                payDialog.dismiss();
                                OrderMessageActivity.finshActivity();
                                // Sent after the screen is closed, and its reply is ignored.
                                Map<String, String> map = new HashMap<>();
                                map.put("orderId", dingdanid);
                                OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + "order_payOk", map, new OkHttpManager.Func1() {
                                    @Override
                                    public void onRespense(String resule) {

                                    }
                                });
                            } else {
                                ToastUtils.showToast(mContext, "支付失败");
                                payDialog.dismiss();
                            }
                        }
                    });
                } else {
                    ToastUtils.showToast(mContext, "请输入正确密码");
                }
            }
        });
    }

    /**
     * Code 0 steps alpha down to 0.5 and code 1 steps it up to 1.0, each on a new thread. Each
     * 0.01 step sleeps 3 ms and then posts the new value to handler, so a full fade takes about 50
     * steps.
     */
    private void startBackGroundChangeThread(int code) {
        switch (code) {
            case 0:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The loop ends once alpha drops to 0.5 or below; float rounding decides
                        // whether the last step lands just above or just below.
                        while (alpha > 0.5f) {
                            try {
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message m = Message.obtain();
                            m.what = NTF_BACKGROUND;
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
                        // Mirror of the fade-out: it repeats until alpha reaches 1.0 again.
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

    /**
     * Fills the view from data.get(0) of the response. A null response leaves everything
     * unchanged, and a response with an empty data list throws before any label is set.
     */
    public void setData(GetAllBwmOrderResponse response) {
        if (response != null) {
            this.response = response;
            // Statuses 4, 5 and 6 have an assigned courier, so the courier section is shown and
            // the courier's name and phone are fetched by receiveUserId.
            if (response.data.get(0).status.equals("5") || response.data.get(0).status.equals("6") || response.data.get(0).status.equals("4")) {
                ll_reciverMessage.setVisibility(VISIBLE);
                String receiveUserId = response.data.get(0).receiveUserId;
                bwm_sv.setReciverId(receiveUserId);
                //跟据userid查找用户信息
                String path = MyApplacation.newbaseUrl + MyApplacation.getUseridMessage;
                Map<String, String> map = new HashMap<>();
                map.put("userId", receiveUserId);
                // The reply fills the courier labels when it arrives, which can be after the rest
                // of setData has finished.
                OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                    @Override
                    public void onRespense(String resule) {
                        Gson gson = new Gson();
                        GetUserMessageResponse getUserMessageResponse = gson.fromJson(resule, GetUserMessageResponse.class);
                        String jdrNc = getUserMessageResponse.data.get(0).nickName;
                        String jdrSjh = getUserMessageResponse.data.get(0).phone;
                        tv_helpMeBuyJdrName.setText(jdrNc);
                        tv_helpMeBuyJdrTel.setText(jdrSjh);
                    }
                });

            } else {
                // Without a courier, both the location view and the courier section are hidden.
                bwm_sv.setVisibility(GONE);
                ll_reciverMessage.setVisibility(GONE);
            }
            String clzt = response.data.get(0).status; //订单状态
            String goodMessage = response.data.get(0).description;//物品的描述
            dingdanid = response.data.get(0).id; //订单id
            String consignee = response.data.get(0).sendName;//收货人姓名
            String sendAddress = response.data.get(0).sendAddress;//收货人地址
            String consigneeTel = response.data.get(0).contactPhone;//收货人电话
            String deliveryAddress = response.data.get(0).sendAddress;//送货地址
            String xxdz = response.data.get(0).sendDetailAdd;
            Log.d("ddddd", response.data.get(0).sendDetailAdd);
            String appointTime = response.data.get(0).appointTime;//预约时间
            String placeOfPurchase = response.data.get(0).address;//购买地点
            String orderTime = response.data.get(0).createTime;//下单时间
            String totalPrice = response.data.get(0).total;//订单总价
            String xf = response.data.get(0).tip; //小费
            Log.d("sss---", xf.toString());

            // Each time string is stored in its field before its countdown method runs, because
            // those methods read the field and not a parameter.
            qiandansj = response.data.get(0).receiveTime;

            getTimeDuring();
            Log.d("sss---", qiandansj + "");


            xiadan = response.data.get(0).createTime;
            getTimeDuringes();//下单时间

            fukuanshijian = response.data.get(0).payTime;
            getTimeDuringesFZ();//付款时间

            // Status codes chosen here: 1 unpaid, 2 paid but no courier yet, 5 picking up, 6
            // delivering, 3 unfinished, 7 refunded, 4 finished. Any other code only sets the
            // status-independent labels below.
            switch (clzt) {
                // Unpaid orders show the pay and delete buttons and the 24-hour order-placement
                // countdown.
                case "1"://未支付
                    tv_helpMeBuyZT.setText("未支付");
                    bt_zhifu.setVisibility(VISIBLE);
                    bwm_sv.setVisibility(GONE);
                    hysddd.setVisibility(VISIBLE);


                    mytimees.setVisibility(VISIBLE);


                    break;
                // Paid orders still waiting for a courier show the 20-minute post-payment
                // countdown and the cancel button; the waiting label opens an info dialog.
                case "2": //未被抢
                    tv_helpMeBuyZT.setText("未被抢");
                    FZmytimees.setVisibility(VISIBLE);//付款时间
                    bwm_sv.setVisibility(GONE);
                    bt_bwmCancel.setVisibility(VISIBLE);
                    bt_dengdai.setVisibility(VISIBLE);
                    bt_dengdai.setText("等待抢单");
                    bt_dengdai.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final AlertDialog.Builder normalDialog =
                                    new AlertDialog.Builder(getContext());
                            normalDialog.create();
                            normalDialog.setTitle("提示");
                            normalDialog.setMessage("亲，您的订单已经提交，我们已经发送给附近的接单员，请您耐心等候");
                            normalDialog.show();
                        }
                    });
                    break;
                // Shows the confirm-delivery button and the 7-day receive-time countdown.
                case "5"://接单正在买东西
                    tv_helpMeBuyZT.setText("取货中");
                    bwm_sv.setVisibility(GONE);
                    bt_bwmsure.setVisibility(VISIBLE);
                    bt_dengdai.setVisibility(VISIBLE);
                    tvTime.setVisibility(VISIBLE);
                    bt_dengdai.setText("取货中");
                    bt_dengdai.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final AlertDialog.Builder normalDialog =
                                    new AlertDialog.Builder(getContext());
                            normalDialog.create();
                            normalDialog.setMessage("亲，您的订单已经取货并且正在赶往发货地，请耐心等待");
                            normalDialog.show();
                        }
                    });

                    break;
                // Of the listed statuses, only 6 leaves the location view's visibility unchanged,
                // so it can stay on screen for an order being delivered.
                case "6":
                    tv_helpMeBuyZT.setText("送货中");
                    tvTime.setVisibility(VISIBLE);

                    break;
                // Unfinished orders can still be confirmed by the customer.
                case "3"://未完成

                    tv_helpMeBuyZT.setText("未完成");
                    bwm_sv.setVisibility(GONE);
                    bt_bwmsure.setVisibility(VISIBLE);
                    break;
                // Refunded orders only get the status text; visibility is left as it was.
                case "7":
                    tv_helpMeBuyZT.setText("已退款");
                    break;
                // Finished orders hide the location view, the cancel button and the waiting label.
                case "4": //已完成

                    tv_helpMeBuyZT.setText("已完成");
                    bwm_sv.setVisibility(GONE);
                    bt_bwmCancel.setVisibility(GONE);
                    bt_dengdai.setVisibility(GONE);

                    break;
            }
            tv_helpMeBuyOrderNums.setText(response.data.get(0).orderCode);
            tv_helpMeBuyDescriptionOfGoods.setText(goodMessage);
            tv_helpMeBuyConsigneeName.setText(consignee);
            tv_helpMeBuyTel.setText(consigneeTel);
            tv_helpMeBuyDeliveryAddress.setText(deliveryAddress);
            tv_helpMeBuyAppointTime.setText(appointTime);
            // An empty purchase place is shown as "就近购买" (buy nearby); a null value would throw
            // here.
            tv_helpMeBuyPlaceOfPurchase.setText(placeOfPurchase.equals("") ? "就近购买" : placeOfPurchase);
            tv_helpMeBuyOrderTime.setText(orderTime);
            tv_helpMeBuyTotalPrice.setText(totalPrice);
            helpMeBuy_Tipping.setText("￥" + xf);
            detaaddress_xiangxi.setText(xxdz);
            String resverId = response.data.get(0).sendUserId;//收货人id
            Log.d("id", resverId);
        }
    }

    private void Couponxianshi() {
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    public void diallPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL); //跳转到拨号界面，同时传递电话号码
        intent.setData(Uri.parse("tel:" + phoneNum));
        mContext.startActivity(intent);
    }

    //签单时间倒计时
    private void getTimeDuring() {
        Log.d("sss", "222222222222");
        // Server times must match this pattern exactly, for example "2020-01-02 13:05:00". A
        // string that does not parse is logged, and the countdown is not restarted.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 7 days is 604800000 ms, which still fits in int arithmetic before it is widened to long.
        chaoshitime = 7 * 24 * 60 * 60 * 1000;
        Log.d("--**--", "**3" + chaoshitime);
        // Removing the pending tick first keeps a single loop running when both setData and
        // onAttachedToWindow call this method; without it the label would count down twice as
        // fast.
        mhandler.removeCallbacks(runnable);
        if (qiandansj == null) {
            return;
        }

        try {
            Log.d("--**--", "**  " + qiandansj);
            //签单时间
            Date serverDate = df.parse(qiandansj);
            // Elapsed time since the order was received, based on the device clock, so a skewed
            // clock shifts the remaining time.
            long duringTime = new Date().getTime() - serverDate.getTime();
            Log.d("--**--", "**2" + duringTime);
            // For example, an order received 2 days ago leaves 604800000 − 172800000 = 432000000
            // ms; a result below 0 is clamped to 0 on the first tick.
            countdownTime = chaoshitime - duringTime;
            mhandler.postDelayed(runnable, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("--**--", "** e = " + e);
        }

    }

    //下单时间倒计时
    private long schaoshitime;
    private String xiadan;

    //下单时间
    private void getTimeDuringes() {
        Log.d("sss", "222222222222");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 24 hours is 86400000 ms; as in getTimeDuring, the pending tick is removed before the
        // null check, so a missing createTime also stops any old countdown.
        schaoshitime = 24 * 60 * 60 * 1000;
        Log.d("--**--", "**3-----" + chaoshitime);
        smhandler.removeCallbacks(srunnable);
        if (xiadan == null) {
            return;
        }

        try {
            Date serverDate = df.parse(xiadan);
            long duringTime = new Date().getTime() - serverDate.getTime();
            Log.d("--**--", "**----2" + duringTime);
            // Remaining order-placement time; the first tick comes one second later.
            scountdownTime = schaoshitime - duringTime;
            smhandler.postDelayed(srunnable, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("--**--", "** e = " + e);
        }
    }

    //付款时间
    private String fukuanshijian;
    private long FZschaoshitime;
    private long FZscountdownTime;

    private void getTimeDuringesFZ() {
        Log.d("sss", "222222222222");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 20 minutes is 1200000 ms. An order with no payTime, such as an unpaid one, returns after
        // only removing the pending tick.
        FZschaoshitime = 20 * 60 * 1000;
        FZsmhandler.removeCallbacks(FZsrunnable);
        if (fukuanshijian == null) {
            return;
        }

        try {
            Date serverDate = df.parse(fukuanshijian);
            long duringTime = new Date().getTime() - serverDate.getTime();
            Log.d("--**--", "**----2" + duringTime);
            // For example, payment 25 minutes ago gives −300000 ms, which the runnable clamps to
            // 0, shows 0 minutes and stops.
            FZscountdownTime = FZschaoshitime - duringTime;
            FZsmhandler.postDelayed(FZsrunnable, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("--**--", "** e = " + e);
        }
    }

    //离开窗口时停止倒计时，回到窗口时按订单时间重新开始
    @Override
    protected void onAttachedToWindow() {
        // Attachment can come before setData; the null checks in the three methods then return
        // early, and setData starts the timers itself.
        super.onAttachedToWindow();
        getTimeDuring();
        getTimeDuringes();
        getTimeDuringesFZ();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes all pending ticks, so no handler keeps posting to labels of a detached view.
        super.onDetachedFromWindow();
        mhandler.removeCallbacks(runnable);
        smhandler.removeCallbacks(srunnable);
        FZsmhandler.removeCallbacks(FZsrunnable);
    }
    
}
