/*
 * Shows a list of order beans in a ListView, picking one of three item layouts for each row from
 * the bean's orderType string ("1", "2" or "3"). Each row is filled with time, nickName and
 * address text plus a status icon chosen from the status string. getView inflates a new row on
 * every call and ignores convertView, so no view is recycled and no icon carries over from another
 * row. The widget fields and status are shared instance state: each getView call overwrites them
 * before use, so they only hold the last row drawn.
 */
package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Bean.Response.GetAllBwmOrderResponse;
import com.drarivex.suteng.myapplication.R;

import java.util.ArrayList;

public class PublishAdapterjie extends BaseAdapter{
    private LayoutInflater inflater;
    /**
     * Read once in the constructor from the "allusermessage" preferences; an absent key gives "".
     */
    private final String nickName;
    /**
     * Widget references for the orderType "1" layout, reassigned on every getView call for that
     * type and read nowhere else.
     */
    private ImageView helpMebuy_xq;
    private TextView helpMebuy_time;
    private TextView helpMebuy_address;
    private TextView helpMebuy_item_userName;
    /**
     * Widget references for the orderType "2" layout, reassigned the same way.
     */
    private ImageView helpMedo_zt;
    private TextView helpMedo_time;
    private TextView helpMedo_userName;
    private TextView helpMedo_doAddress;
    /**
     * Copied from the current row at the start of each getView and compared with equals inside
     * each case, so a null status in a matching case throws NullPointerException.
     */
    private String status;

    private Context context;
    /**
     * Held by the reference passed in, so it must be non-null, and the caller's later changes to
     * it are seen on the next getCount or getView call.
     */
    private ArrayList<GetAllBwmOrderResponse.DataBean> listBeen;


    public PublishAdapterjie(Context context, ArrayList<GetAllBwmOrderResponse.DataBean> listBeen) {
        this.inflater=LayoutInflater.from(context);
        this.listBeen=listBeen;
        // The context is used only here, to build the inflater and to read preferences.
        SharedPreferences allusermessage = context.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        nickName = allusermessage.getString("nickName", "");
    }
    @Override
    public int getCount() {
        // No null check, so a null list throws here.
        return listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids run 0..getCount()-1 and shift when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // A null orderType makes the string switch throw NullPointerException; any value other
            // than "1", "2" or "3" matches no case, and convertView is returned exactly as the
            // list view passed it.
            String orderType = listBeen.get(position).orderType;
            status = listBeen.get(position).status;
            switch (orderType){
                case "1":
                  // Inflating with a null parent means the root layout's layout_ params are not
                  // applied against the list; each call builds a fresh view.
                  convertView=inflater.inflate(R.layout.helpmebuy_order_item,null);
                    helpMebuy_time = (TextView) convertView.findViewById(R.id.helpMebuy_Time);
                    helpMebuy_item_userName = (TextView) convertView.findViewById(R.id.helpMebuy_item_userName);
                    helpMebuy_address = (TextView) convertView.findViewById(R.id.helpMebuy_Address);
                   helpMebuy_xq = (ImageView) convertView.findViewById(R.id.helpMebuy_Xq);
                    helpMebuy_time.setText(listBeen.get(position).createTime);
                    helpMebuy_item_userName.setText(listBeen.get(position).nickName);
                    helpMebuy_address.setText(listBeen.get(position).sendAddress);
                    // Status codes map to icons: "3" nofinished, "4" havefinshed, "5" quhuozhong,
                    // "6" songhuozhong, "7" yitui; any other code leaves whatever icon the freshly
                    // inflated layout defines.
                    if (status.equals("3")){
                        helpMebuy_xq.setImageResource(R.mipmap.nofinished);
                    }else if (status.equals("4")){
                        helpMebuy_xq.setImageResource(R.mipmap.havefinshed);
                    }else if (status.equals("5")){
                        helpMebuy_xq.setImageResource(R.mipmap.quhuozhong);
                    }else if (status.equals("7")){
                        helpMebuy_xq.setImageResource(R.mipmap.yitui);
                    }else if (status.equals("6")){
                        helpMebuy_xq.setImageResource(R.mipmap.songhuozhong);
                    }
                    break;
                case "2":
                   convertView=inflater.inflate(R.layout.helpmedo_order_item,null);

                    helpMedo_time = (TextView) convertView.findViewById(R.id.helpMedo_Time);
                    helpMedo_userName = (TextView) convertView.findViewById(R.id.helpMedo_userName1);
                    helpMedo_doAddress = (TextView) convertView.findViewById(R.id.helpMedo_doAddress);
                    helpMedo_zt = (ImageView) convertView.findViewById(R.id.helpMedo_zt);
                    helpMedo_time.setText(listBeen.get(position).createTime);
                    helpMedo_userName.setText(listBeen.get(position).nickName);
                    helpMedo_doAddress.setText(listBeen.get(position).sendAddress);

                    // Unlike orderType "1", both "5" and "6" show banshizhong here.
                    if (status.equals("3")){
                        helpMedo_zt.setImageResource(R.mipmap.nofinished);
                    }else if (status.equals("4")){
                        helpMedo_zt.setImageResource(R.mipmap.havefinshed);
                    }else if (status.equals("5")){
                        helpMedo_zt.setImageResource(R.mipmap.banshizhong);
                    }else if (status.equals("7")){
                        helpMedo_zt.setImageResource(R.mipmap.yitui);
                    }else if (status.equals("6")){
                        helpMedo_zt.setImageResource(R.mipmap.banshizhong);
                    }


                    break;
                case "3":
                    // This case uses locals instead of fields and shows two addresses: sendAddress
                    // as the start and address as the end.
                    convertView=inflater.inflate(R.layout.orderitem_layout,null);

                    TextView helpMeSend_Time = (TextView) convertView.findViewById(R.id.helpMeSend_Time);
                    TextView helpMeSend_userName = (TextView) convertView.findViewById(R.id.helpMeSend_userName);
                    TextView helpMeSend_deliverAddressStart = (TextView) convertView.findViewById(R.id.helpMeSend_deliverAddressStart);
                    TextView helpMeSend_deliverAddressEnd = (TextView) convertView.findViewById(R.id.helpMeSend_deliverAddressEnd);
                    ImageView helpMeSend_zt = (ImageView) convertView.findViewById(R.id.helpMeSend_zt);

                    helpMeSend_Time.setText(listBeen.get(position).createTime);
                    helpMeSend_userName.setText(listBeen.get(position).nickName);
                    helpMeSend_deliverAddressStart.setText(listBeen.get(position).sendAddress);
                    helpMeSend_deliverAddressEnd.setText(listBeen.get(position).address);

                    // Here "3" and "5" both show quhuozhong.
                    if (status.equals("3")){
                        helpMeSend_zt.setImageResource(R.mipmap.quhuozhong);
                    }else if (status.equals("4")){
                        helpMeSend_zt.setImageResource(R.mipmap.havefinshed);
                    }else if (status.equals("5")){
                        helpMeSend_zt.setImageResource(R.mipmap.quhuozhong);
                    }else if (status.equals("6")){
                        helpMeSend_zt.setImageResource(R.mipmap.songhuozhong);
                    }else if (status.equals("7")){
                        helpMeSend_zt.setImageResource(R.mipmap.yitui);
                    }
                    break;

            }
           return convertView;
    }
}
