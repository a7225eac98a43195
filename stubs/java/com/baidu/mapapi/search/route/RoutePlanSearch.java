// Stand-in for the Baidu search SDK's RoutePlanSearch. Baidu's route servers are not reachable, so a
// driving route is one line whose length is the great-circle distance between its two points times
// ROAD_FACTOR (roads are longer than the straight line), rounded to the metre; a missing point gives
// RESULT_NOT_FOUND. The result reaches the listener on the main thread (drivingSearch may be called from
// any thread).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
    public static final double ROAD_FACTOR = 1.3;

    private volatile OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<DrivingRouteLine> lines = new ArrayList<>();
        if (option.from != null && option.from.location != null && option.to != null && option.to.location != null) {
            double metres = DistanceUtil.getDistance(option.from.location, option.to.location) * ROAD_FACTOR;
            lines.add(new DrivingRouteLine((int) Math.round(metres)));
        }
        final DrivingRouteResult result = new DrivingRouteResult(
                lines.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, lines);
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                OnGetRoutePlanResultListener l = listener;
                if (l != null) {
                    l.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }
}
