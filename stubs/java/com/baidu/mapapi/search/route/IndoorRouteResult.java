// Stand-in for the Baidu search SDK's IndoorRouteResult: an indoor route (never searched by the app).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
