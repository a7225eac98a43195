package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Image pager of the home page. The banner is now a youth Banner; only the tap callback type
 * below is still named (FirstPageFragment implements it).
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnImageItemClickListener {
        void onItemClick(int itemPosition);
    }
}
