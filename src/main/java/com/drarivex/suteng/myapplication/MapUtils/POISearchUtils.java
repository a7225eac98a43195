/*
 * Wraps the Baidu map SDK's POI search and keyword suggestion search in one shared instance that
 * turns their asynchronous results into app callbacks. Callers set the context, map and callbacks,
 * then call inint() before searching. startSearchInCity and startSearchAround each replace the
 * shared result list. onGetPoiResult then fills that list from the returned POIs and hands it to
 * SuggestionAddressCallBack. Suggestion results go to the callback's address method unconverted,
 * and POI detail results are shown as an info window on the map.
 */
package com.drarivex.suteng.myapplication.MapUtils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.drarivex.suteng.myapplication.MapUtils.Bean.SuggestionAddress;
import com.drarivex.suteng.myapplication.overlayutil.PoiOverlay;

import java.util.ArrayList;
import java.util.List;

public class POISearchUtils implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener, OnGetGeoCoderResultListener {

    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private GeoCoder mGeoCoder = null;
    private Context mContext;
    private BaiduMap mBaiduMap = null;
    /**
     * Created when the class loads, so getSearchUtilsInstance hands every caller this same object,
     * and all of them share its context, map, callbacks and result list.
     */
    private static POISearchUtils poiSearchUtils = new POISearchUtils();
    /**
     * Results of the latest POI search. It is replaced by an empty list at the start of each
     * search, so getArrayList returns null before the first search.
     */
    private ArrayList<SuggestionAddress> arrayList;
    private SuggestionAddressCallBack suggestionAddressCallBack;
    private InfoWindow mInfoWindow;
    private MapActiityListContent mapActiityListContent;

    /**
     * Private so that the only instance is the shared one from getSearchUtilsInstance.
     */
    private POISearchUtils() {
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setmBaiduMap(BaiduMap mBaiduMap) {
        this.mBaiduMap = mBaiduMap;
    }

    public void setMapActiityListContent(MapActiityListContent mapActiityListContent) {
        this.mapActiityListContent = mapActiityListContent;
    }

    public void setSuggestionAddressCallBack(SuggestionAddressCallBack suggestionAddressCallBack) {
        this.suggestionAddressCallBack = suggestionAddressCallBack;
    }

    public static POISearchUtils getSearchUtilsInstance() {
        if(poiSearchUtils==null)
        poiSearchUtils = new POISearchUtils();
        return poiSearchUtils;
    }

    /**
     * Must run before searchSuggestion or startSearchAround, because both use the search objects
     * without a null check. Registering this object as listener is what routes results into the
     * onGet methods below.
     */
    public void inint() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);


    }

    public ArrayList<SuggestionAddress> getArrayList() {
        return arrayList;
    }

    /**
     * Does nothing, with no toast, if either argument is empty. citylimit(true) keeps suggestions
     * to the given city, and the answer arrives in onGetSuggestionResult.
     */
    public void searchSuggestion(String city, String key) {
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(key))
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(key).city(city).citylimit(true));
    }

    public void startSearchInCity(String city, String keyStr) {
        System.out.println("SearchInCity");
        if (mPoiSearch != null) {
            // The list is cleared before the input check, so even a search with empty input
            // discards the previous results.
            arrayList = new ArrayList<>();
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(keyStr)) {
                // Asks for page 0 with a capacity of 1, so at most one POI comes back per city
                // search.
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(city)
                        .keyword(keyStr)
                        .pageNum(0)
                        .pageCapacity(1)
                );
            } else {
                Toast.makeText(mContext, "请填写要检索的信息", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "检索失败", Toast.LENGTH_SHORT).show();
        }
    }


    LatLng center = new LatLng(39.92235, 116.380338);
    /**
     * Search radius passed to searchNearby by startSearchAround.
     */
    int radius = 100;
    LatLng southwest = new LatLng(39.92235, 116.380338);
    LatLng northeast = new LatLng(39.947246, 116.414977);
    LatLngBounds searchbound = new LatLngBounds.Builder().include(southwest).include(northeast).build();

    /**
     * Searches around latLng within radius, nearest first. The fresh list gives onGetPoiResult an
     * empty list to append to.
     */
    public void startSearchAround(String keyStr, LatLng latLng) {
        System.out.println("searchStart");
        arrayList = new ArrayList<>();
        System.out.println(keyStr);
        mPoiSearch.searchNearby((new PoiNearbySearchOption().keyword(keyStr))
                .sortType(PoiSortType.distance_from_near_to_far).radius(radius).location(latLng));
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null or not-found result stops here after a toast. Every other result falls through to
        // the error-code checks. Any exception thrown in the block is caught and ignored.
        try{if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(mContext, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (poiResult != null) {
                List<PoiInfo> poiInfos = poiResult.getAllPoi();
                // Each PoiInfo becomes a SuggestionAddress of name, address, latitude and
                // longitude. For example, a nearby search that returns three POIs hands the
                // callback a list of three.
                for (PoiInfo p : poiInfos) {
                    SuggestionAddress suggestionAddress = new SuggestionAddress(p.name, p.address, p.location.latitude, p.location.longitude);
                    System.out.println(suggestionAddress.toString());
                    arrayList.add(suggestionAddress);
                }
                if (suggestionAddressCallBack != null)
               suggestionAddressCallBack.suggestionAddressCallBack(arrayList);

            } else {
                System.out.println("没有找到");
            }
        }
        // Each suggested city is followed by a comma in the toast text, so cities A and B give the
        // prefix, then "A,B,", then the suffix.
        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(mContext, strInfo, Toast.LENGTH_LONG)
                    .show();
        }}catch (Exception e){}

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Hides any window shown before, so at most one detail window is on the map.
        if (mInfoWindow != null) {
            mBaiduMap.hideInfoWindow();
        }
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(mContext, poiDetailResult.getName() + ": "
                            + poiDetailResult.getAddress() + ":" + poiDetailResult.getDetailUrl() + ":"
                            + poiDetailResult.getImageNum(), Toast.LENGTH_SHORT).show();
            LatLng latLng = poiDetailResult.getLocation();
            Button button = new Button(mContext);
            // An empty Button is anchored at the POI's location with a y offset of -50.
            mInfoWindow = new InfoWindow(button, latLng, -50);
            mBaiduMap.showInfoWindow(mInfoWindow);
            System.out.println(poiDetailResult.getDetailUrl());
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A non-null result is passed on as the SDK's raw suggestion list, without converting it
        // to SuggestionAddress. A null result only shows a toast.
        if (suggestionResult != null) {
            if (suggestionAddressCallBack != null)
                suggestionAddressCallBack.address(suggestionResult.getAllSuggestions());
        } else {
            Toast.makeText(mContext, "没有搜索到", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Only failures are handled here, with a toast; a successful reverse geocode result is not
        // used.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {

            Toast.makeText(mContext, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Overlay whose marker taps start a detail search for the tapped POI. The reply lands in
     * onGetPoiDetailResult, which shows the info window.
     */
    class MyPoiOverlay extends PoiOverlay {


        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int i) {
            super.onPoiClick(i);
            // i indexes the POI list of the result this overlay was given.
            PoiInfo poiInfo = getPoiResult().getAllPoi().get(i);
            mPoiSearch.searchPoiDetail(
                    (new PoiDetailSearchOption()).poiUid(poiInfo.uid));
            return true;

        }
    }

    /**
     * suggestionAddressCallBack receives converted POI search results, and address receives raw
     * suggestion results.
     */
    public interface SuggestionAddressCallBack {
        void suggestionAddressCallBack(ArrayList<SuggestionAddress> arrayList);

        void address(List<SuggestionResult.SuggestionInfo> arrayList);
    }

    public interface MapActiityListContent {
        void nearbyAddress(List<SuggestionAddress> arrayList);
    }
}
