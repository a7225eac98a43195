/*
 * A list item for a help-me-buy order. setContent fills the goods description and delivery address
 * from the first record of a response and keeps that record's order type and id. Tapping the look
 * image opens the order message screen with those two values, and does nothing until setContent
 * has stored both as non-null.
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

/**
 * "我要帮买"的订单
 */
public class RealtimeOrderbwm extends LinearLayout {
    private ImageView im_lookMessage_helpMeBuy;
    private SimpleDraweeView sdv_helpbuy_hpc;
    private TextView helpMeBuy_userName, helpMebuy_item_goodMessage, helpMeBuy_deliverAddress_item;
    private Context mContext;
    /**
     * Order id and type from the last setContent; they are null until then, which keeps the detail
     * tap inactive.
     */
    private String orderId,orderLX;
    public RealtimeOrderbwm(Context context) {
        super(context);
        this.mContext = context;
        inintView();
    }

    public RealtimeOrderbwm(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inintView();
    }

    public RealtimeOrderbwm(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inintView();
    }

    private void inintView() {
        View v = inflate(mContext, R.layout.ordercente_helpmebuy_item, this);
        sdv_helpbuy_hpc = (SimpleDraweeView) v.findViewById(R.id.sdv_helpbuy_hpc);
        helpMeBuy_userName = (TextView) v.findViewById(R.id.helpMeBuy_userName);
        helpMebuy_item_goodMessage = (TextView) v.findViewById(R.id.helpMebuy_item_goodMessage);
        helpMeBuy_deliverAddress_item = (TextView) v.findViewById(R.id.helpMeBuy_deliverAddress_item);
        im_lookMessage_helpMeBuy = (ImageView) v.findViewById(R.id.im_lookMessage_helpMeBuy);

        im_lookMessage_helpMeBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are checked, because the detail screen receives them as its only
                // extras.
                if(orderId != null && orderLX != null) {
                    startOrderMessageActivity(orderLX, orderId);
                }
            }
        });

    }

    /**
     * A null response changes nothing; an empty data list makes get(0) throw. The user name and
     * picture views are not filled here.
     */
    public void setContent(GetReciverResponse re) {
        if (re != null) {
            helpMebuy_item_goodMessage.setText(re.data.get(0).description);
            helpMeBuy_deliverAddress_item.setText(re.data.get(0).address);
             orderLX=re.data.get(0).orderType;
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
