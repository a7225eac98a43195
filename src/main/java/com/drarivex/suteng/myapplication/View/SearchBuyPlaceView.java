/*
 * Shows a row of category buttons for finding places nearby. On creation it runs a radius search
 * for "超市" around MainActivity's static city and latLng. Each category tap repeats that search
 * with its own keyword, while the "more" button opens SearchMoreActivity instead. Every search
 * goes through the one SearchWayUtils created in inintView.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.MapUtils.SearchWayUtils;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.SearchMoreActivity;

/**
 *
 * 搜索周边界面自定义
 */

public class SearchBuyPlaceView extends LinearLayout implements View.OnClickListener {
    private TextView tv_superMaket;
    private TextView tv_meiShi;//美食
    private TextView tv_sc;//商场
    private TextView tv_yao;//药
    private TextView tv_more;//更多,
    private Context mContext;
    /**
     * Created once in inintView and reused by every click, so it is set before any click can
     * arrive.
     */
    private SearchWayUtils seatchWayUtils;//poi搜索
    public SearchBuyPlaceView(Context context) {
        super(context);
        this.mContext = context;
        inintView();
    }

    public SearchBuyPlaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inintView();
    }

    public SearchBuyPlaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inintView();
    }

    private void inintView() {
        View view = View.inflate(mContext, R.layout.search_buy_place_choose, this);
        tv_superMaket = (TextView) view.findViewById(R.id.tv_superMaket);
        tv_meiShi = (TextView) view.findViewById(R.id.tv_meiShi);
        tv_sc = (TextView) view.findViewById(R.id.tv_sc);
        tv_yao = (TextView) view.findViewById(R.id.tv_yao);
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        tv_superMaket.setOnClickListener(this);
        tv_meiShi.setOnClickListener(this);
        tv_sc.setOnClickListener(this);
        tv_yao.setOnClickListener(this);
        // This search runs while the view is being constructed, so it uses whatever
        // MainActivity.city and MainActivity.latLng hold at that moment.
        seatchWayUtils = new SearchWayUtils(mContext);
        seatchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,"超市",MainActivity.latLng);
    }

    @Override
    public void onClick(View view) {
        // Each category case differs only in its keyword; all of them use SEARCHINRADIOS and the
        // current static city and location. The supermarket button repeats the search made at
        // construction.
        switch (view.getId()){
            case R.id.tv_superMaket:
                seatchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,"超市",MainActivity.latLng);
                break;
            case R.id.tv_meiShi:
                seatchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,"美食",MainActivity.latLng);
                break;
            case R.id.tv_sc:
                seatchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,"商城",MainActivity.latLng);
                break;
            case R.id.tv_yao:
                seatchWayUtils.search(SearchWayUtils.SEARCHINRADIOS,MainActivity.city,"药店",MainActivity.latLng);
                break;
            // The "more" button opens a separate screen and does not search.
            case R.id.tv_more:
                mContext.startActivity(new Intent(mContext,SearchMoreActivity.class));
                break;
        }
    }
}
