/*
 * Shows one delivery order inside a custom LinearLayout and lets the sender act on it. setData
 * reads the first entry of a GetAllBwmOrderResponse and fills the text views. It uses the status
 * code to choose which buttons and labels are visible, and it starts three countdowns that
 * Handlers tick once per second; attaching and detaching the view restarts and stops those
 * countdowns. The pay button opens a popup offering balance, WeChat or Alipay, and each choice
 * posts the order id to the same payment URL; Alipay runs on a worker thread and reports back
 * through handler. Every button handler reads dingdanid or resposes, so setData must have run
 * first.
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
import android.view.ViewGroup;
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

public class HelpMeSendOrderView extends LinearLayout {

    /**
     * Context passed to the constructor; used for inflating, toasts, dialogs, SharedPreferences
     * and starting activities.
     */
    private Context mContext;
    private TextView tv_helpMeSendZT, tv_helpMeSendFhr, tv_helpMeSendFhrTel, tv_helpMeSendSendGoodsAddress, tv_helpMeSendAppointTime, tv_helpMeSendShr, tv_helpMeSendShrTel, tv_helpMeSendSendDeliveryAddress, tv_helpMeSendType, tv_helpMeSendWeight, tv_helpMeSendOrderAdd, tv_helpMeSendOrderTipping, tv_helpMeSendTotalPrice, tv_helpMeSendOrderNums, tv_helpMeSendOrderTime,bwsmytimees,
            tv_helpMeSendJdrName, tv_helpMeSendJdrTel, tv_fahuoxiangxidizhi, tv_shouhuoxiangqing, tv_helpMeSenddetailedAddress, tv_helpMeSendShddetailedAddress, bts_dengdai;
    /**
     * Payment-choice popup, rebuilt on every pay click in showPupuWindow. The Alipay result
     * handler checks whether it is still showing before dismissing it and reporting success.
     */
    private PopupWindow paywayPopu;
    private Button bt_bwssure,bt_bwsCancel;
    private Button bt_zhifubws;
    private ImageView im_helpMeSendTakePhone, im_bws_qiangdan;
    private ShowLocationView bws_sv;
    /**
     * Balance-payment dialog returned by builder.show(). It is kept so the balance callback can
     * dismiss it after any result: insufficient funds, success or failure.
     */
    private AlertDialog payDialog;
    private PayPwdEditText yuePay_content;
    /**
     * Dim level that startBackGroundChangeThread moves between 1 and about 0.5 in steps of 0.01.
     * Both stepping threads read and write this one field.
     */
    private float alpha = 1f;
    private TextView tv_makeSurePay, quxiaofukuan, tv_orderName, tv_orderJE;;
    private CheckBox ck_YuePay, ck_alPay, ck_wechatPay;
    /**
     * Hash read from SharedPreferences "allusermessage" in inintContentView. The code typed into
     * the balance dialog is hashed with SHA-256 and must equal this value before a balance payment
     * is sent.
     */
    private String secondPassword;
    /**
     * Response last passed to setData. The cancel button and the balance dialog read data.get(0)
     * from it, so they need setData to have run with a non-empty list.
     */
    private GetAllBwmOrderResponse resposes;
    private Button ddsc;
    private TextView bwsmytime;

    private LinearLayout bws_reciver;
    /**
     * Id of the shown order, set in setData. The confirm, delete and payment requests all send it
     * as "orderId".
     */
    private String dingdanid;
    private String receiveUserId;
    private String path1;
    private String timefromServer;
    private String FZstimefromServer;

    /**
     * Payment endpoint shared by all three payment methods. The payType parameter chooses the
     * method: "1" in the Alipay branch, "2" for WeChat and "3" for balance.
     */
    String path = MyApplacation.newbaseUrl + MyApplacation.newalipy;

    /**
     * Message code for a message carrying the Alipay result map; handleMessage acts only on
     * messages with this code.
     */
    private static final int SDK_PAY_FLAG = 3;
    /**
     * Message code the dimming thread attaches to each step of alpha going down.
     */
    private static final int NTF_BACKGROUND = 5;
    /**
     * Message code the undimming thread attaches to each step of alpha going up.
     */
    private static final int NTF_BACKGROUND_CLOSE = 4;


    /**
     * Handler created with the no-argument constructor, so it is bound to the Looper of the thread
     * that constructs this view. That lets the Alipay worker thread hand its result back to the
     * thread that owns the views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (msg != null && msg.what == SDK_PAY_FLAG) {

                // msg.obj is the Map that PayTask.payV2 returned on the Alipay worker thread;
                // PayResult wraps it so the status code can be read.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                @SuppressWarnings("unused")
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();

                // Only the status string "9000" is treated as success; every other status code
                // shows the failure toast and nothing else.
                if (TextUtils.equals(resultStatus, "9000")) {

                    ToastUtils.showToast(mContext, "支付成功");

                    // The server is told of the payment only while the popup is still showing. On
                    // the Alipay path it normally is still showing, because only the balance
                    // branch dismisses the popup before paying.
                    if (paywayPopu.isShowing()) {
                        paywayPopu.dismiss();


                        // 发送网络请求告诉服务端支付成功
                        Map<String, String> map = new HashMap<>();
                        map.put("orderId", dingdanid);
                        String path = MyApplacation.newbaseUrl + "order_payOk";
                        // The reply to order_payOk is not read; the callback is empty.
                        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                            @Override
                            public void onRespense(String resule) {
                            }
                        });
                    }

                    // After a successful payment the order screen is closed, whether or not the
                    // popup was showing.
                    OrderMessageActivity.finshActivity();

                } else {
                    // 支付失败只做提示
                    ToastUtils.showToast(mContext, "支付失败");
                }
            }
        }
    };
    /**
     * Milliseconds left on the 7-day countdown that starts at receiveTime; runnable decreases it
     * by 1000 on each tick.
     */
    private long countdownTime;
    /**
     * days, hours and minutes are scratch fields shared by all three countdown runnables. Each
     * tick recomputes them before using them, and every tick runs on the same Looper thread, so
     * one tick never sees half-updated values from another.
     */
    private long days;
    private long hours;
    private long minutes;

    /**
     * Each countdown has its own Handler and Runnable, so one countdown can be removed without
     * touching the other two.
     */
    Handler mhandler = new Handler();
    private String stimefromServer;


    /**
     * Each tick first subtracts one second and clamps the result at zero, then splits the
     * remainder into whole days, hours and minutes, dropping the seconds. For example, 90,061,000
     * ms becomes 90,060,000. That is 1 day (86,400,000), leaving 3,660,000, which is 1 hour
     * (3,600,000), leaving 60,000, which is 1 minute. The label then reads "还剩下:1天1小时1分钟".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat formatter = new SimpleDateFormat("dd天HH:mm:ss");
            countdownTime = Math.max(countdownTime - 1000, 0);
            days    = countdownTime / (1000*60*60*24);
            hours   = (countdownTime-days*(1000*60*60*24))/(1000* 60 * 60);
            minutes = (countdownTime-days*(1000*60*60*24)-hours*(1000* 60 * 60))/(1000* 60);
            bwsmytime.setText("还剩下:" + days + "天" + hours + "小时" + minutes + "分钟");
            // The tick schedules itself again only while time remains, so the chain stops on its
            // own once the count reaches zero.
            if (countdownTime > 0) {
                mhandler.postDelayed(this, 1000);
            }

        }
    };

    /**
     * receiveTime from the order, stored by setData; it is the start point of the 7-day countdown.
     */
    private String bwsqiangdan;

    /**
     * Every constructor stores the context and calls inintView, so all view references and click
     * listeners exist before setData is called.
     */
    public HelpMeSendOrderView(Context context) {
        super(context);
        mContext = context;
        inintView();
    }

    public HelpMeSendOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inintView();
    }

    public HelpMeSendOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inintView();
    }

    private void inintView() {
        // Passing this as the root attaches the inflated layout to this LinearLayout. In that case
        // inflate returns the root, so v.findViewById searches this view.
        View v = inflate(mContext, R.layout.helpmesend_order, this);
        bws_sv=(ShowLocationView)v.findViewById(R.id.bws_sv);

        bt_bwsCancel=(Button) v.findViewById(R.id.bt_bwsCancel);
        bt_bwssure=(Button) v.findViewById(R.id.bt_bwssure);
        // The confirm button asks first. Only the dialog's positive button sends finishBwmOrder,
        // and it sends the three goodsPhoto fields as empty strings.
        bt_bwssure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(mContext).setTitle("确认订单提示").setMessage("点击确认订单将直接完成订单的配送，请确认收货人收到货品后再提交，以免给您造成不必要的损失。").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                        String path = MyApplacation.newbaseUrl + MyApplacation.finishBwmOrder;

                        Map<String, String> map = new HashMap<>();
                        map.put("orderId", dingdanid);
                        map.put("goodsPhoto1", "");
                        map.put("goodsPhoto2", "");
                        map.put("goodsPhoto3", "");
                        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                            @Override
                            public void onRespense(String resule) {

                                Gson gson = new Gson();
                                BaseResponse baseResponse = gson.fromJson(resule, BaseResponse.class);
                                // data == 1 means the order was confirmed: the button is hidden
                                // and the screen closed. Any other value shows a message that the
                                // courier has withdrawn the order.
                                if (baseResponse.data == 1) {
                                    ToastUtils.showToast(mContext, "订单确认成功");
                                    bt_bwssure.setVisibility(GONE);
                                    OrderMessageActivity.finshActivity();


                                } else {
                                    ToastUtils.showToast(mContext, "接单员已撤销订单，您无法确认订单");
                                }

                            }
                        });

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Choosing cancel in the dialog leaves the confirm button visible so the
                        // user can try again.
                        bt_bwssure.setVisibility(VISIBLE);
                    }
                }).create().show();


            }
        });


        bt_zhifubws=(Button)v.findViewById(R.id.bt_zhifubws);
        // Opens the payment popup and starts dimming with code 0; the popup's dismiss listener
        // later undims with code 1.
        bt_zhifubws.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                showPupuWindow();
                startBackGroundChangeThread(0);


            }
        });
        // Cancels the order by sending order_delete with the id of the first entry in resposes.
        bt_bwsCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.order_delete)
                        .addParams("orderId", resposes.data.get(0).id)
                        .build().execute(BaseResponse.class, new CommonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, Object... obj) {
                        if (response != null) {
                            // The server's result codes are handled as follows. 1 means cancelled
                            // and -1 means a courier has already taken the order; both close the
                            // screen. -2 and 0 show the same toast saying less than 10 minutes
                            // have passed since payment, and they keep the screen open. A network
                            // error also closes the screen.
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
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        OrderMessageActivity.finshActivity();
                    }
                });



            }
        });

        tv_helpMeSendZT = (TextView) v.findViewById(R.id.tv_helpMeSendZT);
        tv_helpMeSendFhr = (TextView) v.findViewById(R.id.tv_helpMeSendFhr);
        tv_helpMeSendFhrTel = (TextView) v.findViewById(R.id.tv_helpMeSendFhrTel);
        tv_helpMeSendSendGoodsAddress = (TextView) v.findViewById(R.id.tv_helpMeSendSendGoodsAddress);
        tv_helpMeSendAppointTime = (TextView) v.findViewById(R.id.tv_helpMeSendAppointTime);
        tv_helpMeSendShr = (TextView) v.findViewById(R.id.tv_helpMeSendShr);
        tv_helpMeSendShrTel = (TextView) v.findViewById(R.id.tv_helpMeSendShrTel);
        tv_helpMeSendSendDeliveryAddress = (TextView) v.findViewById(R.id.tv_helpMeSendSendDeliveryAddress);
        tv_helpMeSendType = (TextView) v.findViewById(R.id.tv_helpMeSendType);
        tv_helpMeSendWeight = (TextView) v.findViewById(R.id.tv_helpMeSendWeight);
        tv_helpMeSendOrderAdd = (TextView) v.findViewById(R.id.tv_helpMeSendOrderAdd);
        tv_helpMeSendOrderTipping = (TextView) v.findViewById(R.id.tv_helpMeSendOrderTipping);
        tv_helpMeSendTotalPrice = (TextView) v.findViewById(R.id.tv_helpMeSendTotalPrice);
        tv_helpMeSendOrderNums = (TextView) v.findViewById(R.id.tv_helpMeSendOrderNums);
        tv_helpMeSendOrderTime = (TextView) v.findViewById(R.id.tv_helpMeSendOrderTime);
        tv_helpMeSendJdrName = (TextView) v.findViewById(R.id.tv_helpMeSendJdrName);
        tv_helpMeSendJdrTel = (TextView) v.findViewById(R.id.tv_helpMeSendJdrTel);
        tv_fahuoxiangxidizhi = (TextView) v.findViewById(R.id.tv_fahuoxiangxidizhi);
        tv_shouhuoxiangqing = (TextView) v.findViewById(R.id.tv_shouhuoxiangqing);
        bts_dengdai=(TextView)v.findViewById(R.id.bts_dengdai);
        bwsmytimees=(TextView)v.findViewById(R.id.bwsmytimees);
        ddsc=(Button) v.findViewById(R.id.ddsc);
        bwsmytime=(TextView) v.findViewById(R.id.bwsmytime);
        FZmytimees=(TextView) v.findViewById(R.id.FZmytimees);
        // Tapping the courier's phone number opens the dialer with whatever text the label
        // currently shows.
        tv_helpMeSendJdrTel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                diallPhone(tv_helpMeSendJdrTel.getText().toString());
            }
        });

        bws_reciver=(LinearLayout) v.findViewById(R.id.bws_reciver);

        // Deletes the order through the ddsc endpoint. Only data == 1 counts as deleted and closes
        // the screen; any other value shows a failure toast.
        ddsc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, String> map = new HashMap<>();
                map.put("orderId", dingdanid);

                OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.ddsc, map, new OkHttpManager.Func1() {
                    @Override
                    public void onRespense(String resule) {

                        Gson gson = new Gson();
                        ddansc ddansc = gson.fromJson(resule, ddansc.class);

                        if (ddansc.data==1){
                            ToastUtils.showToast(mContext,"删除成功");
                            OrderMessageActivity.finshActivity();

                        }else {
                            ToastUtils.showToast(mContext,"删除失败");
                        }

                    }
                });



            }
        });

    }

    private void Jiedanyuan() {

    }

    /**
     * Does nothing when response is null. Otherwise every read goes through data.get(0), so the
     * list must hold at least one order. The status string chooses which views become visible; the
     * text fields and the three countdowns are set for every status.
     */
    public void setData(GetAllBwmOrderResponse response) {
        if (response != null) {
            resposes = response;
            String xf = response.data.get(0).tip;
            dingdanid = resposes.data.get(0).id;
            // For statuses 3 and 4, the courier panel is shown and the courier's nickname and
            // phone are fetched by receiveUserId. Both are taken from the first entry of the user
            // data.
            if (response.data.get(0).status.equals("3") || response.data.get(0).status.equals("4")) {

                bws_reciver.setVisibility(VISIBLE);
                String receiveUserId = response.data.get(0).receiveUserId;
                String path = MyApplacation.newbaseUrl + MyApplacation.getUseridMessage;
                Map<String, String> map = new HashMap<>();
                map.put("userId", receiveUserId);
                OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                    @Override
                    public void onRespense(String resule) {
                        Gson gson = new Gson();
                        GetUserMessageResponse getUserMessageResponse = gson.fromJson(resule, GetUserMessageResponse.class);

                        String jdrNc = getUserMessageResponse.data.get(0).nickName;
                        String jdrSjh = getUserMessageResponse.data.get(0).phone;
                        tv_helpMeSendJdrName.setText(jdrNc);
                        tv_helpMeSendJdrTel.setText(jdrSjh);


                    }
                });


            }

            // Status meanings as shown on screen: "1" unpaid, which shows pay, delete and the
            // 24-hour countdown; "2" not yet taken, which shows cancel and the 20-minute
            // countdown; "3" picking up; "5" and "6" delivering; "4" done, which hides the action
            // buttons; "7" refunded, which only sets the text. The cases only switch views to
            // VISIBLE or GONE, so any view a case does not touch keeps its previous state.
            switch (response.data.get(0).status) {
                case "1":
                    tv_helpMeSendZT.setText("未支付");
                    bt_zhifubws.setVisibility(VISIBLE);

                    bws_sv.setVisibility(GONE);
                    ddsc.setVisibility(VISIBLE);
                    bwsmytimees.setVisibility(VISIBLE);


                    break;
                case "2":
                    tv_helpMeSendZT.setText("未被抢");
                    FZmytimees.setVisibility(VISIBLE);
                    bt_bwsCancel.setVisibility(VISIBLE);
                    bts_dengdai.setVisibility(VISIBLE);
                    bts_dengdai.setText("等待抢单");
                    // Tapping the status label explains that the order has been sent to nearby
                    // couriers and is waiting to be taken.
                    bts_dengdai.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.create();
                            builder.setTitle("提示");
                            builder.setMessage("亲，您的订单已经提交，我们已经发送给附近的接单员，请您耐心等候");
                            builder.show();                        }
                    });

                    break;
                case "3":
                    tv_helpMeSendZT.setText("取货中");
                    bwsmytime.setVisibility(VISIBLE);
                    bt_zhifubws.setVisibility(GONE);
                    bws_sv.setVisibility(GONE);
                    bws_reciver.setVisibility(VISIBLE);
                    bt_bwssure.setVisibility(VISIBLE);
                    bts_dengdai.setVisibility(VISIBLE);
                    bts_dengdai.setText("取货中");
                    bts_dengdai.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.create();
                            builder.setMessage("亲，您的订单已经取货并且正在赶往发货地，请耐心等待");

                            builder.show();

                        }
                    });


                    break;
                case "5":
                    tv_helpMeSendZT.setText("送货中");
                    bwsmytime.setVisibility(VISIBLE);

                    bts_dengdai.setVisibility(VISIBLE);
                    bts_dengdai.setText("送货中");
                    bt_bwssure.setVisibility(VISIBLE);
                    bws_reciver.setVisibility(VISIBLE);
                    bts_dengdai.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.create();
                            builder.setMessage("亲，您的订单接单员已经取货并送往收货地，请耐心等待，请耐心等待");

                            builder.show();

                        }
                    });

                    // Fetches the courier's nickname and phone for a status-5 order, the same
                    // lookup that statuses 3 and 4 make above the switch.
                    String receiveUserId = response.data.get(0).receiveUserId;
                    String path = MyApplacation.newbaseUrl + MyApplacation.getUseridMessage;
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", receiveUserId);
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            GetUserMessageResponse getUserMessageResponse = gson.fromJson(resule, GetUserMessageResponse.class);

                            String jdrNc = getUserMessageResponse.data.get(0).nickName;
                            String jdrSjh = getUserMessageResponse.data.get(0).phone;
                            tv_helpMeSendJdrName.setText(jdrNc);
                            tv_helpMeSendJdrTel.setText(jdrSjh);

                        }
                    });


                case "6":
                    tv_helpMeSendZT.setText("送货中");
                    bwsmytime.setVisibility(VISIBLE);
                    tv_helpMeSendZT.setText("送货中");
                    bts_dengdai.setVisibility(VISIBLE);
                    bts_dengdai.setText("送货中");
                    bt_bwssure.setVisibility(VISIBLE);
                    bws_reciver.setVisibility(VISIBLE);
                    bts_dengdai.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.create();
                            builder.setMessage("亲，您的订单接单员已经取货并送往收货地，请耐心等待，请耐心等待");

                            builder.show();

                        }
                    });


                    String receiveUserId1 = response.data.get(0).receiveUserId;
                    // For status 6 the courier's id is also handed to bws_sv before the courier
                    // details are fetched.
                    bws_sv.setReciverId(receiveUserId1);
                    path1 = MyApplacation.newbaseUrl + MyApplacation.getUseridMessage;
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("userId", receiveUserId1);
                    OkHttpManager.getinstance().sendComplexFrom(path1, map1, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            GetUserMessageResponse getUserMessageResponse = gson.fromJson(resule, GetUserMessageResponse.class);

                            String jdrNc = getUserMessageResponse.data.get(0).nickName;
                            String jdrSjh = getUserMessageResponse.data.get(0).phone;
                            tv_helpMeSendJdrName.setText(jdrNc);
                            tv_helpMeSendJdrTel.setText(jdrSjh);

                        }
                    });


                    break;
                case "4":
                    tv_helpMeSendZT.setText("已完成");


                    bws_sv.setVisibility(GONE);
                    bt_zhifubws.setVisibility(GONE);
                    bt_bwsCancel.setVisibility(GONE);
                    bts_dengdai.setVisibility(GONE);

                    break;
                case "7":
                    tv_helpMeSendZT.setText("已退款");

                    break;

            }

            tv_helpMeSendFhr.setText(response.data.get(0).sendName);
            tv_helpMeSendFhrTel.setText(response.data.get(0).sendPhone);
            tv_helpMeSendSendGoodsAddress.setText(response.data.get(0).sendAddress);
            tv_helpMeSendAppointTime.setText(response.data.get(0).appointTime);
            tv_helpMeSendShr.setText(response.data.get(0).receiveUser);
            tv_helpMeSendShrTel.setText(response.data.get(0).contactPhone);
            tv_helpMeSendSendDeliveryAddress.setText(response.data.get(0).address);
            tv_helpMeSendType.setText(response.data.get(0).goods);
            tv_helpMeSendWeight.setText(response.data.get(0).weight);
            tv_helpMeSendOrderAdd.setText(response.data.get(0).description);
            tv_helpMeSendOrderTime.setText(response.data.get(0).createTime);
            tv_helpMeSendOrderNums.setText(response.data.get(0).orderCode);
            // total is parsed as a double, so "12" is shown as "￥12.0" and "12.50" as "￥12.5".
            // Text that is not a number throws NumberFormatException. The tip is shown exactly as
            // received.
            tv_helpMeSendTotalPrice.setText("￥" + Double.parseDouble(response.data.get(0).total));
            tv_helpMeSendOrderTipping.setText("￥" + xf);

            tv_fahuoxiangxidizhi.setText(response.data.get(0).sendDetailAdd);
            tv_shouhuoxiangqing.setText(response.data.get(0).detailAddress);
            // Each timestamp is stored and then its countdown is started. A null timestamp stops
            // only its own countdown; the other two still run.
            bwsqiangdan=response.data.get(0).receiveTime;
            getTimeDuring();
            bwsxiadan=response.data.get(0).createTime;
            getTimeDuringes();
            bwsfukuanshijian=response.data.get(0).payTime;
            getTimeDuringesFZ();

        }
    }

    public void showMessage(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private void showPupuWindow() {
        // A new popup is built on each pay click. It is not focusable, fills the width, wraps its
        // height and is shown centred in the window that bt_zhifubws belongs to.
        paywayPopu = new PopupWindow(this);
        View v = LayoutInflater.from(mContext).inflate(R.layout.choose_pay_way_popu, null);
        setPopuwindowClick(v);
        paywayPopu.setContentView(v);
        paywayPopu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        paywayPopu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        paywayPopu.setFocusable(false);
        paywayPopu.setAnimationStyle(R.style.popuwindowStyle);
        paywayPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any way of closing the popup, whether cancel, choosing balance or the Alipay
                // success path, starts the undimming thread.
                startBackGroundChangeThread(1);

            }
        });
        paywayPopu.showAtLocation(bt_zhifubws, Gravity.CENTER, 0, 0);
    }

    private void setPopuwindowClick(View v) {
        ck_YuePay = (CheckBox) v.findViewById(R.id.ck_YuePay);
        ck_alPay = (CheckBox) v.findViewById(R.id.ck_alPay);
        ck_wechatPay = (CheckBox) v.findViewById(R.id.ck_wechatPay);
        tv_makeSurePay = (TextView) v.findViewById(R.id.tv_makeSurePay);
        quxiaofukuan = (TextView) v.findViewById(R.id.quxiaofukuan);
        quxiaofukuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                paywayPopu.dismiss();
            }
        });
        // The three checkboxes act as one single-choice group: each click checks its own box and
        // clears the other two.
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
        // The confirm button acts on whichever box is checked. With none checked, it does nothing.
        tv_makeSurePay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ck_YuePay.isChecked()) {
                    // For balance payment, a password dialog is built first and the popup is
                    // dismissed before the dialog is shown.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View v = LayoutInflater.from(mContext).inflate(R.layout.pay, null);
                    inintContentView(v);
                    builder.setView(v);
                    builder.setCancelable(true);
                    paywayPopu.dismiss();
                    payDialog = builder.show();
                } else if (ck_wechatPay.isChecked()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", dingdanid);
                    map.put("payType", "2");
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            WechatBean wechatBean = gson.fromJson(resule, WechatBean.class);
                            // The WeChat branch parses the reply as WechatBean and passes it with
                            // the context to payclass.wechatpay; the popup stays open.
                            payclass.wechatpay(wechatBean, mContext);

                        }
                    });


                } else if (ck_alPay.isChecked()) {
                    HttpManager.getInstance().post(path)
                            .addParams("orderId", dingdanid)
                            .addParams("payType", "1")
                            .build().execute(GetAliPayResponse.class, new CommonCallback<GetAliPayResponse>() {
                        @Override
                        public void onSuccess(GetAliPayResponse response, Object... obj) {

                            // response2 is the order string for the Alipay SDK. A null response or
                            // an empty string starts no payment, and errors are ignored.
                            if (response != null && !TextUtils.isEmpty(response.data.get(0).response2)) {
                                final String orderInfo = response.data.get(0).response2;   // 订单信息

                                // payV2 blocks until the user finishes in the Alipay screen, so it
                                // runs on a new thread; passing true shows the SDK's loading
                                // indicator.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // PayTask is built from the static
                                        // OrderMessageActivity.mActivity, so that activity must
                                        // still exist when payment starts.
                                        PayTask alipay = new PayTask(OrderMessageActivity.mActivity);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        // The result map is sent to handler so that the toasts and
                                        // the popup are handled on the view's own thread.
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


                }
            }
        });

    }

    private void inintContentView(View v) {
        // Reads the stored hash once, each time a balance dialog is built, so a hash changed after
        // that is not seen until the next dialog.
        SharedPreferences sp = mContext.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        secondPassword = sp.getString("secondPassword", "");
        tv_orderName = (TextView) v.findViewById(R.id.tv_orderName);
        tv_orderName.setText("帮我买");
        tv_orderJE = (TextView) v.findViewById(R.id.tv_orderJE);
        // Shows the fixed label "帮我买" and the order total from the first entry, followed by "元".
        tv_orderJE.setText(resposes.data.get(0).total + "元");
        yuePay_content = (PayPwdEditText) v.findViewById(R.id.yuePay_content);
        yuePay_content.initStyle(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
        yuePay_content.initShowInput(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
        // The finish listener hashes the entered code with SHA-256 and compares it with
        // secondPassword. Only a match sends the balance payment; a mismatch shows a toast and
        // leaves the dialog open for another try.
        yuePay_content.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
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
                            // Balance result codes: -1 means insufficient balance, which shows a
                            // toast, opens MainActivity and closes the dialog; 1 means paid;
                            // anything else means failed.
                            if (data == -1) {
                                ToastUtils.showToast(mContext, "余额不足,请前往订单页面使用其他支付方式进行支付");
                                Intent intent = new Intent();
                                intent.setClass(mContext, MainActivity.class);
                                mContext.startActivity(intent);
                                payDialog.dismiss();
                            } else if (data == 1) {
                                ToastUtils.showToast(mContext, "支付成功");
                                payDialog.dismiss();
                                // The screen is closed first, and order_payOk is then sent without
                                // waiting for or reading its reply.
                                OrderMessageActivity.finshActivity();

                                // 发送网络请求告诉服务端支付成功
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
     * Each loop sleeps 3 ms, moves alpha by 0.01 and posts the new value with NTF_BACKGROUND or
     * NTF_BACKGROUND_CLOSE. Going from 1 down past 0.5 takes about 50 steps, roughly 150 ms plus
     * scheduling delay. Because 0.01 is not exact in float, each loop ends at the first value that
     * crosses its limit.
     */
    private void startBackGroundChangeThread(final int code) {
        switch (code) {
            case 0:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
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
                        while (alpha < 1) {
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
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    public void diallPhone(String phoneNum) {
        // ACTION_DIAL only fills in the dialer, so starting it needs no call permission; the
        // number is placed after the "tel:" scheme as given.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        mContext.startActivity(intent);
    }

    /**
     * Cancels any pending tick before the null check, so calling this again never leaves two
     * chains running. The time left is 7 days minus the time since receiveTime. For example, if
     * the order was taken 2 days ago: 604,800,000 − 172,800,000 = 432,000,000 ms. After the first
     * tick that is 431,999,000, shown as 4天23小时59分钟.
     */
    private void getTimeDuring() {
        Log.d("sss", "222222222222");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mhandler.removeCallbacks(runnable);
        if (bwsqiangdan == null) {
            return;
        }
        try {
            chaoshitime = 7 * 24 * 60 * 60 * 1000;
            Log.d("--**--", "**3"+chaoshitime);
            // The timestamp is parsed in the device's default time zone. A string that cannot be
            // parsed is logged and no countdown starts.
            Date serverDate = df.parse(bwsqiangdan);
            long duringTime = (new Date().getTime() - serverDate.getTime());
            Log.d("--**--", "**2"+duringTime);
           countdownTime=chaoshitime-duringTime;
            mhandler.postDelayed(runnable, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("--**--", "** e = " + e);

        }
    }

    /**
     * Length of the 7-day countdown in milliseconds (604,800,000), set in getTimeDuring; this
     * still fits in an int before widening.
     */
    private long chaoshitime;
    /**
     * createTime from the order; it is the start point of the 24-hour countdown.
     */
    private String bwsxiadan;


    /**
     * schaoshitime is the 24-hour limit and scountdownTime the milliseconds left on it, which
     * srunnable counts down.
     */
    private long schaoshitime;
    private long scountdownTime;

    Handler smhandler = new Handler();
    private TextView FZmytimees;
    /**
     * Counts down like runnable, but the label shows only hours and minutes. With a 24-hour limit,
     * days is 0 after the first tick, so nothing is lost: a full 86,400,000 becomes 86,399,000 and
     * is shown as 23小时59分钟.
     */
    Runnable srunnable = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat formatter = new SimpleDateFormat("dd天HH:mm:ss");
            scountdownTime = Math.max(scountdownTime - 1000, 0);
            days    = scountdownTime / (1000*60*60*24);
            hours   = (scountdownTime-days*(1000*60*60*24))/(1000* 60 * 60);
            minutes = (scountdownTime-days*(1000*60*60*24)-hours*(1000* 60 * 60))/(1000* 60);
            if (scountdownTime > 0) {
                smhandler.postDelayed(this, 1000);
            }
            bwsmytimees.setText("还剩下:" + hours + "小时" + minutes + "分钟");

        }
    };

    /**
     * payTime from the order; it is the start point of the 20-minute countdown.
     */
    private String bwsfukuanshijian;
    Handler FZsmhandler = new Handler();
    private long FZscountdownTime;
    private long FZschaoshitime;

    /**
     * Counts down the 20-minute window and shows only minutes, because hours and days stay 0 below
     * 20 minutes. For example, paid 5 minutes ago gives 900,000, then 899,000 after the first
     * tick, shown as 14分钟.
     */
    Runnable FZsrunnable = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat formatter = new SimpleDateFormat("dd天HH:mm:ss");
            FZscountdownTime = Math.max(FZscountdownTime - 1000, 0);
            days    = FZscountdownTime / (1000*60*60*24);
            hours   = (FZscountdownTime-days*(1000*60*60*24))/(1000* 60 * 60);
            minutes = (FZscountdownTime-days*(1000*60*60*24)-hours*(1000* 60 * 60))/(1000* 60);
            if (FZscountdownTime > 0) {
                FZsmhandler.postDelayed(this, 1000);
            }
            FZmytimees.setText("还剩下:" +   minutes + "分钟");

        }
    };

    /**
     * Same steps as getTimeDuring, but with a 24-hour limit measured from createTime, driving
     * srunnable through smhandler.
     */
    private void getTimeDuringes() {
        Log.d("sss", "222222222222");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        smhandler.removeCallbacks(srunnable);
        if (bwsxiadan == null) {
            return;
        }
        try {
            schaoshitime = 24 * 60 * 60 * 1000;
            Log.d("--**--", "**3-----"+chaoshitime);
            Date serverDate = df.parse(bwsxiadan);
            long duringTime = (new Date().getTime() - serverDate.getTime());
            Log.d("--**--", "**----2"+duringTime);
            scountdownTime=schaoshitime-duringTime;

            smhandler.postDelayed(srunnable, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("--**--", "** e = " + e);

        }
    }
    /**
     * Same steps again, with a 20-minute limit (1,200,000 ms) measured from payTime, driving
     * FZsrunnable through FZsmhandler.
     */
    private void getTimeDuringesFZ() {
        Log.d("sss", "222222222222");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        FZsmhandler.removeCallbacks(FZsrunnable);
        if (bwsfukuanshijian == null) {
            return;
        }
        try {
            FZschaoshitime = 20 * 60 * 1000;
            Date serverDate = df.parse(bwsfukuanshijian);
            long duringTime = (new Date().getTime() - serverDate.getTime());
            Log.d("--**--", "**----2"+duringTime);
            FZscountdownTime=FZschaoshitime-duringTime;

            FZsmhandler.postDelayed(FZsrunnable, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("--**--", "** e = " + e);

        }
    }

    //离开窗口时停止倒计时，回到窗口时按订单时间重新开始
    @Override
    protected void onAttachedToWindow() {
        // Each getTimeDuring* call removes its own pending tick first, so restarting here after
        // setData has already started the countdowns does not double the rate.
        super.onAttachedToWindow();
        getTimeDuring();
        getTimeDuringes();
        getTimeDuringesFZ();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending ticks stops the countdowns and releases the posted runnables, which
        // hold references to this view.
        super.onDetachedFromWindow();
        mhandler.removeCallbacks(runnable);
        smhandler.removeCallbacks(srunnable);
        FZsmhandler.removeCallbacks(FZsrunnable);
    }

}
