package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Ui.yemingxibean;

import java.util.List;

/**
 * Balance statement rows (余额明细): what and how much, then when and the balance after it.
 */
public class YeMxAdapter extends BaseAdapter {
    private Context mContext;
    private List<yemingxibean.DataBean> data;

    public YeMxAdapter(Context context, List<yemingxibean.DataBean> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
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
        yemingxibean.DataBean bean = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.detailName + "  " + bean.detailMoney + "元");
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.createTime + "  余额：" + bean.currentMoney + "元");
        return convertView;
    }
}
