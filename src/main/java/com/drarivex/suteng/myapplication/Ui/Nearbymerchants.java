/*
 * Hosts three fragments in a ViewPager with a three-item bottom tab bar. The page list order (0
 * main, 1 community, 2 me) matches the tab indices. Tapping a tab calls setSelect, which
 * highlights it and moves the pager; swiping fires onPageSelected, which applies the same
 * highlight. Both paths first reset every tab to its grey icon and black text, so exactly one tab
 * is highlighted at a time.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Adpter.TabFragmentPagerAdapter;
import com.drarivex.suteng.myapplication.Fragment.MainFragment;
import com.drarivex.suteng.myapplication.Fragment.NewFragment;
import com.drarivex.suteng.myapplication.Fragment.WodeFragment;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener for the three bottom tab containers registered in
 * initClickListener.
 */
public class Nearbymerchants extends FragmentActivity implements View.OnClickListener{



    private ViewPager mViewPager;
    private View bottom_tabtom;
    // Tab页面列表
    private List<Fragment> mFragments;
    // 三个Tab
    private LinearLayout mTabMain;
    private LinearLayout mTabCommunity;
    private LinearLayout mTabMe;
    // 底部标签图片
    private ImageView mImageTabMain;
    private ImageView mImageTabCommunity;
    private ImageView mImageTabMe;
    // 底部标签字体
    private TextView textmain;
    private TextView textfujin;
    private TextView textwodeme;
    // Tab页面适配器
    private TabFragmentPagerAdapter mAdapter;
    private RelativeLayout tab;
    private ThreeHelpTab threeHelpTab;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbymerchants);
        initView();// 实例化控件
        initClickListener();// 初始化监听事件
        // The pager already starts on page 0, so this triggers no page-selected callback. The
        // setSelect(0) call below is what highlights the first tab.
        mViewPager.setCurrentItem(0);// 设置当前页面为0，就是第一个页面
        setSelect(0);// 初始化一下状态，底部标签图片跟着滑动页面变化
    }

    private void initView() {
        // The tab views are looked up inside the included bottom-bar layout, not the activity
        // root.
        this.bottom_tabtom = findViewById(R.id.layout_bottom_tabtom);
        mViewPager = (ViewPager) findViewById(R.id.tab_main_viewpager);

        mTabMain = (LinearLayout) bottom_tabtom.findViewById(R.id.id_tab_main);
        mTabCommunity = (LinearLayout) bottom_tabtom.findViewById(R.id.id_tab_community);
        mTabMe = (LinearLayout) bottom_tabtom.findViewById(R.id.id_tab_me);

        mImageTabMain = (ImageView) bottom_tabtom.findViewById(R.id.tab_main_icon_grey);
        mImageTabCommunity = (ImageView) bottom_tabtom.findViewById(R.id.tab_community_icon_grey);
        mImageTabMe = (ImageView) bottom_tabtom.findViewById(R.id.tab_me_icon_grey);

        this.textmain= (TextView) bottom_tabtom.findViewById(R.id.shouyemain);
        this.textfujin= (TextView) bottom_tabtom.findViewById(R.id.fujincommunity);
        this.textwodeme= (TextView) bottom_tabtom.findViewById(R.id.wodeme);

        // Insertion order fixes each fragment's page index, which the tab switch statements rely
        // on.
        mFragments = new ArrayList<Fragment>();
        Fragment mTab_01 = new MainFragment();
        Fragment mTab_02 = new NewFragment();
        Fragment mTab_03 = new WodeFragment();

        mFragments.add(mTab_01);
        mFragments.add(mTab_02);
        mFragments.add(mTab_03);

        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // 获取当前Viewpager的位置
                int currentItem = mViewPager.getCurrentItem();
                initTabImage();
                switch (currentItem) {
                    case 0:
                        mImageTabMain.setImageResource(R.drawable.tab_main_icon_green);
                        textmain.setTextColor(getResources().getColorStateList(R.color.tab_color));
                        break;
                    case 1:
                        mImageTabCommunity.setImageResource(R.drawable.tab_community_icon_green);
                        textfujin.setTextColor(getResources().getColorStateList(R.color.tab_color));// 设置颜色
                        break;
                    case 2:
                        mImageTabMe.setImageResource(R.drawable.tab_me_icon_green);
                        textwodeme.setTextColor(getResources().getColorStateList(R.color.tab_color));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Resets all three tabs to their grey icons and black text before one is highlighted.
     */
    private void initTabImage() {
        mImageTabMain.setImageResource(R.drawable.shouyeyin);
        mImageTabCommunity.setImageResource(R.drawable.dingdanyin);
        mImageTabMe.setImageResource(R.drawable.gerenzhongxinyin);

        this.textmain.setTextColor(Color.BLACK);
        this.textfujin.setTextColor(Color.BLACK);
        this.textwodeme.setTextColor(Color.BLACK);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tab_main:
                setSelect(0);
                break;
            case R.id.id_tab_community:
                setSelect(1);
                break;
            case R.id.id_tab_me:
                setSelect(2);
                break;
        }

    }

    /**
     * 初始化监听事件
     */
    private void initClickListener() {
        mTabMain.setOnClickListener(this);
        mTabCommunity.setOnClickListener(this);
        mTabMe.setOnClickListener(this);
    }

    /**
     * Highlights tab i, then moves the pager. When i differs from the current page, onPageSelected
     * fires and reapplies the same highlight. An index outside 0–2 leaves every tab unhighlighted.
     */
    private void setSelect(int i) {
        initTabImage();
        switch (i) {
            case 0:
                mImageTabMain.setImageResource(R.drawable.tab_main_icon_green);
                textmain.setTextColor(getResources().getColorStateList(R.color.tab_color));
                break;
            case 1:
                mImageTabCommunity.setImageResource(R.drawable.tab_community_icon_green);
                textfujin.setTextColor(getResources().getColorStateList(R.color.tab_color));
                break;
            case 2:
                mImageTabMe.setImageResource(R.drawable.tab_me_icon_green);
                textwodeme.setTextColor(getResources().getColorStateList(R.color.tab_color));
                break;
        }
        mViewPager.setCurrentItem(i);// 设置当前显示的Fragment是第几个
    }



}
