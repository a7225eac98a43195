/*
 * A single shared instance connects the Baidu LocationClient and the orientation sensor to one
 * MapView. configBaiDuMap must run first, because it sets mSensorManager, mBaiduMap and
 * mLocClient, which the other methods use. Location fixes and orientation readings both rebuild
 * MyLocationData from the shared latitude, longitude, accuracy and direction fields, so each
 * update keeps the other's latest values. The first fix moves the camera to zoom 18, and every fix
 * is passed on to the OnUserLocationListener.
 */
package com.drarivex.suteng.myapplication.MapUtils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 百度定位以及地图工具类
 */
public class LocationUtils implements SensorEventListener {
    LocationClient mLocClient;
    BaiduMap mBaiduMap;
    private Context context;
    private MapView mMapView;
    private MyLocationData locData;
    private float mCurrentAccracy;
    BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;

    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * This flag is static and public, so once the first fix clears it, later configBaiDuMap calls
     * do not re-centre the map unless other code resets it.
     */
    public static boolean isFirstScan = true;
    /**
     * Built eagerly and only assigned here, so getLocationUtilsInstance always returns this one
     * instance.
     */
    private static LocationUtils locationUtils = new LocationUtils();
    private SensorManager mSensorManager;
    private OnUserLocationListener userLocationListener;

    public void setUserLocationListener(OnUserLocationListener userLocationListener) {
        this.userLocationListener = userLocationListener;
    }

    public static LocationUtils getLocationUtilsInstance() {
        if (locationUtils == null) {
            locationUtils = new LocationUtils();
        }
        return locationUtils;
    }

    private LocationUtils() {
    }

    /**
     * 在地图上显示自己的位置
     *
     * @param mMapView
     */
    public void configBaiDuMap(MapView mMapView, Context mContext, MyLocationConfiguration.LocationMode mCurrentMode) {
        this.mMapView = mMapView;
        // registerListener and unregistMsensorManager use this manager, so they must be called
        // after configBaiDuMap.
        this.mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(mContext);
        // The listener is registered before start() so the first fix reaches myListener.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        //在0-1000ms只能定位一次
        option.setScanSpan(0);
        // Addresses are requested because onReceiveLocation reads location.getAddress().
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        // The display mode is applied before start(), so the first fix is drawn in that mode.
        configLocation(mBaiduMap, mCurrentMode, mContext);
        mLocClient.start();
    }

    private void configLocation(BaiduMap mBaiduMap, MyLocationConfiguration.LocationMode mCurrentMode, Context mContext) {
        // NORMAL and FOLLOWING also animate the overlook back to 0, while COMPASS keeps the
        // current tilt. Any other mode leaves mCurrentMode and the map configuration unchanged.
        switch (mCurrentMode) {
            case NORMAL:
                this.mCurrentMode = mCurrentMode;
                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));
                MapStatus.Builder builder1 = new MapStatus.Builder();
                builder1.overlook(0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
                break;
            case COMPASS:
                this.mCurrentMode = mCurrentMode;
                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));
                break;
            case FOLLOWING:
                this.mCurrentMode = mCurrentMode;
                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.overlook(0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                break;
            default:
                break;
        }
    }

    /**
     * 监听手机方向，来实时更新定位图标
     *
     * @param sensorEvent
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For TYPE_ORIENTATION, values[0] is the azimuth in degrees. Readings within 1.0 of lastX
        // are skipped, and the cast truncates, so 45.7 becomes direction 45.
        double x = sensorEvent.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * 定位的监听
     */
    private BDLocationListener myListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // closeLocation nulls mMapView, so fixes that arrive after closing are dropped here.
            if (location == null || mMapView == null) {
                return;
            }
            // These values are stored so onSensorChanged can rebuild the location data with a new
            // direction.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            System.out.println(isFirstScan);

            Address address = location.getAddress();
            System.out.println(address.address);
            //首次定位时移动到当前位置，设置放大倍数
            if (isFirstScan) {

                // The flag is cleared before animating, so only the first accepted fix moves the
                // camera.
                isFirstScan = false;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            if (userLocationListener != null) {
                userLocationListener.location(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }
    };

    public void registerListener() {
        // Orientation updates arrive at SENSOR_DELAY_UI rate until unregistMsensorManager is
        // called.
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    public void unregistMsensorManager() {
        mSensorManager.unregisterListener(this);
    }

    /**
     * This stops location fixes only; the sensor listener stays registered until
     * unregistMsensorManager is called.
     */
    public void closeLocation() {
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView = null;
    }

    /**
     * Receives the coordinates of every accepted fix.
     */
    public interface OnUserLocationListener {
        void location(LatLng position);
    }
}
