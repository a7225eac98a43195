package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.MapUtils.Bean.SuggestionAddress;

import java.util.ArrayList;

/**
 * Place suggestions under InputPlaceActivity's search box: name, then address line, in the order
 * given (the activity reads its own copy of the list by row position).
 */
public class SuggestionAddressAdpter extends BaseAdapter {
    private Context mContext;
    private ArrayList<SuggestionAddress> list;

    public SuggestionAddressAdpter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<SuggestionAddress> list) {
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
        SuggestionAddress address = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(address.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(address.getStreetMessage());
        return convertView;
    }
}
