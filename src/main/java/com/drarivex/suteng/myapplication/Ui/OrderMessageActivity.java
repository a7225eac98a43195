/*
 * Shows the details of one of the user's own orders, choosing among the buy, do and send order
 * fragments from the "type" extra and handing each the "orderID" extra. The created instance is
 * kept in a static field so that other code can close it through finshActivity. Apart from the
 * header's back action, the event, network and click hooks are empty.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.Fragment.HelpMeBuyOrderFragment;
import com.drarivex.suteng.myapplication.Fragment.HelpMeDoFragment;
import com.drarivex.suteng.myapplication.Fragment.HelpMeSendOrderFragment;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderMessageActivity extends BaseActivity {

    private ThreeHelpTab orderMessage_tab;
    private FrameLayout fr_orderMessage;
    private Button phone;
    private HelpMeDoFragment helpMeDoFragment;
    private String type;
    private FragmentManager manager;
    private String orderID;
    private HelpMeBuyOrderFragment helpMeBuyOrderFragment;
    private HelpMeSendOrderFragment helpMeSendOrder;
    public static Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordermessage);
        // Holds the newest instance; opening another one overwrites it, so finshActivity closes
        // only the most recent screen.
        mActivity=this;
        inintView();
        // type must be present: switching on a null String throws a NullPointerException inside
        // showFragment.
        type = getIntent().getStringExtra("type");
        orderID = getIntent().getStringExtra("orderID");
        showFragment(type);

    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    //切换Fragment
    private void showFragment(String type) {
        manager = getSupportFragmentManager();
        // "1" maps to the buy-order fragment, "2" to the do-order fragment and "3" to the
        // send-order fragment; other values leave fr_orderMessage empty.
        switch (type) {
            case "1":
                helpMeBuyOrderFragment=HelpMeBuyOrderFragment.getFragment(orderID);
                // The container fr_orderMessage comes from the layout set in onCreate, so
                // showFragment has to run after setContentView.
                manager.beginTransaction().replace(R.id.fr_orderMessage,helpMeBuyOrderFragment).commit();
                break;
            case "2":
                helpMeDoFragment=HelpMeDoFragment.getFragment(orderID);
                manager.beginTransaction().replace(R.id.fr_orderMessage,helpMeDoFragment).commit();
                break;
            case "3":
                helpMeSendOrder= HelpMeSendOrderFragment.getFragment(orderID);
                manager.beginTransaction().replace(R.id.fr_orderMessage,helpMeSendOrder).commit();
                break;
        }

    }


    @Override
    public void inintView() {

        orderMessage_tab = (ThreeHelpTab) findViewById(R.id.orderMessage_tab);
        orderMessage_tab.setImageResource(R.drawable.binding);
        orderMessage_tab.setText("订单详情", "");
        orderMessage_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                // The qualified this refers to the activity rather than to the anonymous listener.
                OrderMessageActivity.this.finish();
            }
        });
        fr_orderMessage = (FrameLayout) findViewById(R.id.fr_orderMessage);

    }

    @Override
    public void setClick() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMoonEvent(MessageEvent messageEvent) {

    }

    @Override
    public void netOpen() {
    }

    @Override
    public void netClose() {
    }

    public static void finshActivity(){
        // Throws a NullPointerException if no instance has been created yet, because mActivity is
        // only set in onCreate.
        mActivity.finish();
    }
}
