/*
 * Compound view that inflates a layout holding one checkbox and three radio buttons and passes the
 * label text of the chosen control to a registered callback. The checkbox reports through getBWX
 * only when it becomes checked. Each radio button reports through getSubWay from two paths: this
 * class's shared check-change handler and its own click listener. Every report is skipped while no
 * callback is set, so setOrderAddCheckedCallBack must be called before selections can be seen.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.drarivex.suteng.myapplication.R;

public class OrderAddView extends RelativeLayout implements  CompoundButton.OnCheckedChangeListener{
    private Context mContext;
    private CheckBox ck_bwx;
    /**
     * Receiver for all selection reports; it stays null until the setter runs.
     */
    private OrderAddCheckedCallBack orderAddCheckedCallBack;
    private RadioButton checkbox_bus;
    private RadioButton checkbox_truck;
    private RadioButton checkbox_bycycle;
    public void setOrderAddCheckedCallBack(OrderAddCheckedCallBack orderAddCheckedCallBack) {
        this.orderAddCheckedCallBack = orderAddCheckedCallBack;
    }

    public interface OrderAddCheckedCallBack{
        void getBWX(String orderAdd);
        void getSubWay(String subWay,boolean ischeck);
    }
    public OrderAddView(Context context) {
        super(context);
        mContext=context;
        inintView();
    }

    public OrderAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        inintView();
    }

    public OrderAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        inintView();
    }

    private void inintView(){
      // Passing this as the root attaches the inflated layout to this view, so v is this view and
      // the lookups below search its new children.
      View v=  inflate(mContext, R.layout.orderadd_layout,this);
        ck_bwx=(CheckBox)v.findViewById(R.id.ck_bwx);
        ck_bwx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking sends nothing, so the receiver only ever gets label text and is never
                // told that the box was cleared.
                if (isChecked && orderAddCheckedCallBack!=null) {
                    orderAddCheckedCallBack.getBWX(ck_bwx.getText().toString());

                }
            }
        });
        checkbox_bus=(RadioButton)v.findViewById(R.id.checkbox_bus);
        checkbox_truck=(RadioButton)v.findViewById(R.id.checkbox_truck);
        checkbox_bycycle=(RadioButton)v.findViewById(R.id.checkbox_bycycle);

        // All three radio buttons share the class-level onCheckedChanged, which reports whichever
        // button has just become checked.
        checkbox_bus.setOnCheckedChangeListener(this);
        checkbox_bycycle.setOnCheckedChangeListener(this);
        checkbox_truck.setOnCheckedChangeListener(this);
        // The click listener reports as well, which covers a tap on a button that is already
        // checked: its check state does not change then, so onCheckedChanged stays silent. The
        // flag passed here is always true.
        checkbox_truck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (orderAddCheckedCallBack!=null){
                    orderAddCheckedCallBack.getSubWay(checkbox_truck.getText().toString(),true);
                }

            }
        });
        checkbox_bycycle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (orderAddCheckedCallBack!=null){
                    orderAddCheckedCallBack.getSubWay(checkbox_bycycle.getText().toString(),true);
                }

            }
        });
        checkbox_bus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (orderAddCheckedCallBack!=null){
                    orderAddCheckedCallBack.getSubWay(checkbox_bus.getText().toString(),true);
                }

            }
        });

    }
    /**
     * A button turning unchecked produces no call, so the receiver hears only about the newly
     * checked button.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && orderAddCheckedCallBack!=null){
            orderAddCheckedCallBack.getSubWay(buttonView.getText().toString(),isChecked);
        }
    }
}
