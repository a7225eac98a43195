/*
 * Shows one order in a HelpMeSendOrderView found inside an inflated item layout. getFragment
 * stores the order id in the arguments; onCreateView hides the view, reads the id back and calls
 * getData, which posts it to the selectBwmOrderById endpoint and shows and fills the view only for
 * a non-null response. From onCreate to onDestroy the fragment is registered on the default
 * EventBus, so a network event in the OPEN state reloads the order and any other state shows a
 * toast.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarivex.suteng.myapplication.Bean.NetWorkState;
import com.drarivex.suteng.myapplication.Bean.Response.GetAllBwmOrderResponse;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.HelpMeSendOrderView;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpMeSendOrderFragment extends Fragment {

    private  HelpMeSendOrderView bms_view;
    /**
     * Last instance returned by getFragment, replaced on every call.
     */
    private  static HelpMeSendOrderFragment helpMeSendOrderFragment;
    private  String orderId;
    private  Context mContext;


    /**
     * Each call makes a new fragment; the id travels in the arguments so that it survives
     * recreation by the framework.
     */
    public  static HelpMeSendOrderFragment getFragment(String orderId) {
        helpMeSendOrderFragment = new HelpMeSendOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId",orderId);
        helpMeSendOrderFragment.setArguments(bundle);
        return helpMeSendOrderFragment;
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
        View view = inflater.inflate(R.layout.helpmedo_order_item, container, false);
        bms_view = (HelpMeSendOrderView) view.findViewById(R.id.tv_helpMeDoZT);
        // Hidden until the request returns a non-null response.
        bms_view.setVisibility(View.GONE);
        orderId = getArguments().getString("orderId");
        getData(orderId);

        return view;
    }

    /**
     * Called once from onCreateView and again on each network-open event, so the view always
     * follows the latest reply.
     */
    private void getData(String orderId) {
        HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.selectBwmOrderById)
                .addParams("orderId",orderId)
                .build()
                .execute(GetAllBwmOrderResponse.class, new CommonCallback<GetAllBwmOrderResponse>() {
                    @Override
                    public void onSuccess(GetAllBwmOrderResponse response, Object... obj) {

                        // A null response hides the view even if an earlier load had shown it.
                        if (response != null) {
                                bms_view.setVisibility(View.VISIBLE);
                                bms_view.setData(response);


                        }else {
                            bms_view.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                        // Any failure hides the view, so after a failed reload the earlier order
                        // is no longer on screen.
                        bms_view.setVisibility(View.GONE);

                    }
                });

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only "netWork" messages matter here; MAIN delivery puts the toast and the reload on the
        // UI thread.
        if (event.getMessage().equals("netWork")) {
            NetWorkState netWorkState = event.getNetWorkState();
            if (netWorkState == NetWorkState.OPEN) {
                getData(orderId);

            } else {
                // A closed network only produces the toast; the view keeps what it shows until the
                // next reply.
                ToastUtils.showToast(mContext,"网络连接关闭");
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
