/*
 * Shows a Baidu map of the user's position and opens navigation to a delivery address given by the
 * extras quaddress, jingdu and weidu. inintView builds the destination, wires the buttons and
 * calls startLocation, which enables the position layer and starts the location client. The
 * listener stores the first position received as the route start and centres the map on it. Both
 * buttons hand the start and the destination to the Baidu Map app, or only the destination to the
 * Amap app. An addressbackfrommap event on EventBus can replace the destination, and the EventBus
 * registration made in setContentView is undone in onDestroy.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps2d.CoordinateConverter;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MapUtils.Bean.SuggestionAddress;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.utils.Utils.AppUtils;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReciverMapActivity extends BaseActivityT implements SensorEventListener {


    private MapView mMapView;
    private ThreeHelpTab reciverMapActivity_tab;

    /**
     * The previous compass reading, compared with each new one in onSensorChanged.
     */
    private Double lastX = 0.0;

    /**
     * The latest position, reused by onSensorChanged to redraw the marker with a new heading. Both
     * values are 0.0 until the first position arrives.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    private float mCurrentAccracy;
    private MyLocationData locData;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * True until the first position arrives. Only that position sets startLatlng and moves the
     * camera.
     */
    boolean isFirstLoc = true;

    private SensorManager mSensorManager; // 传感器管理对象
    private int mCurrentDirection = 0;
    private MyLocationListenner myListener = new MyLocationListenner();

    /**
     * startLatlng is null until the first position arrives. enLatlng is set in inintView and may
     * be replaced by an event.
     */
    private LatLng startLatlng;
    private LatLng enLatlng;
    private String startName;
    private String endName;
    private TextView tv_MineAddress;
    private TextView tv_MakeEndAddress;
    private String quaddress;
    /**
     * jd is the longitude from the jingdu extra and wd the latitude from weidu, matching the
     * LatLng(wd, jd) order in inintView.
     */
    private double jd;
    private double wd;
    private Button bt_bike;
    private Button bt_Drive;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    void setContentView() {
        setContentView(R.layout.reciver_map_activity);
        // Registering here pairs with the unregister in onDestroy. onEventMoon receives events
        // only while registered.
        EventBus.getDefault().register(this);
    }


    /**
     * Must run after mBaiduMap is set in inintView. It starts a location client that reports to
     * myListener and shows the position layer in NORMAL mode with the heading drawn.
     */
    private void startLocation() {
        //显示定位小人
        mBaiduMap.setMyLocationEnabled(true);
        //开启定位
        mLocClient = new LocationClient(this);
        //注册监听函数
        mLocClient.registerLocationListener(myListener);
        //配置定位
        LocationClientOption option = new LocationClientOption();
        //打开gps
        option.setOpenGps(true); // 打开gps
        // Requests positions in Baidu's bd09ll latitude and longitude, and startLatlng is taken
        // from them unchanged.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A span of 0 asks for a single position rather than repeated ones. isFirstLoc still keeps
        // any later position from changing the start.
        option.setScanSpan(0);
        //设置扫描时间
        mLocClient.setLocOption(option);
        //开始监听
        mLocClient.start();
        // 获取传感器管理服务
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // 设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效，可以查看MyLocationConfigeration的nested class各参数的含义，
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                mCurrentMode, true, null));
        MapStatus.Builder builder = new MapStatus.Builder();
        // 俯视角设为0
        builder.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
    }

    @Override
    void inintView() {
        //初始化布局
        reciverMapActivity_tab = (ThreeHelpTab) findViewById(R.id.recivermap_tab);
        reciverMapActivity_tab.setImageResource(R.drawable.binding);
        //退出地图页面
        reciverMapActivity_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
                finish();
            }
        });
        reciverMapActivity_tab.setText("地图", "");
        //初始化地图
        mMapView = (MapView) findViewById(R.id.reciver_bmapView);
        //获取地图实例
        mBaiduMap = mMapView.getMap();
        tv_MineAddress = (TextView) findViewById(R.id.tv_MineAddress);
        tv_MakeEndAddress = (TextView) findViewById(R.id.tv_MakeEndAddress);
        Intent intent = getIntent();
        quaddress = intent.getStringExtra("quaddress");
        String jingdu = intent.getStringExtra("jingdu");
        String weidu = intent.getStringExtra("weidu");
        // If an extra is missing or not a number, the exception is dropped and the value stays
        // 0.0. If jingdu fails, weidu is not parsed either. For jingdu "116.4" and weidu "39.9",
        // enLatlng becomes LatLng(39.9, 116.4).
        try {
            jd = Double.parseDouble(jingdu);
            wd = Double.parseDouble(weidu);
        } catch (Exception e) {
        }
        enLatlng = new LatLng(wd, jd);
        tv_MakeEndAddress.setText(quaddress);
        bt_bike = (Button) findViewById(R.id.bt_bike);
        bt_Drive = (Button) findViewById(R.id.bt_Drive);
        // enLatlng is never null once set above, so this check passes only after startLatlng,
        // which stays null until the first position arrives.
        bt_Drive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startLatlng != null && enLatlng != null) {
                    // When the Baidu Map app is installed, it gets both points in Baidu
                    // coordinates.
                    if (AppUtils.isAvilible(ReciverMapActivity.this, "com.baidu.BaiduMap")) {
                        NaviParaOption paraOption = new NaviParaOption().startPoint(startLatlng).endPoint(enLatlng);
                        BaiduMapNavigation.openBaiduMapNavi(paraOption, ReciverMapActivity.this);
                    } else if (AppUtils.isAvilible(ReciverMapActivity.this, "com.autonavi.minimap")) {
                        //组装百度地图坐标转高德
                        CoordinateConverter converter = new CoordinateConverter();
                        // Amap uses its own coordinates, so the destination is converted from
                        // Baidu's first. The navi URI below holds only the destination, not
                        // startLatlng.
                        converter.from(CoordinateConverter.CoordType.BAIDU);
                        converter.coord(new com.amap.api.maps2d.model.LatLng(enLatlng.latitude, (enLatlng.longitude)));
                        com.amap.api.maps2d.model.LatLng desLatLng = converter.convert();
                        //dev是否偏移的标志，0代表偏移，1代表不偏移
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("androidamap://navi?sourceApplication=" + "示例配送"
                                        + "&lat=" + desLatLng.latitude + "&lon=" + desLatLng.longitude + "&dev=1&style=2"));
                        // setPackage sends the intent to the Amap app only, with no chooser.
                        intent.setPackage("com.autonavi.minimap");
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(ReciverMapActivity.this, "请安装百度地图或高德地图");
                    }
                } else {
                    ToastUtils.showToast(ReciverMapActivity.this, "请点击收货地，选择详细地址");
                }
            }
        });
        // Runs the same steps as the drive button and ends in the same navigation requests.
        bt_bike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startLatlng != null && enLatlng != null) {
                    if (AppUtils.isAvilible(ReciverMapActivity.this, "com.baidu.BaiduMap")) {
                        NaviParaOption paraOption = new NaviParaOption().startPoint(startLatlng).endPoint(enLatlng);
                        BaiduMapNavigation.openBaiduMapNavi(paraOption, ReciverMapActivity.this);
                    } else if (AppUtils.isAvilible(ReciverMapActivity.this, "com.autonavi.minimap")) {
                        //组装百度地图坐标转高德
                        CoordinateConverter converter = new CoordinateConverter();
                        converter.from(CoordinateConverter.CoordType.BAIDU);
                        converter.coord(new com.amap.api.maps2d.model.LatLng(enLatlng.latitude, (enLatlng.longitude)));
                        com.amap.api.maps2d.model.LatLng desLatLng = converter.convert();
                        //dev是否偏移的标志，0代表偏移，1代表不偏移
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("androidamap://navi?sourceApplication=" + "示例配送"
                                        + "&lat=" + desLatLng.latitude + "&lon=" +desLatLng.longitude + "&dev=1&style=2"));
                        intent.setPackage("com.autonavi.minimap");
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(ReciverMapActivity.this, "请安装百度地图或高德地图");
                    }
                } else {
                    ToastUtils.showToast(ReciverMapActivity.this, "请点击收货地，选择详细地址");
                }
            }
        });

        //回到所选街道地址
        tv_MakeEndAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到选择收货地的页面
                Intent intent = new Intent(ReciverMapActivity.this, InputPlaceActivity.class);
                // The current label goes along as address. startActivity returns no result here;
                // the destination changes only through onEventMoon.
                intent.putExtra("address", tv_MakeEndAddress.getText().toString());
                startActivity(intent);
            }
        });


        // Runs last, once mBaiduMap exists and the destination is set.
        startLocation();

    }

    /**
     * 增加 获取收货地址方组件
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMoon(MessageEvent messageEvent) {
        // Delivered on the main thread through ThreadMode.MAIN. Only an addressbackfrommap message
        // replaces the destination, using the suggestion's latitude, longitude and name, and the
        // buttons use the new point on their next tap.
        if (messageEvent.getMessage().equals("addressbackfrommap")) {
            SuggestionAddress suggestionAddress = messageEvent.getSuggestionAddress();
            enLatlng = new LatLng(suggestionAddress.getLatitude(), suggestionAddress.getLongitude());
            endName = suggestionAddress.getName();
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // DATA_X is index 0 of values, read here as the heading in degrees.
        double x = event.values[SensorManager.DATA_X];
        // The marker is redrawn only when the reading moves more than 1.0 from the previous
        // reading, and lastX is updated on every call. A slow turn of 0.6 per reading (90.0, 90.6,
        // 91.2) never redraws, while a jump from 90.0 to 95.0 redraws with direction 95.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            // Reuses the position and radius saved by the listener, which are 0.0 before the first
            // position arrives.
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and destroy calls forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering from EventBus and from the location listener matches the registrations
        // made in setContentView and startLocation.
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
        //退出时销毁定位
        mLocClient.unRegisterLocationListener(myListener);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Saves the position and radius for onSensorChanged, then draws them with the current
            // heading.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first position becomes the route start and centres the map at zoom 18.
            // Later positions move the marker but change neither startLatlng nor the camera.
            if (isFirstLoc) {
                isFirstLoc = false;

                startLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(startLatlng).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            Log.d("ceshi",""+String.valueOf(startLatlng));

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
