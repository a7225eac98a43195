/*
 * Shows a Baidu map and a MyParentView list filled from POI search results that arrive over
 * EventBus. onCreate registers for events, binds the views and then hands the saved state to the
 * MapView, and every later lifecycle callback is forwarded to the MapView as well. A
 * "getBackAddress" event copies its POIs into list, passes them to ParentView and draws them as
 * markers, then zooms the map to fit them. Tapping a marker shows that POI's name, found in list
 * by the marker's index. Tapping a list item or the tab image closes the screen.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.MyParentView;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.overlayutil.PoiOverlay;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMapActivity extends BaseActivity implements MyParentView.ItemClick {
    private MapView Search_map;
    private BaiduMap baiduMap;
    private ThreeHelpTab SearchBuyPlace_tab;
    /**
     * Copy of the latest non-empty result's POIs in result order; MyOvlay.onPoiClick indexes into
     * it, so it must be set before the overlay goes on the map.
     */
    private ArrayList<PoiInfo> list;
    private MyParentView ParentView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map);
        // Paired with the unregister in onDestroy; the subscriber method below then receives
        // events on the main thread.
        EventBus.getDefault().register(this);
        inintView();
        // MapView needs its onCreate, onResume, onPause, onSaveInstanceState and onDestroy calls
        // forwarded; the overrides below do this for each stage.
        Search_map.onCreate(this,savedInstanceState);
        setClick();
    }

    @Override
    public void netClose() {
        ToastUtils.showToast(SearchMapActivity.this,"网络连接关闭");
    }

    @Override
    public void netOpen() {

    }

    @Override
    public void inintView() {
        Search_map= (MapView) findViewById(R.id.Search_map);
        baiduMap=Search_map.getMap();
        SearchBuyPlace_tab= (ThreeHelpTab) findViewById(R.id.SearchBuyPlace_tab);
        SearchBuyPlace_tab.setImageResource(R.drawable.binding);
        SearchBuyPlace_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        // Sets the title to "搜索" ("search") with an empty second text.
        SearchBuyPlace_tab.setText("搜索","");
        ParentView= (MyParentView) findViewById(R.id.ParentView);
        // A tap on a list item calls itemClick below, which closes the screen.
        ParentView.setItemClick(this);
    }

    @Override
    public void setClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Search_map.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Search_map.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Search_map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The MapView is destroyed before the reference is dropped, so the map's own cleanup runs
        // on a live object.
        Search_map.onDestroy();
        if (Search_map!=null){
            Search_map=null;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBus(MessageEvent messageEvent){
        // Any other message is ignored.
        if (messageEvent.getMessage().equals("getBackAddress")){
            PoiResult poiResult=messageEvent.getPoiResult();
            System.out.println(poiResult.getAllPoi().size()+"0-------");
            // An empty result returns early, leaving the previous list and markers as they were.
            if (poiResult.getAllPoi().size()>0) {
                list=new ArrayList<>();
                list.addAll(poiResult.getAllPoi());
                ParentView.setData((ArrayList<PoiInfo>) poiResult.getAllPoi());

                // A new overlay is built for each event, and it becomes the marker click listener
                // in place of the previous one, whose markers go.
                baiduMap.clear();
                PoiOverlay overlay = new MyOvlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(poiResult);
                overlay.addToMap();
                // Moves and zooms the camera so every added marker is in view.
                overlay.zoomToSpan();
            }
        }
    }

    @Override
    public void itemClick() {
        finish();
    }
    public class MyOvlay extends PoiOverlay{

        public MyOvlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int i) {
            // The index i follows the same order as list, e.g. the third marker (i = 2) shows
            // list.get(2).name.
            Toast.makeText(SearchMapActivity.this,list.get(i).name,Toast.LENGTH_SHORT).show();
            return true;
        }
    }


}
