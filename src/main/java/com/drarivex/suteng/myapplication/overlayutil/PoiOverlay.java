package com.drarivex.suteng.myapplication.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.drarivex.suteng.myapplication.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the POIs of a search result as markers on a Baidu map. Set it as the map's marker click
 * listener: a tap on one of its markers calls onPoiClick with that POI's index in
 * getPoiResult().getAllPoi().
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap mBaiduMap;
    private PoiResult mPoiResult;
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public PoiOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        mPoiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    /**
     * Adds one marker per POI that has a position; each marker keeps its POI's index.
     */
    public void addToMap() {
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return;
        }
        List<PoiInfo> pois = mPoiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            if (pois.get(i).location == null) {
                continue;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions()
                    .position(pois.get(i).location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher))
                    .extraInfo(bundle)));
        }
    }

    /**
     * Moves and zooms the map so that every marker added is in view.
     */
    public void zoomToSpan() {
        if (mOverlayList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay overlay : mOverlayList) {
            builder.include(((Marker) overlay).getPosition());
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * Called when the marker of POI i is tapped; true if handled. Subclasses override it.
     */
    public boolean onPoiClick(int i) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return mOverlayList.contains(marker) && onPoiClick(marker.getExtraInfo().getInt("index"));
    }
}
