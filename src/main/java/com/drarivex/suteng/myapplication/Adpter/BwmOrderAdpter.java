/*
 * Lists orders from a GetAllBwmOrderResponse, each row showing nickname, description, delivery
 * address and avatar, with a button that opens OrderCenterOrderMessage for that order. setList
 * replaces the data and notifies the view. getView binds through a tagged holder and sets a fresh
 * click listener bound to the row's bean. The detail screen receives the order type and id as the
 * extras "type" and "orderID".
 */
package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.drarivex.suteng.myapplication.Bean.Response.GetAllBwmOrderResponse;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.OrderCenterOrderMessage;

import java.util.ArrayList;

public class BwmOrderAdpter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetAllBwmOrderResponse.DataBean> list;
    /**
     * Holds only the avatar URL of the row bound last; each bind overwrites it.
     */
    private String headImg;

    public BwmOrderAdpter(Context context) {
        mContext = context;
    }

    /**
     * Swaps the list and calls notifyDataSetChanged so the rows are rebuilt.
     */
    public void setList(ArrayList<GetAllBwmOrderResponse.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener can capture this row's bean.
        final GetAllBwmOrderResponse.DataBean resultBean = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ordercente_helpmebuy_item, null);
            holder.im_lookMessage_helpMeBuy = convertView.findViewById(R.id.im_lookMessage_helpMeBuy);
            holder.helpMeBuy_deliverAddress_item = convertView.findViewById(R.id.helpMeBuy_deliverAddress_item);
            holder.helpMebuy_item_goodMessage = convertView.findViewById(R.id.helpMebuy_item_goodMessage);
            holder.helpMeBuy_userName = convertView.findViewById(R.id.helpMeBuy_userName);
            holder.sdv_helpbuy_hpc=convertView.findViewById(R.id.sdv_helpbuy_hpc);

            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        String address = resultBean.address;
        // An empty address is replaced by the fixed text 就近购买 before it is shown.
        if (address.equals("")){
            address = "就近购买";
        }
        holder.helpMeBuy_userName.setText(resultBean.nickName);
        holder.helpMebuy_item_goodMessage.setText(resultBean.description);
        holder.helpMeBuy_deliverAddress_item.setText(address);
        headImg = resultBean.headImg;
        // Only a non-null headImg is loaded; a null one leaves whatever image the recycled drawee
        // already showed.
        if (headImg!=null){
            holder.sdv_helpbuy_hpc.setImageURI(headImg);
        }

        // Reset on every bind, so a recycled row's button opens the order now shown in it.
        holder.im_lookMessage_helpMeBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrderMessageActivity(resultBean.orderType,resultBean.id);
            }
        });

        return convertView;
    }

    /**
     * Launches OrderCenterOrderMessage from the stored Context with the type and id as extras.
     */
    public void startOrderMessageActivity(String type,String orderId){
        Intent intent = new Intent(mContext,OrderCenterOrderMessage.class);
        intent.putExtra("type",type);
        intent.putExtra("orderID",orderId);
        mContext.startActivity(intent);
    }

    /**
     * Caches the row's button, texts and avatar for reuse across binds.
     */
    class ViewHolder {
        ImageView im_lookMessage_helpMeBuy;
        TextView helpMeBuy_userName;
        TextView helpMebuy_item_goodMessage;
        TextView helpMeBuy_deliverAddress_item;
        SimpleDraweeView sdv_helpbuy_hpc;

    }
}
