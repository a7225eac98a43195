/*
 * Shows one delivery order in an inflated layout and lets the current user grab it or navigate to
 * it. After construction, setData copies fields from the first element of the response's data list
 * into the text views. It also stores values that the click listeners read later: the order id for
 * the grab request, the contact phone for dialing, and the coordinates for the map screen. The
 * signed-in user's id is read once from shared preferences. It decides whether the phone number is
 * shown in full and whether the coupon amount is visible. Grabbing goes through a confirmation
 * dialog, then a network call whose numeric result picks a toast.
 */
package com.drarivex.suteng.myapplication.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Adpter.Qiangdan;
import com.drarivex.suteng.myapplication.Bean.Response.GetReciveOrderNotHandle;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.ReciverMapActivity;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

public class OrderCenterBwmView extends LinearLayout{
    private TextView orderCenter_helpMeBuyTel;
    private FloatingActionButton fb_bwmQiangdan,fb_bwmDh;
    private String consigneeTel;
    private Context mContext;
    private LinearLayout ll_gongneng;
    private String orderCode=null;
    /**
     * Order total as text from the server; it starts as "0" and is replaced in setData before it
     * is parsed.
     */
    private String tot="0";
    private int yhje=2;
    private String dingdanid;
    private String jingdu,weidu;
    private String stat;
    private String resverid;
    private String yhid;
    private TextView hejiyhjie;
    private GetReciveOrderNotHandle response;
    private TextView tv_helpMeBuyTotalPrice;
    private TextView bwdingdanzhuangtai;
    private TextView orderCenter_helpMeBuyAppointTime;
    private TextView orderCenter_helpMeBuyDeliveryAddress;
    private TextView orderCenter_helpMeBuyConsigneeName;
    private TextView orderCenter_helpMeBuyDescriptionOfGoods;
    private TextView orderCenter_helpMeBuyPlaceOfPurchase;
    private TextView xianxiaddress;
    private TextView orderCenter_helpMeBuyTipping;
    private TextView orderCenter_helpMeBuyOrderNums;
    private TextView orderCenter_helpMeBuyOrderTime;
    private TextView bwmyouhuiq;
    private AlertDialog grabDialog;
    private String quanbudingdanid;
    private String masNumber;

    public OrderCenterBwmView(Context context) {
        super(context);
        this.mContext=context;
        inintView();

    }
    public OrderCenterBwmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        inintView();
    }
    public OrderCenterBwmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        inintView();
    }
    /**
     * Must run before setData, since setData writes into the views found here and compares the
     * sender against yhid. The layout is inflated with this view as its parent, so findViewById on
     * the returned view finds its children. Listeners are attached here but read fields that only
     * setData fills, so a click before setData sends or passes null values.
     */
    private void inintView() {

        // Without a stored id the empty default is used, and the phone is then masked unless the
        // order's sender id is also empty.
        SharedPreferences sp = mContext.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        yhid = sp.getString("id", "");

        View view = View.inflate(mContext, R.layout.ordercenter_bwm, this);


        bwdingdanzhuangtai=(TextView) view.findViewById(R.id.bwdingdanzhuangtai);
        orderCenter_helpMeBuyDescriptionOfGoods =(TextView) view.findViewById(R.id.orderCenter_helpMeBuyDescriptionOfGoods);
        orderCenter_helpMeBuyConsigneeName=(TextView) view.findViewById(R.id.orderCenter_helpMeBuyConsigneeName);
        orderCenter_helpMeBuyTel=(TextView) view.findViewById(R.id.orderCenter_helpMeBuyTel);
        orderCenter_helpMeBuyDeliveryAddress=(TextView) view.findViewById(R.id.orderCenter_helpMeBuyDeliveryAddress);
        orderCenter_helpMeBuyAppointTime=(TextView) view.findViewById(R.id.orderCenter_helpMeBuyAppointTime);
        orderCenter_helpMeBuyPlaceOfPurchase=(TextView) view.findViewById(R.id.orderCenter_helpMeBuyPlaceOfPurchase);
        orderCenter_helpMeBuyTipping=(TextView) view.findViewById(R.id.orderCenter_helpMeBuyTipping);
        tv_helpMeBuyTotalPrice=(TextView) view.findViewById(R.id.tv_helpMeBuyTotalPrice);
        orderCenter_helpMeBuyOrderNums=(TextView) view.findViewById(R.id.orderCenter_helpMeBuyOrderNums);
        orderCenter_helpMeBuyOrderTime=(TextView) view.findViewById(R.id.orderCenter_helpMeBuyOrderTime);
        ll_gongneng=(LinearLayout)view.findViewById(R.id.ll_gongneng);
        hejiyhjie=(TextView)view.findViewById(R.id.hejiyhjie);
        xianxiaddress=(TextView)view.findViewById(R.id.xianxiaddress);
        bwmyouhuiq=(TextView) view.findViewById(R.id.youhuiq);

        orderCenter_helpMeBuyTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the full number from the order even when the visible text is masked.
                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + consigneeTel)));//跳转到拨号界面，同时传递电话号码
            }
        });

        fb_bwmDh=(FloatingActionButton) view.findViewById(R.id.fb_bwmDh);
        fb_bwmQiangdan=(FloatingActionButton) view.findViewById(R.id.fb_bwmQiangdan);
        // Grab flow: a confirmation dialog comes first, only its positive button sends the
        // request, and cancel does nothing.
        fb_bwmQiangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                builder.setTitle("抢单提示!")
                        .setMessage("亲，您确定要抢这个订单吗，抢单成功后，必须要做到10分钟取货，3公里内30分钟必须送达，超过1公里加时10分钟。抢单以后不要随意撤销订单，随意撤销订单的话会罚10-200元。请谨慎操作，不要胡乱抢单")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // Sends the order id set by setData and the stored user id; they
                                // are null or empty if setData has not run or no id is stored.
                                String path= MyApplacation.newbaseUrl + MyApplacation.getOrder_bwm;
                                Map<String,String> map=new HashMap<>();
                                map.put("orderId",dingdanid);
                                map.put("userId",yhid);
                                OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                    @Override
                                    public void onRespense(String resule) {
                                        Gson gson=new Gson();
                                        // The reply's data code chooses the outcome: 1 success, -1
                                        // already grabbed, 0 failure, -2 the user's own order; any
                                        // other code shows nothing.
                                        Qiangdan qiangdan=gson.fromJson(resule,Qiangdan.class);
                                        int data = qiangdan.data;
                                        if (data==1){
                                            ToastUtils.showToast(DeviceConfig.context, "抢单成功");
                                            Intent intent=new Intent();
                                            intent.setClass(mContext, MainActivity.class);
                                            // Only on success does the app move on to
                                            // MainActivity, started from this view's context.
                                            mContext.startActivity(intent);
                                        }else if(data==-1){
                                            ToastUtils.showToast(DeviceConfig.context, "订单已被抢");
                                        }else if(data==0){
                                            ToastUtils.showToast(DeviceConfig.context, "抢单失败");
                                        }else if(data==-2){
                                            ToastUtils.showToast(DeviceConfig.context, "无法抢自己的订单");
                                        }
                                    }

                                });
                            }
                        });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Navigation passes the delivery address as shown, plus longitude under "jingdu" and
        // latitude under "weidu", both as strings copied in setData.
        fb_bwmDh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,ReciverMapActivity.class);
                intent.putExtra("quaddress",orderCenter_helpMeBuyDeliveryAddress.getText().toString());
                intent.putExtra("jingdu",jingdu);
                intent.putExtra("weidu",weidu);
                mContext.startActivity(intent);
            }
        });


    }


    /**
     * Fills the view from the first order in re.data; later orders are ignored and an empty list
     * throws IndexOutOfBoundsException. A null re leaves every view and field as it was. Fields
     * such as status, sender id and phone are used with equals or substring, so they must not be
     * null.
     */
    public void setData(GetReciveOrderNotHandle re) {

        Log.d("ccc-----------2",String.valueOf(re));

        if (re != null) {
            response = re;

            dingdanid = response.data.get(0).id;
            stat=response.data.get(0).status;
            Log.d("ccc-------3",stat);
            // Status codes map to labels: 5 picking up, 4 completed, 2 not yet grabbed, 1 unpaid,
            // 7 refunded, 6 delivering; any other code leaves the label unchanged. Only status 2
            // shows the grab and navigate buttons, and this method never hides them.
            if(stat.equals("5")){
                bwdingdanzhuangtai.setText("取货中");
            }else if(stat.equals("4")){
                bwdingdanzhuangtai.setText("已完成");
            }else if(stat.equals("2")){
                bwdingdanzhuangtai.setText("未被抢");
                fb_bwmQiangdan.setVisibility(VISIBLE);
                fb_bwmDh.setVisibility(VISIBLE);
            }
            else if(stat.equals("1")){
                bwdingdanzhuangtai.setText("未付款");
            }
            else if(stat.equals("7")){
                bwdingdanzhuangtai.setText("已退款");
            }
            else if(stat.equals("6")){
                bwdingdanzhuangtai.setText("送货中");
            }
             String xf  = re.data.get(0).tip;
            Log.d("xxxxxxx----------1",xf);
            tot = re.data.get(0).total;
            Log.d("xxxxxxx----------2",tot);
            String youhu = re.data.get(0).coupon;
            Log.d("xxxxxxx----------3",youhu);
            weidu=response.data.get(0).latitude;
            jingdu=response.data.get(0).longitude;
            String goodMessage = re.data.get(0).description;
            Log.d("ddd11111",goodMessage);
            String consignee = re.data.get(0).sendName;
            Log.d("ddd222222",consignee);
            consigneeTel = re.data.get(0).contactPhone;
            Log.d("ddd333",consigneeTel);
            String deliveryAddress = re.data.get(0).sendAddress;
            Log.d("ddd444444",deliveryAddress);
            String bwmdetailAddress = re.data.get(0).sendDetailAdd;
            Log.d("ddd555555",bwmdetailAddress);
            String appointTime = re.data.get(0).appointTime;
            Log.d("ddd6666",appointTime);
            String placeOfPurchase = re.data.get(0).address;
            Log.d("ddd77777",placeOfPurchase);
            String orderTime = re.data.get(0).createTime;
            Log.d("ddd888888",orderTime);
            resverid = re.data.get(0).sendUserId;
            Log.d("id",resverid);
            // When the order's sender is the signed-in user, the coupon amount and label are shown
            // and the phone appears in full. Otherwise the coupon amount is hidden and the phone
            // is masked.
            if(resverid.equals(yhid)){
               hejiyhjie.setVisibility(VISIBLE);
                bwmyouhuiq.setVisibility(VISIBLE);
                masNumber=consigneeTel;
            }else {
                hejiyhjie.setVisibility(GONE);
                // Keeps the first three characters and everything from index 7 on, replacing four
                // characters with five asterisks: 12345678901 becomes 123*****8901. A number
                // shorter than seven characters throws StringIndexOutOfBoundsException.
                masNumber=consigneeTel.substring(0, 3)+"*****"+consigneeTel.substring(7, consigneeTel.length());
            }
            xianxiaddress.setText(bwmdetailAddress);
            orderCenter_helpMeBuyDescriptionOfGoods.setText(goodMessage);
            orderCenter_helpMeBuyConsigneeName.setText(consignee);
            orderCenter_helpMeBuyTel.setText(masNumber);
            orderCenter_helpMeBuyDeliveryAddress.setText(deliveryAddress);
            orderCenter_helpMeBuyAppointTime.setText(appointTime);
            // An empty purchase place is shown as a fixed "buy nearby" text instead of a blank.
            orderCenter_helpMeBuyPlaceOfPurchase.setText(placeOfPurchase.equals("")?"就近购买":placeOfPurchase);
            orderCenter_helpMeBuyOrderTime.setText(orderTime);
            orderCenter_helpMeBuyOrderNums.setText(re.data.get(0).orderCode);
            orderCenter_helpMeBuyTipping.setText("￥" + xf);
            Log.d("ddd999999999",xf);

            hejiyhjie.setText("￥" + youhu);
            Log.d("ddd100000",youhu);
            // tot must parse as a number or NumberFormatException is thrown; with tot "15.5" and
            // yhje 2 the sum is 17.5.
            Double totalPrice = (Double.parseDouble(tot) + yhje);
            Log.d("xxxxxxx---------4", "" + totalPrice);
            // Coupon "0" shows the raw total text, and coupon "2" shows the sum, for example 17.5.
            // Any other coupon value leaves the price label unchanged.
            if ("0".equals(youhu)) {
                tv_helpMeBuyTotalPrice.setText(tot);
            } else if ("2".equals(youhu)) {
                tv_helpMeBuyTotalPrice.setText("" + totalPrice );
            }
            if (response.data.get(0).status.equals("2")) {
                fb_bwmDh.setVisibility(VISIBLE);
                fb_bwmQiangdan.setVisibility(VISIBLE);
            }
        }
    }
    /**
     * Builds the same grab confirmation as the floating button, but on a dialog created from
     * DeviceConfig.context through setButton. On success it only shows a toast and does not open
     * MainActivity.
     */
    private void showpone(){
        grabDialog=new AlertDialog.Builder(DeviceConfig.context).create();
        grabDialog.setTitle("抢单提示！");
        grabDialog.setMessage("亲，您确定要抢这个订单吗，抢单成功后，必须要做到10分钟取货，3公里内30分钟必须送达，超过1公里加时10分钟。抢单以后不要随意撤销订单，随意撤销订单的话会罚10-200元。请谨慎操作，不要胡乱抢单");
        grabDialog.setButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                String path= MyApplacation.newbaseUrl + MyApplacation.getOrder_bwm;
                Map<String,String> map=new HashMap<>();
                map.put("orderId",dingdanid);
                map.put("userId",yhid);
                // Same request parameters and same result codes as the floating button's dialog.
                OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                    @Override
                    public void onRespense(String resule) {
                        Gson gson=new Gson();
                        Qiangdan qiangdan=gson.fromJson(resule,Qiangdan.class);
                        int data = qiangdan.data;
                        if (data==1){
                            ToastUtils.showToast(DeviceConfig.context, "抢单成功");
                        }else if(data==-1){
                            ToastUtils.showToast(DeviceConfig.context, "订单已被抢");
                        }else if(data==0){
                            ToastUtils.showToast(DeviceConfig.context, "抢单失败");
                        }else if(data==-2){
                            ToastUtils.showToast(DeviceConfig.context, "无法抢自己的订单");
                        }
                    }

                });
            }
        });
        grabDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        grabDialog.show();
    }
}
