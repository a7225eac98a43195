/*
 * Order-placing tab with three tappable rows, each opening a different ordering screen. onAttach
 * stores the context, inintView binds the rows from the tgr_item layout and registers the fragment
 * as their click listener, and onClick maps the tapped view's id to the target activity.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.HelpMeBuyActivity;
import com.drarivex.suteng.myapplication.Ui.HelpMeDo;
import com.drarivex.suteng.myapplication.Ui.IWantDeliverGoodsActivity;

public class GetOrderFragment extends Fragment implements View.OnClickListener {
    /**
     * Context saved in onAttach and used by onClick to build the intents.
     */
    private Context mContext;
    private RelativeLayout PlaceOrderHelpBuy,PlaceOrderHelpSend,PlaceOrderIwantSend;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tgr_item, container, false);
        inintView(view);
        return view;
    }

    private void inintView(View view) {
         PlaceOrderHelpBuy = (RelativeLayout)view.findViewById(R.id.bws_payEt);
         PlaceOrderHelpBuy.setOnClickListener(this);
         PlaceOrderHelpSend = (RelativeLayout)view.findViewById(R.id.tv_confirmSubmit);
        PlaceOrderHelpSend.setOnClickListener(this);
         PlaceOrderIwantSend = (RelativeLayout)view.findViewById(R.id.wh_bwb_orderCode);
        PlaceOrderIwantSend.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The target activity depends only on the view id: bws_payEt opens help-me-buy,
        // tv_confirmSubmit opens help-me-do and wh_bwb_orderCode opens deliver-goods. Any other id
        // does nothing.
        switch (v.getId()){
            case R.id.bws_payEt://帮我买下单
                startActivity(new Intent(mContext, HelpMeBuyActivity.class));
                break;

            case R.id.tv_confirmSubmit://找人帮忙
                startActivity(new Intent(mContext, HelpMeDo.class));
                break;

            case R.id.wh_bwb_orderCode://我要寄送下单
                startActivity(new Intent(mContext, IWantDeliverGoodsActivity.class));
                break;
        }
    }
}
