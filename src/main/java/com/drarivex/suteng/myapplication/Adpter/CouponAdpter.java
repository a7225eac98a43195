package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Bean.Response.GetCouponResponse;

import java.util.ArrayList;

/**
 * Rows of CouponActivity: each reply shows its coupons and the account balance. Empty until
 * setList.
 */
public class CouponAdpter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetCouponResponse> list;

    public CouponAdpter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<GetCouponResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        GetCouponResponse coupon = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("优惠券：" + coupon.getStrYhj());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("账户余额：" + coupon.getStrZhye() + "元");
        return convertView;
    }
}
