// Stand-in for the Baidu search SDK's DrivingRouteResult: the driving routes found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> routeLines;

    public DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> routeLines) {
        this.error = error;
        this.routeLines = routeLines != null ? routeLines : new ArrayList<DrivingRouteLine>();
    }

    /** The routes (empty when none was found). */
    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
