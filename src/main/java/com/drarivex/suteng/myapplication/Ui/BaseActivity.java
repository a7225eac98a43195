package com.drarivex.suteng.myapplication.Ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;

import com.drarivex.suteng.myapplication.Bean.NetWorkState;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens. Each screen sets its content and then calls inintView and setClick
 * itself. While a screen is in front, a change of the network connection calls netOpen or
 * netClose and posts a "netWork" MessageEvent carrying the new NetWorkState. The state the
 * system reports on registering (the initial sticky broadcast) is no change and is not passed on.
 * EventBus registration is left to the subclasses.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInitialStickyBroadcast()) {
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            NetWorkState state = info != null && info.isConnected() ? NetWorkState.OPEN : NetWorkState.CLOSE;
            if (state == NetWorkState.OPEN) {
                netOpen();
            } else {
                netClose();
            }
            MessageEvent event = new MessageEvent("netWork");
            event.setNetWorkState(state);
            EventBus.getDefault().post(event);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(netReceiver);
        super.onPause();
    }

    public abstract void netOpen();

    public abstract void netClose();

    public abstract void inintView();

    public abstract void setClick();

    /**
     * EventBus handler for the screens that subscribe; nothing to do here.
     */
    public void onMoonEvent(MessageEvent messageEvent) {
    }
}
