/*
 * Runs a Baidu POI search in one of two modes, chosen by a string key. Successful results are
 * broadcast on the default EventBus instead of being returned through a callback. Each instance
 * creates its own PoiSearch in the constructor and registers itself as listener, so it can search
 * right away.
 */
package com.drarivex.suteng.myapplication.MapUtils;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class SearchWayUtils implements OnGetPoiSearchResultListener {
    private PoiSearch mPoiSearch = null;
    public static String SEARCHINRADIOS = "search around";
    public static String SEARCHINCITY = "search in city";
    private Context mContext;
    /**
     * Radius for nearby searches, passed to searchNearby by searchInRadio.
     */
    int radius = 100000;

    public SearchWayUtils(Context mContext) {
        this.mContext = mContext;
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * searchCL must not be null. A key matching neither constant starts no search.
     */
    public void search(String searchCL, String city, String keyWord, LatLng latLng) {
        if (searchCL.equals(SEARCHINCITY))
            searchInCity(city, keyWord);
        if (searchCL.equals(SEARCHINRADIOS))
            searchInRadio(keyWord, latLng);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        System.out.println("erro" + (poiResult != null ? poiResult.error : null));
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(mContext, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // Other error codes, such as an ambiguous keyword, get neither a toast nor an event.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Subscribers recognise the result by the tag "getBackAddress".
            MessageEvent messageEvent = new MessageEvent("getBackAddress");
            messageEvent.setPoiResult(poiResult);
            EventBus.getDefault().post(messageEvent);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    private void searchInCity(String city, String keyWord) {
        // Asks for the first page of up to 10 POIs, with their addresses included.
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyWord).isReturnAddr(true).pageNum(0).pageCapacity(10));
    }

    private void searchInRadio(String keyWord, LatLng latLng) {
        // Asks for the first page of up to 20 POIs within radius, nearest first.
        mPoiSearch.searchNearby(new PoiNearbySearchOption().location(latLng).keyword(keyWord).pageNum(0).pageCapacity(20).radius(radius).sortType(PoiSortType.distance_from_near_to_far));

    }
}
