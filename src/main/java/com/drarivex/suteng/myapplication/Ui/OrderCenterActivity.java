/*
 * Shows the order hall as four swipeable tabs, each backed by its own order-list fragment. The tab
 * strip is bound to the ViewPager, so tab titles come from the adapter, which reads titleList and
 * fragmentList by position. A MyReceiver is registered in onStart and unregistered in onStop. The
 * event, network and callback hooks are empty here.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drarivex.suteng.myapplication.Adpter.OrderCenteAdpter;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.Fragment.AllTypeOrderFragment;
import com.drarivex.suteng.myapplication.Fragment.BwbOrderFragment;
import com.drarivex.suteng.myapplication.Fragment.BwmOrderFragmen;
import com.drarivex.suteng.myapplication.Fragment.BwsOrderFragment;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Reciver.MyReceiver;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.utils.Utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCenterActivity extends BaseActivity implements TextUtils.CallBack {

    private TabLayout tabLayout;
    private ViewPager tab_vp;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private MyReceiver receiver;
    private OrderCenteAdpter adpter;
    private ThreeHelpTab OrderCenter_tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);
        inintView();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void inintView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tab_vp = (ViewPager) findViewById(R.id.tab_vp);
        // titleList and fragmentList are parallel: index i of one names index i of the other, so
        // add or reorder entries in both lists together.
        titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("帮我送");
        titleList.add("帮我办");
        titleList.add("帮我买");
        fragmentList = new ArrayList<>();
        fragmentList.add(new AllTypeOrderFragment());
        fragmentList.add(new BwsOrderFragment());
        fragmentList.add(new BwbOrderFragment());
        fragmentList.add(new BwmOrderFragmen());

        // The adapter is set before setupWithViewPager, which builds one tab per page from
        // getPageTitle.
        tab_vp.setAdapter(new MyFragmentAdpter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(tab_vp);
        // With MODE_FIXED the four tabs share the width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        OrderCenter_tab = (ThreeHelpTab) findViewById(R.id.OrderCenter_tab);
        OrderCenter_tab.setImageResource(R.drawable.binding);
        OrderCenter_tab.setText("接单大厅", "");
        OrderCenter_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });

    }

    /**
     * An inner class, so it reads the activity's lists directly; FragmentPagerAdapter keeps
     * fragments it has created, so getItem returns the same instances that were built in
     * inintView.
     */
    public class MyFragmentAdpter extends FragmentPagerAdapter {
        public MyFragmentAdpter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The null check covers a call made before inintView fills the list; after that the
            // count is always 4.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same position as getItem, which relies on the two lists having the same
            // length.
            return titleList.get(position);
        }
    }


    @Override
    public void setClick() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMoonEvent(MessageEvent messageEvent) {

    }

    @Override
    public void doWork(View view) {

    }


    @Override
    public void netOpen() {

    }

    @Override
    public void netClose() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is made on every onStart, so each start and stop cycle registers and
        // unregisters its own instance.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart always sets receiver before any onStop, so this check only matters if
        // registration never happened.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
