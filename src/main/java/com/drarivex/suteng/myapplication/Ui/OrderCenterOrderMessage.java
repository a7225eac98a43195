/*
 * Opens the detail screen for an accepted order and puts one fragment into its frame according to
 * the "type" extra. The "orderID" extra is handed to that fragment's factory method. The header's
 * back image closes the screen. Losing the network shows a toast; the other hooks do nothing.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.Fragment.OrderCenterbwbFragment;
import com.drarivex.suteng.myapplication.Fragment.OrderCenterbwmFragment;
import com.drarivex.suteng.myapplication.Fragment.OrderCenterbwsFragment;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCenterOrderMessage extends BaseActivity  {

    private ThreeHelpTab orderCenterMessage_tab;
    private FrameLayout fr_orderCenterMessage;
    private OrderCenterbwbFragment bwbFragment;
    private OrderCenterbwsFragment bwsFragment;
    private OrderCenterbwmFragment bwmFragment;
    private String type;
    private FragmentManager manager;
    private String orderID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordercenterorder);
        inintView();
        // Both extras are read after inintView but before showFragment, which needs orderID to be
        // set.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        orderID = intent.getStringExtra("orderID");
        // type must not be null: a switch on a null String throws a NullPointerException, so
        // callers have to put the "type" extra.
        showFragment(type);
    }

    @Override
    public void netOpen() {

    }

    @Override
    public void netClose() {
        ToastUtils.showToast(this,"网络连接关闭");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMoonEvent(MessageEvent messageEvent) {

    }



    private void showFragment(String type) {
        manager = getSupportFragmentManager();
        // "1" shows the buy-order fragment, "2" the do-order fragment and "3" the send-order
        // fragment. Any other value adds nothing, which leaves the frame empty.
        switch (type) {
            case "1":
                bwmFragment=OrderCenterbwmFragment.getOrderCenterbwmFragment(orderID);
                // replace swaps out anything already in the container, so a second call would show
                // only the new fragment.
                manager.beginTransaction().replace(R.id.fr_orderCenterMessage,bwmFragment).commit();
                break;
            case "2":
                bwbFragment=OrderCenterbwbFragment.getFragment(orderID);
                manager.beginTransaction().replace(R.id.fr_orderCenterMessage,bwbFragment).commit();
                break;
            case "3":
                bwsFragment=OrderCenterbwsFragment.getFragment(orderID);
                manager.beginTransaction().replace(R.id.fr_orderCenterMessage,bwsFragment).commit();
                break;
        }

    }

    @Override
    public void inintView() {
        orderCenterMessage_tab = (ThreeHelpTab) findViewById(R.id.orderCenterMessage_tab);
        fr_orderCenterMessage = (FrameLayout) findViewById(R.id.fr_orderCenterMessage);
        orderCenterMessage_tab.setText("订单详情", "");
        orderCenterMessage_tab.setImageResource(R.drawable.binding);
        orderCenterMessage_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                // The qualified this is needed because plain this inside the anonymous OnClick
                // would be the listener, not the activity.
                OrderCenterOrderMessage.this.finish();
            }
        });
    }

    @Override
    public void setClick() {

    }

}
