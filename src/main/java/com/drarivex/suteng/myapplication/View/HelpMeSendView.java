package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;

/**
 * Delivery order card on a RelativeLayout; every constructor inflates orderitem_layout.
 */
public class HelpMeSendView extends RelativeLayout {
    private Context mContext;
    private TextView helpMeBuy_Time;
    private TextView helpMeBuy_userName;
    private TextView helpMeBuy_deliverAddressStart;
    private TextView helpMeBuy_deliverAddressEnd;
    private TextView helpMeBuy_type;
    private ImageView helpMeBuy_zt;

    public HelpMeSendView(Context context) {
        super(context);
        mContext = context;
        inintView();

    }

    public HelpMeSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inintView();
    }


    public HelpMeSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inintView();
    }

    /**
     * The fields are named helpMeBuy but bind helpMeSend ids; the ids, not the names, must match
     * the layout.
     */
    private void inintView() {
        View v = inflate(mContext, R.layout.orderitem_layout, this);
        helpMeBuy_Time = (TextView) v.findViewById(R.id.helpMeSend_Time);
        helpMeBuy_userName = (TextView) v.findViewById(R.id.helpMeSend_userName);
        helpMeBuy_deliverAddressStart = (TextView) v.findViewById(R.id.helpMeSend_deliverAddressStart);
        helpMeBuy_deliverAddressEnd = (TextView) v.findViewById(R.id.helpMeSend_deliverAddressEnd);
        helpMeBuy_type = (TextView) v.findViewById(R.id.helpMeSend_type);
        helpMeBuy_zt = (ImageView) v.findViewById(R.id.helpMeSend_zt);
    }
}
