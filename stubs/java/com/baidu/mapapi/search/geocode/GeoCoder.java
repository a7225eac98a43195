// Stand-in for the Baidu search SDK's GeoCoder: the app creates it but asks it nothing, so it has no
// search methods here.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }
}
