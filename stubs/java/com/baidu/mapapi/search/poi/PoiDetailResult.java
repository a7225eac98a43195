// Stand-in for the Baidu search SDK's PoiDetailResult: the details of one place. The data file holds no
// detail page or pictures: the detail URL is empty and the picture count 0.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private final PoiInfo poi;

    public PoiDetailResult(ERRORNO error, PoiInfo poi) {
        this.error = error;
        this.poi = poi;
    }

    public String getName() {
        return poi != null ? poi.name : null;
    }

    public String getAddress() {
        return poi != null ? poi.address : null;
    }

    public LatLng getLocation() {
        return poi != null ? poi.location : null;
    }

    public String getDetailUrl() {
        return "";
    }

    public int getImageNum() {
        return 0;
    }
}
