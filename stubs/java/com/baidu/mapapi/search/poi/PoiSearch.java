// Stand-in for the Baidu search SDK's PoiSearch. Baidu's search servers are not reachable, so it searches
// the places of baidu-places.tsv (see core.Places): nearby (keyword within the radius, nearest first
// when asked), in a city (or, when the keyword is only found elsewhere, the cities where it is:
// AMBIGUOUS_KEYWORD), and details by uid. The result reaches the listener set at the time it arrives,
// on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK, which sends each search to Baidu's servers and returns at once, each search
 * method here reads and filters the place list on the calling thread before it returns; only the
 * listener call is posted to the main thread.
 */
public class PoiSearch {
    private volatile OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<Places.Place> found = new ArrayList<>();
        Map<String, Integer> elsewhere = new LinkedHashMap<>();
        for (Places.Place place : Places.all()) {
            if (!place.matches(option.keyword)) {
                continue;
            }
            if (place.inCity(option.city)) {
                found.add(place);
            } else {
                Integer n = elsewhere.get(place.city);
                elsewhere.put(place.city, n == null ? 1 : n + 1);
            }
        }
        if (found.isEmpty() && !elsewhere.isEmpty()) {
            List<CityInfo> cities = new ArrayList<>();
            for (Map.Entry<String, Integer> e : elsewhere.entrySet()) {
                CityInfo info = new CityInfo();
                info.city = e.getKey();
                info.num = e.getValue();
                cities.add(info);
            }
            deliverPoiResult(new PoiResult(SearchResult.ERRORNO.AMBIGUOUS_KEYWORD, null, cities));
            return true;
        }
        deliverPoiResult(page(found, option.pageNum, option.pageCapacity, option.isReturnAddr));
        // Always true here, while the SDK answers false when it could not start the search.
        return true;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        List<Places.Place> found = new ArrayList<>();
        if (option.location != null) {
            for (Places.Place place : Places.all()) {
                if (place.matches(option.keyword)
                        && DistanceUtil.getDistance(option.location, place.location) <= option.radius) {
                    found.add(place);
                }
            }
            // Any other sort type keeps the places in the file's order, not in a ranking as the
            // SDK does.
            if (option.sortType == PoiSortType.distance_from_near_to_far) {
                Collections.sort(found, new Comparator<Places.Place>() {
                    @Override
                    public int compare(Places.Place a, Places.Place b) {
                        return Double.compare(DistanceUtil.getDistance(option.location, a.location),
                                DistanceUtil.getDistance(option.location, b.location));
                    }
                });
            }
        }
        deliverPoiResult(page(found, option.pageNum, option.pageCapacity, true));
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        PoiInfo poi = null;
        for (Places.Place place : Places.all()) {
            if (place.uid.equals(option.poiUid)) {
                poi = place.toPoiInfo(true);
                break;
            }
        }
        final PoiDetailResult result = new PoiDetailResult(
                poi != null ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND, poi);
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                OnGetPoiSearchResultListener l = listener;
                if (l != null) {
                    l.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    /** Page pageNum (from 0) of pageCapacity places; RESULT_NOT_FOUND when the page is empty. */
    private static PoiResult page(List<Places.Place> found, int pageNum, int pageCapacity, boolean withAddress) {
        int capacity = pageCapacity > 0 ? pageCapacity : 10;
        int from = Math.max(pageNum, 0) * capacity;
        ArrayList<PoiInfo> pois = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + capacity; i++) {
            pois.add(found.get(i).toPoiInfo(withAddress));
        }
        return new PoiResult(pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR,
                pois, null);
    }

    private void deliverPoiResult(final PoiResult result) {
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                OnGetPoiSearchResultListener l = listener;
                if (l != null) {
                    l.onGetPoiResult(result);
                }
            }
        });
    }
}
