/*
 * Shows a summary of a buy-for-me order passed in as a serialized HelpMeBuyOrderRequest, lets the
 * user change the appointment time, and submits the order as a form post. When the server answers
 * data == 1, a dialog offers to pay now or later. Paying now fetches the user's order id, then
 * opens a popup where the user picks Alipay, WeChat or balance payment. The Handler is where the
 * work meets: background threads send it window-dimming steps and the Alipay result, so the UI
 * updates run on the main thread. Callbacks share dingdanid, alpha, paywayPopu and payDialog, and
 * dingdanid must be set before any payment request is sent.
 */
package com.drarivex.suteng.myapplication.Ui;

import static com.drarivex.suteng.myapplication.utils.Utils.TextUtils.sha256;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Request.HelpMeBuyOrderRequest;
import com.drarivex.suteng.myapplication.Bean.Response.GetAliPayResponse;
import com.drarivex.suteng.myapplication.Bean.Response.HelpMeBuyOrderResponse;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帮我买确认订单
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Order data read from the "BuyOrder" intent extra in onCreate; setData fills the views only
     * when it is non-null, and Updataorder reads several request fields straight from it.
     */
    private HelpMeBuyOrderRequest helpMeBuyOrderRequest;
    private TextView tv_helpBuyAppointTimeConfirm;
    private LinearLayout ll_ConfirmServiceTimel;
    private TextView tv_Confirm_DescriptionOfGoods;
    private TextView tv_Confirm_PlaceOfchase;//购买地址
    private TextView tv_confirmDeliveryAddress;//配送位置
    private TextView tv_helpBuyTotalPrice;
    private TextView tv_confirmUserName;
    private TextView tv_confirmXxAddress;
    private TextView tv_confirmorder;
    private ThreeHelpTab ConfirmOrder_tab;
    private TextView tv_Price;
    private String userId;
    //悬浮
    private TextView quxiaofukuan;
    private TextView tv_makeSurePay;
    private CheckBox ck_alPay;
    private CheckBox ck_wechatPay;
    private CheckBox ck_YuePay;
    /**
     * Handler message codes: SDK_PAY_FLAG carries the Alipay result map, while NTF_BACKGROUND and
     * NTF_BACKGROUND_CLOSE carry one Float alpha step each for the fade in and fade out.
     */
    private static final int SDK_PAY_FLAG = 3;
    private static final int NTF_BACKGROUND = 2;
    private PopupWindow paywayPopu;
    private String type = null ;
    /**
     * Current window alpha, shared by the fade threads and the handler. It starts at 1.0, fades
     * down until it is no longer above 0.5, and fades back up to 1.
     */
    private float alpha = 1.0f ;
    private static final int NTF_BACKGROUND_CLOSE = 1 ;
    private static final int SDK_AUTH_FLAG = 2 ;
    private String orderId;
    private TextView tv_orderName;
    private TextView tv_orderJE;
    private PayPwdEditText yuePay_content;
    /**
     * Order id taken from the first entry of the ZJjiesuan response; the balance, WeChat and
     * Alipay requests and the order_payOk notice all send it as orderId.
     */
    private String dingdanid;
    /**
     * Stored hash of the payment PIN, read in onCreate with an empty default; the PIN dialog
     * compares sha256 of the typed digits against it.
     */
    private String secondPassword;
    private BigDecimal yue;
    private AlertDialog payDialog;
    private LinearLayout ll_Coupon;
    private TextView tv_Coupon;
    /**
     * Set to 2 when the "getCoupon" event arrives.
     */
    private int yhje = 0 ;
    /**
     * RUN and count drive LongTimeWork: while RUN is true, count ticks once a second, and every
     * fifth tick sends message 0, which resubmits the order.
     */
    private boolean RUN = true;
    /**
     * Starting at 4 means the first increment reaches 5, so the first resubmit message goes out
     * after about one second.
     */
    private int count = 4;
    private LongTimeWork threadtime = new LongTimeWork();
    private TextView tv_phone_lianxi;
    /**
     * Payment endpoint shared by all three pay methods; each request tells them apart by payType
     * ("1" Alipay, "2" WeChat, "3" balance).
     */
    String path = MyApplacation.newbaseUrl+MyApplacation.newalipy;

    /**
     * Created with no Looper argument while the activity is being built, so it is bound to the
     * main thread, and messages from the fade, pay and timer threads are handled there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg != null){
                // The two fade codes are handled the same way; the Float in obj becomes the new
                // window alpha.
                if(msg.what ==NTF_BACKGROUND){
                    backgroundAlpha((Float)(msg.obj));
                }
                // Message 0 comes only from LongTimeWork and submits the order again.
                if(msg.what ==0){
                       Updataorder();
                }
                if(msg.what == NTF_BACKGROUND_CLOSE){
                    backgroundAlpha((Float)(msg.obj));
                }
                if(msg.what == SDK_PAY_FLAG){
                    // The map is the one returned by PayTask.payV2 in the Alipay branch of
                    // setPopuwindowClick.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast(ConfirmOrderActivity.this,"\u652f\u4ed8\u6210\u529f");
                        Intent intgo = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                        startActivity(intgo);
                        // The order_payOk notice is sent only while the pay popup is still
                        // showing, and its response is ignored.
                        if(paywayPopu.isShowing()){
                            paywayPopu.dismiss();
                            Map<String,String> map = new HashMap<>();
                            map.put("orderId",dingdanid);
                            String path= MyApplacation.newbaseUrl+"order_payOk";
                            OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                @Override
                                public void onRespense(String resule) {

                                }
                            });
                        }

                    } else {
                        ToastUtils.showToast(ConfirmOrderActivity.this,"\u652f\u4ed8\u5931\u8d25");
                    }
                }
            }
        }
    };


    /**
     * 此方法用来控制背景的变化
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's own window, and adds FLAG_DIM_BEHIND again on each
        // step.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.alpha = bgAlpha;
        getWindow().setAttributes(p);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inintView must run before setData and setClick, because both use the view fields it
        // assigns.
        setContentView(R.layout.activity_confirm_order);
        // Registered here and unregistered in onDestroy, so onEventBack gets events only while the
        // activity exists.
        EventBus.getDefault().register(this);
        helpMeBuyOrderRequest = (HelpMeBuyOrderRequest) getIntent().getSerializableExtra("BuyOrder");
        secondPassword = getSharedPreferences("allusermessage", MODE_PRIVATE).getString("secondPassword", "");
        inintView();
        setData();
        setClick();

    }



    @Override
    public void netClose() {

    }

    @Override
    public void netOpen() {

    }

    /**
     * Fills the balance-payment dialog: a title, the total price with its unit, and the PIN entry.
     * Once the PIN is complete, it posts a payType "3" request for dingdanid. The dialog must
     * already be shown and stored in payDialog, because every branch of the response dismisses it.
     */
    private void inintContentView(View v) {
        tv_orderName=(TextView)v.findViewById(R.id.tv_orderName);
        tv_orderName.setText("\u5e2e\u6211\u4e70");
        tv_orderJE=(TextView)v.findViewById(R.id.tv_orderJE);
        // The total is read from the request object, not from the screen, so it matches the
        // "total" value that Updataorder sent.
        tv_orderJE.setText(helpMeBuyOrderRequest.getTotalPrice()+"\u5143");
        yuePay_content=(PayPwdEditText)v.findViewById(R.id.yuePay_content);
        //设置边框样式
        yuePay_content.initStyle(R.drawable.edit_num_bg,
                4,
                0.33f,
                R.color.color999999,
                R.color.color999999,
                20);
        //设置显示类型
        yuePay_content.initShowInput(R.drawable.edit_num_bg,
                4,
                0.33f,
                R.color.color999999,
                R.color.color999999,
                20);
        yuePay_content.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // A wrong PIN only shows a toast and sends no request, so the user can type again
                // in the same dialog.
                if(sha256(str).equals(secondPassword)){
                    Map<String,String> map = new HashMap<>();
                    map.put("orderId",dingdanid);
                    map.put("payType","3");
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            YueBean yueBean  =gson.fromJson(resule,YueBean.class);
                            // The server's data value chooses the outcome: -1 shows a toast and
                            // opens MainActivity, 1 is success, and any other value is treated as
                            // failure.
                            int data = yueBean.data;
                            if(data==-1){
                                ToastUtils.showToast(ConfirmOrderActivity.this,"\u4f59\u989d\u4e0d\u8db3,\u8bf7\u5230\u5145\u503c\u754c\u9762\u5145\u503c\u60a8\u7684\u91d1\u989d");
                                Intent intent=new Intent();
                                intent.setClass(ConfirmOrderActivity.this, MainActivity.class);
                                startActivity(intent);
                                payDialog.dismiss();

                            }else if(data==1){
                                ToastUtils.showToast(ConfirmOrderActivity.this,"\u652f\u4ed8\u6210\u529f");
                                payDialog.dismiss();
                                startActivity(new Intent(ConfirmOrderActivity.this,MainActivity.class));
                                finish();
                                // The success notice is sent after finish(); its callback is
                                // empty, so the activity being closed does not matter here.
                                Map<String,String> map = new HashMap<>();
                                map.put("orderId",dingdanid);
                                OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl+"order_payOk", map, new OkHttpManager.Func1() {
                                    @Override
                                    public void onRespense(String resule) {

                                    }
                                });
                            }else{
                                ToastUtils.showToast(ConfirmOrderActivity.this,"\u652f\u4ed8\u5931\u8d25");
                                payDialog.dismiss();
                            }
                        }
                    });

                }else{
                    ToastUtils.showToast(ConfirmOrderActivity.this,"\u8bf7\u8f93\u5165\u6b63\u786e\u5bc6\u7801");
                }

            }
        });
    }

    /**
     * Copies the request into the summary views; the userId read here is the sendUserId that
     * Updataorder posts and the userId sent to ZJjiesuan.
     */
    private void setData() {
        userId = getSharedPreferences("allusermessage",MODE_PRIVATE).getString("id","");
        if (helpMeBuyOrderRequest != null){
            tv_helpBuyAppointTimeConfirm.setText(helpMeBuyOrderRequest.getAppointTime());
            tv_Confirm_DescriptionOfGoods.setText(helpMeBuyOrderRequest.getGoodsMessage());
            tv_Confirm_PlaceOfchase.setText(helpMeBuyOrderRequest.PlaceOfPurchase);
            tv_confirmUserName.setText(helpMeBuyOrderRequest.getConsignee());
            tv_confirmDeliveryAddress.setText(helpMeBuyOrderRequest.getDeliveryAddress());
            tv_helpBuyTotalPrice.setText(helpMeBuyOrderRequest.getTotalPrice());
            tv_confirmXxAddress.setText(helpMeBuyOrderRequest.getDetailedAddress());
            tv_Price.setText(helpMeBuyOrderRequest.getTipping());
            tv_Coupon.setText(helpMeBuyOrderRequest.youhuimoney);
            // The second setText replaces the first, so the coupon field shows coupon, and
            // Updataorder later sends that text as the coupon parameter.
            tv_Coupon.setText(helpMeBuyOrderRequest.coupon);
            tv_phone_lianxi.setText(helpMeBuyOrderRequest.getTelel());
        }
    }

    /**
     * Looks up the screen's views and sets up the title tab, whose image click closes the screen.
     * tv_Coupon is bound here because setData and onEventBack both write to it.
     */
    @Override
    public void inintView() {
        ll_ConfirmServiceTimel = (LinearLayout) findViewById(R.id.ll_ConfirmServiceTime);
        ll_Coupon = (LinearLayout) findViewById(R.id.ll_Coupon);
        tv_Coupon = (TextView) findViewById(R.id.tv_Coupon);
        ConfirmOrder_tab = (ThreeHelpTab) findViewById(R.id.ConfirmOrder_tab);
        ConfirmOrder_tab.setText("\u786e\u8ba4\u8ba2\u5355","");
        ConfirmOrder_tab.setImageResource(R.drawable.binding);
        ConfirmOrder_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        tv_confirmorder = (TextView) findViewById(R.id.tv_confirmorder);
        tv_helpBuyAppointTimeConfirm = (TextView) findViewById(R.id.tv_helpBuyAppointTimeConfirm);
        tv_Confirm_DescriptionOfGoods = (TextView) findViewById(R.id.tv_Confirm_DescriptionOfGoods);
        tv_Confirm_PlaceOfchase = (TextView) findViewById(R.id.tv_Confirm_PlaceOfchase);
        tv_confirmUserName = (TextView) findViewById(R.id.tv_confirmUserName);
        tv_confirmDeliveryAddress = (TextView) findViewById(R.id.tv_confirmDeliveryAddress);
        tv_Price = (TextView) findViewById(R.id.tv_Price);
        tv_helpBuyTotalPrice = (TextView) findViewById(R.id.tv_helpBuyTotalPrice);
        tv_confirmXxAddress = (TextView) findViewById(R.id.tv_confirmXxAddress);
        tv_phone_lianxi=(TextView)findViewById(R.id.tv_phone_lianxi);

    }

    @Override
    public void setClick() {
        tv_confirmorder.setOnClickListener(this);
        ll_ConfirmServiceTimel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the appointment-time row and the submit button are registered in setClick, so these
        // two cases cover every click this listener gets.
        switch (v.getId()){
            case R.id.ll_ConfirmServiceTime:
                DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(this,

                        new DateChooseWheelViewDialog.DateChooseInterface() {
                            @Override
                            public void getDateTime(String time, boolean longTimeChecked) {
                                // The chosen time is written into the view, and Updataorder reads
                                // it back from there, so a time picked here replaces the request's
                                // appointTime.
                                tv_helpBuyAppointTimeConfirm.setText(time.toString());
                            }
                        });
                startDateChooseDialog.setDateDialogTitle(getResources().getString(R.string.AppointedTime));
                startDateChooseDialog.showDateChooseDialog();
                break;
            case R.id.tv_confirmorder:
                //提交订单
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_confirmorder)){
                    Updataorder();
                }
                    break;

        }
    }

    /**
     * Posts the order form with an empty header map. Values the user can see (time, coupon, phone,
     * receiver, addresses) are read from the text views, and the rest from helpMeBuyOrderRequest.
     * The tip falls back to "0" when the request has none.
     */
    private void Updataorder() {
        Map<String,String> map = new HashMap<>();
        HttpManager.getInstance().post(MyApplacation.newbaseUrl+MyApplacation.newhelpMeBuyOrder)
                .addHeader(map)
                .addParams("sendUserId", userId)
                .addParams("orderType", "1")
                .addParams("buyType", helpMeBuyOrderRequest.jiujingm)
                .addParams("description",helpMeBuyOrderRequest.getGoodsMessage())
                .addParams("address",helpMeBuyOrderRequest.PlaceOfPurchase)
                .addParams("longitude",helpMeBuyOrderRequest.jingdu)
                .addParams("latitude",helpMeBuyOrderRequest.weidu)
                .addParams("appointTime",tv_helpBuyAppointTimeConfirm.getText().toString())
                .addParams("tip",helpMeBuyOrderRequest.getTipping() == null?"0":helpMeBuyOrderRequest.getTipping())
                .addParams("total",helpMeBuyOrderRequest.getTotalPrice())
                .addParams("coupon",tv_Coupon.getText().toString())
                .addParams("contactPhone",tv_phone_lianxi.getText().toString())
                .addParams("receiveUser",tv_confirmUserName.getText().toString())
                .addParams("sendAddress",tv_confirmDeliveryAddress.getText().toString())
                .addParams("sendDetailAdd",tv_confirmXxAddress.getText().toString())
                .addParams("sendLong",helpMeBuyOrderRequest.senLong)
                .addParams("sendLat",helpMeBuyOrderRequest.senlat)
                .build()
                .execute(HelpMeBuyOrderResponse.class, new CommonCallback<HelpMeBuyOrderResponse>() {
                    @Override
                    public void onSuccess(HelpMeBuyOrderResponse response, Object... args) {
                        // A null response does nothing: there is no toast and no dialog.
                        if (response!=null){
                            if(response.data==1){
                                // Setting RUN to false makes LongTimeWork park in its long sleep,
                                // which stops the periodic resubmission once the order is
                                // accepted.
                                RUN=false;
                                threadtime.interrupt();
                                // Only a coupon value of "2" triggers the coupon-use request; any
                                // other value shows a toast instead.
                                if(helpMeBuyOrderRequest.coupon.equals("2")){
                                    makeyouhui();
                                }else{
                                    ToastUtils.showToast(ConfirmOrderActivity.this,"\u6ca1\u4f7f\u7528\u4f18\u60e0\u5238");
                                }
                                new AlertDialog.Builder(ConfirmOrderActivity.this).setTitle("\u6e29\u99a8\u63d0\u793a").setMessage("\u60a8\u7684\u8ba2\u5355\u5df2\u4e0b\u5355\u6210\u529f\uff0c\u8bf7\u9009\u62e9\u652f\u4ed8\u6a21\u5f0f\u3002")
                                        .setPositiveButton("\u7acb\u5373\u652f\u4ed8", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                //下单成功后,立即支付
                                                Map<String,String> map = new HashMap<>();
                                                map.put("userId",userId);
                                                String path = MyApplacation.newbaseUrl+MyApplacation.ZJjiesuan;
                                                // The server returns the user's orders; the first
                                                // entry's id is used as the order to pay. After that
                                                // the popup opens and the window fades with code 0.
                                                OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                                    @Override
                                                    public void onRespense(String resule) {
                                                        Gson gson = new Gson();
                                                        DingdanBean dingdanBean = gson.fromJson(resule,DingdanBean.class);
                                                        dingdanid=dingdanBean.data.get(0).id;
                                                        showPupuWindow();
                                                        startBackGroundChangeThread(0);

                                                    }
                                                });

                                            }
                                        }).setNegativeButton("\u7a0d\u540e\u652f\u4ed8", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent=new Intent();
                                        intent.setClass(ConfirmOrderActivity.this,MainActivity.class);
                                        // "Pay later" returns to MainActivity with statuCar set to
                                        // "1", then closes this screen.
                                        intent.putExtra("statuCar","1");
                                        startActivity(intent);
                                        finish();
                                    }
                                }).create().show();
                                //通知显示我的订单页面
                                MessageEvent messageEvent = new MessageEvent("showMineOrderFragment");
                                EventBus.getDefault().post(messageEvent);
                            }else{
                                // Any data value other than 1 counts as a failed submission.
                                Toast.makeText(ConfirmOrderActivity.this,"\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc",Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(ConfirmOrderActivity.this,"\u53d1\u9001\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Tells the server to use one coupon for the user. The id comes from the static
     * MainActivity.userid, not from this screen's userId field, and only a data value of 1 counts
     * as success.
     */
    private void makeyouhui() {
        String path = MyApplacation.newbaseUrl+MyApplacation.shiyongyouhui;

        Map<String, String> map = new HashMap<>();
        map.put("userId", MainActivity.userid);
        map.put("count","1");
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                Shiyongyouhui shiyongyouhui  =gson.fromJson(resule,Shiyongyouhui.class);
                if (shiyongyouhui .data == 1){
                    ToastUtils.showToast(ConfirmOrderActivity.this,"\u4f7f\u7528\u4f18\u60e0\u5238\u6210\u529f");
                }else{
                    ToastUtils.showToast(ConfirmOrderActivity.this,"\u4f7f\u7528\u4f18\u60e0\u5238\u5931\u8d25");
                }
            }
        });
    }

    private void showPupuWindow(){
        // A new popup is built on each call, so its checkbox and button fields are bound again to
        // the new view through setPopuwindowClick.
        paywayPopu = new PopupWindow(this);
        View v  = LayoutInflater.from(this).inflate(R.layout.choose_pay_way_popu,null);
        setPopuwindowClick(v);
        paywayPopu.setContentView(v);
        paywayPopu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        paywayPopu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so a touch outside or the back key dismisses it, which fires the listener
        // below.
        paywayPopu.setFocusable(true);
        paywayPopu.setAnimationStyle(R.style.popuwindowStyle); // 设置动画
        paywayPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Every dismissal fades the window back to full alpha, whether it comes from the
                // cancel button, the balance branch, an outside touch or the Alipay success path.
                startBackGroundChangeThread(1);
            }
        });
        paywayPopu.showAtLocation(tv_Confirm_DescriptionOfGoods, Gravity.CENTER, 0,0);
    }

    /**
     * Runs the fade on a new thread: code 0 lowers alpha and code 1 raises it. Each step waits 3
     * ms, changes alpha by 0.01 and sends the new value to the handler. From 1.0, reaching 0.5
     * takes about 50 steps, or roughly 150 ms plus scheduling time. Any other code does nothing.
     */
    private void startBackGroundChangeThread(int code) {
        switch (code){
            case 0 :
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The check is on the shared field, so a fade in and a fade out running at
                        // the same time both move the same value.
                        while (alpha > 0.5f) {
                            try {
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message m = Message.obtain();
                            m.what = NTF_BACKGROUND;
                            alpha-=0.01f;
                            m.obj = alpha;
                            handler.sendMessage(m);
                        }
                    }
                }).start();
                break;
            case 1 :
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
                            alpha+=0.01f;
                            m.obj = alpha;
                            handler.sendMessage(m);
                        }
                    }
                }).start();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        // Drops pending fade, pay and timer messages, so none of them reach the window or start
        // requests after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Binds the popup's controls. The three checkboxes act as one single-choice group because each
     * click handler checks itself and clears the other two. The pay button then branches on which
     * box is checked; if none is checked, it does nothing.
     */
    private void setPopuwindowClick(View v) {
        ck_YuePay = (CheckBox) v.findViewById(R.id.ck_YuePay);
        ck_alPay = (CheckBox) v.findViewById(R.id.ck_alPay);
        ck_wechatPay = (CheckBox) v.findViewById(R.id.ck_wechatPay);
        tv_makeSurePay = (TextView) v.findViewById(R.id.tv_makeSurePay);
        quxiaofukuan = (TextView) v.findViewById(R.id.quxiaofukuan);
        ck_alPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type records the choice for Alipay and WeChat, but the pay button below reads
                // the checkbox states instead.
                type= "1";
                ck_alPay.setChecked(true);
                ck_YuePay.setChecked(false);
                ck_wechatPay.setChecked(false);
            }
        });
        ck_wechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type= "2";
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


        quxiaofukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the popup triggers its OnDismissListener, which fades the window back
                // in.
                paywayPopu.dismiss();
            }
        });
        tv_makeSurePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Balance payment builds the PIN dialog through inintContentView, closes the popup,
               // and keeps the shown dialog in payDialog so the PIN callbacks can dismiss it.
               if (ck_YuePay.isChecked()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmOrderActivity.this );
                    View v  = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout.pay,null);
                    inintContentView(v);
                    builder.setView(v);
                    builder.setCancelable(true);
                    paywayPopu.dismiss();
                    payDialog=builder.show();
               }else if(ck_wechatPay.isChecked()){
                    Map<String,String> map  = new HashMap<>();
                    map.put("orderId",dingdanid);
                    map.put("payType","2");
                    // The response is parsed into a WechatBean and passed to Payclass.wechatpay,
                    // which starts the WeChat payment.
                    OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();
                            WechatBean wechatBean = gson.fromJson(resule, WechatBean.class);
                            Payclass.wechatpay(wechatBean,ConfirmOrderActivity.this);
                        }
                    });
                } else if(ck_alPay.isChecked()){
                    HttpManager.getInstance().post(path).addParams("orderId",dingdanid)
                            .addParams("payType","1")
                            .build()
                            .execute(GetAliPayResponse.class, new CommonCallback<GetAliPayResponse>() {
                                @Override
                                public void onSuccess(GetAliPayResponse response, Object... args) {

                                    // The signed order string comes from response2 in the first
                                    // data entry; if it is empty, the Alipay flow is not started.
                                    if(response!=null&&!TextUtils.isEmpty(response.data.get(0).response2)){
                                        final String orderInfo = response.data.get(0).response2;
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                                                // payV2 blocks until the Alipay flow returns, so it
                                                // runs on its own thread and sends the result map to
                                                // the handler as SDK_PAY_FLAG.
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

                                @Override
                                public void onError(Call call, Exception e) {

                                }
                            });
                }
            }
        });
    }

    /**
     * With ThreadMode.MAIN, the coupon view can be updated directly. The new text is what
     * Updataorder sends as the coupon parameter, and yhje records the amount as 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBack(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("getCoupon")) {
            tv_Coupon.setText("\u9a91\u624b2\u5143\u53d1\u5355\u4f18\u60e0\u5377");
            yhje=2;

        }
    }
    /**
     * A loop that never ends. Once RUN is false it sleeps for Long.MAX_VALUE, and an interrupt
     * ends that sleep early through the caught exception. Otherwise it waits one second per tick
     * and asks the handler to resubmit on every fifth tick.
     */
    private class  LongTimeWork extends  Thread{
        @Override
        public void run() {
            while(true){
                //中断后挂起线程
                try{
                    if (!RUN){
                        Thread.sleep(Long.MAX_VALUE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                //对一个变量进行累加计数
                count++;

                try {
                    Thread.sleep(1000);
                    // Example: count goes 4 to 5, so the message is sent after the first second;
                    // later messages go out at 10, 15 and so on.
                    if(count %5 ==0){
                        handler.sendEmptyMessage(0);
                    }
                    // Because 100 is a multiple of 5, the message at 100 is sent first and count
                    // is then reset to 0, so the five-second rhythm is kept and count stays small.
                    if(count %100 ==0){
                        count =0;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
