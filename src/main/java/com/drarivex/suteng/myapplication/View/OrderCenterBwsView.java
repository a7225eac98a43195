/*
 * Shows one delivery order's details in a card and lets the courier grab the order or open a map.
 * Construction inflates the layout, reads the current user id from shared preferences and wires
 * the two floating buttons. setData must run before the map button is pressed, because it stores
 * the response whose first record supplies the address and coordinates that handler reads. setData
 * also maps the status code to a label, fills the text fields, masks phone numbers unless the
 * current user sent the order, and computes the displayed total. The grab button asks for
 * confirmation, posts the order and user ids, and reacts to the integer result code.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class OrderCenterBwsView extends LinearLayout {
    /**
     * Grab and map buttons; setData makes both visible only for status "2", and other statuses
     * leave their visibility as the layout set it.
     */
    private FloatingActionButton fb_bwsQiangdan, fb_bwsDh;
    private ImageView im_bwsCallfhr, im_bwsCallshr;
    /**
     * Order id from the first record of the last response, sent as orderId in the grab request.
     */
    private String dingdanid;
    private Context mContext;
    private String orderCode = null;
    private TextView orderCenter_helpMeSendFhr, sendfahuo, orderCenter_helpMeSendFhrTel, orderCenter_helpMeSendSendGoodsAddress
            , orderCenter_helpMeSendAppointTime, orderCenter_helpMeSendShr, orderCenter_helpMeSendShrTel
            , orderCenter_helpMeSendSendDeliveryAddress, orderCenter_helpMeSendType, orderCenter_helpMeSendWeight
            , orderCenter_helpMeSendOrderAdd, orderCenter_helpMeSendTotalPrice, tv_shoudeta
            , orderCenter_helpMeSendOrderNums, orderCenter_helpMeSendOrderTime, orderCenter_helpMeSendOrderTipping
            , orderCenter_helpMeSenddetailedAddress, orderCenter_helpMeSendShddetailedAddress, dingdanzhuangtai, youhuiquan, bwsyuhuiquan;

    private String status;
    /**
     * Order total as text from the response; setData parses it as a double, so it must hold a
     * number when setData runs.
     */
    private String tot = "0";
    private String youh;
    private String sendPhone;
    private String shouphone;
    private TextView tv_intoMap;
    private TextView tv_noIntoMap;
    /**
     * Phone labels for sender and receiver: full numbers when the current user sent the order,
     * masked numbers otherwise.
     */
    private String masNumber, masshou;
    /**
     * Current user's id from preferences, or an empty string if none is stored; compared with the
     * order's sender id and sent with a grab request.
     */
    private String yhid;
    private LinearLayout sgongneng;

    /**
     * Last response given to setData; the map button reads its first record, so a press before
     * setData throws a NullPointerException.
     */
    private GetReciveOrderNotHandle response;
    /**
     * Amount added to the total when the coupon field is "2".
     */
    private int yhje = 2;
    private AlertDialog.Builder ab, ab2;

    /**
     * Pickup latitude and longitude as strings, passed on to the map screen.
     */
    private String weidu;
    private String jingdu;

    public OrderCenterBwsView(Context context) {
        super(context);
        this.mContext = context;
        inintView();
    }

    public OrderCenterBwsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inintView();
    }

    public OrderCenterBwsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inintView();
    }

    private void inintView() {
        SharedPreferences perferences = mContext.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        yhid = perferences.getString("id", "");


        // With this view as root, the layout is attached to this view, and v is this view itself.
        View v = inflate(mContext, R.layout.ordercenter_bws, this);
        fb_bwsQiangdan = (FloatingActionButton) v.findViewById(R.id.fb_bwsQiangdan);
        fb_bwsQiangdan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The grab only happens after confirmation; the message warns about pickup and
                // delivery time limits and penalties for cancelling.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("抢单提示!")
                        .setMessage("亲，您确定要抢这个订单吗，抢单成功后，必须要做到10分钟取货，3公里内30分钟必须送达，超过1公里加时10分钟。抢单以后不要随意撤销订单，随意撤销订单的话会罚10-200元。请谨慎操作，不要胡乱抢单")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Posts orderId and userId to the grab endpoint; the callback
                                // receives the raw response body.
                                String path = MyApplacation.newbaseUrl + MyApplacation.getOrder_bwm;
                                Map<String,String> map = new HashMap<String,String>();
                                map.put("orderId",dingdanid);
                                map.put("userId",yhid);
                                OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                                    @Override
                                    public void onRespense(String resule) {
                                        Gson gson = new Gson();
                                        // The integer data field picks the outcome: 1 shows
                                        // success and starts MainActivity, -1 means already taken,
                                        // 0 means failure, -2 means the user's own order, and any
                                        // other value shows nothing.
                                        Qiangdan qd = gson.fromJson(resule,Qiangdan.class);
                                        int data = qd.data;
                                        if(data == 1){
                                            ToastUtils.showToast(DeviceConfig.context, "抢单成功");
                                            Intent intent = new Intent();
                                            intent.setClass(mContext, MainActivity.class);
                                            mContext.startActivity(intent);
                                        }else if (data==-1){
                                            ToastUtils.showToast(DeviceConfig.context,"订单已被抢");
                                        }else if (data == 0){
                                            ToastUtils.showToast(DeviceConfig.context, "抢单失败");
                                        }else if(data==-2){
                                            ToastUtils.showToast(DeviceConfig.context,"无法抢自己的订单");
                                        }

                                    }
                                });
                            }
                        });
                // Cancel only closes the dialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        fb_bwsDh = (FloatingActionButton) v.findViewById(R.id.fb_bwsDh);
        fb_bwsDh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map screen with the delivery address of the first record and the
                // pickup coordinates kept by setData.
                Intent intent = new Intent(mContext, ReciverMapActivity.class);
                intent.putExtra("quaddress", response.data.get(0).address);
                intent.putExtra("jingdu", jingdu);
                intent.putExtra("weidu", weidu);
                mContext.startActivity(intent);
            }
        });
        dingdanzhuangtai = (TextView) v.findViewById(R.id.dingdanzhuangtai);
        orderCenter_helpMeSendFhr = (TextView) v.findViewById(R.id.orderCenter_helpMeSendFhr);
        orderCenter_helpMeSendFhrTel = (TextView) v.findViewById(R.id.orderCenter_helpMeSendFhrTel);
        orderCenter_helpMeSendSendGoodsAddress = (TextView) v.findViewById(R.id.orderCenter_helpMeSendSendGoodsAddress);
        orderCenter_helpMeSendAppointTime = (TextView) v.findViewById(R.id.orderCenter_helpMeSendAppointTime);
        orderCenter_helpMeSendShr = (TextView) v.findViewById(R.id.orderCenter_helpMeSendShr);
        orderCenter_helpMeSendShrTel = (TextView) v.findViewById(R.id.orderCenter_helpMeSendShrTel);
        orderCenter_helpMeSendSendDeliveryAddress = (TextView) v.findViewById(R.id.orderCenter_helpMeSendSendDeliveryAddress);
        orderCenter_helpMeSendType = (TextView) v.findViewById(R.id.orderCenter_helpMeSendType);
        orderCenter_helpMeSendWeight = (TextView) v.findViewById(R.id.orderCenter_helpMeSendWeight);
        orderCenter_helpMeSendOrderAdd = (TextView) v.findViewById(R.id.orderCenter_helpMeSendOrderAdd);
        orderCenter_helpMeSendTotalPrice = (TextView) v.findViewById(R.id.orderCenter_helpMeSendTotalPrice);
        orderCenter_helpMeSendOrderNums = (TextView) v.findViewById(R.id.orderCenter_helpMeSendOrderNums);
        orderCenter_helpMeSendOrderTime = (TextView) v.findViewById(R.id.orderCenter_helpMeSendOrderTime);
        orderCenter_helpMeSendOrderTipping = (TextView) v.findViewById(R.id.orderCenter_helpMeSendOrderTipping);

        youhuiquan = (TextView) v.findViewById(R.id.youhuiquan);
        sgongneng = (LinearLayout) v.findViewById(R.id.sgongneng);

        sendfahuo = (TextView) v.findViewById(R.id.sendfahuo);

        tv_shoudeta = (TextView) v.findViewById(R.id.tv_shoudeta);

        bwsyuhuiquan = (TextView) v.findViewById(R.id.bwsyuhuiquan);

    }

    /**
     * Fills the card from the first record of response.data; a null response leaves the view
     * unchanged, and an empty data list makes get(0) throw.
     */
    public void setData(GetReciveOrderNotHandle response) {
        if (response != null) {
            this.response = response;
            dingdanid = response.data.get(0).id;
            status = response.data.get(0).status;

            // Status labels: 1 unpaid, 2 not grabbed, 3 picking up, 4 completed, 5 and 6 both
            // delivering, 7 refunded; any other code leaves the label as it was. status must not
            // be null here.
            if (status.equals("1")) {

                dingdanzhuangtai.setText("未付款");

            } else if (status.equals("2")) {
                dingdanzhuangtai.setText("未被抢");

                fb_bwsQiangdan.setVisibility(View.VISIBLE);
                fb_bwsDh.setVisibility(View.VISIBLE);


            } else if (status.equals("3")) {

                dingdanzhuangtai.setText("取货中");
            } else if (status.equals("5")) {
                dingdanzhuangtai.setText("送货中");
            } else if (status.equals("6")) {
                dingdanzhuangtai.setText("送货中");
            } else if (status.equals("7")) {
                dingdanzhuangtai.setText("已退款");
            } else if (status.equals("4")) {
                dingdanzhuangtai.setText("已完成");
            }


            // Tip, coupon and total stay strings; tip and coupon are shown below with a currency
            // sign.
            String xf = response.data.get(0).tip;
            youh = response.data.get(0).coupon;
            tot = response.data.get(0).total;


            weidu = response.data.get(0).latitude;
            Log.d("qaqaqa1",weidu);
            jingdu = response.data.get(0).longitude;
            Log.d("qaqaqa2",jingdu);
            String shoujingdu = response.data.get(0).sendLong;
            Log.d("qaqaqa3",shoujingdu);
            String shouweidu = response.data.get(0).sendLat;
            Log.d("qaqaqa4",shouweidu);

            orderCenter_helpMeSendFhr.setText(response.data.get(0).sendName);

            orderCenter_helpMeSendSendGoodsAddress.setText(response.data.get(0).sendAddress);
            orderCenter_helpMeSendAppointTime.setText(response.data.get(0).appointTime);

            orderCenter_helpMeSendShr.setText(response.data.get(0).receiveUser);
            orderCenter_helpMeSendSendDeliveryAddress.setText(response.data.get(0).address);
            orderCenter_helpMeSendType.setText(response.data.get(0).goods);
            orderCenter_helpMeSendWeight.setText(response.data.get(0).weight);
            orderCenter_helpMeSendOrderAdd.setText(response.data.get(0).description);
            sendfahuo.setText(response.data.get(0).sendDetailAdd);

            tv_shoudeta.setText(response.data.get(0).detailAddress);

            // Sender's user id, compared with the current user's id to decide whether phones are
            // masked; it must not be null.
            String serverId = response.data.get(0).sendUserId;

            sendPhone = response.data.get(0).sendPhone;
            shouphone = response.data.get(0).contactPhone;

            // For the order's own sender both coupon views are shown and phones appear in full.
            if (serverId.equals(yhid)) {
                youhuiquan.setVisibility(View.VISIBLE);
                bwsyuhuiquan.setVisibility(View.VISIBLE);
                masNumber = sendPhone;
                masshou = shouphone;
            } else {
                // bwsyuhuiquan is not changed on this path and keeps its earlier visibility.
                youhuiquan.setVisibility(View.GONE);

                // Keeps the first three characters and everything from index 7, replacing the
                // middle four with five stars: "12345678901" becomes "123*****8901". Numbers
                // shorter than seven characters make substring throw.
                masNumber = sendPhone.substring(0, 3) + "*****" + sendPhone.substring(7, sendPhone.length());
                masshou = shouphone.substring(0, 3) + "*****" + shouphone.substring(7, shouphone.length());
            }
            orderCenter_helpMeSendFhrTel.setText(masNumber);
            orderCenter_helpMeSendShrTel.setText(masshou);

            // Tapping either phone label opens the dialer with the full stored number, even when
            // the label shows the masked form.
            orderCenter_helpMeSendFhrTel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sendPhone)));//跳转到拨号界面，同时传递电话号码
                }
            });

            orderCenter_helpMeSendShrTel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shouphone)));//跳转到拨号界面，同时传递电话号码
                }
            });


            orderCenter_helpMeSendOrderNums.setText(response.data.get(0).orderCode);
            orderCenter_helpMeSendOrderTime.setText(response.data.get(0).createTime);
            orderCenter_helpMeSendOrderTipping.setText("￥" + xf);

            youhuiquan.setText("￥" + youh);

            // The sum is always computed but shown only when the coupon is "2": tot "15" shows
            // "17.0". A coupon of "0" shows tot unchanged, and any other value leaves the total
            // label as it was.
            Double totalPrice = Double.parseDouble(tot) + yhje;
            Log.d("ff*----------4", totalPrice + "");
            Log.d("ff*----------5", youh + "");
            if ("0".equals(youh)) {
                orderCenter_helpMeSendTotalPrice.setText(tot);
            } else if ("2".equals(youh)) {
                orderCenter_helpMeSendTotalPrice.setText(totalPrice + "");
            }
        }
    }

    /**
     * Short toast in this view's context.
     */
    public void showMessage(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

}
