/*
 * A list item for a help-me-do order. setContent fills the phone and address text from the first
 * record of a response and keeps that record's order type and id. Tapping the look image opens the
 * order message screen with those two values, and does nothing until setContent has stored both as
 * non-null.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.drarivex.suteng.myapplication.Bean.Response.GetReciverResponse;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.OrderCenterOrderMessage;

public class RealtimeOrderbwb extends LinearLayout {
    private ImageView im_lookMessage_helpMeDo;
    private SimpleDraweeView sdv_helpdo_hpc;
    private TextView helpMedo_userName_item, helpMedo_item_contentNeed, helpMedo_doAddress_item;
    private Context mContext;
    /**
     * Order id and type from the last setContent; they are null until then, which keeps the detail
     * tap inactive.
     */
    private String orderId, orderLX;

    public RealtimeOrderbwb(Context context) {
        super(context);
        this.mContext = context;
        ininView();
    }

    public RealtimeOrderbwb(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        ininView();
    }

    public RealtimeOrderbwb(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        ininView();
    }

    private void ininView() {
        View v = inflate(mContext, R.layout.ordercenter_helpmedo_item, this);
        sdv_helpdo_hpc = (SimpleDraweeView) v.findViewById(R.id.sdv_helpdo_hpc);
        helpMedo_userName_item = (TextView) v.findViewById(R.id.helpMedo_userName_item);
        helpMedo_item_contentNeed = (TextView) v.findViewById(R.id.helpMedo_item_contentNeed);
        helpMedo_doAddress_item = (TextView) v.findViewById(R.id.helpMedo_doAddress_item);
        im_lookMessage_helpMeDo=(ImageView)v.findViewById(R.id.im_lookMessage_helpMeDo);
        im_lookMessage_helpMeDo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values must be present, since the detail screen receives them as its only
                // extras.
                if(orderLX != null && orderId != null ) {
                    startOrderMessageActivity(orderLX, orderId);
                }
            }
        });

    }


    /**
     * A null response changes nothing; an empty data list makes get(0) throw. The contact phone is
     * shown in the content field, and the name and picture views are left as they are.
     */
    public void setContent(GetReciverResponse re) {
        if (re != null) {
            helpMedo_item_contentNeed.setText(re.data.get(0).contactPhone);
            helpMedo_doAddress_item.setText(re.data.get(0).address);
            orderLX = re.data.get(0).orderType;
            orderId = re.data.get(0).id;

        }
    }
    /**
     * Starts the order message screen with the order type under "type" and the id under "orderID".
     */
    public void startOrderMessageActivity(String orderType,String orderId){
        Intent intent=new Intent(mContext, OrderCenterOrderMessage.class);
        intent.putExtra("type",orderType);
        intent.putExtra("orderID",orderId);
        mContext.startActivity(intent);
    }
}
