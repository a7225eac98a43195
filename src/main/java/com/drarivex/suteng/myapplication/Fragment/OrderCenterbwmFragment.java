/*
 * Shows one order in an OrderCenterBwmView taken from the inflated publishedorder layout.
 * getOrderCenterbwmFragment hands out a shared static instance, making a new one when the current
 * one is already added, and sets the id as arguments; onCreateView reads the id and calls getData,
 * which posts it to the selectBwmOrderById endpoint and parses the reply as
 * GetReciveOrderNotHandle. From onCreate to onDestroy the fragment listens on the default
 * EventBus, and a network event in the OPEN state repeats the request.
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
import com.drarivex.suteng.myapplication.View.OrderCenterBwmView;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCenterbwmFragment extends Fragment {
    /**
     * Created at class load and reused while it is not added to a screen.
     */
    private static OrderCenterbwmFragment orderCenterbwmFragment = new OrderCenterbwmFragment();
    private String orderId;
    private Context mContext;
    private OrderCenterBwmView orderCenter_bwmView;


    /**
     * For example, if the instance is already showing order "A" and a call for "B" arrives, a new
     * instance is made for "B" and the first keeps its own arguments. Only an unattached instance
     * is given new arguments, which the framework refuses for an added fragment once its state is
     * saved.
     */
    public static OrderCenterbwmFragment getOrderCenterbwmFragment(String orderId) {
        // A new instance while the shared one is still attached (a detail left behind after a grab).
        if (orderCenterbwmFragment == null || orderCenterbwmFragment.isAdded()) {
            orderCenterbwmFragment = new OrderCenterbwmFragment();
        }
         // A new Bundle on each call replaces any id left from an earlier use of the same
         // instance.
         Bundle bundle = new Bundle();
        bundle.putString("orderId",orderId);
        orderCenterbwmFragment.setArguments(bundle);
        return orderCenterbwmFragment;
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
        // Must be read before getData below; it is also kept for reloads triggered by onEvent.
        orderId = getArguments().getString("orderId");
        View view = inflater.inflate(R.layout.publishedorder, container, false);
        ininView(view);
        getData(orderId);
        return view;
    }

    private void getData(String orderId) {
        //获取订单数据
        if (orderId != null) {
            HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.selectBwmOrderById)
                    .addParams("orderId",orderId)
                    .build()
                    .execute(GetReciveOrderNotHandle.class, new CommonCallback<GetReciveOrderNotHandle>() {
                        @Override
                        public void onSuccess(GetReciveOrderNotHandle response, Object... obj) {
                            if (response != null) {
                                // Shown before the data is set, so the reply is bound to a view
                                // that is already visible.
                                orderCenter_bwmView.setVisibility(View.VISIBLE);
                                orderCenter_bwmView.setData(response);
                            }else {
                                // A null reply hides the view, even one an earlier load had made
                                // visible.
                                orderCenter_bwmView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // On failure the view keeps its current state and a short toast is
                            // shown.
                            Toast.makeText(mContext, "查找订单失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private void ininView(View view) {
        orderCenter_bwmView = (OrderCenterBwmView) view.findViewById(R.id.tv_Yaodian);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only "netWork" messages lead to a reload or a toast; MAIN delivery keeps both on the UI
        // thread.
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
        // Balances the register in onCreate, so a destroyed instance no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
