// Stand-in for the Baidu map SDK's MapStatusUpdate: a change to the map's status, applied by
// BaiduMap.animateMapStatus (at once: nothing is animated here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;
    final float overlook;

    MapStatusUpdate(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
    }

    MapStatus applyTo(MapStatus current, float minZoom, float maxZoom) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : Math.max(minZoom, Math.min(maxZoom, zoom));
        float newOverlook = Float.isNaN(overlook) ? current.overlook : overlook;
        return new MapStatus(newTarget, newZoom, newOverlook);
    }
}
