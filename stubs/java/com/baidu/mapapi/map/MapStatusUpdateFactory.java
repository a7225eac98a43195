// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: makes the status changes the code asks for.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, status.zoom, status.overlook);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom, Float.NaN);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, Float.NaN, Float.NaN);
    }

    /**
     * Centres the map on the bounds and picks the zoom at which their larger span (in degrees)
     * fits a view about two 256-pixel tiles wide: each zoom level halves the degrees shown.
     */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
                (bounds.northeast.latitude - bounds.southwest.latitude) * 2);
        float zoom = span <= 0 ? Float.MAX_VALUE : (float) Math.floor(Math.log(720 / span) / Math.log(2));
        return new MapStatusUpdate(bounds.getCenter(), zoom, Float.NaN);
    }
}
