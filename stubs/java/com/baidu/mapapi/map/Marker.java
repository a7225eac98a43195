// Stand-in for the Baidu map SDK's Marker: a point overlay made from MarkerOptions; BaiduMap hands it to
// its OnMarkerClickListener when the marker is clicked.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    int period;
    boolean draggable;

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public int getPeriod() {
        return period;
    }
}
