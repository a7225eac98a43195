// Stand-in for the Baidu map SDK's BaiduMapNavigation: navigation is done by the Baidu Maps app, which
// this stand-in only opens when it is installed, with a baidumap:// navigation link to the end point.
// Without the app it opens nothing and answers false (callers test for the app first and do not catch).
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BaiduMapNavigation {
    private static final String BAIDU_MAPS_PACKAGE = "com.baidu.BaiduMap";

    public static boolean openBaiduMapNavi(NaviParaOption option, Context context) {
        if (option == null || option.endPoint == null || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(BAIDU_MAPS_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/navi?location="
                + option.endPoint.latitude + "," + option.endPoint.longitude));
        intent.setPackage(BAIDU_MAPS_PACKAGE);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
