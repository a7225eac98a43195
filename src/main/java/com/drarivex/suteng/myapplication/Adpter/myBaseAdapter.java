/*
 * Backs a list of not-yet-handled orders and lets the user grab one or open its details. setlist
 * must supply the list before the adapter is shown, because the count and every row read it
 * directly. updatadingd should register a callback before any grab is confirmed, because the
 * response handler calls it. Each row picks one of three layouts from the first order's type.
 * Confirming a grab sends the order id and the user id from shared preferences to the server. A
 * success code removes the row and refreshes the list.
 */
package com.drarivex.suteng.myapplication.Adpter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Response.GetReciveOrderNotHandle;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.IWantGetOrderActivity;
import com.drarivex.suteng.myapplication.Ui.OrderCenterOrderMessage;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class myBaseAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<GetReciveOrderNotHandle.DataBean> list;
    /**
     * Row views live in fields and are overwritten on every getView call, so after a call they
     * refer to the most recently built row.
     */
    private TextView news_id;
    private TextView ssdd_fahuo;
    private TextView ssdd_quhuo;
    IWantGetOrderActivity IWantGetOrderActivity = new IWantGetOrderActivity();
    private Button bt_qiangdan;
    private AlertDialog.Builder ab;
    private AlertDialog.Builder ab2;
    private TextView bt_xiangqing;
    /**
     * Stays null until updatadingd sets it, and the grab response handler calls it for every
     * recognised result code.
     */
    private UpdataMessage updataMessage;
    /**
     * Holds the user id read by the latest getView call, and the confirm handler reads this field
     * when it builds the grab request.
     */
    private String yhid;
    private Button chakanxiangqing;

    public myBaseAdapter(Context context) {
        this.context = context;
    }

    public void setlist(ArrayList<GetReciveOrderNotHandle.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Throws if setlist was never called, since the list field is then null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when a grabbed order is removed from the list.
        return position;
    }

    //判断是第几个viewtype
    public String viewType() {
        // Every row uses the first order's type, so a list mixing types draws all rows in the
        // first type's layout; getView is only reached when the count is above zero, so get(0) has
        // an element.
        return list.get(0).orderType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the user id from the "allusermessage" preferences, with an empty string when no id
        // is stored.
        SharedPreferences sp = context.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        final GetReciveOrderNotHandle.DataBean resultBean = list.get(position);
        yhid = sp.getString("id", "");
        // Captured as final so the dialog callback created below can still send this row's order
        // id.
        final String dingdanid = list.get(position).id;

        // A new view is inflated on every call. Type "1" shows a purchase address and a
        // description, "2" shows a place and the content of the task, and "3" shows a sender with
        // send and receive addresses.
        switch (viewType()) {
            case "1":
                convertView = View.inflate(context, R.layout.itembwm, null);
                String address = list.get(position).address;
                Log.d("wwwqqe",address.toString());
                news_id = (TextView) convertView.findViewById(R.id.news_id);
                ssdd_fahuo = (TextView) convertView.findViewById(R.id.ssdd_fahuo);
                ssdd_quhuo = (TextView) convertView.findViewById(R.id.ssdd_quhuo);
                bt_qiangdan = (Button) convertView.findViewById(R.id.bt_qiangdan);
                chakanxiangqing=(Button)convertView.findViewById(R.id.chakanxiangqing);
                news_id.setText("联系人：" + list.get(position).nickName);
                // An empty address is shown as a buy-nearby label instead of an empty purchase
                // address.
                if(address.equals("")){
                    ssdd_fahuo.setText("购买地址：就近购买");
                }else{
                    ssdd_fahuo.setText("购买地址："+address);
                }
                ssdd_quhuo.setText("商品描述：" + list.get(position).description);
                break;
            case "2":
                convertView = View.inflate(context, R.layout.item, null);
                news_id = (TextView) convertView.findViewById(R.id.news_id);
                ssdd_fahuo = (TextView) convertView.findViewById(R.id.ssdd_fahuo);
                ssdd_quhuo = (TextView) convertView.findViewById(R.id.ssdd_quhuo);
                bt_qiangdan = (Button) convertView.findViewById(R.id.bt_qiangdan);
                chakanxiangqing=(Button)convertView.findViewById(R.id.chakanxiangqing);
                news_id.setText("联系人：" + list.get(position).nickName);
                ssdd_fahuo.setText("办事地点：" + list.get(position).sendAddress);
                ssdd_quhuo.setText("办事内容：" + list.get(position).description);
                break;
            case "3":
                convertView = View.inflate(context, R.layout.itembws, null);
                news_id = (TextView) convertView.findViewById(R.id.news_id);
                ssdd_fahuo = (TextView) convertView.findViewById(R.id.ssdd_fahuo);
                ssdd_quhuo = (TextView) convertView.findViewById(R.id.ssdd_quhuo);
                chakanxiangqing=(Button)convertView.findViewById(R.id.chakanxiangqing);
                bt_qiangdan = (Button) convertView.findViewById(R.id.bt_qiangdan);
                // Type "3" shows the sender's name where the other two types show the nickname.
                news_id.setText("联系人：" + list.get(position).sendName);
                ssdd_fahuo.setText("发货地：" + list.get(position).sendAddress);
                ssdd_quhuo.setText("收货地：" + list.get(position).address);
                break;
        }
        // The listener closes over this row's order object and id, so each button grabs its own
        // order.
        bt_qiangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("抢单提示！");  //设置标题
                builder.setMessage("亲，您确定要抢这个订单吗，抢单成功后，必须要做到10分钟取货，3公里内30分钟必须送达，超过1公里加时10分钟。抢单以后不要随意撤销订单，随意撤销订单的话会罚10-200元。请谨慎操作，不要胡乱抢单");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String path = MyApplacation.newbaseUrl+ MyApplacation.getOrder_bwm;
                        Map<String, String> map = new HashMap<>();
                        map.put("orderId", dingdanid);
                        map.put("userId", yhid);
                        // The reply is parsed into Qiangdan, and its data code picks the outcome:
                        // 1 success, -1 already taken, 0 failed, -2 own order; any other value
                        // shows no toast and calls no callback.
                        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                            @Override
                            public void onRespense(String resule) {
                                Gson gson = new Gson();
                                Qiangdan qiangdan = gson.fromJson(resule, Qiangdan.class);
                                int data = qiangdan.data;
                                if (data == 1) {
                                    ToastUtils.showToast(context, "抢单成功");
                                    // Removes the order by object reference before
                                    // notifyDataSetChanged, so the refreshed list no longer has
                                    // the grabbed row.
                                    list.remove(resultBean);
                                    updataMessage.updata(true);
                                    notifyDataSetChanged();
                                } else if (data == -1) {
                                    ToastUtils.showToast(context, "订单已被抢");
                                    updataMessage.updata(false);
                                } else if (data == 0) {
                                    ToastUtils.showToast(context, "抢单失败");
                                    updataMessage.updata(false);
                                } else if (data == -2) {
                                    ToastUtils.showToast(context, "无法抢自己的订单");
                                    updataMessage.updata(false);
                                }
                            }
                        });
                    }
                });
                // Cancelling only closes the dialog and sends nothing.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();        //让弹出框显示
            }
        });

        chakanxiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the type and id straight from this row's order.
                startOrderMessageActivity(resultBean.orderType, resultBean.id);
            }
        });
        return convertView;
    }

    /**
     * 设置抢单结果的回调
     */
    public void updatadingd(UpdataMessage updataMessage) {
        this.updataMessage = updataMessage;
    }


    /**
     * updata receives true only after a successful grab, and false for the taken, failed and
     * own-order codes.
     */
    public interface UpdataMessage {
        void updata(boolean islike);
    }

    /**
     * The detail screen receives the order type under "type" and the order id under "orderID".
     */
    public void startOrderMessageActivity(String type, String id) {
        Intent intent = new Intent(context, OrderCenterOrderMessage.class);
        intent.putExtra("type",type);
        intent.putExtra("orderID",id);
        context.startActivity(intent);

    }
}
