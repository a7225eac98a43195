/*
 * Shows the sms_vertify layout and nothing more. onCreate only sets the content view, and every
 * BaseActivity hook, the event subscriber included, has an empty body, so no views are bound and
 * no listeners are attached.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*短信验证界面*/
public class SMSVertifyActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_vertify);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {

    }

    @Override
    public void netClose() {

    }

    @Override
    public void netOpen() {

    }

    @Override
    public void inintView() {

    }

    @Override
    public void setClick() {

    }

}
