/*
 * Lists the user's waiting orders of type "2" and reloads them on demand. onCreateView binds the
 * list, adapter and two status texts, then ininData posts the user id and type. The response shows
 * one of three states: the list, a no-order text or a network-error text. Reloads also come from
 * the TextUtils callback doWork and from any broadcast with action "action.bwb", whose receiver is
 * held from onActivityCreated until onDestroy.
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

import com.drarivex.suteng.myapplication.Adpter.BwbOderAdpter;
import com.drarivex.suteng.myapplication.Bean.Response.GetBwbAllOrderResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Reciver.MyReceiver;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.TextUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class BwbOrderFragment extends Fragment implements View.OnClickListener, TextUtils.CallBack {
    private ListView ls_bwb;
    private Context mContext;
    private BwbOderAdpter adpter;
    private TextView tv_noBwbRealTimeOrder;
    private TextView tv_BwbOrderCenter_neterro;
    /**
     * A fresh copy of each non-empty response.data, which is handed to the adapter.
     */
    private ArrayList<GetBwbAllOrderResponse.DataBean> list;
    /**
     * Null while no receiver is registered; the null checks keep registration and unregistration
     * paired.
     */
    private BwbOrderReciver bwbOrderReciver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Reads the static MainActivity.userid each time it is called and always sends type "2".
     */
    public void ininData() {

        HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.getWaitedOrder)
                .addParams("userId", MainActivity.userid).addParams("type", "2").build()
                .execute(GetBwbAllOrderResponse.class, new CommonCallback<GetBwbAllOrderResponse>() {
                    @Override
                    public void onSuccess(GetBwbAllOrderResponse response, Object... obj) {
                        // A null or empty data list shows the no-order text and keeps the
                        // adapter's old list.
                        if (response.data != null && response.data.size() != 0) {
                            ls_bwb.setVisibility(View.VISIBLE);
                            tv_BwbOrderCenter_neterro.setVisibility(View.GONE);
                            tv_noBwbRealTimeOrder.setVisibility(View.GONE);
                            list = new ArrayList<>();
                            list.addAll(response.data);
                            adpter.setList(list);
                            // Calls onReceive on a new MyReceiver directly, passing an Intent
                            // whose action is response.toString(); nothing is broadcast.
                            MyReceiver receiver = new MyReceiver();
                            receiver.onReceive(getActivity(), new Intent(response.toString()));
                        } else {
                            ls_bwb.setVisibility(View.GONE);

                            tv_BwbOrderCenter_neterro.setVisibility(View.GONE);
                            tv_noBwbRealTimeOrder.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                        // An error switches to the network-error text, and the adapter keeps its
                        // last list.
                        ls_bwb.setVisibility(View.GONE);
                        tv_BwbOrderCenter_neterro.setVisibility(View.VISIBLE);
                        tv_noBwbRealTimeOrder.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check stops a second registration if onActivityCreated runs again before
        // onDestroy. The receiver is registered on the context from onAttach.
        if (bwbOrderReciver == null) {
            IntentFilter intentFilter = new IntentFilter("action.bwb");
            bwbOrderReciver = new BwbOrderReciver();
            mContext.registerReceiver(bwbOrderReciver, intentFilter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_content, container, false);
        // Views are bound before the first load so that the callbacks find them assigned.
        inintView(view);
        ininData();
        return view;
    }

    private void inintView(View view) {
        ls_bwb = view.findViewById(R.id.yijishouru);
        adpter = new BwbOderAdpter(mContext);
        ls_bwb.setAdapter(adpter);
        tv_noBwbRealTimeOrder = (TextView) view.findViewById(R.id.tv_GeneralizeLevelOneMoney);
        tv_BwbOrderCenter_neterro = (TextView) view.findViewById(R.id.ll_levelOneGeneralize_sr);
        TextUtils textUtils = new TextUtils();
        textUtils.setCallBack(this);
        // Puts the retry message on the error text and sets this fragment as the callback, so
        // doWork runs the reload.
        textUtils.addIntentNetWork(tv_BwbOrderCenter_neterro,"网络连接错误，请连接网络后刷新",mContext,13);
    }

    @Override
    public void onClick(View v) {


    }


    /**
     * The TextUtils.CallBack hook set in inintView; it repeats the same request.
     */
    @Override
    public void doWork(View view) {
        ininData();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bwbOrderReciver != null) {
            // Unregisters on the same context used to register, and clears the field so a repeated
            // onDestroy does nothing.
            mContext.unregisterReceiver(bwbOrderReciver);
            bwbOrderReciver = null;
        }
    }

    /**
     * A non-static inner class, so it can call ininData on this fragment. Any intent delivered to
     * it triggers a reload, whatever its extras.
     */
    public class BwbOrderReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ininData();

        }
    }
}
