/*
 * Shows one errand order's details inside a LinearLayout and lets the user pay, cancel, delete or
 * confirm it while three countdowns tick. setData copies the first order of a
 * GetAllBwmOrderResponse into the views and into fields (order id and the receive, create and pay
 * times) that the click handlers and timer methods read later, so it must run before any button is
 * used. Paying starts from a popup with three checkboxes. The balance path asks for a password in
 * a dialog; every path posts to one payment endpoint with a different payType, and the Alipay
 * result returns to the main thread through a Handler. Each countdown is a Handler-posted runnable
 * that ticks once a second, is restarted by setData and on attach, and is cancelled on detach.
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

/**
 * Holds the bound child views, the order copied in setData and the payment popup and dialog. All
 * of its listeners and timers run on the looper of the thread that built the view.
 */
public class HelpMeDoView extends LinearLayout {
    /**
     * The Alipay worker thread tags its result message with this value so the handler can pick it
     * out. It differs from the two background codes below.
     */
    private static final int SDK_PAY_FLAG = 3;
    private Context mContext;
    private TextView tv_makeSurePay;
    private TextView quxiaofukuan;
    private ImageView im_helpMeDoTakePhone;
    private TextView tv_helpMeDoZT;//订单状态
    private TextView tv_helpMeDoContent;//内容描述
    private TextView tv_helpMeDoTel;//联系人电话
    private TextView FZmytimees;
    private TextView btb_dengdai;
    private Button bt_zhifudo;
    private TextView bt_bwbsure;
    private Button bt_bwbCancel;
    private TextView tv_helpMeDoWorkAddress;//服务地址
    private TextView bwbmytime;
    private TextView bwbmytimees;
    /**
     * Order id taken from the first order in setData. The pay, delete and confirm requests all
     * send it, so it stays null until setData has run.
     */
    private String dingdanid;
    private TextView tv_bwbxiangxi;//后面的详细地址
    private TextView tv_helpMeDoAppointTime;//预约时间
    private TextView helpMeDo_Tipping;   //小费
    private TextView tv_helpMeDoTotalPrice;//支付总价
    private TextView bt_woban;
    private TextView tv_helpMeDoOrderNums;//订单编号
    private TextView tv_helpMeDoOrderTime;//下单时间
    private TextView tv_helpMeDoJdrName, tv_helpMeDoJdrTel;//接单人的名字,接单人的电话
    /**
     * Kept so the cancel button and the balance dialog can read the first order's id and total at
     * click time.
     */
    private GetAllBwmOrderResponse response;
    private ShowLocationView bwb_sv;
    private LinearLayout ll_bwb_reciverMessage;
    /**
     * Receive time of the order. getTimeDuring counts seven days down from it.
     */
    private String bwbqiang;
    /**
     * One payment endpoint shared by balance, wechat and Alipay payments; the payType parameter
     * tells them apart. Locals named path inside callbacks shadow it.
     */
    String path = MyApplacation.newbaseUrl + MyApplacation.newalipy;
    private AlertDialog payDialog;
    private CheckBox ck_YuePay;
    private CheckBox ck_alPay;
    private CheckBox ck_wechatPay;
    /**
     * Rebuilt on every pay click by showPupuWindow. The Alipay result handler checks whether it is
     * still showing.
     */
    private PopupWindow paywayPopu;
    /**
     * Stepped in 0.01 increments by the worker threads in startBackGroundChangeThread, between 1.0
     * and about 0.5. Each step is sent to the handler.
     */
    private float alpha = 1.0f;
    /**
     * what codes for the fade-back and fade-down steps.
     */
    private static final int NTF_BACKGROUND_CLOSE = 4;
    private static final int NTF_BACKGROUND = 5;
    private PayPwdEditText yuePay_content;
    /**
     * Stored password hash read from shared preferences each time the balance dialog is built.
     */
    private String secondPassword;
    private TextView tv_orderName, tv_orderJE;

    /**
     * Built on the view's construction thread, so handleMessage runs there even when the Alipay
     * result comes from a worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The map is the raw result that PayTask.payV2 returned in the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")){
                        ToastUtils.showToast(mContext, "支付成功");
                        // The popup is dismissed and order_payOk is reported only while the popup
                        // is still showing. Any success finishes the order page either way.
                        if (paywayPopu.isShowing()) {
                            paywayPopu.dismiss();
                            Map<String, String> map = new HashMap<>();
                            map.put("orderId", dingdanid);
                            String path = MyApplacation.newbaseUrl + "order_payOk";
                            // The reply to the order_payOk notification is ignored.
                            OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                @Override
                                public void onRespense(String resule) {

                                }
                            });
                        }
                        OrderMessageActivity.finshActivity();
                    } else {
                        // Every status other than 9000, user cancellation included, lands here.
                        ToastUtils.showToast(mContext, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Each constructor stores the context before inintView, because inflation and every listener
     * use mContext.
     */
    public HelpMeDoView(Context context) {
        super(context);
        mContext = context;
        inintView();
    }

    public HelpMeDoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inintView();
    }

    public HelpMeDoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inintView();
    }

    /**
     * Inflates R.layout.helpmedo_order straight into this layout, binds the children and wires the
     * button listeners. The listeners read dingdanid and response when clicked, not when bound, so
     * later setData calls take effect without rewiring.
     */
    private void inintView() {
        View v = inflate(mContext, R.layout.helpmedo_order, this);
        tv_helpMeDoZT = (TextView) v.findViewById(R.id.tv_helpMeDoZT);
        bt_bwbCancel = (Button) v.findViewById(R.id.bt_bwbCancel);
        bt_bwbCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the id from response, which is null until setData has run.
                HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.order_delete)
                        .addParams("orderId", response.data.get(0).id)
                        .build().execute(BaseResponse.class, new CommonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, Object... obj) {
                        if (response != null) {
                            // Server codes: 1 cancels and closes the page, -1 means the order was
                            // already grabbed and also closes it, and -2 and 0 show the same
                            // "under 10 minutes" message and keep the page open.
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
                        // A network failure also closes the order page.
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        OrderMessageActivity.finshActivity();
                    }
                });
            }
        });
        ll_bwb_reciverMessage = (LinearLayout) v.findViewById(R.id.ll_bwb_reciverMessage);
        tv_helpMeDoContent = (TextView) v.findViewById(R.id.tv_helpMeDoContent);
        tv_helpMeDoTel = (TextView) v.findViewById(R.id.tv_helpMeDoTel);
        tv_helpMeDoWorkAddress = (TextView) v.findViewById(R.id.tv_helpMeDoWorkAddress);
        tv_helpMeDoAppointTime = (TextView) v.findViewById(R.id.tv_helpMeDoAppointTime);

        helpMeDo_Tipping = (TextView) v.findViewById(R.id.helpMeDo_Tipping);

        tv_helpMeDoTotalPrice = (TextView) v.findViewById(R.id.tv_helpMeDoTotalPrice);
        tv_helpMeDoOrderNums = (TextView) v.findViewById(R.id.tv_helpMeDoOrderNums);
        tv_helpMeDoOrderTime = (TextView) v.findViewById(R.id.tv_helpMeDoOrderTime);
        tv_helpMeDoJdrName = (TextView) v.findViewById(R.id.tv_helpMeDoJdrName);
        tv_helpMeDoJdrTel = (TextView) v.findViewById(R.id.tv_helpMeDoJdrTel);
        btb_dengdai = (TextView) v.findViewById(R.id.btb_dengdai);
        tv_bwbxiangxi = (TextView) v.findViewById(R.id.tv_bwbxiangxi);
        bwbmytime = (TextView) v.findViewById(R.id.bwbmytime);
        bwbmytimees = (TextView) v.findViewById(R.id.bwbmytimees);
        FZmytimees = (TextView) v.findViewById(R.id.FZmytimees);

        bt_woban = (TextView) v.findViewById(R.id.bt_woban);
        // Posts the order id to the ddsc endpoint. A data value of 1 counts as deleted and closes
        // the page; anything else reports failure.
        bt_woban.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("orderId", dingdanid);
                String path = MyApplacation.newbaseUrl + MyApplacation.ddsc;
                OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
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
        // Dials whatever text the receiver phone view holds. It is filled by the user lookup in
        // setData.
        tv_helpMeDoJdrTel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                diallPhone(tv_helpMeDoJdrTel.getText().toString());
            }
        });
        bwb_sv = (ShowLocationView) v.findViewById(R.id.bwb_sv);
        bt_zhifudo = (Button) v.findViewById(R.id.bt_zhifudo);

        bt_bwbsure = (TextView) v.findViewById(R.id.bt_bwbsure);
        bt_bwbsure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first, because confirming completes delivery on the
                // server.
                new AlertDialog.Builder(mContext).setTitle("确认订单提示")
                        //设置对话框标题
                        .setMessage("点击确认订单将直接完成订单的配送，请确认收货人收到货品后再提交，以免给您造成不必要的损失。")//设置显示的内容
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                // The three goodsPhoto parameters are sent empty, so no photos go
                                // with the confirmation.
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
                                        // Only data == 1 counts as confirmed; the button is then
                                        // hidden and the page closed. Any other value is reported
                                        // as the courier having revoked the order.
                                        if (baseResponse.data == 1) {
                                            ToastUtils.showToast(mContext, "订单确认成功");
                                            bt_bwbsure.setVisibility(GONE);
                                            OrderMessageActivity.finshActivity();
                                        } else {
                                            ToastUtils.showToast(mContext, "接单员已撤销订单，您无法确认订单");
                                        }
                                    }
                                });
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//响应事件
                        // Cancelling leaves the confirm button visible so the user can try again.
                        bt_bwbsure.setVisibility(VISIBLE);
                    }
                }).create().show();//在按键响应事件中显示此对话框
            }
        });
        bt_zhifudo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown first, then the fade-down thread starts. Its dismiss listener
                // later runs the fade-back thread.
                showPupuWindow();
                startBackGroundChangeThread(0);
            }
        });
    }

    /**
     * Ignores a null response entirely. Otherwise reads only element 0 of response.data, so an
     * empty list throws. It can be called again, and each call restarts the timers and replaces
     * the waiting listeners.
     */
    public void setData(GetAllBwmOrderResponse response) {
        if (response != null) {
            this.response = response;
            String xiangxidizhi = response.data.get(0).sendDetailAdd;
            String clzt = response.data.get(0).status;//处理状态
            String contentNeed = response.data.get(0).description;//内容描述
            String linkManTel = response.data.get(0).contactPhone;//联系人电话
            String workAddress = response.data.get(0).sendAddress;//服务地址
            String detailAddress = response.data.get(0).detailAddress;//详细地址
            String appointTime = response.data.get(0).appointTime;//预约时间
            String orderTime = response.data.get(0).createTime;//下单时间
            String status = response.data.get(0).status;//接单状态
            String totalPrice = response.data.get(0).total;//支付总价
            String xf = response.data.get(0).tip;
            // The times and id go into fields before the three getTimeDuring calls because those
            // methods read the fields, not local variables.
            bwbqiang = response.data.get(0).receiveTime;
            bwbxiadan = response.data.get(0).createTime;
            bwbfukuanshijian = response.data.get(0).payTime;
            dingdanid = response.data.get(0).id;
            // Each call cancels its pending tick and restarts from the stored timestamp. A null
            // timestamp leaves that countdown stopped.
            getTimeDuring();
            getTimeDuringes();
            getTimeDuringesFZ();
            //接单人的名字和电话
            if (response.data.get(0).status.equals("5") || response.data.get(0).status.equals("6") || response.data.get(0).status.equals("4")) {
                ll_bwb_reciverMessage.setVisibility(VISIBLE);
                String receiveUserId = response.data.get(0).receiveUserId;
                bwb_sv.setReciverId(receiveUserId);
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
                        tv_helpMeDoJdrTel.setText(jdrSjh);
                        tv_helpMeDoJdrName.setText(jdrNc);
                    }
                });
            }
            // Sets the status label and which action views show. A status outside 1 to 7 changes
            // none of them, and views not named in a case keep their earlier visibility.
            switch (clzt) {
                case "1":
                    tv_helpMeDoZT.setText("待支付");
                    bwb_sv.setVisibility(GONE);
                    bt_bwbCancel.setVisibility(GONE);
                    bt_zhifudo.setVisibility(VISIBLE);
                    bt_woban.setVisibility(VISIBLE);
                    bwbmytimees.setVisibility(VISIBLE);
                    break;
                case "2":
                    FZmytimees.setVisibility(VISIBLE);
                    tv_helpMeDoZT.setText("未被抢");
                    bt_bwbCancel.setVisibility(VISIBLE);
                    bt_zhifudo.setVisibility(GONE);
                    bt_woban.setVisibility(GONE);
                    btb_dengdai.setVisibility(VISIBLE);
                    btb_dengdai.setText("等待抢单");
                    // Tapping the waiting label while status is 2 explains that the order went to
                    // nearby couriers.
                    btb_dengdai.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.create();
                            builder.setTitle("提示");
                            builder.setMessage("亲，您的订单已经提交，我们已经发送给附近的接单员，请您耐心等候");
                            builder.show();
                        }
                    });
                    break;
                case "3":
                    tv_helpMeDoZT.setText("未完成");
                    bwb_sv.setVisibility(GONE);
                    bt_bwbCancel.setVisibility(GONE);
                    bt_bwbsure.setVisibility(VISIBLE);
                    bt_woban.setVisibility(GONE);
                    break;
                case "4":
                    tv_helpMeDoZT.setText("已完成");

                    bwb_sv.setVisibility(GONE);
                    bt_bwbCancel.setVisibility(GONE);
                    bt_woban.setVisibility(GONE);
                    btb_dengdai.setVisibility(GONE);
                    break;
                case "5":
                    tv_helpMeDoZT.setText("办事中");
                    bwbmytime.setVisibility(VISIBLE);
                    bt_woban.setVisibility(GONE);
                    bt_bwbsure.setVisibility(VISIBLE);
                    btb_dengdai.setVisibility(VISIBLE);
                    btb_dengdai.setText("取货中");
                    btb_dengdai.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.create();
                            builder.setMessage("亲，您的订单已经取货并且正在赶往发货地，请耐心等待");
                            builder.show();
                        }
                    });

                case "6":
                    tv_helpMeDoZT.setText("办事中");
                    bwbmytime.setVisibility(VISIBLE);
                    break;
                case "7":
                    tv_helpMeDoZT.setText("已退款");
                    break;
                default:
            }
            // These text fields are set the same way for every status.
            tv_helpMeDoContent.setText(contentNeed);
            tv_helpMeDoTel.setText(linkManTel);
            tv_helpMeDoWorkAddress.setText(workAddress);
            tv_bwbxiangxi.setText(xiangxidizhi);

            tv_helpMeDoAppointTime.setText(appointTime);
            tv_helpMeDoOrderTime.setText(orderTime);
            tv_helpMeDoOrderNums.setText(response.data.get(0).orderCode);
            // Prefixes the raw total and tip strings with the yuan sign; no number formatting is
            // applied.
            tv_helpMeDoTotalPrice.setText("￥" + totalPrice);
            helpMeDo_Tipping.setText("￥" + xf);
        }
    }

    /**
     * Code 0 counts alpha down from its current value while it is above 0.5; code 1 counts it up
     * while it is below 1. Each step changes it by 0.01 and sleeps 3 ms, so going from 1.0 to 0.5
     * takes about 50 messages. Any other code starts nothing.
     */
    private void startBackGroundChangeThread(final int code) {
        switch (code) {
            case 0:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Float steps of 0.01 land near 0.5 rather than exactly on it, so the loop
                        // stops on the first value at or below 0.5.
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
                        while (alpha < 1f) {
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
     * Fills the balance-payment dialog view: the label, the amount (first order's total followed
     * by 元) and the password input. The stored hash is reread here, so a newer value in
     * preferences is picked up on each pay attempt.
     */
    private void inintContentView(View v) {
        SharedPreferences sp = mContext.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        secondPassword = sp.getString("secondPassword", "");
        tv_orderName = (TextView) v.findViewById(R.id.tv_orderName);
        tv_orderName.setText("帮我买");
        tv_orderJE = (TextView) v.findViewById(R.id.tv_orderJE);
        tv_orderJE.setText(response.data.get(0).total + "元");
        yuePay_content = (PayPwdEditText) v.findViewById(R.id.yuePay_content);
        // Both calls style the PayPwdEditText with the same drawable, count, ratio, colours and
        // size.
        yuePay_content.initStyle(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
        yuePay_content.initShowInput(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
        yuePay_content.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Hashes the finished input with the project's sha256 helper and compares it as a
                // string to the stored value. A mismatch only shows a toast and sends nothing.
                if (com.drarivex.suteng.myapplication.utils.Utils.TextUtils.sha256(str).equals(secondPassword)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", dingdanid);
                    // payType 3 is the balance payment, sent to the shared payment path.
                    map.put("payType", "3");
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            YueBean yueBean = gson.fromJson(resule, YueBean.class);
                            int data = yueBean.data;
                            // -1 means the balance is too low; it opens MainActivity and closes
                            // the dialog. 1 is success. Any other value is a failure.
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
                                // This local path shadows the field, so the notification goes to
                                // order_payOk instead of the payment endpoint.
                                Map<String, String> map = new HashMap<>();
                                map.put("orderId", dingdanid);
                                String path = MyApplacation.newbaseUrl + "order_payOk";
                                OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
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
     * Binds the payment popup's three checkboxes and its two actions. The click handlers make the
     * boxes behave like a radio group.
     */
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
        // Each box's handler forces itself checked and the other two unchecked, so after any tap
        // exactly one box is checked.
        ck_alPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_alPay.setChecked(true);
                ck_YuePay.setChecked(false);
                ck_wechatPay.setChecked(false);
            }
        });
        ck_wechatPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_alPay.setChecked(false);
                ck_YuePay.setChecked(false);
                ck_wechatPay.setChecked(true);
            }
        });
        ck_YuePay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_alPay.setChecked(false);
                ck_YuePay.setChecked(true);
                ck_wechatPay.setChecked(false);
            }
        });

        // Checks balance, then wechat, then Alipay, and acts on the first box that is checked. If
        // none is checked the tap does nothing.
        tv_makeSurePay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //余额支付
                if (ck_YuePay.isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View v = LayoutInflater.from(mContext).inflate(R.layout.pay, null);
                    inintContentView(v);
                    builder.setView(v);
                    builder.setCancelable(true);
                    // The popup is dismissed before the dialog shows, and its dismiss listener
                    // fades the background back.
                    paywayPopu.dismiss();
                    payDialog = builder.show();
                }
                //微信支付
                else if (ck_wechatPay.isChecked()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", dingdanid);
                    map.put("payType", "2");
                    // payType 2 returns a WechatBean that is passed to payclass.wechatpay with the
                    // context. The popup stays open on this path.
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            final WechatBean wechatBean = gson.fromJson(resule, WechatBean.class);
                            payclass.wechatpay(wechatBean, mContext);
                        }
                    });
                }//阿里支付
                else if (ck_alPay.isChecked()) {
                    // The Alipay request goes through HttpManager with a typed GetAliPayResponse,
                    // unlike the OkHttpManager string callbacks used elsewhere.
                    HttpManager.getInstance().post(path)
                            .addParams("orderId", dingdanid)
                            .addParams("payType", "1")
                            .build().execute(GetAliPayResponse.class, new CommonCallback<GetAliPayResponse>() {
                        @Override
                        public void onSuccess(GetAliPayResponse response, Object... obj) {
                            if (response == null) {
                                return;
                            }
                            // A missing response2 in the first data element ends the flow
                            // silently, with no message to the user.
                            if (TextUtils.isEmpty(response.data.get(0).response2)) {
                                return;
                            }
                            final String orderInfo = response.data.get(0).response2;
                            // payV2 blocks until the Alipay flow returns, so it runs on its own
                            // thread, and the result map travels back to the handler under
                            // SDK_PAY_FLAG.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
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

                        @Override
                        public void onError(Call call, Exception e) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a new full-width popup from choose_pay_way_popu and wires its clicks before setting
     * it as content.
     */
    private void showPupuWindow() {
        paywayPopu = new PopupWindow(this);
        View v = LayoutInflater.from(mContext).inflate(R.layout.choose_pay_way_popu, null);
        setPopuwindowClick(v);
        paywayPopu.setContentView(v);
        paywayPopu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        paywayPopu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-focusable popup does not take key focus.
        paywayPopu.setFocusable(false);
        paywayPopu.setAnimationStyle(R.style.popuwindowStyle);
        // Every dismissal starts the fade-back thread, whichever path closed the popup.
        paywayPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startBackGroundChangeThread(1);
            }
        });
        paywayPopu.showAtLocation(bt_zhifudo, Gravity.CENTER, 0, 0);
    }

    //发起打电话请求的方法
    public void diallPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still has to place
        // the call.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phoneNum));
        mContext.startActivity(intent);
    }

    /**
     * Counts down from countdownTime and shows days, hours and minutes in bwbmytime, once a
     * second.
     */
    Handler mhandler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            SimpleDateFormat formatter = new SimpleDateFormat("dd天HH:mm:ss");
            // Subtracts one second and clamps at zero, so a deadline that has passed shows 0 and
            // ends the chain.
            long d = Math.max(countdownTime-1000, 0);
            countdownTime=d;
            // Example: countdownTime 90,061,000 gives d = 90,060,000, days = 1, hours = 3,660,000
            // / 3,600,000 = 1, minutes = 60,000 / 60,000 = 1.
            days = d / (1000 * 60 * 60 * 24);
            hours = (d - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (d - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            bwbmytime.setText("还剩下:" + days + "天" + hours + "小时" + minutes + "分钟");
            // Reposts only while time remains; at zero the runnable stops scheduling itself.
            if (d > 0) {
                mhandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Same tick as above for scountdownTime, but the text shows hours and minutes only. Days stay
     * 0 when the 24-hour limit starts from a past time.
     */
    Handler smhandler = new Handler();
    Runnable srunnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            SimpleDateFormat formatter = new SimpleDateFormat("dd天HH:mm:ss");
            long d = Math.max(scountdownTime-1000, 0);
            scountdownTime=d;
            days = d / (1000 * 60 * 60 * 24);
            hours = (d - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (d - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            if (d > 0) {
                smhandler.postDelayed(this, 1000);
            }
            // The text is set after the next tick is posted. Both steps run on the same looper, so
            // the order does not change what is shown.
            bwbmytimees.setText("还剩下:" + hours + "小时" + minutes + "分钟");
        }
    };

    /**
     * Same tick for FZscountdownTime, showing minutes only, which fits its 20-minute limit.
     */
    Handler FZsmhandler = new Handler();
    Runnable FZsrunnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            SimpleDateFormat formatter = new SimpleDateFormat("dd天HH:mm:ss");
            long d = Math.max(FZscountdownTime-1000, 0);
            FZscountdownTime=d;
            days = d / (1000 * 60 * 60 * 24);
            hours = (d - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (d - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            if (d > 0) {
                FZsmhandler.postDelayed(this, 1000);
            }
            FZmytimees.setText("还剩下:" + minutes + "分钟");
        }
    };


    /**
     * Remaining milliseconds for each countdown. Each is set by its getTimeDuring method and
     * decremented by its runnable.
     */
    private long countdownTime;//获取时间差
    private long scountdownTime;//获取时间差
    private long FZscountdownTime;//获取时间差
    /**
     * Shared by all three runnables. Each recomputes them before use, so they hold only the latest
     * tick's values.
     */
    private long days;
    private long hours;
    private long minutes;
    /**
     * Limits in milliseconds: 604800000 is seven days, 86400000 is 24 hours and 1200000 is 20
     * minutes.
     */
    private long chaoshitime;//超时时间
    private long schaoshitime;//超时时间
    private long FZschaoshitime;//超时时间
    private String timefromServer;//服务器时间
    private String stimefromServer;//服务器时间
    private String FZstimefromServer;//服务器时间
    private String jdrNC;
    private String jdrsjh;
    /**
     * Create and pay times from the first order, the starting points of the 24-hour and 20-minute
     * countdowns.
     */
    private String bwbxiadan;
    private String bwbfukuanshijian;

    /**
     * Removes any pending tick first, so repeated calls from setData and onAttachedToWindow never
     * leave two chains running. It returns early for a null receive time, and a parse failure
     * leaves the countdown stopped.
     */
    private void getTimeDuring() {
        Log.d("sss", "222222222222");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        chaoshitime = 604800000;
        Log.d("--**--", "**3" + chaoshitime);
        mhandler.removeCallbacks(runnable);
        if (bwbqiang == null) {
            return;
        }
        try {
            // Parsed in the device's default time zone with the yyyy-MM-dd HH:mm:ss pattern.
            Date serverDate = df.parse(bwbqiang);
            Date date = new Date();//系统现在的时间

            // Example: received two days ago gives 172,800,000 elapsed, so countdownTime =
            // 604,800,000 − 172,800,000 = 432,000,000. The first tick shows 4天23小时59分钟.
            long duringTime = date.getTime() - serverDate.getTime();
            Log.d("--**--", "**2" + duringTime);
            countdownTime = chaoshitime - duringTime;
            mhandler.postDelayed(runnable, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("--**--", "** e = " + e);
        }
    }

    /**
     * Same as getTimeDuring but counts 24 hours from the create time.
     */
    private void getTimeDuringes() {
        Log.d("sss", "222222222222");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        schaoshitime = 86400000;
        Log.d("--**--", "**3-----" + chaoshitime);
        smhandler.removeCallbacks(srunnable);
        if (bwbxiadan == null) {
            return;
        }
        try {
            Date serverDate = df.parse(bwbxiadan);
            Date date = new Date();//系统现在的时间

            long duringTime = date.getTime() - serverDate.getTime();
            Log.d("--**--", "**----2" + duringTime);
            // Example: created 30 minutes ago gives 86,400,000 − 1,800,000 = 84,600,000. The first
            // tick shows 23 hours 29 minutes.
            scountdownTime = schaoshitime - duringTime;
            smhandler.postDelayed(srunnable, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("--**--", "** e = " + e);
        }
    }

    /**
     * Same as getTimeDuring but counts 20 minutes from the pay time.
     */
    private void getTimeDuringesFZ() {
        Log.d("sss", "222222222222");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        FZschaoshitime = 1200000;
        FZsmhandler.removeCallbacks(FZsrunnable);
        if (bwbfukuanshijian == null) {
            return;
        }
        try {
            Date serverDate = df.parse(bwbfukuanshijian);
            Date date = new Date();//系统现在的时间

            long duringTime = date.getTime() - serverDate.getTime();
            Log.d("--**--", "**----2" + duringTime);
            // Example: paid 5 minutes ago gives 1,200,000 − 300,000 = 900,000, shown as 14 minutes
            // after the first tick. Paid 25 minutes ago goes negative, shows 0 and stops.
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
        // Before setData has run the time fields are null, so these calls only clear any pending
        // ticks.
        super.onAttachedToWindow();
        getTimeDuring();
        getTimeDuringes();
        getTimeDuringesFZ();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending ticks stops the runnables from updating views after this view
        // leaves the window.
        super.onDetachedFromWindow();
        mhandler.removeCallbacks(runnable);
        smhandler.removeCallbacks(srunnable);
        FZsmhandler.removeCallbacks(FZsrunnable);
    }

}
