/*
 * Compound LinearLayout that inflates helpmebuy_order_item into itself and keeps private
 * references to four of its TextViews. Nothing reads or writes those views through this class
 * afterwards, as it has no setters or listeners.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;

public class HelpMeBuyOrderView extends LinearLayout {


    private Context mContext;

    private TextView helpMebuy_Time;
    private TextView helpMebuy_userName;
    private TextView helpMebuy_Address;
    private TextView helpMebuy_goodMessage;
    private TextView helpMebuy_type;
    private ImageView helpMebuy_zt;

    public HelpMeBuyOrderView(Context context) {
        super(context);
        mContext = context;
        inintView();
    }

    /**
     * XML inflation uses this constructor.
     */
    public HelpMeBuyOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inintView();
    }

    public HelpMeBuyOrderView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        inintView();
    }

    /**
     * helpMebuy_goodMessage and helpMebuy_zt are never looked up here, so they stay null.
     */
    private void inintView() {
        // Lookups run on the inflated children; an id absent from the layout yields a null field
        // rather than an error.
        View v = inflate(mContext,R.layout.helpmebuy_order_item,this);
        helpMebuy_Time = (TextView) v.findViewById(R.id.helpMebuy_Time);
        // The layout id here is helpMebuy_item_userName, not the field's name, so the layout and
        // this lookup must change together.
        helpMebuy_userName = (TextView) v.findViewById(R.id.helpMebuy_item_userName);
        helpMebuy_Address = (TextView) v.findViewById(R.id.helpMebuy_Address);
        helpMebuy_type = (TextView) v.findViewById(R.id.helpMebuy_type);

    }
}
