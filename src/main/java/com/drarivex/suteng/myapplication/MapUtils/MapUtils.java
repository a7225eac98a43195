/*
 * A single shared instance holds helpers that act on a BaiduMap passed in by the caller. It
 * switches between normal and satellite map types by string key and turns on the traffic and heat
 * layers through ConfigBaiDuMap keys. It also places a marker built from a drawable resource. It
 * keeps no map of its own, so each call needs a map, and a null map is ignored or reported with a
 * toast.
 */
package com.drarivex.suteng.myapplication.MapUtils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图的各种效果
 */
public class MapUtils {
    private static MapUtils mapUtils = new MapUtils();
    /**
     * setMapType compares with equals against these two values, so any other string leaves the map
     * type unchanged.
     */
    public static String TYPE_NOMAL = "nomal";
    public static String TYPE_SATELLITE = "satellite";

    private MapUtils() {
    }

    public static MapUtils getUtilsInstance() {
        if (mapUtils == null) {
            mapUtils = new MapUtils();
        }
        return mapUtils;
    }

    public void setMapType(BaiduMap mBaiduMap, String mapType) {
        // A null map or an empty type returns without a change and without a toast.
        if (mBaiduMap != null && !TextUtils.isEmpty(mapType)) {
            if (mapType.equals(TYPE_NOMAL)) {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            }
            if (mapType.equals(TYPE_SATELLITE)) {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            }
        }
    }

    /**
     * 开启实时交通图
     *
     * @param mBaiduMap
     */
    private void openTrafficMap(BaiduMap mBaiduMap, Context mContext) {
        if (mBaiduMap != null) {
            mBaiduMap.setTrafficEnabled(true);
        } else {
            // This branch runs only when the map is null.
            Toast.makeText(mContext, "没有找到地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开启百度城市热力图
     *
     * @param mBaiduMap
     */
    private void openHeatMap(BaiduMap mBaiduMap, Context mContext) {
        if (mBaiduMap != null) {
            mBaiduMap.setBaiduHeatMapEnabled(true);
        } else {
            Toast.makeText(mContext, "没有找到地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param mBaiduMap
     * @param typeOne   选择trffic map开启实时交通图
     * @param typeTwo   选择heat map开启地图的热力图
     */
    public void ConfigBaiDuMap(BaiduMap mBaiduMap, Context mContext, String typeOne, String typeTwo) {
        if (mBaiduMap != null) {
            // typeOne must equal "trffic map" exactly and typeTwo must equal "heat map" exactly;
            // any other value is ignored. These calls only turn the layers on.
            if (!TextUtils.isEmpty(typeOne) && !typeOne.equals("")) {
                if (typeOne.equals("trffic map")) {
                    openTrafficMap(mBaiduMap, mContext);
                }
            }
            if (!TextUtils.isEmpty(typeTwo) && !typeTwo.equals("")) {
                if (typeTwo.equals("heat map")) {
                    openHeatMap(mBaiduMap, mContext);
                }
            }
        } else {
            Toast.makeText(mContext, "没有找到地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 在地图上以BitMap的形式添加图标
     *
     * @param mBaiduMap
     * @param mContext
     * @param lagitude
     * @param longitude
     * @param ImageId
     */
    public void addBitMapInMap(BaiduMap mBaiduMap, Context mContext, double lagitude, double longitude, int ImageId) {
        // A null map does nothing here, and unlike the other methods it shows no toast. The
        // lagitude argument is used as the latitude.
        if (mBaiduMap != null) {
            LatLng ll = new LatLng(lagitude, longitude);
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(ImageId);
            OverlayOptions option = new MarkerOptions()
                    .position(ll)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }

    }

}
