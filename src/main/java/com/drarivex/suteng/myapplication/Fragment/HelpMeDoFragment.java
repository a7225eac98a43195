/*
 * Shows one order, picked by an id passed in the fragment arguments, inside a HelpMeDoView that is
 * built in code rather than inflated from a layout. onCreateView reads the id, hides the view and
 * calls getData, which posts the id to the selectBwmOrderById endpoint; the callback shows and
 * fills the view once a non-null response arrives. Between onCreate and onDestroy the fragment is
 * registered on the default EventBus, so a network event in the OPEN state repeats the same
 * request and any other state shows a toast.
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
import com.drarivex.suteng.myapplication.View.HelpMeDoView;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpMeDoFragment extends Fragment {
    private  HelpMeDoView helpMeDoView;
    private  Context mContext;
    /**
     * Holds the last instance made by getFragment; each call replaces it.
     */
    private  static HelpMeDoFragment helpMeDoFragment;
    /**
     * Kept after onCreateView reads it so that a network-restored event can reload the same order.
     */
    private  String orderId;
    private ProgressDialog pd;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    /**
     * Makes a new fragment on every call and passes the id in the arguments Bundle, which the
     * framework keeps when it recreates the fragment, instead of through a constructor.
     */
    public static HelpMeDoFragment getFragment(String orderId) {

        helpMeDoFragment = new HelpMeDoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId",orderId);
        helpMeDoFragment.setArguments(bundle);
        return helpMeDoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach the fragment over exactly that
        // span; EventBus finds onEvent through its public @Subscribe annotation.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = new HelpMeDoView(getActivity());
        orderId = getArguments().getString("orderId");
        inintView(view);
        getData(orderId);
        return view;
    }

    private void inintView(View view) {
        helpMeDoView = (HelpMeDoView) view;
        // Stays hidden until a non-null response arrives, so an empty view is not shown while
        // loading or after a failed first load.
        helpMeDoView.setVisibility(View.GONE);
        // mContext is set in onAttach, which runs before onCreateView, so it is not null here.
        pd = new ProgressDialog(mContext);
        pd.setCanceledOnTouchOutside(false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only "netWork" messages are handled and others are ignored; MAIN delivery keeps the
        // toast and the request start on the UI thread.
        if (event.getMessage().equals("netWork")) {
            NetWorkState netWorkState = event.getNetWorkState();
            if (netWorkState == NetWorkState.OPEN) {
                getData(orderId);

            } else {
                ToastUtils.showToast(mContext,"网络连接关闭");
            }
        }
    }

    private  void getData(String orderId) {
        // A null id, as when the arguments hold no "orderId", skips the request and leaves the
        // view hidden.
        if (orderId != null) {
            HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.selectBwmOrderById)
                    .addParams("orderId",orderId)
                    .build()
                    .execute(GetAllBwmOrderResponse.class, new CommonCallback<GetAllBwmOrderResponse>() {
                        @Override
                        public void onSuccess(GetAllBwmOrderResponse response, Object... obj) {
                            if (response != null) {
                                helpMeDoView.setVisibility(View.VISIBLE);
                                helpMeDoView.setData(response);
                            }else {
                                // Hiding again matters on a reload after reconnecting, where a
                                // view showing an earlier order would otherwise stay visible.
                                helpMeDoView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // The view keeps its visibility on failure: hidden on the first load,
                            // still showing the last data on a reload.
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
