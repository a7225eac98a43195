/*
 * Shows one real-time order row: it inflates a row layout into itself, fills the start and end
 * address views from the first entry of a receiver response, and remembers that entry's order type
 * and id. Tapping the detail icon opens OrderCenterOrderMessage with those two stored values.
 * setContent must run before the icon does anything, because the click is ignored while either
 * value is still null.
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
 * 实时帮手送订单显示
 */

public class RealtimeOrderhms extends LinearLayout {
    /**
     * Kept from the constructor and used both to inflate the layout and to start the detail
     * activity.
     */
    private Context context;
    /**
     * Stays null until setContent receives a non-null response; the click handler checks it
     * together with orderId.
     */
    private String orderLX;
    private String orderId;
    private SimpleDraweeView sdv_helpsend_hpc;//头像
    private TextView helpMeSendItem_userName;
    private TextView helpMeSendItem_deliverAddressStart;//发货地址
    private TextView helpMeSendItem_deliverAddressEnd;//显示收货地址
    private ImageView im_helpMeSend_lookMessage;//查看订单详情
    public RealtimeOrderhms(Context context) {
        super(context);
        this.context = context;
        ininView();
    }

    public RealtimeOrderhms(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ininView();
    }

    public RealtimeOrderhms(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ininView();
    }
    private void ininView(){
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below search those children.
        View view = View.inflate(context, R.layout.ordercenter_helpmesend_item, this);
        sdv_helpsend_hpc = (SimpleDraweeView) view.findViewById(R.id.sdv_helpsend_hpc);
        helpMeSendItem_userName = (TextView) view.findViewById(R.id.helpMeSendItem_userName);
        helpMeSendItem_deliverAddressStart = (TextView) view.findViewById(R.id.helpMeSendItem_deliverAddressStart);
        helpMeSendItem_deliverAddressEnd = (TextView) view.findViewById(R.id.helpMeSendItem_deliverAddressEnd);
        im_helpMeSend_lookMessage = (ImageView) view.findViewById(R.id.im_helpMeSend_lookMessage);
        im_helpMeSend_lookMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before setContent has stored both values they are null, so the tap does nothing.
                if (orderId != null && orderLX != null) {
                    startOrderMessageActivity(orderLX,orderId);
                }
            }
        });
    }
    /**
     * Only data.get(0) is read, so an empty list throws IndexOutOfBoundsException. A null response
     * leaves the views and the stored type and id unchanged. The entry's description goes into the
     * end-address view.
     */
    public void setContent(GetReciverResponse reciverResponse){
        if (reciverResponse != null){
            helpMeSendItem_deliverAddressStart.setText(reciverResponse.data.get(0).address);
            helpMeSendItem_deliverAddressEnd.setText(reciverResponse.data.get(0).description);
            orderLX = reciverResponse.data.get(0).orderType;
            orderId = reciverResponse.data.get(0).id;
        }
    }
    /**
     * The type and id travel as extras under the exact keys "type" and "orderID".
     */
    public void startOrderMessageActivity( String type, String orderID) {
        Intent intent = new Intent(context, OrderCenterOrderMessage.class);
        intent.putExtra("type", type);
        intent.putExtra("orderID", orderID);
        context.startActivity(intent);
    }
}
