// Stand-in for the Baidu search SDK's PoiResult: one page of places found, or the cities where a keyword
// not found in the asked city was found (AMBIGUOUS_KEYWORD).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final ArrayList<PoiInfo> allPoi;
    private final List<CityInfo> suggestCityList;

    public PoiResult(ERRORNO error, ArrayList<PoiInfo> allPoi, List<CityInfo> suggestCityList) {
        this.error = error;
        this.allPoi = allPoi != null ? allPoi : new ArrayList<PoiInfo>();
        this.suggestCityList = suggestCityList != null ? suggestCityList : new ArrayList<CityInfo>();
    }

    /** The places of the page (an ArrayList; empty when none was found). */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }
}
