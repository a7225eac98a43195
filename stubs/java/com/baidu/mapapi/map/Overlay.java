// Stand-in for the Baidu map SDK's Overlay: something the code put on a BaiduMap (see Marker), with the
// extra information it was given; nothing is drawn.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    BaiduMap map;
    Bundle extraInfo;
    int zIndex;

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
