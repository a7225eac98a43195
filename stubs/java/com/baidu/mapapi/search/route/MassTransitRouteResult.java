// Stand-in for the Baidu search SDK's MassTransitRouteResult: an intercity transport route (never searched by the app).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
