/*
 * Shows one help-me-buy order, fetched by id from the server, inside a HelpMeBuyView built in
 * code. getFragment stores the order id in the arguments, onCreateView reads it back and requests
 * the order, and the view stays hidden until a non-null reply fills it. The fragment listens on
 * the default EventBus from onCreate to onDestroy, so a network-restored event repeats the same
 * request.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drarivex.suteng.myapplication.Bean.NetWorkState;
import com.drarivex.suteng.myapplication.Bean.Response.GetAllBwmOrderResponse;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.HelpMeBuyView;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帮我买item布局
 */

public class HelpMeBuyOrderFragment extends Fragment {
    private  HelpMeBuyView hv_bwm;
    /**
     * Holds the most recent instance made by getFragment; each call replaces it.
     */
    private static HelpMeBuyOrderFragment helpMeBuyOrderFragment;
    private  Context mContext;
    private ProgressDialog pd;
    private String orderId;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The id travels in the arguments Bundle, which the framework restores when it recreates the
     * fragment, so onCreateView can always read it back.
     */
    public static HelpMeBuyOrderFragment getFragment(String orderId) {
        helpMeBuyOrderFragment = new HelpMeBuyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        helpMeBuyOrderFragment.setArguments(bundle);
        return helpMeBuyOrderFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so events stop once the fragment is destroyed;
        // onEvent is the subscriber method it registers.
        EventBus.getDefault().register(this);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = new HelpMeBuyView(getActivity());
        // Relies on the fragment having been made through getFragment; otherwise getArguments()
        // would have no Bundle to read.
        orderId = getArguments().getString("orderId");
        inintView(view);
        getData(orderId);
        return view;
    }

    private void inintView(View view) {
        hv_bwm = (HelpMeBuyView) view;
        // Kept hidden so an empty order view is never shown before the reply arrives.
        hv_bwm.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only "netWork" messages are handled, on the main thread as ThreadMode.MAIN requests.
        // OPEN refetches the order; any other state shows a toast.
        if (messageEvent.getMessage().equals("netWork")) {
            NetWorkState netWorkState = messageEvent.getNetWorkState();
            if (netWorkState == NetWorkState.OPEN) {//网络连接
                getData(orderId);
            } else {//网络连接关闭
                ToastUtils.showToast(mContext, "网络连接关闭");
            }
        }
    }

    /**
     * Posts the order id to the lookup endpoint. A null id sends nothing and leaves the view
     * hidden.
     */
    private  void getData(String orderId){
        //根据订单id获取数据
        if (orderId != null) {
            HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.selectBwmOrderById).
                    addParams("orderId", orderId).build().
                    execute(GetAllBwmOrderResponse.class, new CommonCallback<GetAllBwmOrderResponse>() {
                        @Override
                        public void onSuccess(GetAllBwmOrderResponse response, Object... params) {
                            // A null reply hides the view again, even if an earlier reply had
                            // shown it.
                            if (response != null) {
                                hv_bwm.setVisibility(View.VISIBLE);
                                hv_bwm.setData(response);
                            } else {
                                hv_bwm.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // A failed request only shows a toast and leaves the view's visibility
                            // unchanged.
                            Toast.makeText(mContext, "查找订单失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
    @Override


    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
