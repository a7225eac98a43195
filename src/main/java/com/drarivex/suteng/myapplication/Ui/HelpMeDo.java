/*
 * Drives an errand order screen: the user fills in a task description, an address picked on a map,
 * a service time, a contact, a tip and an optional coupon, then submits the order and pays for it.
 * The address comes back through EventBus into onMoonEvent, and the coupon value comes back
 * through onActivityResult, which also lowers the displayed total. Updataorder validates the form
 * and posts the order. On success, "pay now" fetches an order id into ddid and opens the payment
 * popup. The popup then takes one of three payment paths: balance with a hashed second password,
 * wechat, or Alipay. Each path reads ddid and the totalprice and xf fields. The window dims and
 * brightens through worker threads that post alpha values to mHandler on the UI thread.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Response.GetAliPayResponse;
import com.drarivex.suteng.myapplication.Bean.Response.HelpMeDoOrderResponse;
import com.drarivex.suteng.myapplication.Bean.Response.LoginResponse;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MapUtils.Bean.SuggestionAddress;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.PayPwdEditText;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.View.datechoosewheelviewdemo.DateChooseWheelViewDialog;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.AlipayUtils.PayResult;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself, so the tappable views registered in setClick all share
 * the single onClick dispatcher below.
 */
public class HelpMeDo extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_DOAddress,ll_DoStreet,ll_doAppointTime, ll_DoTipping, ll_youhui_do;
    private TextView tv_bwb_total, tv_serviceTime, tv_helpMeDo_Submit, tv_workAddress;
    private EditText et_reward, tv_needContent, tv_detailedAddress, tv_doStreet, tv_tel_helpDo;
    private ImageView back_tab_medo;
    private ThreeHelpTab HelpMeDo_tab;
    private EditText et_lianxi;
    private CheckBox bwbchecked_xuan;
    private TextView bwbfahuoxy,et_youhui_do;
    /**
     * Filled by getUserData from the "id" preference and sent as sendUserId with the order and as
     * userId when the order id is fetched.
     */
    private String yhid;//用户Id
    private String userId;
    private String orderId;
    private BigDecimal yue;
    private TextView tv_orderName;
    private TextView tv_orderJE;
    /**
     * Integer parsed from the displayed total at submit time, meaning the base price after any
     * coupon but without the tip; the balance dialog adds xf to it.
     */
    private int totalprice;
    private PayPwdEditText yuePay_content;
    /**
     * Compared with sha256 of the code typed into the balance-payment box. It is read once in
     * onCreate, so preference changes made while this screen is open are not seen.
     */
    private String secondPassword;
    private AlertDialog payDialog;
    /**
     * Current window alpha, shared by the dim and brighten threads and applied on the UI thread by
     * mHandler; 1 is fully bright and the dim thread stops at 0.5.
     */
    private float alpha = 1;

    private PopupWindow paywayPopu;

    /**
     * Message codes for mHandler; its switch handles only SDK_PAY_FLAG, NTF_BACKGROUND and
     * NTF_BACKGROUND_CLOSE, and any other what value falls through with no effect.
     */
    private static final int SDK_PAY_FLAG = 6;
    private static final int NTF_BACKGROUND_CLOSE = 4;
    private static final int NTF_BACKGROUND = 5;
    private static final int NTFHELPDOADDRESS = 2;
    private static final int NTF_ADDRESS = 1;
    private static final int NTF_PRICE = 3;
    private static final int NTFHELPDOStreet = 3;

    private String date;//时间字符串
    /**
     * Base price shown as the initial total; a coupon value from onActivityResult is subtracted
     * from it, so a coupon of "2" makes the shown total 4.
     */
    private int price = 6;

    /**
     * RUN, count and threadtime belong to LongTimeWork: RUN false parks the loop, and count starts
     * at 4 so the first one-second tick already reaches a multiple of 5.
     */
    private boolean RUN = true;
    private int count = 4;
    private LongTimeWork threadtime = new LongTimeWork();

    /**
     * Start from MainActivity's static coordinates when the activity object is constructed and are
     * replaced by the map pick in onMoonEvent; they are sent as sendLat and sendLong.
     */
    private double latitude = MainActivity.latitude;
    private double longitude = MainActivity.longitude;
    /**
     * Order id taken from the settlement response after "pay now"; every payment request and the
     * order_payOk notification send it, so it is null until that response has arrived.
     */
    private String ddid;

    /**
     * Created during field initialization while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread; worker threads post alpha steps and the Alipay result
     * here because window and toast calls must run on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NTF_BACKGROUND_CLOSE:
                    // msg.obj is the alpha float boxed by the animation thread; both the dim and
                    // brighten codes apply it the same way.
                    backgroundAlpha((float) msg.obj);
                    break;
                case NTF_BACKGROUND:
                    backgroundAlpha((float) msg.obj);
                    break;
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 on the payment thread;
                    // PayResult reads the result and resultStatus entries from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    System.out.println("resultInfo = " + resultInfo + "-----" + " resultStatus = " + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToast(HelpMeDo.this, "支付成功");
                        // On success it opens MainActivity without finishing this activity. The
                        // order_payOk notification, whose response is ignored, is sent only while
                        // the payment popup is still showing. On the Alipay path the popup is not
                        // dismissed before paying, so it normally still is.
                        startActivity(new Intent(HelpMeDo.this, MainActivity.class));
                        if (paywayPopu.isShowing()) {
                            paywayPopu.dismiss();
                            Map<String, String> map = new HashMap<>();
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
                        Toast.makeText(HelpMeDo.this, "支付失败", Toast.LENGTH_SHORT).show();
                        System.out.println(resultStatus);
                    }
                    break;
                }

            }
        }
    };

    /**
     * Sets the alpha of the whole activity window, and adds FLAG_DIM_BEHIND on every call; called
     * only from mHandler, once per animation step.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.alpha = alpha;
        getWindow().setAttributes(p);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Ticks roughly once a second. While RUN is false it sleeps for Long.MAX_VALUE, which in
     * practice parks the thread until it is interrupted. Every fifth tick it sends an empty
     * message with what 0, and count wraps to 0 at 100. With count starting at 4, the first tick
     * makes it 5 and sends immediately.
     */
    private class LongTimeWork extends Thread {
        public void run() {
            while (true) {
                try {
                    if (!RUN) {
                        // An interrupt during this sleep lands in the catch, which only prints the
                        // trace, so the loop resumes counting whether or not RUN has changed.
                        Thread.sleep(Long.MAX_VALUE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                count++;
                try {
                    Thread.sleep(1000);
                    if (count % 5 == 0) {
                        mHandler.sendEmptyMessage(0);
                    }
                    if (count % 100 == 0) {
                        count = 0;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private LoginResponse loginResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_me_do);
        secondPassword = getSharedPreferences("allusermessage", MODE_PRIVATE).getString("secondPassword", "");
        // Registration here pairs with the unregister in onDestroy; it is what lets the address
        // chosen in MapActivity reach onMoonEvent.
        EventBus.getDefault().register(this);
        getUserData();
        inintView();
        setClick();
    }

    private void getUserData() {
        SharedPreferences allusermessage = getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        yhid = allusermessage.getString("id", "");
    }

    @Override
    public void inintView() {
        // The pattern has two spaces between date and time; this current-time string is the
        // default service time until the wheel dialog overwrites it.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        date = sDateFormat.format(new java.util.Date());
        ll_DOAddress = (LinearLayout) findViewById(R.id.ll_DOAddress);
        ll_youhui_do = (LinearLayout) findViewById(R.id.ll_youhui_do);
        ll_doAppointTime = (LinearLayout) findViewById(R.id.ll_doAppointTime);
        ll_DoTipping = (LinearLayout) findViewById(R.id.ll_DoTipping);
        tv_bwb_total = (TextView) findViewById(R.id.tv_bwb_total);
        et_youhui_do = findViewById(R.id.et_youhui_do);
        // Updataorder later parses this text with Integer.parseInt, so anything written to
        // tv_bwb_total must stay a plain integer string.
        tv_bwb_total.setText(price+"");
        tv_serviceTime = (TextView) findViewById(R.id.tv_serviceTime);
        tv_serviceTime.setText(date);
        tv_workAddress = (TextView) findViewById(R.id.tv_workAddress);
        tv_needContent = (EditText) findViewById(R.id.tv_needContent);
        tv_detailedAddress = (EditText) findViewById(R.id.tv_detailedAddress);
        tv_tel_helpDo= (EditText) findViewById(R.id.tv_tel_helpDo);
        // Contact phone and name are prefilled from MainActivity's static fields; the user can
        // still edit both before submitting.
        tv_tel_helpDo.setText(MainActivity.phone);
        tv_helpMeDo_Submit = (TextView) findViewById(R.id.tv_helpMeDo_Submit);
        et_reward = (EditText) findViewById(R.id.et_reward);
        back_tab_medo = (ImageView) findViewById(R.id.back_tab_medo);
        back_tab_medo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HelpMeDo_tab = (ThreeHelpTab) findViewById(R.id.HelpMeDo_tab);
        HelpMeDo_tab.setText("帮我办", "");
        HelpMeDo_tab.setImageResource(R.drawable.binding);
        et_lianxi = (EditText) findViewById(R.id.et_lianxi);
        et_lianxi.setText(MainActivity.nicname);
        bwbchecked_xuan = (CheckBox) findViewById(R.id.bwbchecked_xuan);
        // The agreement box starts checked; if the user unchecks it, Updataorder shows a toast and
        // sends nothing.
        bwbchecked_xuan.setChecked(true);
        bwbfahuoxy = (TextView) findViewById(R.id.bwbfahuoxy);
        bwbfahuoxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HelpMeDo.this, Fahuoxieyi.class);
                startActivity(intent);
            }
        });

    }

    public void startActivity() {

    }

    @Override
    public void setClick() {
        ll_youhui_do.setOnClickListener(this);
        ll_DoTipping.setOnClickListener(this);
        ll_DOAddress.setOnClickListener(this);
        ll_doAppointTime.setOnClickListener(this);
        tv_helpMeDo_Submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The chosen address does not come back through an activity result; MapActivity's pick
            // arrives as an EventBus "addressbackfrommap" message. Focus moves to the
            // detailed-address field meanwhile.
            case R.id.ll_DOAddress: //选择地址
                Intent intent1 = new Intent(this, MapActivity.class);
                startActivity(intent1);
                tv_detailedAddress.setFocusable(true);
                tv_detailedAddress.requestFocus();
                break;
            case R.id.ll_doAppointTime: //指定时间
                // The callback writes the picked time string straight into tv_serviceTime, which
                // Updataorder sends unchanged as appointTime; the longTimeChecked flag is ignored.
                final DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(HelpMeDo.this, new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time, boolean longTimeChecked) {
                        tv_serviceTime.setText(time.toString());
                    }

                });
                startDateChooseDialog.setDateDialogTitle(getResources().getString(R.string.AppointedTime));
                startDateChooseDialog.showDateChooseDialog();
                break;
            case R.id.ll_youhui_do: //选择优惠券
                Intent intentYouhui = new Intent(this, Youhui.class);
                // Request code 1002 is the one onActivityResult checks before reading the coupon
                // value.
                startActivityForResult(intentYouhui,1002);
                break;
            case R.id.tv_helpMeDo_Submit: //提交订单
                // ButtonUtils.isFastDoubleClick is keyed on the submit button id; when it reports
                // a repeat tap, only a toast is shown and no order is posted.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_helpMeDo_Submit)) {
                    Updataorder();
                } else ToastUtils.showToast(this, "请在五秒之后点击");
                break;
        }
    }

    /**
     * The numeric fields are parsed before any validation runs. A tip that is not an integer
     * string therefore makes Integer.parseInt throw NumberFormatException before the form checks.
     * Checks run in order: phone format, content, work address, phone not empty, then the
     * agreement box. The first one that fails shows its toast and stops the submit.
     */
    private void Updataorder() {
        String strNrxq = tv_needContent.getText().toString(); //内容详情
        String strBsdz = tv_workAddress.getText().toString();//办事地址
        String strXxdz = tv_detailedAddress.getText().toString(); //详细地址
        String strFwsj = tv_serviceTime.getText().toString(); //服务时间
        String strLxdh = tv_tel_helpDo.getText().toString(); //联系电话
        String total = tv_bwb_total.getText().toString();
        String lianxiren = et_lianxi.getText().toString();
         totalprice = Integer.parseInt(total);
         // Kept in a field because the success callback tests it later. An empty coupon is sent as
         // "0", and only the exact text "2" triggers makeyouhui after a successful order.
         coupon = et_youhui_do.getText().toString();
         String couponprice;
        if (coupon.isEmpty()){
            couponprice ="0";
        }else {
            couponprice = coupon;
        }
        String s = et_reward.getText().toString();
        // The tip is sent as text in strSj and also stored as the int xf. For example, price 6
        // with coupon 2 shows a total of 4; a tip of 3 then sends total 7.
        strSj = s.isEmpty()?"0":s;
        if (s.isEmpty()){
            s = "0";
        }
        xf= Integer.parseInt(s);
        // isMobile already rejects an empty string, so an empty phone gets this toast rather than
        // the later empty-phone one.
        if (!isMobile(strLxdh)) {
            ToastUtils.showToast(HelpMeDo.this, "请重新输入联系人电话");
            return ;
        }
        if (!isSendOrderReady(strNrxq)) {
            ToastUtils.showToast(HelpMeDo.this, "请填写内容");
            return;
        }
        if (!isSendOrderReady(strBsdz)) {
            ToastUtils.showToast(HelpMeDo.this, "请填写办事地址");
            return;
        }
        if (!isSendOrderReady(strLxdh)) {
            ToastUtils.showToast(HelpMeDo.this, "请填写电话");
            return;
        }
        if (!bwbchecked_xuan.isChecked()) {
            ToastUtils.showToast(HelpMeDo.this,"阅读协议，并勾选");
        } else
            HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.newhelpMeBuyOrder)
                    .addParams("sendUserId", yhid)//发送人id
                    .addParams("orderType", "2")//订单类型
                    .addParams("description", strNrxq)//描述
                    .addParams("sendAddress", strBsdz)//发送人地址
                    .addParams("sendDetailAdd", strXxdz)//发送人详细地址
                    .addParams("appointTime", strFwsj)//指定时间
                    .addParams("contactPhone", strLxdh)//联系电话
                    .addParams("sendLong", longitude + "")//发送人经度
                    .addParams("tip", strSj)//小费
                    .addParams("total", (totalprice+xf) + "")//总价
                    .addParams("sendLat", latitude + "")//发送人纬度
                    .addParams("coupon", couponprice)//优惠券
                    .addParams("receiveUser", lianxiren)
                    .build().execute(HelpMeDoOrderResponse.class, new CommonCallback<HelpMeDoOrderResponse>() {
                @Override
                public void onSuccess(HelpMeDoOrderResponse response, Object... obj) {
                    // Only data equal to 1 counts as a placed order; any other value, a null
                    // response or a network error all show the same failure toast.
                    if (response != null) {
                        if (response.data == 1) {
                            Log.d("11*****", latitude + "------" + longitude + "------");
                            // The EventBus message is posted as soon as the order is accepted,
                            // before the user chooses to pay now or later.
                            MessageEvent messageEvent = new MessageEvent("showMineOrderFragment");
                            EventBus.getDefault().post(messageEvent);
                            if (coupon.equals("2")){
                                makeyouhui();
                            }else {
                                ToastUtils.showToast(HelpMeDo.this,"没有优惠券");
                            }
                            new AlertDialog.Builder(HelpMeDo.this)
                                    .setTitle("下单成功—支付提醒")
                                    .setMessage("您的订单已经提交成功，请选择支付模式")
                                    .setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("userId", yhid);
                                            // The settlement call sends only the user id. The
                                            // first element of the returned data becomes ddid, so
                                            // an empty list would throw IndexOutOfBoundsException
                                            // here. showPupuWindow and the dim thread start only
                                            // once this response has been parsed.
                                            OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.ZJjiesuan, map, new OkHttpManager.Func1() {
                                                @Override
                                                public void onRespense(String resule) {
                                                    Gson gson = new Gson();
                                                    DingdanBean dingdanBean = gson.fromJson(resule, DingdanBean.class);
                                                    ddid = dingdanBean.data.get(0).id;
                                                    showPupuWindow();
                                                    startBackGroundChangeThread(0);
                                                }
                                            });
                                        }
                                    })
                                    .setNegativeButton("稍后支付", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // "Pay later" leaves the order unpaid, opens
                                            // MainActivity and finishes this screen, so ddid is
                                            // never fetched.
                                            startActivity(new Intent(HelpMeDo.this, MainActivity.class));
                                            finish();
                                        }
                                    }).create().show();
                        } else {
                            Toast.makeText(HelpMeDo.this, "下单失败,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HelpMeDo.this, "下单失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    Toast.makeText(HelpMeDo.this, "下单失败,请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Returns true only for a full 11-character match starting with 1, a second character from the
     * class and nine digits: "13812345678" passes, while "1381234567" has ten digits and fails.
     */
    public static boolean isMobile(final String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$"); // 验证手机号
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    /**
     * Returns false on the first null or empty argument, since TextUtils.isEmpty treats both as
     * empty; with no arguments it returns true.
     */
    private boolean isSendOrderReady(String... args) {
        for (int i = 0; i < args.length; i++) {
            if (TextUtils.isEmpty(args[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new popup on every call and stores it in paywayPopu, which the payment callbacks
     * dismiss and inspect. The dismiss listener starts the brighten thread, so cancelling,
     * choosing balance payment or any other dismissal restores the window alpha. tv_bwb_total
     * serves only as the anchor that supplies the window token.
     */
    private void showPupuWindow() {
        paywayPopu = new PopupWindow(this);
        View v = LayoutInflater.from(this).inflate(R.layout.choose_pay_way_popu, null);
        setPopuwindowClick(v);

        paywayPopu.setContentView(v);
        paywayPopu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        paywayPopu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        paywayPopu.setFocusable(true);
        paywayPopu.setAnimationStyle(R.style.popuwindowStyle);
        paywayPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startBackGroundChangeThread(1);
            }

        });
        paywayPopu.showAtLocation(tv_bwb_total, Gravity.CENTER, 0, 0);
    }

    /**
     * Code 0 lowers alpha by 0.01 about every 3 ms until it is no longer above 0.5. From 1 that is
     * about 50 steps, roughly 150 ms plus scheduling. Code 1 raises alpha the same way until it
     * reaches 1. Any other code starts nothing.
     */
    private void startBackGroundChangeThread(int code) {
        switch (code) {
            case 0://背景变黑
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
                            // alpha is updated before it is boxed into the message, so the handler
                            // applies the value just reached and not the previous one.
                            alpha -= 0.01f;
                            m.obj = alpha;
                            mHandler.sendMessage(m);
                        }
                    }
                }).start();
                break;
            case 1://背景变亮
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
                            mHandler.sendMessage(m);
                        }
                    }
                }).start();
                break;
        }
    }

    private CheckBox ck_YuePay;
    private CheckBox ck_alPay;
    private CheckBox ck_wechatPay;

    private TextView quxiaofukuan;
    private TextView tv_makeSurePay;

    /**
     * The three payment checkboxes behave like a radio group: each click checks the clicked box
     * and unchecks the other two. After any click, exactly one is checked.
     */
    private void setPopuwindowClick(View v) {
        ck_YuePay = (CheckBox) v.findViewById(R.id.ck_YuePay);
        ck_alPay = (CheckBox) v.findViewById(R.id.ck_alPay);
        ck_wechatPay = (CheckBox) v.findViewById(R.id.ck_wechatPay);
        ck_alPay.setOnClickListener(new View.OnClickListener() {//支付宝
            @Override
            public void onClick(View v) {
                ck_wechatPay.setChecked(false);
                ck_YuePay.setChecked(false);
                ck_alPay.setChecked(true);

            }
        });
        ck_YuePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_wechatPay.setChecked(false);
                ck_YuePay.setChecked(true);
                ck_alPay.setChecked(false);
            }
        });
        ck_wechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_wechatPay.setChecked(true);
                ck_YuePay.setChecked(false);
                ck_alPay.setChecked(false);
            }
        });
        quxiaofukuan = (TextView) v.findViewById(R.id.quxiaofukuan);
        quxiaofukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paywayPopu.dismiss();
            }
        });

        tv_makeSurePay = (TextView) v.findViewById(R.id.tv_makeSurePay);
        tv_makeSurePay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Branches are tested in the order balance, wechat, Alipay, and the first checked
                // box decides; with none checked only a toast is shown.
                if (ck_YuePay.isChecked()) {//余额支付
                    AlertDialog.Builder builder = new AlertDialog.Builder(HelpMeDo.this);
                    View v = LayoutInflater.from(HelpMeDo.this).inflate(R.layout.pay, null);
                    inintContentView(v);

                    builder.setView(v);
                    builder.setCancelable(true);
                    // Dismissing the popup fires its dismiss listener and brightens the window
                    // before the password dialog appears; payDialog is kept so the balance
                    // callbacks can close it.
                    paywayPopu.dismiss();
                    payDialog = builder.show();
                } else if (ck_wechatPay.isChecked()) {//微信支付
                    // Posts to the same newalipy endpoint as the other paths, with payType "2";
                    // the JSON reply is parsed into WechatBean and handed to Payclass.wechatpay.
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", ddid);
                    map.put("payType", "2");
                    String path = MyApplacation.newbaseUrl + MyApplacation.newalipy;
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            WechatBean wechatBean = gson.fromJson(resule, WechatBean.class);
                            Payclass.wechatpay(wechatBean, HelpMeDo.this);
                        }
                    });
                } else if (ck_alPay.isChecked()) {//阿里支付
                    // Sends an empty header map and payType "1". The order string is response2
                    // from the first data element and is passed to PayTask.payV2 on a new thread,
                    // because payV2 blocks until the payment screen returns. Its result map is
                    // sent back to mHandler as SDK_PAY_FLAG.
                    Map<String, String> map = new HashMap<>();
                    HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.newalipy)
                            .addHeader(map)//提交订单，返回订单并跳转第三方支付界面支付！！！
                            .addParams("orderId", ddid)
                            .addParams("payType", "1")
                            .build().execute(GetAliPayResponse.class, new CommonCallback<GetAliPayResponse>() {
                        @Override
                        public void onSuccess(GetAliPayResponse response, Object... obj) {
                            if (response != null) {
                                if (response != null) {
                                    String response2 = response.data.get(0).response2;
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(HelpMeDo.this);
                                            Map<String, String> result = alipay.payV2(response2, true);

                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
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
                } else {
                    ToastUtils.showToast(HelpMeDo.this, "请选择支付方式");
                }
            }

        });
    }

    /**
     * Fills the balance-payment dialog and wires the password box. The amount expression is
     * evaluated left to right, so the two ints add before the unit text is appended: 4 and 3 give
     * "7元", not "43元".
     */
    private void inintContentView(View v) {
        tv_orderName = v.findViewById(R.id.tv_orderName);
        tv_orderJE = v.findViewById(R.id.tv_orderJE);
        tv_orderName.setText("帮我办");
        tv_orderJE.setText(totalprice + xf+"元");
        yuePay_content = (PayPwdEditText) v.findViewById(R.id.yuePay_content);
        yuePay_content.initStyle(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
        yuePay_content.initShowInput(R.drawable.edit_num_bg, 4, 0.33f, R.color.color999999, R.color.color999999, 20);
        yuePay_content.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Only the sha256 of the entered code is compared with the stored secondPassword.
                // On a match it posts payType "3" to path, the instance field built from
                // newbaseUrl and newalipy.
                if (sha256(str).equals(secondPassword)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", ddid);
                    map.put("payType", "3");
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            YueBean yueBean = gson.fromJson(resule, YueBean.class);
                            int data = yueBean.data;
                            // data -1 shows a toast and dismisses the dialog, and the activity
                            // stays open. data 1 is success. Any other value is treated as
                            // failure.
                            if (data == -1) {
                                ToastUtils.showToast(HelpMeDo.this, "余额不足请前往充值页面充值");
                                Intent intent = new Intent();
                                intent.setClass(HelpMeDo.this, MainActivity.class);
                                payDialog.dismiss();
                            } else if (data == 1) {
                                ToastUtils.showToast(HelpMeDo.this, "支付成功");
                                payDialog.dismiss();
                                startActivity(new Intent(HelpMeDo.this, MainActivity.class));
                                // finish does not stop this callback, so the order_payOk request
                                // below is still sent after this screen starts closing; its
                                // response is ignored.
                                finish();
                                //调用修改支付状态接口！！！
                                Map<String, String> map = new HashMap<>();
                                map.put("orderId", ddid);
                                OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + "order_payOk", map, new OkHttpManager.Func1() {
                                    @Override
                                    public void onRespense(String resule) {

                                    }
                                });
                            } else {
                                ToastUtils.showToast(HelpMeDo.this, "支付失败");
                                payDialog.dismiss();
                            }
                        }
                    });
                } else {
                    ToastUtils.showToast(HelpMeDo.this, "请输入正确密码");
                }
            }
        });
    }

    // This method will be called when a MessageEvent is posted
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Only the "addressbackfrommap" message is handled. It shows the address as name with the
        // street in parentheses and replaces the coordinates that Updataorder sends with the
        // order.
        if (messageEvent.getMessage().equals("addressbackfrommap")) {
            SuggestionAddress suggestionAddress = messageEvent.getSuggestionAddress();
            tv_workAddress.setText(suggestionAddress.getName() + "(" + suggestionAddress.getStreetMessage() + ")");
            latitude = suggestionAddress.getLatitude();
            longitude = suggestionAddress.getLongitude();
            enLatlng = new LatLng(suggestionAddress.getLatitude(), suggestionAddress.getLongitude());
        }
    }

    private LatLng enLatlng;
    /**
     * Defaults used until Updataorder runs: strSj is the tip text, coupon is the coupon text
     * tested for "2", and xf is the tip as an int, later added to totalprice in the balance
     * dialog.
     */
    private String strSj="0";
    private String coupon="0";
    private int xf;


    @Override
    public void netClose() {
        ToastUtils.showToast(this, "网络连接关闭");
    }

    @Override
    public void netOpen() {

    }

    /**
     * Built once when the activity object is initialized, from the static MyApplacation values
     * current at that moment.
     */
    String path = MyApplacation.newbaseUrl + MyApplacation.newalipy;

    @Override
    protected void onDestroy() {
        // Unregistering here keeps EventBus from holding this destroyed activity and delivering
        // address events to it.
        super.onDestroy();
        // Unregister the registered event.
        EventBus.getDefault().unregister(this);
    }

    private String youhuimoney;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned data with this request code is used. The
        // "youhui" extra is shown as the coupon and subtracted from the base price 6, so "2" sets
        // the total to 4. A non-integer value makes parseInt throw NumberFormatException.
        if (requestCode == 1002 && data != null) {
            youhuimoney = data.getStringExtra("youhui");
            et_youhui_do.setText(youhuimoney);
            tv_bwb_total.setText(""+(price-Integer.parseInt(youhuimoney)));
        }
    }

    //    使用优惠券方法
    private void makeyouhui() {
        // Marks a coupon as used by posting MainActivity.userid with count "1"; a response data
        // value of 1 means success and anything else shows the failure toast. It is called only
        // after an accepted order whose coupon text was "2".
        String path = MyApplacation.newbaseUrl + MyApplacation.shiyongyouhui;
        Map<String, String> map = new HashMap<>();
        map.put("userId", MainActivity.userid);
        map.put("count", "1");
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                Shiyongyouhui shiyongyouhui = gson.fromJson(resule, Shiyongyouhui.class);
                if (shiyongyouhui.data==1){
                    ToastUtils.showToast(HelpMeDo.this,"使用优惠券成功");
                }else {
                    ToastUtils.showToast(HelpMeDo.this,"使用优惠券失败");
                }
            }
        });
    }

}
