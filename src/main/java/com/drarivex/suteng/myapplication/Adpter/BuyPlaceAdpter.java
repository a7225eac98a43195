/*
 * Shows Baidu POI search results as rows of name, address and distance from MainActivity.latLng.
 * setList swaps the list and notifies the view, and getView binds each row through a holder tagged
 * on it.
 */
package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.MainActivity;

import java.util.ArrayList;

public class BuyPlaceAdpter extends BaseAdapter {
    private Context mContext;
    /**
     * Stays null until setList is called, which shows no rows.
     */
    private ArrayList<PoiInfo> list;

    public BuyPlaceAdpter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the reference and calls notifyDataSetChanged, so the ListView asks for the count
     * and rows again.
     */
    public void setList(ArrayList<PoiInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PoiInfo poiInfo = list.get(i);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.search_buyplace_content, null);
            holder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            holder.tv_placeAddress = (TextView) view.findViewById(R.id.tv_placeAddress);
            holder.tv_placeName = (TextView) view.findViewById(R.id.tv_placeName);
            view.setTag(holder);
        }
        // Read back for new and recycled rows alike, since a new row was tagged just above.
        holder = (ViewHolder) view.getTag();

        holder.tv_placeName.setText(poiInfo.name);
        holder.tv_placeAddress.setText(poiInfo.address);
        // MainActivity.latLng is read from a static field at bind time, and the raw double is
        // shown unrounded, for example 距离您1234.5678米.
        double distance = DistanceUtil.getDistance(MainActivity.latLng, poiInfo.location);
        holder.tv_distance.setText("距离您" + distance + "米");
        return view;
    }

    class ViewHolder {
        TextView tv_placeName;
        TextView tv_placeAddress;
        TextView tv_distance;
    }
}
