/*
 * Lists the user's coupons and lets the user pick one. onCreate registers with EventBus, resolves
 * the user id, then builds the header and the list. onResume, and a network-open event, request
 * coupons with a POST carrying strYhid, and a successful reply is wrapped into a one-item list for
 * CouponAdpter. Tapping a row posts a getCoupon event and closes the screen, so other subscribers
 * learn through EventBus that a coupon was chosen. The subscription is removed in onDestroy.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarivex.suteng.myapplication.Adpter.CouponAdpter;
import com.drarivex.suteng.myapplication.Bean.NetWorkState;
import com.drarivex.suteng.myapplication.Bean.Response.GetCouponResponse;
import com.drarivex.suteng.myapplication.Bean.Response.LoginResponse;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponActivity extends BaseActivity {
    private ThreeHelpTab ThreeHelptab_coupon;//头布局
    private ListView ls_conpon;//优惠券列表
    private CouponAdpter couponAdpter;//适配器
    private ArrayList<GetCouponResponse> list;//优惠券列表实体类
    private LoginResponse response;
    private String userId;//用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Registration comes first so network events reach onMoonEvent. getUserData must also run
        // before onResume triggers the first inintData, because inintData does nothing while
        // userId is null.
        EventBus.getDefault().register(this);
        //获取数据
        getUserData();
        //初始化组件
        inintView();
        //初始化点击事件
        setClick();
    }

    //网络没连上
    @Override
    public void netClose() {
    }

    //网络连接上了
    @Override
    public void netOpen() {
    }

    //获取用户数据
    private void getUserData() {
        userId = getSharedPreferences("allusermessage", MODE_PRIVATE).getString("id", null);
    }

    //事件总线，接收事件
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Only events tagged netWork are handled here, and other tags are ignored. A reopened
        // connection reloads the coupons at once; a closed one only shows a toast.
        if (messageEvent.getMessage().equals("netWork")) {
            NetWorkState netWorkState = messageEvent.getNetWorkState();
            if (netWorkState == NetWorkState.OPEN) {
                inintData();
            } else {
                ToastUtils.showToast(CouponActivity.this, "网络连接关闭");
            }

        }
    }

    //重写onResume生命周期
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is requested again each time. It comes
        // after onCreate, so couponAdpter already exists when a reply arrives.
        inintData();
    }

    //获取数据
    private void inintData() {
        // No request is sent without a user id.
        if (userId != null) {
            Map<String, String> map = new HashMap<>();
            // Sent as a request header alongside the strYhid form parameter.
            map.put("User-Agent", "android-sypt");
            HttpManager.getInstance().post(MyApplacation.newbaseUrl + MyApplacation.getYHJ)
                    .addHeader(map)
                    .addParams("strYhid", userId)
                    .build()
                    .execute(GetCouponResponse.class, new CommonCallback<GetCouponResponse>() {
                        @Override
                        public void onSuccess(GetCouponResponse response, Object... obj) {
                            // A reply without getStrYhj is ignored and the adapter keeps its
                            // previous contents. Otherwise the whole response object becomes the
                            // only element of a fresh list, so each successful call hands the
                            // adapter exactly one entry.
                            if (response != null && response.getStrYhj() != null) {
                                list = new ArrayList<>();
                                list.add(response);
                                couponAdpter.setList(list);
                            }

                        }

                        // Failures are not shown to the user; the list keeps whatever it displayed
                        // before.
                        @Override
                        public void onError(Call call, Exception e) {

                        }
                    });

        }
    }

    //初始化组件
    @Override
    public void inintView() {
        //头布局
        ThreeHelptab_coupon = (ThreeHelpTab) findViewById(R.id.ThreeHelptab_coupon);
        ThreeHelptab_coupon.setText("优惠券", "");
        ThreeHelptab_coupon.setImageResource(R.drawable.binding);
        ThreeHelptab_coupon.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
               CouponActivity.this.finish();
            }
        });
        //优惠券列表
        ls_conpon = (ListView) findViewById(R.id.ls_conpon);
        //优惠券适配器
        couponAdpter = new CouponAdpter(this);
        // The adapter starts empty and is filled later by the onSuccess callback in inintData.
        ls_conpon.setAdapter(couponAdpter);
        //条目点击
        ls_conpon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //发送事件
                MessageEvent messageEvent = new MessageEvent("getCoupon");
                // The event carries only the tag getCoupon; position and id are not used, so
                // receivers learn that a row was tapped but not which coupon it was.
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        });
    }

    //点击事件
    @Override
    public void setClick() {

    }

    //取消订阅事件
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
