// Stand-in for the Baidu search SDK's WalkingRouteResult: a walking route (never searched by the app).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
