/*
 * Shows the user's waiting orders of type "1" in the same three states as the type "2" list: the
 * list, a no-order text or a network-error text. inintData posts the static user id, and the
 * callbacks switch visibility and feed the adapter. Any "action.bwm" broadcast triggers a reload
 * through the receiver, which is registered in onActivityCreated and unregistered in onDestroy. No
 * retry callback is attached to the error text here.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Adpter.BwmOrderAdpter;
import com.drarivex.suteng.myapplication.Bean.Response.GetAllBwmOrderResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Reciver.MyReceiver;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;

import java.util.ArrayList;

import okhttp3.Call;

public class BwmOrderFragmen extends Fragment {


    private Context mContext;
    private BwmOrderAdpter bwmOrderAdpter;
    /**
     * A fresh copy of each non-empty response.data, which is given to the adapter.
     */
    private ArrayList<GetAllBwmOrderResponse.DataBean> list;
    private TextView tv_noBwmRealTimeOrder;
    private TextView tv_BwmOrderCenter_neterro;
    private ListView ls_bwm;
    /**
     * Null while no receiver is registered; the checks in onActivityCreated and onDestroy rely on
     * this.
     */
    private BwmOrderReciver bwmOrderReciver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.datechoose_layout, container, false);
        // The request starts before inintView assigns ls_bwm, the adapter and the two texts. The
        // callbacks read these fields when the response arrives.
        inintData();
        inintView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers once per registration cycle on the context from onAttach; the null check
        // prevents a duplicate.
        if (bwmOrderReciver == null) {
            bwmOrderReciver = new BwmOrderReciver();
            IntentFilter intentFilter = new IntentFilter("action.bwm");
            mContext.registerReceiver(bwmOrderReciver, intentFilter);
        }
    }

    /**
     * Posts MainActivity.userid with type "1" to getWaitedOrder. Each of the three branches leaves
     * exactly one of the list, the no-order text and the error text visible.
     */
    private void inintData() {
        HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.getWaitedOrder)
                .addParams("userId", MainActivity.userid).addParams("type", "1").build()
                .execute(GetAllBwmOrderResponse.class, new CommonCallback<GetAllBwmOrderResponse>() {
                    @Override
                    public void onSuccess(GetAllBwmOrderResponse response, Object... obj) {
                        // A null or empty data list hides the list and keeps the adapter's
                        // previous contents.
                        if (response.data != null && response.data.size() != 0) {
                            list = new ArrayList<>();
                            ls_bwm.setVisibility(View.VISIBLE);
                            tv_BwmOrderCenter_neterro.setVisibility(View.GONE);
                            tv_noBwmRealTimeOrder.setVisibility(View.GONE);
                            list.addAll(response.data);
                            bwmOrderAdpter.setList(list);
                            // Calls onReceive on a new MyReceiver directly, with an Intent whose
                            // action is response.toString(); nothing is broadcast.
                            MyReceiver receiver = new MyReceiver();
                            receiver.onReceive(getActivity(), new Intent(response.toString()));
                        } else {
                            ls_bwm.setVisibility(View.GONE);
                            tv_BwmOrderCenter_neterro.setVisibility(View.GONE);
                            tv_noBwmRealTimeOrder.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // An error switches to the network-error text, and the adapter keeps its
                        // previous list.
                        ls_bwm.setVisibility(View.GONE);
                        tv_BwmOrderCenter_neterro.setVisibility(View.VISIBLE);
                        tv_noBwmRealTimeOrder.setVisibility(View.GONE);
                    }
                });

    }

    private void inintView(View view) {
        // This is the adapter that the setList calls in the success callback fill.
        bwmOrderAdpter = new BwmOrderAdpter(mContext);
        ls_bwm = view.findViewById(R.id.erjishouru);
        ls_bwm.setAdapter(bwmOrderAdpter);
        tv_noBwmRealTimeOrder = (TextView) view.findViewById(R.id.tv_GeneralizeLevelTwoMoney);
        tv_BwmOrderCenter_neterro = (TextView) view.findViewById(R.id.ll_levelTwoGeneralize_sr);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bwmOrderReciver != null) {
            // Unregisters on the registering context and clears the field, so a repeated onDestroy
            // does nothing.
            mContext.unregisterReceiver(bwmOrderReciver);
            bwmOrderReciver = null;
        }
    }

    /**
     * A non-static inner class so it can call inintData. Every intent it receives starts a fresh
     * request.
     */
    public class BwmOrderReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            inintData();

        }
    }
}
