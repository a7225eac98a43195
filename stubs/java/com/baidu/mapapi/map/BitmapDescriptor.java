// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, kept as the resource id it came from
// (the real SDK decodes it for its renderer; nothing is drawn here).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
