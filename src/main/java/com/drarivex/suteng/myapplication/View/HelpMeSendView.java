/*
 * RelativeLayout that inflates orderitem_layout into itself and looks up six of its views, keeping
 * them as private fields with no public access.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;

public class HelpMeSendView extends RelativeLayout {
    private Context mContext;
    private TextView helpMeSend_Time;
    private TextView helpMeSend_userName;
    private TextView helpMeSend_deliverAddressStart;
    private TextView helpMeSend_deliverAddressEnd;
    private TextView helpMeSend_type;
    private ImageView helpMeSend_zt;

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
     * Runs at the end of each constructor, after super, so the children exist once construction
     * returns; each findViewById returns null if orderitem_layout lacks that id, and the cast then
     * stores null without error.
     */
    private void inintView() {
        // Inflated with this as root, so the layout's views become children of this RelativeLayout
        // and v is this view.
        View v = inflate(mContext, R.layout.orderitem_layout, this);
        helpMeSend_Time = (TextView) v.findViewById(R.id.helpMeSend_Time);
        helpMeSend_userName = (TextView) v.findViewById(R.id.helpMeSend_userName);
        helpMeSend_deliverAddressStart = (TextView) v.findViewById(R.id.helpMeSend_deliverAddressStart);
        helpMeSend_deliverAddressEnd = (TextView) v.findViewById(R.id.helpMeSend_deliverAddressEnd);
        helpMeSend_type = (TextView) v.findViewById(R.id.helpMeSend_type);
        helpMeSend_zt = (ImageView) v.findViewById(R.id.helpMeSend_zt);
    }
}
