/*
 * Shows one order, looked up by id, in an OrderCenterBwbView found in the inflated layout.
 * getFragment hands out a shared static instance, replacing it with a new one when it is already
 * added, and sets fresh arguments; onCreateView reads the id from them, and getData posts it to
 * the selectBwmOrderById endpoint and parses the reply as GetReciveOrderNotHandle. Between
 * onCreate and onDestroy the fragment is registered on the default EventBus, so a network event in
 * the OPEN state reloads the order.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drarivex.suteng.myapplication.Bean.NetWorkState;
import com.drarivex.suteng.myapplication.Bean.Response.GetReciveOrderNotHandle;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.OrderCenterBwbView;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The instance is created eagerly and reused while no screen holds it.
 */
public class OrderCenterbwbFragment extends Fragment {

    /**
     * Shared instance; getFragment may swap it for a new one.
     */
    private static OrderCenterbwbFragment orderCenterbwbFragment = new OrderCenterbwbFragment();
    private String orderId;
    private Context mContext;
    private OrderCenterBwbView orderCenter_bwbView;

    /**
     * For example, a first call with id "A" returns the eager instance; if that is on screen when
     * a call with "B" comes, a new instance is made and the first screen keeps showing "A". Only
     * an unattached instance is given new arguments, and the framework refuses setArguments on an
     * added fragment once its state is saved.
     */
    public static OrderCenterbwbFragment getFragment(String orderId) {
        // A new instance while the shared one is still attached (a detail left behind after a grab).
        if (orderCenterbwbFragment == null || orderCenterbwbFragment.isAdded()) {
            orderCenterbwbFragment = new OrderCenterbwbFragment();
        }
        // The arguments are replaced on every call, so a reused instance loads the latest id the
        // next time its view is created.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        orderCenterbwbFragment.setArguments(bundle);
        return orderCenterbwbFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before getData runs, and kept for reloads from onEvent.
        orderId = getArguments().getString("orderId");
        View view = inflater.inflate(R.layout.popup_folder_recyclerview, container, false);
        inintView(view);
        getData(orderId);
        return view;
    }

    private void getData(String orderId) {
        // A null id skips the request; the view keeps its layout visibility.
        if (orderId != null) {
            HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.selectBwmOrderById)
                    .addParams("orderId", orderId)
                    .build()
                    .execute(GetReciveOrderNotHandle.class, new CommonCallback<GetReciveOrderNotHandle>() {
                        @Override
                        public void onSuccess(GetReciveOrderNotHandle response, Object... obj) {
                            if (response != null) {
                                // Here the data is set before the view is made visible, so it
                                // never appears briefly empty.
                                orderCenter_bwbView.setData(response);
                                orderCenter_bwbView.setVisibility(View.VISIBLE);
                            }else {
                                // A null reply hides the view, including one that an earlier load
                                // had shown.
                                orderCenter_bwbView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Failure leaves the view as it was and only tells the user.
                            Toast.makeText(mContext, "查找订单失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private void inintView(View view) {
        orderCenter_bwbView = (OrderCenterBwbView) view.findViewById(R.id.tv_chaoshi);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only "netWork" messages are handled; MAIN delivery keeps the reload and the toast on the
        // UI thread.
        if (event.getMessage().equals("netWork")) {
            NetWorkState netWorkState = event.getNetWorkState();
            if (netWorkState == NetWorkState.OPEN) {
                getData(orderId);

            } else {
                ToastUtils.showToast(mContext,"网络连接关闭");
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register in onCreate, so a destroyed instance no longer
        // receives network events.
        EventBus.getDefault().unregister(this);
    }
}
