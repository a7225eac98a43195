package com.drarivex.suteng.myapplication.Fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drarivex.suteng.myapplication.Adpter.TabFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter of MineOlderFragment's tabs: a TabFragmentPagerAdapter whose fragments are set
 * after construction.
 */
public class Fragmentmanager extends TabFragmentPagerAdapter {

    public Fragmentmanager(FragmentManager fm) {
        super(fm, new ArrayList<Fragment>());
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
