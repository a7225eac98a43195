/*
 * Compound view that shows the first order of a received-order response and lets the current user
 * grab it. setData copies that order's fields into the text views, picks the status label and
 * buttons from the order status, and masks the contact phone unless the order was sent by the
 * stored user id. The grab button asks for confirmation, then posts the order id and user id and
 * shows the server's result code as a toast. The order id, phone and coordinates are stored in
 * fields by setData and read later by the click handlers, so setData must run before those buttons
 * are used.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

public class OrderCenterBwbView extends LinearLayout {
    private Context mContext;
    private TextView orderCenter_helpMeDo_Tipping,orderCenter_helpMeBuyDeliveryAddress,orderCenter_helpMeDoOrderTime,orderCenter_helpMeDoOrderNums,
            orderCenter_helpMeDoTel,orderCenter_helpMeDoContent,orderCenter_helpMeDoTotalPrice,orderCenter_helpMeDoAppointTime,bwbyouhui,bwbyouhuibb;
    private FloatingActionButton fb_dh,fb_qiangdan;
    private TextView orderCenter_helpMeDoXXAddress,bwbdingdanzhuangtai,banshidizhixiang;
    private LinearLayout b_gongneng;
    private ImageView orderCenter_phone;
    private TextView tv_intoMap;
    private TextView tv_noIntoMap;
    private AlertDialog.Builder ab,ab2;
    private AlertDialog dialog;
    private CallBack callBack;
    /**
     * Filled by setData and read by the grab, dial and map handlers.
     */
    private String tot,status,linkManTel,masNumber,dingdanid,weidu,jingdu;
    private GetReciveOrderNotHandle response;
    /**
     * Amount added to the total for display when the order's coupon value is "2".
     */
    private int yhje=2;
    private String yhid;
    public CallBack getCallBack() {
        return callBack;
    }
    public interface CallBack{
        void onErro();
        void onSuccess();


    }
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
    public OrderCenterBwbView(Context context) {
        super(context);
        mContext=context;
        inintView();
    }

    public OrderCenterBwbView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        inintView();
    }

    public OrderCenterBwbView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        inintView();
    }


    private void inintView(){
        View v=inflate(mContext, R.layout.ordercenter_bwb,this);
        SharedPreferences preferences=mContext.getSharedPreferences("allusermessage",Context.MODE_PRIVATE);
        // The user id is read once during inflation and compared with the order's sender in
        // setData; later changes to the stored value are not seen by this view.
        yhid=preferences.getString("id","");
        fb_qiangdan=(FloatingActionButton) v.findViewById(R.id.fb_qiangdan);
        fb_qiangdan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder2=new AlertDialog.Builder(mContext);
                builder2.setTitle("抢单提示!").setMessage("亲，您确定要抢这个订单吗，抢单成功后，必须要做到10分钟取货，3公里内30分钟必须送达，超过1公里加时10分钟。抢单以后不要随意撤销订单，" +
                        "随意撤销订单的话会罚10-200元。请谨慎操作，不要胡乱抢单").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The request is sent only after the user confirms; cancelling just closes
                        // the dialog.
                        String path= MyApplacation.newbaseUrl+ MyApplacation.getOrder_bwm;
                        Map<String,String> map=new HashMap<>();
                        map.put("orderId",dingdanid);
                        // dingdanid comes from setData, so the order id is null if no data has
                        // been set yet.
                        map.put("userId",yhid);

                        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                            @Override
                            public void onRespense(String resule) {

                                Gson gson=new Gson();
                                Qiangdan qiangdan=gson.fromJson(resule,Qiangdan.class);
                                // Result codes: 1 grabbed, -1 already taken, 0 failed, -2 own
                                // order. Any other value shows no message.
                                int data=qiangdan.data;
                                if (data==1){
                                    //抢单成功
                                    ToastUtils.showToast(DeviceConfig.context,"抢单成功");
                                    // After a successful grab the app returns to MainActivity.
                                    Intent intent=new Intent();
                                    intent.setClass(mContext, MainActivity.class);
                                    mContext.startActivity(intent);
                                }else if (data==-1){
                                    ToastUtils.showToast(DeviceConfig.context,"订单已被抢");

                                }else if (data==0){
                                    ToastUtils.showToast(DeviceConfig.context,"抢单失败");

                                }else if (data==-2){//无法抢自己的订单

                                    ToastUtils.showToast(DeviceConfig.context,"无法抢自己的订单");

                                }
                            }
                        });


                    }
                });
                builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog dialog=builder2.create();
                dialog.show();

            }
        });
        orderCenter_helpMeDoContent=(TextView) v.findViewById(R.id.orderCenter_helpMeDoContent);
        orderCenter_helpMeDoTel=(TextView) v.findViewById(R.id.orderCenter_helpMeDoTel);
        orderCenter_helpMeBuyDeliveryAddress=(TextView) v.findViewById(R.id.tv_helpMeDoWorkAddress);
        orderCenter_helpMeDoAppointTime=(TextView) v.findViewById(R.id.orderCenter_helpMeDoAppointTime);
        orderCenter_helpMeDo_Tipping=(TextView) v.findViewById(R.id.orderCenter_helpMeDo_Tipping);
        orderCenter_helpMeDoTotalPrice=(TextView) v.findViewById(R.id.orderCenter_helpMeDoTotalPrice);
        orderCenter_helpMeDoOrderNums=(TextView) v.findViewById(R.id.orderCenter_helpMeDoOrderNums);
        orderCenter_helpMeDoOrderTime=(TextView) v.findViewById(R.id.orderCenter_helpMeDoOrderTime);
        bwbdingdanzhuangtai=(TextView)v.findViewById(R.id.bwbdingdanzhuangtai);
        bwbyouhui=(TextView)v.findViewById(R.id.bwbyouhui);
        b_gongneng=(LinearLayout)v.findViewById(R.id.b_gongneng);
        banshidizhixiang=(TextView)v.findViewById(R.id.banshidizhixiang);
        bwbyouhuibb=(TextView)v.findViewById(R.id.youhuibb);
        //拨打货主的电话
        orderCenter_helpMeDoTel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dial action opens the dialer with the full, unmasked number filled in and
                // does not place the call itself.
                mContext.startActivity(new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:"+linkManTel)));
            }
        });
        fb_dh=(FloatingActionButton)v.findViewById(R.id.fb_dh);
        fb_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启地图
                Intent intent = new Intent(mContext, ReciverMapActivity.class);
                // Passes the address text currently shown and the latitude and longitude strings
                // saved by setData.
                intent.putExtra("quaddress", orderCenter_helpMeBuyDeliveryAddress.getText().toString());
                intent.putExtra("jingdu",jingdu);
                intent.putExtra("weidu",weidu);
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * A null response leaves the view unchanged. Only the first element of data is used, so the
     * list must hold at least one order.
     */
    public void setData(GetReciveOrderNotHandle response){
        if (response != null) {
            this.response=response;
            dingdanid=response.data.get(0).id;
            status=response.data.get(0).status;
            // Status codes map to labels: 1 unpaid, 2 not yet grabbed, 4 completed, 5 and 6 in
            // progress, 7 refunded. Any other code leaves the earlier label in place.
            if (status.equals("4")){
                bwbdingdanzhuangtai.setText("已完成");

            }else if (status.equals("5")){
                bwbdingdanzhuangtai.setText("办事中");
            }else if (status.equals("2")){
                bwbdingdanzhuangtai.setText("未被抢");
                // Only status 2 makes the grab and map buttons visible here. Other statuses leave
                // their visibility as the layout or an earlier call set it.
                fb_qiangdan.setVisibility(VISIBLE);
                fb_dh.setVisibility(VISIBLE);
            }else if (status.equals("1")){
                bwbdingdanzhuangtai.setText("未付款");
            }else if (status.equals("7")){
                bwbdingdanzhuangtai.setText("已退款");
            }else if(status.equals("6")){
                bwbdingdanzhuangtai.setText("办事中");
            }
            weidu=response.data.get(0).latitude;
            jingdu=response.data.get(0).longitude;
            String contentNeed=response.data.get(0).description;
            linkManTel=response.data.get(0).contactPhone;
            String workAddress=response.data.get(0).sendAddress;
            String xxdz=response.data.get(0).sendDetailAdd;
            String appointTime=response.data.get(0).appointTime;
            String orderTime=response.data.get(0).createTime;
            String xf=response.data.get(0).tip;
            tot=response.data.get(0).total;
            String youhu=response.data.get(0).coupon;
            String serverId=response.data.get(0).sendUserId;
            // If the stored user sent this order, the coupon views are shown and the phone is
            // displayed in full.
            if (serverId.equals(yhid)){ //自己的订单：显示优惠信息和完整电话
                bwbyouhui.setVisibility(VISIBLE);
                bwbyouhuibb.setVisibility(VISIBLE);
                masNumber=linkManTel;

            }else{//不是自己的订单
                bwbyouhui.setVisibility(GONE);
                //设置电话保密
                masNumber=linkManTel.substring(0,3)+"*****"+linkManTel.substring(7,linkManTel.length());
                Log.d("ddd2222222",masNumber);


            }
            orderCenter_helpMeDoContent.setText(contentNeed);
            orderCenter_helpMeDoTel.setText(masNumber);
            orderCenter_helpMeBuyDeliveryAddress.setText(workAddress);
            orderCenter_helpMeDoAppointTime.setText(appointTime);
            banshidizhixiang.setText(xxdz);
            // tot is parsed before the coupon check, so it must be numeric even when the plain
            // total is shown. For example, a total of "10.5" gives 12.5 with yhje = 2.
            Double totalPrice = Double.parseDouble(tot) + yhje;
            // With coupon "2", the adjusted total is shown without a currency sign. Otherwise the
            // raw total is shown with one.
            if (youhu.equals("2")){
                orderCenter_helpMeDoTotalPrice.setText(totalPrice+"");
            }else{
                orderCenter_helpMeDoTotalPrice.setText("￥"+tot);
            }

            orderCenter_helpMeDoOrderTime.setText(orderTime);
            orderCenter_helpMeDoOrderNums.setText(response.data.get(0).orderCode);
            orderCenter_helpMeDo_Tipping.setText("￥"+xf);
            // Shows the raw coupon value. For orders from other users this view was hidden above.
            bwbyouhui.setText("￥"+youhu);
        }
    }
}
