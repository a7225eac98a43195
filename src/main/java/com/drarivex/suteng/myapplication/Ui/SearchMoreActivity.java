/*
 * Shows a grid of category labels, and tapping one starts a POI search near the user before
 * closing the screen. Each label's displayed text is the search keyword, and the call always uses
 * the SEARCHINRADIOS mode with the city and position held in MainActivity's static fields.
 * inintView must run before setClick, because setClick attaches this activity as the click
 * listener to the views that inintView binds.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.MapUtils.SearchWayUtils;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;

import org.greenrobot.eventbus.EventBus;

public class SearchMoreActivity extends BaseActivity implements View.OnClickListener {
    private ThreeHelpTab more_tab;
    /**
     * Each label's on-screen text becomes the query, so editing a label in the layout also changes
     * what is searched for.
     */
    private TextView tv_shangchang,tv_yijia,tv_wanda,tv_chaoshi,tv_Yaodian;
    private TextView tv_flowerShop,tv_bookShop,tv_glassShop;
    private TextView tv_wujin,tv_dangaoShop,tv_meifa,tv_shucaiShop;
    private TextView tv_food,tv_kuaican,tv_huoguo,tv_bar,tv_coffe;

    /**
     * Built in inintView with this activity as its argument; every click handler below uses it.
     */
    private SearchWayUtils searchWayUtils;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_layout);
        inintView();
        setClick();
    }

    @Override
    public void netClose() {

    }

    @Override
    public void netOpen() {

    }

    @Override
    public void inintView() {
        more_tab= (ThreeHelpTab) findViewById(R.id.more_tab);
        // Sets the title to "更多" ("more").
        more_tab.setText("更多","");
        more_tab.setImageResource(R.drawable.binding);
        more_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        searchWayUtils=new SearchWayUtils(this);
        tv_shangchang= (TextView) findViewById(R.id.tv_shangchang);
        tv_yijia= (TextView) findViewById(R.id.tv_yijia);
        tv_wanda= (TextView) findViewById(R.id.tv_wanda);
        tv_chaoshi= (TextView) findViewById(R.id.tv_chaoshi);
        tv_Yaodian= (TextView) findViewById(R.id.tv_Yaodian);

        tv_flowerShop= (TextView) findViewById(R.id.tv_flowerShop);
        tv_bookShop= (TextView) findViewById(R.id.tv_bookShop);
        tv_glassShop= (TextView) findViewById(R.id.tv_glassShop);

        tv_wujin= (TextView) findViewById(R.id.tv_wujin);
        tv_dangaoShop= (TextView) findViewById(R.id.tv_dangaoShop);
        tv_meifa= (TextView) findViewById(R.id.tv_meifa);
        tv_shucaiShop= (TextView) findViewById(R.id.tv_shucaiShop);

        tv_food= (TextView) findViewById(R.id.tv_food);
        tv_kuaican= (TextView) findViewById(R.id.tv_kuaican);
        tv_huoguo= (TextView) findViewById(R.id.tv_huoguo);
        tv_bar= (TextView) findViewById(R.id.tv_bar);
        tv_coffe= (TextView) findViewById(R.id.tv_coffe);

    }

    @Override
    public void setClick() {
        // All seventeen labels share one listener, onClick below, which tells them apart by view
        // id; the order of these calls has no effect.
        click(tv_bar);
        click(tv_shangchang);
        click(tv_yijia);
        click(tv_wanda);
        click(tv_chaoshi);
        click(tv_Yaodian);

        click(tv_flowerShop);
        click(tv_bookShop);
        click(tv_glassShop);

        click(tv_wujin);
        click(tv_dangaoShop);
        click(tv_meifa);
        click(tv_shucaiShop);

        click(tv_food);
        click(tv_kuaican);
        click(tv_huoguo);
        click(tv_coffe);
    }
    /**
     * Assumes view is non-null, i.e. that inintView has already bound it.
     */
    private void click(View view){
        view.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_food:
                // MainActivity.city and MainActivity.latLng are read at the moment of the tap, so
                // the search uses whatever values MainActivity last stored there.
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_food.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_kuaican:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_kuaican.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_huoguo:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_huoguo.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_bar:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_bar.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_coffe:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_coffe.getText().toString(),MainActivity.latLng);
                break;

            case R.id.tv_chaoshi:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_chaoshi.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_Yaodian:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_Yaodian.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_flowerShop:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_flowerShop.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_bookShop:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_bookShop.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_glassShop:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_glassShop.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_wujin:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_wujin.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_dangaoShop:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_dangaoShop.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_meifa:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_meifa.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_shucaiShop:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_shucaiShop.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_shangchang:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_shangchang.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_yijia:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_yijia.getText().toString(),MainActivity.latLng);
                break;
            case R.id.tv_wanda:
                searchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,tv_wanda.getText().toString(),MainActivity.latLng);
                break;
        }
        // Runs after every click, including ids with no case, so the screen always closes once a
        // search has been started.
        finish();
    }
}
