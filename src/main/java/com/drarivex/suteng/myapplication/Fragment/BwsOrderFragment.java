/*
 * Fetches the current user's orders of type "3" from the server and shows them in a list, or shows
 * an empty-state text or a network-error text instead. Loading runs when the view is created, when
 * a broadcast with action "action.bwsOrder" arrives, and when TextUtils calls back through doWork.
 * The receiver is registered once on the attached context in onActivityCreated and unregistered on
 * that same context in onDestroy. The views must be looked up before any load starts, because the
 * response callbacks set their visibility.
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

import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Adpter.BwsOrderAdpter;
import com.drarivex.suteng.myapplication.Bean.Response.GetBwbAllOrderResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.Reciver.MyReceiver;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.TextUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class BwsOrderFragment extends Fragment implements TextUtils.CallBack {

    private ListView bws_list;
    /**
     * Rebuilt from scratch on every successful load, so it only ever holds the latest response's
     * orders.
     */
    private ArrayList<GetBwbAllOrderResponse.DataBean> list;
    private BwsOrderAdpter orderAdpter;
    /**
     * Set in onAttach and used both to register and to unregister the receiver, so both calls go
     * to the same context.
     */
    private Context mContext ;
    private TextView  tv_noBwsRealTimeOrder,tv_orderBws_neterro;
    /**
     * Null means no receiver is registered; the field is cleared after unregistering.
     */
    private BwsOrderReciver bwsOrderReciver;



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    /**
     * Posts userId and type "3" to the waited-order endpoint and parses the reply into
     * GetBwbAllOrderResponse; each outcome leaves exactly one of the list, the empty text and the
     * error text visible.
     */
    private void inintData() {
    HttpManager.getInstance().post(MyApplacation.newbaseUrl+MyApplacation.getWaitedOrder)
            .addParams("userId",MainActivity.userid)
            .addParams("type","3")
            .build()
            .execute(GetBwbAllOrderResponse.class, new CommonCallback<GetBwbAllOrderResponse>() {


                @Override
                public void onSuccess(GetBwbAllOrderResponse response, Object... obj) {

                    // A null or zero-size data list counts as "no orders" and goes to the else
                    // branch.
                    if (response.data != null && response.data.size()!=0){

                        // A new list and a new adapter are created on each load instead of
                        // updating the old adapter.
                        list = new ArrayList<>();
                        tv_noBwsRealTimeOrder.setVisibility(View.GONE);
                        list.addAll(response.data);
                        tv_orderBws_neterro.setVisibility(View.GONE);
                        bws_list.setVisibility(View.VISIBLE);
                        orderAdpter = new BwsOrderAdpter(mContext);
                        orderAdpter.setList(list);
                        bws_list.setAdapter(orderAdpter);
                        // Calls MyReceiver.onReceive directly with an Intent whose action is the
                        // response's string form; it does not go through the system broadcast
                        // mechanism.
                        MyReceiver myReceiver = new MyReceiver();
                        myReceiver.onReceive(getActivity(),new Intent(response.toString()));
                    }else {
                        tv_noBwsRealTimeOrder.setVisibility(View.VISIBLE);
                        tv_orderBws_neterro.setVisibility(View.GONE);
                        bws_list.setVisibility(View.GONE);
                    }

                }

                // A failed request hides the list and the empty text and shows only the error
                // text.
                @Override
                public void onError(Call call, Exception e) {
                    tv_noBwsRealTimeOrder.setVisibility(View.GONE);
                    tv_orderBws_neterro.setVisibility(View.VISIBLE);
                    bws_list.setVisibility(View.GONE);
                }


            });
}

    /**
     * Any broadcast matching the registered filter triggers a full reload.
     */
    public class BwsOrderReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            inintData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check prevents a second registration if onActivityCreated runs again before
        // onDestroy.
        if(bwsOrderReciver==null){
            //实例化过滤器并设置要过滤的广播
            IntentFilter intentFilter=new IntentFilter("action.bwsOrder");
            bwsOrderReciver = new BwsOrderReciver();
            mContext.registerReceiver(bwsOrderReciver,intentFilter);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.design_bottom_navigation_item, container, false);
        // inintView must run before inintData so that the views exist when the response arrives.
        inintView(view);
        inintData();
        return view;
    }

    private void inintView(View view) {
        bws_list = view.findViewById(R.id.sanjishouru);
        tv_noBwsRealTimeOrder = view.findViewById(R.id.tv_GeneralizeLevelThreeMoney);
        tv_orderBws_neterro = view.findViewById(R.id.ll_levelThreeGeneralize_sr);
        // Registers this fragment as the TextUtils callback, so doWork runs when TextUtils invokes
        // it for the error text.
        TextUtils textUtils = new TextUtils();
        textUtils.setCallBack(this);
        textUtils.addIntentNetWork(tv_orderBws_neterro,"网络连接错误，请连接网络后刷新",mContext,13);

    }

    /**
     * Reruns the same request, which resets the visibility of all three views.
     */
    @Override
    public void doWork(View view) {
      //重新请求网络数据
        inintData();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only when the field is set avoids unregistering a receiver that was never
        // registered.
        if(bwsOrderReciver!=null){
            mContext.unregisterReceiver(bwsOrderReciver);
            bwsOrderReciver =null;
        }
    }
}
