/*
 * Shows a list of saved addresses in a ListView, with an edit button and a delete button on each
 * row. Rows are reused: a ViewHolder kept in the view's tag means each view is looked up only
 * once. Edit opens EditAddress with the record's id. Delete sends the id to the delete endpoint,
 * and when the reply's data equals 1 it calls the updaaddress callback with true so the owner can
 * reload. The owner should register that callback through updataaddress before any delete is
 * tapped, because the success branch calls it without a null check.
 */
package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.EditAddress;
import com.drarivex.suteng.myapplication.Ui.addmeangerBean;
import com.drarivex.suteng.myapplication.Ui.addressinfoBean;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListViewAdapter extends BaseAdapter{
    private Context mContext;
    private List<addressinfoBean.DataBean> list;
    /**
     * Listener told when a delete succeeds; it is set only through updataaddress.
     */
    private updaaddress updaaddress;

    public ListViewAdapter(Context context, List<addressinfoBean.DataBean> list) {
        this.mContext= context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows instead of failing.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final addressinfoBean.DataBean dataBean = list.get(position);
        // A holder is built only for a freshly inflated row; a recycled row already carries its
        // holder in the tag.
        if(convertView==null){
            ViewHolder viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.addressmanage_item,null);
            viewHolder.tv_Delivery=(TextView)convertView.findViewById(R.id.tv_Delivery);
            viewHolder.tv_addressItem_XxDz=(TextView)convertView.findViewById(R.id.tv_addressItem_XxDz);
            viewHolder.tv_addressTel=(TextView)convertView.findViewById(R.id.tv_addressTel);
            viewHolder.tv_addressUserName=(TextView)convertView.findViewById(R.id.tv_addressUserName);
            viewHolder.tv_address_bianji=(TextView)convertView.findViewById(R.id.tv_address_bianji);
            viewHolder.tv_address_delete=(TextView)convertView.findViewById(R.id.tv_address_delete);
            convertView.setTag(viewHolder);
        }
        // Both new and recycled rows reach this line with a tag set, so one binding path serves
        // both.
        ViewHolder holder=(ViewHolder)convertView.getTag();
        holder.tv_Delivery.setText(dataBean.address);
        holder.tv_addressUserName.setText(dataBean.contactName);
        holder.tv_addressTel.setText(dataBean.contactPhone);
        holder.tv_addressItem_XxDz.setText(dataBean.detailAddress);
        // Listeners are attached again on every bind, so a recycled row's buttons act on the
        // position now shown, not the one the row first held.
        holder.tv_address_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, EditAddress.class);
                // The id is read from the list when the button is clicked, not when the row was
                // bound, so it follows whatever item sits at this position at that moment.
                in.putExtra("updateAddress",list.get(position).id);
                mContext.startActivity(in);
            }
        });
        holder.tv_address_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id",list.get(position).id);
                // The reply arrives in onRespense as a raw JSON string and is parsed into
                // addmeangerBean.
                OkHttpManager.getinstance().sendComplexFrom(MyApplacation.newbaseUrl + MyApplacation.deleteaddressinfo, map, new OkHttpManager.Func1() {
                    @Override
                    public void onRespense(String resule) {
                        Gson gson = new Gson();
                        addmeangerBean response = gson.fromJson(resule, addmeangerBean.class);
                        // Only data == 1 counts as success; any other value shows the failure
                        // toast. The local list is not changed here, and refreshing is left to the
                        // callback.
                        if(response.data==1){
                            ToastUtils.showToast(mContext,"删除成功");
                            updaaddress.address(true);
                        }else{
                            ToastUtils.showToast(mContext,"删除失败");
                        }
                    }
                });

            }
        });
        return convertView;
    }
    class ViewHolder {
        TextView tv_Delivery;
        TextView tv_addressItem_XxDz;
        TextView tv_addressTel;
        TextView tv_addressUserName;
        TextView tv_address_bianji;
        TextView tv_address_delete;
    }

    public void updataaddress(updaaddress updataaddress) {
        this.updaaddress=updataaddress;
    }
    /**
     * Callback interface through which the adapter reports a finished delete; the adapter only
     * ever passes true.
     */
    public interface updaaddress{
        void address(boolean b);
    }
}
