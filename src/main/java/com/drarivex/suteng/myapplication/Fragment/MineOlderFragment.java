/*
 * Hosts three order lists as tabs: a ViewPager fed by a Fragmentmanager adapter over a list of
 * three new page fragments, linked to a TabLayout whose tab titles are then set by index.
 * onCreateView must call initView before initdata, because initdata uses the two views that
 * initView looks up.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarivex.suteng.myapplication.R;

import java.util.ArrayList;

public class MineOlderFragment extends Fragment {
    private Context mContext;
    private TabLayout tvtablayout;
    private ViewPager tvviewpager;
    private PublishedorderaFragment publishedOrderFragment;
    private ReceivedorderFragment receivedOrderFragment;
    /**
     * Reached only through its getter and setter; the pager does not use it.
     */
    private FragmentManager supportFragmentManager;




    @Override
    public void onResume() {
        super.onResume();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_template_custom_big, container, false);
        initView(view);
        initdata();
        return view;
    }

    private void initdata() {

        // The order of this list is the page order, and the titles set at indexes 0 to 2 below
        // must follow it.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new PublishedorderaFragment());
        fragments.add(new ReceivedorderFragment());
        fragments.add(new ShoppingFragment());
        // Fragmentmanager is given this fragment's own child manager, which a fragment that the
        // system recreates has as well: the pages are nested in this fragment.
        Fragmentmanager pagerAdapter = new Fragmentmanager(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);

        tvviewpager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the titles are set
        // afterwards; setting them first would be lost.
        tvtablayout.setupWithViewPager(tvviewpager);
        // getTabAt returns null for a missing index, so these three calls rely on the adapter
        // reporting all three fragments.
        tvtablayout.getTabAt(0).setText("发单订单");
        tvtablayout.getTabAt(1).setText("接单订单");
        tvtablayout.getTabAt(2).setText("购物订单");


    }

    private void initView(View view) {
        tvtablayout = (TabLayout)view. findViewById(R.id.sgongneng);
        tvviewpager = (ViewPager) view.findViewById(R.id.fb_bwsQiangdan);
    }

    public FragmentManager getSupportFragmentManager() {
        return supportFragmentManager;
    }

    public void setSupportFragmentManager(FragmentManager supportFragmentManager) {
        this.supportFragmentManager = supportFragmentManager;
    }
}
