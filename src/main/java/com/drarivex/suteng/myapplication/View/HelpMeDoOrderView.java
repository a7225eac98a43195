/*
 * Compound LinearLayout that inflates helpmedo_order_item into itself in every constructor and
 * holds private references to its views, with no methods to fill them.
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

public class HelpMeDoOrderView extends LinearLayout {

    private Context mContext;
    private TextView helpMedo_Time;
    private TextView helpMedo_userName;
    private TextView helpMedo_need;
    private TextView helpMedo_doAddress;
    private TextView helpMedo_type;
    private ImageView helpMedo_zt;

    public HelpMeDoOrderView(Context context) {
        super(context);
        mContext = context;
        inintView();
    }

    public HelpMeDoOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inintView();
    }

    public HelpMeDoOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inintView();
    }

    /**
     * helpMedo_need is not looked up here and stays null; the other five fields come from the
     * inflated layout, and any id the layout lacks yields null.
     */
    private void inintView() {
        View v = inflate(mContext, R.layout.helpmedo_order_item,this);
        helpMedo_Time = (TextView) v.findViewById(R.id.helpMedo_Time);
        // The id carries a trailing 1, helpMedo_userName1, so it must match the layout rather than
        // the field name.
        helpMedo_userName = (TextView) v.findViewById(R.id.helpMedo_userName1);
        helpMedo_doAddress = (TextView) v.findViewById(R.id.helpMedo_doAddress);
        helpMedo_type = (TextView) v.findViewById(R.id.helpMedo_type);
        helpMedo_zt= (ImageView) v.findViewById(R.id.helpMedo_zt);
    }
}
