/*
 * Shows the current user's published orders in a ListView, building each row by its orderType: "1"
 * for buy, "2" for do and "3" for send. The constructor reads nickName once from the
 * "allusermessage" SharedPreferences, and every row shows that same name rather than a name taken
 * from the order. getView inflates a new layout on each call, fills in time, name and address, and
 * then picks a status icon from the status string "1" through "7". The recycled view is used only
 * for an unknown orderType, and is then returned unchanged.
 */
package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Bean.Response.GetAllBwmOrderResponse;
import com.drarivex.suteng.myapplication.R;

import java.util.ArrayList;

public class PublishAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<GetAllBwmOrderResponse.DataBean> listBeen;
    /**
     * Read once at construction, defaulting to an empty string, so a name changed later shows only
     * in a new adapter.
     */
    private final String nickName;
    /**
     * These view fields are shared across getView calls and are overwritten on each one, so they
     * only ever point at the most recently built row.
     */
    private  TextView helpMebuy_time;
    private  ImageView helpMebuy_xq;
    private  TextView helpMebuy_address;
    private  TextView helpMebuy_item_userName;
    private  TextView helpMedo_time;
    private  TextView helpMedo_userName;
    private  ImageView helpMedo_zt;
    private  TextView helpMedo_doAddress;
    /**
     * Overwritten for every row before the type switch, and read only within the same getView
     * call.
     */
    private String status;
    public PublishAdapter(Context context,ArrayList<GetAllBwmOrderResponse.DataBean> listBeen) {
        inflater=LayoutInflater.from(context);
        this.listBeen=listBeen;
        SharedPreferences allusermessage = context.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        nickName = allusermessage.getString("nickName","");
    }
    @Override
    public int getCount() {
        // Unlike the other adapters there is no null check, so listBeen must be non-null.
        return listBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return listBeen.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View item;
        String orderType = listBeen.get(position).orderType;
        status = listBeen.get(position).status;
        // The switch compares the string with equals, so only the exact values "1", "2" and "3"
        // match; " 1" or "01" fall through to default.
        switch (orderType) {
            case "1":
                // A fresh inflate on every call ignores the recycled view, so each bind repeats
                // the findViewById lookups.
                item = inflater.inflate(R.layout.helpmebuy_order_item, null);
                helpMebuy_time = (TextView) item.findViewById(R.id.helpMebuy_Time);
                helpMebuy_item_userName = (TextView) item.findViewById(R.id.helpMebuy_item_userName);
                helpMebuy_address = (TextView) item.findViewById(R.id.helpMebuy_Address);
                helpMebuy_xq = (ImageView) item.findViewById(R.id.helpMebuy_Xq);

                helpMebuy_time.setText(listBeen.get(position).createTime);
                helpMebuy_item_userName.setText(nickName);
                // Buy rows show sendAddress, not address.
                helpMebuy_address.setText(listBeen.get(position).sendAddress);
                // A status outside "1" to "7" sets no icon, leaving whatever image the layout
                // declares.
                if (status.equals("1")) {

                    helpMebuy_xq.setImageResource(R.mipmap.weizhifutupian);

                } else if (status.equals("2")) {

                    helpMebuy_xq.setImageResource(R.mipmap.weibeiqiang);
                } else if (status.equals("3")) {

                    helpMebuy_xq.setImageResource(R.mipmap.yibeiqiang);

                } else if (status.equals("4")) {

                    helpMebuy_xq.setImageResource(R.mipmap.havefinshed);
                } else if (status.equals("5")) {

                    helpMebuy_xq.setImageResource(R.mipmap.quhuozhong);
                } else if (status.equals("6")) {

                    helpMebuy_xq.setImageResource(R.mipmap.songhuozhong);
                } else if (status.equals("7")) {

                    helpMebuy_xq.setImageResource(R.mipmap.yitui);

                }
                break;
            case "2":
                item = inflater.inflate(R.layout.helpmedo_order_item, null);
                helpMedo_time = (TextView) item.findViewById(R.id.helpMedo_Time);
                helpMedo_userName = (TextView) item.findViewById(R.id.helpMedo_userName1);
                helpMedo_doAddress = (TextView) item.findViewById(R.id.helpMedo_doAddress);
                helpMedo_zt = (ImageView) item.findViewById(R.id.helpMedo_zt);

                helpMedo_time.setText(listBeen.get(position).createTime);
                helpMedo_userName.setText(nickName);
                helpMedo_doAddress.setText(listBeen.get(position).sendAddress);
                if (status.equals("1")) {

                    helpMedo_zt.setImageResource(R.mipmap.weizhifutupian);

                } else if (status.equals("2")) {

                    helpMedo_zt.setImageResource(R.mipmap.weibeiqiang);
                } else if (status.equals("3")) {

                    helpMedo_zt.setImageResource(R.mipmap.yibeiqiang);

                } else if (status.equals("4")) {

                    helpMedo_zt.setImageResource(R.mipmap.havefinshed);
                } else if (status.equals("5")) {

                    // For do orders, statuses "5" and "6" map to the same icon.
                    helpMedo_zt.setImageResource(R.mipmap.banshizhong);
                } else if (status.equals("6")) {

                    helpMedo_zt.setImageResource(R.mipmap.banshizhong);
                } else if (status.equals("7")) {

                    helpMedo_zt.setImageResource(R.mipmap.yitui);
                }

                break;
            case "3":
                item = inflater.inflate(R.layout.orderitem_layout, null);
                // Send-row views are locals here, not fields like those of the other two types.
                TextView helpMeSend_Time = (TextView) item.findViewById(R.id.helpMeSend_Time);
                TextView helpMeSend_userName = (TextView) item.findViewById(R.id.helpMeSend_userName);
                TextView helpMeSend_deliverAddressStart = (TextView) item.findViewById(R.id.helpMeSend_deliverAddressStart);
                TextView helpMeSend_deliverAddressEnd = (TextView) item.findViewById(R.id.helpMeSend_deliverAddressEnd);
                ImageView helpMeSend_zt = (ImageView) item.findViewById(R.id.helpMeSend_zt);

                helpMeSend_Time.setText(listBeen.get(position).createTime);
                helpMeSend_userName.setText(nickName);
                helpMeSend_deliverAddressStart.setText(listBeen.get(position).sendAddress);
                // Send rows show sendAddress as the start and address as the end.
                helpMeSend_deliverAddressEnd.setText(listBeen.get(position).address);
                if (status.equals("1")) {

                    helpMeSend_zt.setImageResource(R.mipmap.weizhifutupian);

                } else if (status.equals("2")) {
                    helpMeSend_zt.setImageResource(R.mipmap.weibeiqiang);
                } else if (status.equals("3")) {

                    // For send orders status "3" shows quhuozhong. Buy and do orders show
                    // yibeiqiang for the same status, so the status-to-icon mapping differs by
                    // type.
                    helpMeSend_zt.setImageResource(R.mipmap.quhuozhong);

                } else if (status.equals("4")) {

                    helpMeSend_zt.setImageResource(R.mipmap.havefinshed);
                } else if (status.equals("5")) {

                    helpMeSend_zt.setImageResource(R.mipmap.songhuozhong);
                } else if (status.equals("6")) {

                    helpMeSend_zt.setImageResource(R.mipmap.songhuozhong);
                } else if (status.equals("7")) {

                    helpMeSend_zt.setImageResource(R.mipmap.yitui);
                }

                break;
            default:
                // Any other orderType returns the convertView passed in, unchanged and possibly
                // null, since no layout is built for it.
                item = view;
        }

        return item;
    }
}
