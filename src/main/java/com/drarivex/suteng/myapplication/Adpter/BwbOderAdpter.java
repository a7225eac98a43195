/*
 * Lists orders from a GetBwbAllOrderResponse with avatar, nickname, address and description, and
 * opens OrderCenterOrderMessage when a row's look button is tapped. setList swaps the data and
 * notifies the view. getView binds each row through a tagged holder and attaches a listener that
 * captures that row's bean. startOrderMessageActivity sends the order type and id as the extras
 * "type" and "orderID".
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

public class BwbOderAdpter extends BaseAdapter{
    private Context mContext;
    private ArrayList<GetBwbAllOrderResponse.DataBean> list;
    /**
     * headImg and nickName hold only the values of the row bound last, because each getView
     * overwrites them.
     */
    private String headImg;
    private String nickName;

    public BwbOderAdpter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list and notifies the ListView so it redraws the rows.
     */
    public void setList(ArrayList<GetBwbAllOrderResponse.DataBean> list) {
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
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener below can capture this row's bean.
        final GetBwbAllOrderResponse.DataBean resultBean = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ordercenter_helpmedo_item, null);
            holder.sdv_helpdo_hpc = convertView.findViewById(R.id.sdv_helpdo_hpc);
            holder.helpMedo_doAddress_item = convertView.findViewById(R.id.helpMedo_doAddress_item);
            holder.helpMedo_item_contentNeed = convertView.findViewById(R.id.helpMedo_item_contentNeed);
            holder.helpMedo_userName = convertView.findViewById(R.id.helpMedo_userName_item);
            holder.im_lookMessage_helpMeDo = convertView.findViewById(R.id.im_lookMessage_helpMeDo);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        nickName=resultBean.nickName;
        holder.helpMedo_userName.setText(nickName);
        holder.helpMedo_doAddress_item.setText(resultBean.address);
        holder.helpMedo_item_contentNeed.setText(resultBean.description);
        headImg = resultBean.headImg;
        // An empty headImg shows the default drawable and replaces the nickname set above with the
        // fixed name 三羊用户; any other value is loaded by Fresco from that URI.
        if (!headImg.equals("")){
             holder.sdv_helpdo_hpc.setImageURI(headImg);
        }else{
           holder.sdv_helpdo_hpc.setImageResource(R.drawable.morenhead);
           holder.helpMedo_userName.setText("三羊用户");
        }

        // A new listener is set on every bind and replaces the previous one, so a recycled row
        // opens the order it now shows.
        holder.im_lookMessage_helpMeDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                            startOrderMessageActivity(resultBean.orderType,resultBean.id);
            }
        });
       return convertView;
    }

    /**
     * Starts the detail screen from the adapter's Context, passing the order type and id as
     * extras.
     */
    public void startOrderMessageActivity(String type,String id){
        Intent intent = new Intent(mContext,OrderCenterOrderMessage.class);
        intent.putExtra("type",type);
        intent.putExtra("orderID",id);
        mContext.startActivity(intent);
    }

    /**
     * Caches the row's avatar, text and button views so recycled rows skip findViewById.
     */
    class ViewHolder {
        SimpleDraweeView sdv_helpdo_hpc;
        TextView helpMedo_doAddress_item;
        TextView helpMedo_item_contentNeed;
        TextView helpMedo_userName;
        ImageView im_lookMessage_helpMeBwb;
        ImageView im_lookMessage_helpMeDo;

    }
}
