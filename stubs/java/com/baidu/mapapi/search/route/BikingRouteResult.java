// Stand-in for the Baidu search SDK's BikingRouteResult: a cycling route (never searched by the app).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
