package com.drarivex.suteng.myapplication.Reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Push receiver. A custom push message tells of a change in the orders, so the order hall's four
 * lists are told to reload ("action.allOrder", "action.bwb", "action.bwm", "action.bwsOrder").
 * Any other intent is ignored, among them the ones the order lists pass in directly after a load.
 */
public class MyReceiver extends BroadcastReceiver {
    // The action of JPush's custom message (JPushInterface.ACTION_MESSAGE_RECEIVED).
    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String[] ORDER_LISTS = {"action.allOrder", "action.bwb", "action.bwm", "action.bwsOrder"};

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || !ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        for (String action : ORDER_LISTS) {
            context.sendBroadcast(new Intent(action));
        }
    }
}
