/*
 * Runs in one of two modes, fixed once in inintView by whether the start intent carries
 * "reciverId". BaseActivityT's onCreate calls setContentView and then inintView, so the mode is
 * known before onResume; onResume and onDestroy read showReciver and touch the shared search and
 * location helpers only in picker mode. In picker mode a location fix reaches location(), which
 * starts a nearby search; its answer fills list, and a tapped row goes out through backAddress.
 * The search entry instead round-trips InputPlaceActivity through onActivityResult. In rider mode
 * a single query of the city's riders places one marker.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Adpter.SuggestionAddressAdpter;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MapUtils.Bean.SuggestionAddress;
import com.drarivex.suteng.myapplication.MapUtils.LocationUtils;
import com.drarivex.suteng.myapplication.MapUtils.MapUtils;
import com.drarivex.suteng.myapplication.MapUtils.POISearchUtils;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.OkHttpManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The address picker on the map. The map shows the user's place and below it the places around
 * it; the search entry opens InputPlaceActivity. The place picked here is returned as
 * InputPlaceActivity returns it: RESULT_OK with the extra "suggestionaddress" (EditAddress) and
 * the event "addressbackfrommap" (NewAddressActivity, HelpMeDo, IWantDeliverGoodsActivity); a
 * place picked in InputPlaceActivity, which posts the event itself, is passed on as the result.
 * Started with the extra "reciverId" (ShowLocationView), it shows instead where that rider is,
 * as the nearby-riders map (TworouAcitivity) knows the riders.
 */
public class MapActivity extends BaseActivityT implements POISearchUtils.SuggestionAddressCallBack, AdapterView.OnItemClickListener, View.OnClickListener, LocationUtils.OnUserLocationListener {
    /**
     * Request code for InputPlaceActivity; onActivityResult acts only on replies carrying it.
     */
    private static final int NTF_INPUTPLACE = 1;

    private ThreeHelpTab map_tab;
    private TextView tv_mapSearch;
    private TextView tv_mapReciver;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ListView lv_mapNearby;
    private SuggestionAddressAdpter addressAdpter;
    /**
     * The rows shown by addressAdpter; onItemClick indexes this list by position, so it must be
     * the same list the adapter was given.
     */
    private ArrayList<SuggestionAddress> list = new ArrayList<>();
    /**
     * Both helpers are process-wide instances, so a context or callback set here stays set until
     * another screen replaces it.
     */
    private POISearchUtils searchUtils = POISearchUtils.getSearchUtilsInstance();
    private LocationUtils locationUtils = LocationUtils.getLocationUtilsInstance();
    /**
     * True in rider mode; set once in inintView and read again on resume and on destroy.
     */
    private boolean showReciver;

    /**
     * Nothing beyond BaseActivityT, which already calls setContentView and inintView in that
     * order.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    void setContentView() {
        setContentView(R.layout.activity_map);
    }

    @Override
    void inintView() {
        map_tab = (ThreeHelpTab) findViewById(R.id.map_tab);
        map_tab.setImageResource(R.drawable.binding);
        map_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        tv_mapSearch = (TextView) findViewById(R.id.tv_mapSearch);
        tv_mapReciver = (TextView) findViewById(R.id.tv_mapReciver);
        mMapView = (MapView) findViewById(R.id.map_bmapView);
        mBaiduMap = mMapView.getMap();
        lv_mapNearby = (ListView) findViewById(R.id.lv_mapNearby);

        // ShowLocationView always puts the extra, even before it knows the rider.
        showReciver = getIntent().hasExtra("reciverId");
        // Returning here leaves addressAdpter unset and the search and location helpers untouched,
        // which is why onResume and onDestroy check showReciver.
        if (showReciver) {
            map_tab.setText("接单员位置", "");
            tv_mapSearch.setVisibility(View.GONE);
            lv_mapNearby.setVisibility(View.GONE);
            tv_mapReciver.setVisibility(View.VISIBLE);
            showReciver(getIntent().getStringExtra("reciverId"));
            return;
        }
        map_tab.setText("选择地址", "");
        tv_mapSearch.setOnClickListener(this);
        addressAdpter = new SuggestionAddressAdpter(this);
        lv_mapNearby.setAdapter(addressAdpter);
        lv_mapNearby.setOnItemClickListener(this);
        searchUtils.inint();
        searchUtils.setmContext(this);
        searchUtils.setSuggestionAddressCallBack(this);
        // The map moves to the user's place on its first fix.
        LocationUtils.isFirstScan = true;
        locationUtils.setUserLocationListener(this);
        // Fixes reach location() through the listener registered just above.
        locationUtils.configBaiDuMap(mMapView, this, MyLocationConfiguration.LocationMode.NORMAL);
    }

    /**
     * The user's place: the places around it are searched (results in suggestionAddressCallBack).
     */
    @Override
    public void location(LatLng position) {
        // Each call starts a new search for office buildings (写字楼) near the point; each answer
        // replaces the rows in suggestionAddressCallBack.
        searchUtils.startSearchAround("写字楼", position);
    }

    @Override
    public void suggestionAddressCallBack(ArrayList<SuggestionAddress> suggestionAddressArrayList) {
        // A fresh list rather than clearing the old one; a null answer yields an empty list, so
        // the rows clear instead of keeping stale places.
        list = new ArrayList<>();
        if (suggestionAddressArrayList != null) {
            list.addAll(suggestionAddressArrayList);
        }
        addressAdpter.setList(list);
    }

    /**
     * Keyword suggestions are not shown on this screen; only the nearby search fills the list.
     */
    @Override
    public void address(List<SuggestionResult.SuggestionInfo> arrayList) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into list because the adapter was handed that same list.
        backAddress(list.get(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mapSearch:
                Intent intent = new Intent(this, InputPlaceActivity.class);
                startActivityForResult(intent, NTF_INPUTPLACE);
                break;
        }
    }

    private void backAddress(SuggestionAddress address) {
        Intent backAddress = new Intent();
        backAddress.putExtra("suggestionaddress", address);
        // setResult has to come before finish(), which is what delivers the result to a caller
        // that used startActivityForResult.
        setResult(RESULT_OK, backAddress);
        MessageEvent messageEvent = new MessageEvent("addressbackfrommap");
        messageEvent.setSuggestionAddress(address);
        EventBus.getDefault().post(messageEvent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty search leaves this screen open; a picked place is passed on
        // unchanged, and the event is not posted again here.
        if (requestCode == NTF_INPUTPLACE && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Puts a marker where the rider is, from the riders the nearby-riders search of the user's
     * city returns.
     */
    private void showReciver(final String reciverId) {
        // With no rider id no query is made and the placeholder text stays.
        if (reciverId == null || reciverId.equals("")) {
            tv_mapReciver.setText("暂无接单员");
            return;
        }
        tv_mapReciver.setText("正在获取接单员的位置");
        // Only the first page of up to 53 riders in MainActivity.city is read; a rider not on that
        // page falls through to the not-found text.
        String path = MyApplacation.newbaseUrl + "geosearch/v3/local?region=" + MainActivity.city + "&ak=YOUR_BAIDU_AK&geotable_id=YOUR_GEOTABLE_ID&mcode=YOUR_MCODE;com.drarivex.suteng.myapplication&page_index=0&page_size=53";
        OkHttpManager.getinstance().asyncjsonstringByurl(path, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                LBSmessage lbSmessage = gson.fromJson(resule, LBSmessage.class);
                // Gson gives null for an empty reply, so both the reply and its contents are
                // checked before looping.
                if (lbSmessage != null && lbSmessage.contents != null) {
                    for (LBSmessage.ContentsBean content : lbSmessage.contents) {
                        // The first record whose userId matches wins; the return stops the
                        // not-found text from overwriting the rider's name.
                        if (reciverId.equals(content.userId)) {
                            // location is [longitude, latitude]
                            LatLng latLng = new LatLng(content.location.get(1), content.location.get(0));
                            MapUtils.getUtilsInstance().addBitMapInMap(mBaiduMap, MapActivity.this, latLng.latitude, latLng.longitude, R.mipmap.nearby1);
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                            tv_mapReciver.setText("接单员：" + content.title);
                            return;
                        }
                    }
                }
                // Reached when no record matches or the reply has no contents.
                tv_mapReciver.setText("暂未获取到接单员的位置");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView's own lifecycle calls are forwarded from each activity callback here and in
        // onPause and onDestroy, as the map SDK requires.
        mMapView.onResume();
        if (!showReciver) {
            // The search helper is shared with InputPlaceActivity, which takes its answers while
            // it is open.
            searchUtils.setmContext(this);
            searchUtils.setSuggestionAddressCallBack(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped and the listener dropped only in picker mode, the only mode that
        // started them, so the shared helper no longer calls into this closed screen.
        if (!showReciver) {
            locationUtils.setUserLocationListener(null);
            locationUtils.closeLocation();
        }
        mMapView.onDestroy();
    }
}
