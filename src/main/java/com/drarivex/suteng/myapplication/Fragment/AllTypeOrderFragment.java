/*
 * Shows the user's order list from the server in one of three states: the list, a no-order text,
 * or a network-error text. onCreateView starts the request through inintData and then inflates and
 * binds the views. The request callback switches visibility between those three views. A receiver
 * registered in onActivityCreated for "action.allOrder" reloads the data on each broadcast.
 * TextUtils is handed this fragment as a callback so it can call doWork, which reloads as well.
 * onDestroy unregisters the receiver.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Adpter.OrderCenteAdpter;
import com.drarivex.suteng.myapplication.Bean.Response.GetBwbAllOrderResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Reciver.MyReceiver;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AllTypeOrderFragment extends Fragment implements TextUtils.CallBack {

    /**
     * Set in onAttach and later used to register and unregister the receiver, build the adapter
     * and set up the error view.
     */
    private Context mContext;
    private TextView tv_noRealTimeOrder;
    private TextView tv_orderCenter_neterro;
    private SwipeRefreshLayout refresh;
    private RecyclerView allOrder_recyclerView;
    private OrderCenteAdpter adpter;
    /**
     * Replaced with a new ArrayList on each successful load before being passed to the adapter.
     */
    private List<GetBwbAllOrderResponse.DataBean> list;
    /**
     * This field is non-null exactly while the receiver is registered; the null checks on both
     * sides keep registration and unregistration paired.
     */
    private AllOrderReciver reciver;






    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard prevents a second registration if the activity is created again while the
        // fragment still holds a receiver.
        if (reciver == null) {
            IntentFilter in = new IntentFilter("action.allOrder");
            reciver = new AllOrderReciver();
            mContext.registerReceiver(reciver, in);
        }
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // The request starts before the views exist, and its callbacks use fields that inintView
        // assigns below. This relies on the reply arriving after onCreateView returns.
        inintData();
        View v=inflater.inflate(R.layout.choose_view,container,false);
        inintView(v);
        return v;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reciver != null) {
            // This unregisters with the same context that was used to register. Clearing the field
            // lets onActivityCreated register a fresh receiver later.
            mContext.unregisterReceiver(reciver);
            reciver = null;
        }
    }

    private void inintView(View view) {
        tv_noRealTimeOrder =  (TextView) view.findViewById(R.id.ll_getOrder_helpmedo);
        tv_orderCenter_neterro =  (TextView) view.findViewById(R.id.ll_getOrder_iWantSend);
        TextUtils textUtils = new TextUtils();
        textUtils.setCallBack(this);
        // Puts a network-error message (asking the user to connect and refresh) on the error view,
        // and makes this fragment the callback that TextUtils invokes through doWork.
        textUtils.addIntentNetWork(tv_orderCenter_neterro, "网络连接错误，请连接网络后刷新", mContext, 13);

        // The override makes children that have no layout params default to full width and content
        // height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        allOrder_recyclerView = (RecyclerView) view.findViewById(R.id.textView26);
        allOrder_recyclerView.setLayoutManager(linearLayoutManager);
        adpter = new OrderCenteAdpter(mContext);
        allOrder_recyclerView.setAdapter(adpter);

    }

    @Override
    public void doWork(View v) {
        inintData();
    }

    private void inintData() {
        // Posts the current MainActivity.userid with type "0" and parses the reply as
        // GetBwbAllOrderResponse.
        HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.getWaitedOrder).addParams("userId", MainActivity.userid)
                .addParams("type","0")
                .build().execute(GetBwbAllOrderResponse.class, new CommonCallback<GetBwbAllOrderResponse>() {
            @Override
            public void onSuccess(GetBwbAllOrderResponse response, Object... obj) {
                // A null response is treated like a failed request and shows only the error text.
                if (response != null) {
                    // A null or empty data list shows the no-order text.
                    if (response.data != null && response.data.size()!=0) {
                        allOrder_recyclerView.setVisibility(View.VISIBLE);
                        tv_noRealTimeOrder.setVisibility(View.GONE);
                        tv_orderCenter_neterro.setVisibility(View.GONE);
                        // Copying into a new list keeps the adapter's data separate from
                        // response.data. The cast below holds because list is always an ArrayList
                        // here.
                        list=new ArrayList<>();
                        list.addAll(response.data);
                        adpter.setList((ArrayList<GetBwbAllOrderResponse.DataBean>) list);
                        // MyReceiver is called directly, not through a broadcast, so it runs
                        // synchronously on this callback's thread. Its Intent action is the
                        // response's toString text.
                        MyReceiver receiver=new MyReceiver();
                        receiver.onReceive(getActivity(),new Intent(response.toString()));
                    }else {
                        allOrder_recyclerView.setVisibility(View.GONE);
                        tv_noRealTimeOrder.setVisibility(View.VISIBLE);
                        tv_orderCenter_neterro.setVisibility(View.GONE);

                    }
                } else {
                    allOrder_recyclerView.setVisibility(View.GONE);
                    tv_noRealTimeOrder.setVisibility(View.GONE);
                    tv_orderCenter_neterro.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed request shows the same state as a null response, so the user sees only
                // the error text.
                allOrder_recyclerView.setVisibility(View.GONE);
                tv_noRealTimeOrder.setVisibility(View.GONE);
                tv_orderCenter_neterro.setVisibility(View.VISIBLE);
            }
        });
    }

    /*
   * 广播接收者，收到后重新加载订单
   * */
    public class AllOrderReciver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast starts a new request, and every successful reply replaces the
            // adapter's list with its own data.
            inintData();
        }
    }
}
