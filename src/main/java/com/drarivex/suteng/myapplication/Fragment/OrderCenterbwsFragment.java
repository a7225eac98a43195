/*
 * Shows one order in an OrderCenterBwsView from the inflated realtimeorder layout, and has helpers
 * to open other screens and the phone dialer. getFragment hands out a shared static instance,
 * replacing it when it is already added, and sets the order id as arguments; onCreateView reads
 * the id, finds the order view and two text views inside it, then getData posts the id to the
 * selectBwmOrderById endpoint and shows the parsed GetReciveOrderNotHandle. From onCreate to
 * onDestroy the fragment is registered on the default EventBus, so a network event in the OPEN
 * state repeats the request and any other state shows a toast.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Bean.NetWorkState;
import com.drarivex.suteng.myapplication.Bean.Response.GetReciveOrderNotHandle;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.OrderCenterActivity;
import com.drarivex.suteng.myapplication.View.OrderCenterBwsView;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCenterbwsFragment extends Fragment {
    /**
     * Shared instance, created at class load and swapped by getFragment when it is in use.
     */
    private static OrderCenterbwsFragment orderCenterbwsFragment = new OrderCenterbwsFragment();
    private OrderCenterBwsView orderCenterBwsView;
    private String orderId;
    private Context mContext;
    private Button call_phone_fa;
    private Button call_phone_shou;
    private TextView orderCenter_helpMeSendFhrTel;
    private TextView orderCenter_helpMeSendShrTel;
    private ProgressDialog pd;



    /**
     * For example, with the instance showing order "A", a call for "B" creates a new instance,
     * leaving the first one's arguments alone. Only an unattached instance gets new arguments,
     * which the framework refuses for an added fragment once its state is saved.
     */
    public static OrderCenterbwsFragment getFragment(String orderId) {
        // A new instance while the shared one is still attached (a detail left behind after a grab).
        if (orderCenterbwsFragment == null || orderCenterbwsFragment.isAdded()) {
            orderCenterbwsFragment = new OrderCenterbwsFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId",orderId);
        orderCenterbwsFragment.setArguments(bundle);
        return orderCenterbwsFragment;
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
        // Read before getData and kept so that onEvent can reload the same order.
        orderId = getArguments().getString("orderId");
        View view = inflater.inflate(R.layout.realtimeorder_layout, container, false);
       inintView(view);
        getData(orderId);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getMessage().equals("netWork")) {
            NetWorkState netWorkState = event.getNetWorkState();
            if (netWorkState == NetWorkState.OPEN) {
                getData(orderId);

            } else {
                ToastUtils.showToast(mContext,"网络连接关闭");
            }
        }
    }

    private void getData(String orderId) {
        // A null id sends no request.
        if (orderId != null) {
            HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.selectBwmOrderById)
                    .addParams("orderId", orderId)
                    .build()
                    .execute(GetReciveOrderNotHandle.class, new CommonCallback<GetReciveOrderNotHandle>() {
                        @Override
                        public void onSuccess(GetReciveOrderNotHandle response, Object... obj) {
                            if (response != null) {
                                // Logs the whole parsed reply before binding it.
                                Log.d("dddd", response.toString());
                                orderCenterBwsView.setVisibility(View.VISIBLE);
                                orderCenterBwsView.setData(response);
                            }else {
                                orderCenterBwsView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Any failure hides the view, so a failed reload removes an order that
                            // was shown before.
                            orderCenterBwsView.setVisibility(View.GONE);
                        }
                    });
        }
    }


    private void inintView(View view) {
        orderCenterBwsView = (OrderCenterBwsView) view.findViewById(R.id.tv_flowerShop);
        // Both text views are looked up inside the order view rather than the whole layout, so
        // they must be children of it.
        orderCenter_helpMeSendFhrTel = (TextView) orderCenterBwsView.findViewById(R.id.image_drawee);
        orderCenter_helpMeSendShrTel = (TextView) orderCenterBwsView.findViewById(R.id.tv_meiShi);
    }

    /**
     * This no-argument overload does not hide Fragment.startActivity(Intent), which getoppo and
     * diallPhone call and which needs the fragment to be attached to a host.
     */
    private void startActivity() {
        mContext.startActivity(new Intent(mContext, OrderCenterActivity.class));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens a named activity in another package and passes this app's package name as an extra;
     * startActivity throws ActivityNotFoundException when no such component is installed.
     */
    public void getoppo() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", "com.drarivex.suteng.myapplication");
        intent.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity"));
        startActivity(intent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, for example "tel:123", and
     * leaves placing the call to the user, so no call permission is needed.
     */
    public void diallPhone(String phoneNum){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }
}
