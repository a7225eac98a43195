/*
 * Adapter for a ListView whose data arrives later through setListBeen, showing no rows until then.
 * Each row's orderType string, parsed as an int, is its view type, and getView uses the same
 * string to pick a layout and view holder. "1" gets orderitem_layout with ViewHolder1, "2" gets
 * helpmebuy_order_item with ViewHolder2, and "3" gets helpmedo_order_item with ViewHolder3. The
 * list view only hands a recycled view to a row of the same view type, so the holder in that
 * view's tag matches the cast in the row's branch.
 */
package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Bean.Response.GetAllBwmOrderResponse;
import com.drarivex.suteng.myapplication.R;

import java.util.List;

public class PublishedOrderAdpter extends BaseAdapter {
    private Context mContext;
    /**
     * Stays null until setListBeen is called; getCount treats null as zero rows.
     */
    private List<GetAllBwmOrderResponse.DataBean> listBeen;

    public PublishedOrderAdpter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the list by reference and notifies the list view, so it asks again for the count and
     * the rows.
     */
    public void setListBeen(List<GetAllBwmOrderResponse.DataBean> listBeen) {
        this.listBeen = listBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listBeen == null ? 0 : listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this reads the list without a null check.
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // 1 is returned only when no list is set; otherwise a non-numeric orderType throws
        // NumberFormatException. Example: orderType "3" gives type 3, the highest type
        // getViewTypeCount allows.
        int type = 1;
        if (listBeen != null) {

             type = Integer.parseInt(listBeen.get(position).orderType);

        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // The view types are the orderTypes 1 to 3, so the count must be 4 for all of them to be
        // in the 0..count-1 range that BaseAdapter expects.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetAllBwmOrderResponse.DataBean listBean = listBeen.get(position);

        ViewHolder1 holder1;
        ViewHolder2 holder2;
        ViewHolder3 holder3;
        String orderType = listBean.orderType;
        // Example: a recycled view for orderType "1" carries the ViewHolder1 tag set below, so the
        // cast after the null check holds whether the view is new or reused.
        if (orderType.equals("1")) {

            if (convertView == null) {
                holder1 = new ViewHolder1();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.orderitem_layout, null);
                holder1.helpMeSend_Time = (TextView) convertView.findViewById(R.id.helpMeSend_Time);
                holder1.helpMeSend_userName = (TextView) convertView.findViewById(R.id.helpMeSend_userName);
                holder1.helpMeSend_deliverAddressStart = (TextView) convertView.findViewById(R.id.helpMeSend_deliverAddressStart);
                holder1.helpMeSend_deliverAddressEnd = (TextView) convertView.findViewById(R.id.helpMeSend_deliverAddressEnd);
                holder1.helpMeSend_zt = (ImageView)convertView.findViewById(R.id.helpMedo_zt);
                convertView.setTag(holder1);
            }

            // The tag is read in both paths, so new and recycled views go through the same binding
            // code.
            holder1 = (ViewHolder1) convertView.getTag();
            holder1.helpMeSend_Time.setText(listBean.createTime);
            // The user name cell gets the same constant text for every row instead of a bean
            // field.
            holder1.helpMeSend_userName.setText("张三");
            // address goes to the start cell and detailAddress to the end cell.
            holder1.helpMeSend_deliverAddressStart.setText(listBean.address);
            holder1.helpMeSend_deliverAddressEnd.setText(listBean.detailAddress);
        }

        // The three ifs are separate, but orderType holds one value, so at most one runs; any
        // other value returns convertView as it was passed.
        if (orderType.equals("2")) {

            if (convertView == null) {
                holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.helpmebuy_order_item, null);
               holder2.helpMebuy_Time = (TextView) convertView.findViewById(R.id.helpMebuy_Time);
                holder2.helpMebuy_userName = (TextView) convertView.findViewById(R.id.helpMebuy_item_userName);
                holder2.helpMebuy_Address= (TextView) convertView.findViewById(R.id.helpMebuy_Address);
                convertView.setTag(holder2);
            }
            holder2 = (ViewHolder2) convertView.getTag();
            holder2.helpMebuy_Time.setText(listBean.createTime);
            holder2.helpMebuy_userName.setText("张三");
            holder2.helpMebuy_Address.setText(listBean.address);
        }
        if (orderType.equals("3")) {

            if (convertView == null) {
                holder3 = new ViewHolder3();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.helpmedo_order_item, null);
                holder3.helpMedo_Time = (TextView) convertView.findViewById(R.id.helpMedo_Time);
                holder3.helpMedo_userName =(TextView) convertView.findViewById(R.id.helpMedo_userName1);
                holder3.helpMedo_doAddress= (TextView) convertView.findViewById(R.id.helpMedo_doAddress);
                convertView.setTag(holder3);
            }
            holder3 = (ViewHolder3) convertView.getTag();
            holder3.helpMedo_Time.setText(listBean.createTime);
            holder3.helpMedo_userName.setText("张三");
            holder3.helpMedo_doAddress.setText(listBean.address);
        }

        return convertView;
    }

    /**
     * Caches the orderitem_layout lookups, so a recycled row skips findViewById.
     */
    class ViewHolder1 {
        private TextView helpMeSend_Time;
        private TextView helpMeSend_userName;
        private TextView helpMeSend_deliverAddressStart;
        private TextView helpMeSend_deliverAddressEnd;
        private ImageView helpMeSend_zt;
    }
    /**
     * Holder for helpmebuy_order_item views.
     */
    class ViewHolder2 {
        private TextView helpMebuy_Time;
        private TextView helpMebuy_userName;
        private TextView helpMebuy_Address;
        private ImageView helpMebuy_zt;
    }
    /**
     * Holder for helpmedo_order_item views.
     */
    class ViewHolder3 {
        private TextView helpMedo_Time;
        private TextView helpMedo_userName;
        private TextView helpMedo_doAddress;
        private ImageView helpMedo_zt;
    }
}
