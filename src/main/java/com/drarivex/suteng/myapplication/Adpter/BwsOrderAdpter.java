/*
 * Lists orders from GetBwbAllOrderResponse data as rows with nickname, start address, end address
 * and avatar, plus a button that opens OrderCenterOrderMessage for the row's order. getView reuses
 * a tagged holder and sets a click listener bound to the row's bean. setList only swaps the
 * reference and does not notify, so the list shows new data only after notifyDataSetChanged is
 * called or the adapter is set again.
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
import com.drarivex.suteng.myapplication.Bean.Response.GetBwbAllOrderResponse;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.OrderCenterOrderMessage;

import java.util.ArrayList;

public class BwsOrderAdpter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetBwbAllOrderResponse.DataBean> list;
    /**
     * Holds only the avatar URL of the row bound last.
     */
    private String headImg;

    public BwsOrderAdpter(Context context) {
            mContext = context;
    }

    /**
     * Stores the list without calling notifyDataSetChanged; getCount returns 0 while it is null.
     */
    public void setList(ArrayList<GetBwbAllOrderResponse.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Final so the click listener can capture this row's bean.
        final GetBwbAllOrderResponse.DataBean resultBean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ordercenter_helpmesend_item,null);
            holder.sdv_helpsend_hpc=convertView.findViewById(R.id.sdv_helpsend_hpc);
            holder.helpMeSendItem_userName = convertView.findViewById(R.id.helpMeSendItem_userName);
            holder.helpMeSendItem_deliverAddressStart = convertView.findViewById(R.id.helpMeSendItem_deliverAddressStart);
            holder.helpMeSendItem_deliverAddressEnd=convertView.findViewById(R.id.helpMeSendItem_deliverAddressEnd);
            holder.im_helpMeSend_lookMessage=convertView.findViewById(R.id.im_helpMeSend_lookMessage);
            convertView.setTag(holder);
        }
        // Read back for both new and recycled rows, since a new row was tagged just above.
        holder = (ViewHolder) convertView.getTag();
       // sendAddress fills the start field and address fills the end field.
       holder.helpMeSendItem_deliverAddressStart.setText(resultBean.sendAddress);
       holder.helpMeSendItem_deliverAddressEnd.setText(resultBean.address);
       holder.helpMeSendItem_userName.setText(resultBean.nickName);
       headImg=resultBean.headImg;
       // A null headImg skips loading, leaving the recycled row's previous image.
       if (headImg!=null){
       holder.sdv_helpsend_hpc.setImageURI(headImg);
       }

        // A fresh listener on every bind keeps a recycled row's button tied to the order it now
        // shows.
        holder.im_helpMeSend_lookMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrderMessageActivity(resultBean.orderType,resultBean.id);
            }
        });
        return convertView;
    }

    /**
     * Opens the detail screen with the order type and id under "type" and "orderID".
     */
    public void startOrderMessageActivity(String type,String orderId){
        Intent intent = new Intent(mContext,OrderCenterOrderMessage.class);
        intent.putExtra("type",type);
        intent.putExtra("orderID",orderId);
        mContext.startActivity(intent);
    }

    /**
     * Caches the row's views; getView binds the avatar through sdv_helpsend_hpc and the button
     * through im_helpMeSend_lookMessage.
     */
    class ViewHolder {
        SimpleDraweeView sdv_helpbws_hpc;
        TextView helpMeSendItem_userName;
        TextView helpMeSendItem_deliverAddressStart;
        TextView helpMeSendItem_deliverAddressEnd;
        ImageView im_lookMessage_helpMeBws;
        ImageView im_helpMeSend_lookMessage;
        SimpleDraweeView sdv_helpsend_hpc;

    }
}
