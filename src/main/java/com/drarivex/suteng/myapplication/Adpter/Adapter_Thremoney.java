/*
 * Shows the third tier of a commission response in a list, one row per entry in the third list of
 * the first DataBean. getCount sizes the list from that list, and getView reuses a holder tagged
 * on each row. Each row gets five texts: order commission, phone, delivery commission, coupon
 * count, and an auth commission whose wording depends on a flag parsed from the auth string. Only
 * element 0 of the supplied list is read, so the caller must pass at least one DataBean.
 */
package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Bean.Response.GetmoneyResponse;
import com.drarivex.suteng.myapplication.R;

import java.util.List;

public class Adapter_Thremoney extends BaseAdapter {
    /**
     * Holds the response's data beans; only index 0 is read, and its third list supplies every
     * row.
     */
    private List<GetmoneyResponse.DataBean> list;
    private Context context;

    public Adapter_Thremoney(Context context, List<GetmoneyResponse.DataBean> list ){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {

        // The row count is the size of bean 0's third list, or 0 when that list is null; an empty
        // outer list makes list.get(0) throw here.
        return list.get(0).third == null ? 0 : list.get(0).third.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole third list, not the entry at position, whatever position is passed.
        return list.get(0).third;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        // A new row inflates adapter_onemoney, which all three tiers share, and caches its five
        // TextViews in a holder tagged on the view, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_onemoney, viewGroup, false);
            holder.tv_jiedan_one = convertView.findViewById(R.id.tv_jiedan_one);
            holder.tv_renzheng_one = convertView.findViewById(R.id.tv_renzheng_one);
            holder.tv_onemoney = convertView.findViewById(R.id.tv_onemoney);
            holder.shijian = convertView.findViewById(R.id.shijian);
            holder.tv_one_youhui=convertView.findViewById(R.id.tv_one_youhui);
            convertView.setTag(holder);

        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Read again on every bind, so rows reflect bean 0's current third list.
        List<GetmoneyResponse.DataBean.ThreadBean> bean = list.get(0).third;
        // Each value sits between a fixed prefix and a unit; for example, consum "5" gives
        // 接单提成:5元.
        holder.tv_jiedan_one.setText("接单提成:"+bean.get(position).consum+"元");
        holder.tv_onemoney.setText("手机号:"+bean.get(position).phone);
        holder.shijian.setText("发货提成:"+bean.get(position).send+"元");
        holder.tv_one_youhui.setText("优惠提成:"+bean.get(position).coupon+"张");

        String auth = bean.get(position).auth;
        // Exactly "0" is shown as is, as 认证提成:0元, and any other value is parsed below.
        if (auth.equals("0")){
            holder.tv_renzheng_one.setText("认证提成:"+auth+"元");
        }
        // split[0] keeps the amount before the bracket; for example, "12(#1)" gives "12", and its
        // flag '1' yields 认证提成:12元 未冻结.
        String[] split = auth.split("[(]");
        if (!auth.equals("0")){
            // A non-"0" auth is "amount(#F)"; the flag F, two characters after the "(", is "0"
            // showing frozen and "1" not frozen, and any other character leaves the previous text
            // of a recycled row.
            String flag=auth.charAt(auth.indexOf("(")+2)+"";
            if (flag.equals("0")){
                holder.tv_renzheng_one.setText("认证提成:"+split[0]+"元 冻结中");
            }
            if (flag.equals("1")){
                holder.tv_renzheng_one.setText("认证提成:"+split[0]+"元 未冻结");
            }
        }
        return convertView;


    }

    /**
     * Caches the row's TextViews; tv_onemoney is bound to the phone and shijian to the delivery
     * commission.
     */
    public static class MyViewHolder {
        TextView tv_jiedan_one;
        TextView tv_renzheng_one;
        TextView tv_onemoney;
        TextView shijian;
        TextView tv_one_youhui;
    }
}
