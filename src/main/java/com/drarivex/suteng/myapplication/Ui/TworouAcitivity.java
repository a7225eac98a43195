/*
 * Shows a Baidu map of nearby users, keeps the user's own position dot updated from a location
 * client, and opens a detail panel when a user marker is tapped. onCreate finds the views, centres
 * the map on the position stored in MainActivity, configures the location client, then requests up
 * to 53 users in MainActivity.city and adds one marker per result. Each marker stores its user id
 * in its period field, and the single marker click listener reads it back to fetch that user's
 * name and phone. onStart and onStop start and stop the location client, and MyLocationListener
 * pushes each fix onto the map.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Response.GetUserMessageResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//附近模块
public class TworouAcitivity extends BaseActivity implements SensorEventListener,View.OnClickListener {
    private MapView mapview;
    //定位相关
    private LocationClient mLocationClient;
    private BaiduMap baiduMap;
    public MyLocationListener mMyLocationListener;
    private LinearLayout linner_fujin;
    private ThreeHelpTab aroundHourseMan_tab;


    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    /**
     * Stays true until the first fix arrives so that only that fix pans the map; volatile makes
     * the listener's write visible to any thread that reads the flag.
     */
    private volatile boolean isFristLocation = true;
    /**
     * Holds only the last overlay added in the marker loop, because each iteration overwrites it.
     */
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tworou_acitivity);


        // Must run before getMap below, because inintView is where mapview is assigned.
        inintView();

        //获得地图对象
        baiduMap = mapview.getMap();
        //显示我的位置
        MyLocationData.Builder builder = new MyLocationData.Builder();
        // Seeds the position dot from the coordinates kept statically in MainActivity, so a
        // position shows before the location client delivers its first fix.
        builder.latitude(MainActivity.latitude);
        builder.longitude(MainActivity.longitude);
        baiduMap.setMyLocationData(builder.build());
        float maxZoomLevel = baiduMap.getMaxZoomLevel();//返回地图支持的最大缩放级别
        baiduMap.getMinZoomLevel();//地图支持的最小缩放级别
        // Zooms five levels out from the maximum; for example, a reported maximum of 21 gives zoom
        // level 16.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(maxZoomLevel - 5));

        // Creates mLocationClient, which onStart uses, so it has to run here in onCreate.
        initMyLocation();

        // Runs after baiduMap is set, because both the reply handler and the marker click listener
        // use it.
        getUserData();



        setClick();


    }

    @Override
    public void netClose() {
        ToastUtils.showToast(this,"网络连接关闭");
    }

    @Override
    public void netOpen() {

    }

//获取附近的人
    private void getUserData() {
        // Asks for a single page, index 0, of at most 53 results, with MainActivity.city as the
        // search region.
        final  String path = MyApplacation.newbaseUrl + "geosearch/v3/local?region="+MainActivity.city+"&ak=YOUR_BAIDU_AK&geotable_id=YOUR_GEOTABLE_ID&mcode=YOUR_MCODE;com.drarivex.suteng.myapplication&page_index=0&page_size=53";
        OkHttpManager.getinstance().asyncjsonstringByurl(path, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                LBSmessage lbSmessage = gson.fromJson(resule, LBSmessage.class);
                // A reply that fails to parse or has no contents list leaves the map without user
                // markers.
                if (lbSmessage == null || lbSmessage.contents == null) {
                    return;
                }
                final List<LBSmessage.ContentsBean> contents = lbSmessage.contents;
                for(int i=0;i<contents.size();i++) {
                    baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    // Each location list holds longitude at index 0 and latitude at index 1; for
                    // example, [116.40, 39.91] becomes LatLng(39.91, 116.40).
                    LatLng latLng = new LatLng(contents.get(i).location.get(1), contents.get(i).location.get(0));
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.mipmap.nearby1);
                    // The userId is parsed into the marker's period so the click handler can
                    // recover it; Integer.parseInt throws NumberFormatException if it isn't
                    // numeric.
                    OverlayOptions options = new MarkerOptions()
                            .title(contents.get(i).title)
                            .period(Integer.parseInt(contents.get(i).userId))
                            .position(latLng)
                            .icon(bitmap)
                            .zIndex(9)
                            .draggable(true);
                    marker = (Marker) baiduMap.addOverlay(options);
                }

            }

        });

            // A single listener is registered on the map and serves every marker added by the
            // reply handler.
            baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (marker == marker) {
                        // Recovers the user id that was stored in the period field when the marker
                        // was created.
                        final int period = marker.getPeriod();
                        String path = MyApplacation.newbaseUrl + MyApplacation.getUseridMessage;
                        Map<String, String> map = new HashMap<>();
                        map.put("userId",""+period);
                        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                            @Override
                            public void onRespense(String resule) {
                                Gson gson = new Gson();
                                GetUserMessageResponse getUserMessageResponse = gson.fromJson(resule, GetUserMessageResponse.class);
                                // An empty or missing data list returns without showing the panel;
                                // otherwise only the first entry is used.
                                if (getUserMessageResponse.data == null || getUserMessageResponse.data.isEmpty()) {
                                    return;
                                }
                                String phone = getUserMessageResponse.data.get(0).phone;
                                String nickName = getUserMessageResponse.data.get(0).nickName;
                                String headImg = getUserMessageResponse.data.get(0).headImg;
                                    // Makes the detail panel visible before its labels are filled.
                                    linner_fujin.setVisibility(View.VISIBLE);
                                    showPopuwindow(phone, nickName, headImg);

                            }
                        });


                    }
                    return false;
                }
            });
    }



    /**
     * Fills the name and phone labels in the detail panel, with prefixes meaning "order taker:"
     * and "phone:".
     */
    private void showPopuwindow(String phone,String name,String image) {
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        ImageView view = (ImageView) findViewById(R.id.image_fujin);

        tv_name.setText("接单员:"+name);
        tv_phone.setText("电   话:"+phone);
    }

    @Override
    public void inintView() {
        linner_fujin = (LinearLayout) findViewById(R.id.linner_fujin);
        aroundHourseMan_tab = (ThreeHelpTab) findViewById(R.id.aroundHourseMan_tab);
        aroundHourseMan_tab.setText("附近","");
        aroundHourseMan_tab.setImageResource(R.drawable.binding);
        aroundHourseMan_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View v) {
               finish();
            }
        });
        // The map view is found here, and its click events go to this activity's onClick.
        mapview = (MapView) findViewById(R.id.aroundHourseMan);
        mapview.setOnClickListener(this);

    }

    @Override
    public void setClick() {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the map view, which follows the activity lifecycle.
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        //开启定位
        baiduMap.setMyLocationEnabled(true);
        // The isStarted check prevents starting the client a second time when the activity comes
        // back to the foreground.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        //关闭定位
        baiduMap.setMyLocationEnabled(false);
        // Paired with the start in onStart, so no location updates arrive while the activity is
        // stopped.
        mLocationClient.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the map view release its resources along with the activity.
        mapview.onDestroy();
    }


    private void initMyLocation() {
        mLocationClient = new LocationClient(this);//声明locationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        //配置定位参数，LocationClientOption
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开Gps
        // bd09ll is Baidu's latitude and longitude system, so fixes can be plotted on the map
        // without conversion.
        option.setCoorType("bd09ll");//设置坐标类型
        option.setScanSpan(1000);//每秒发送请求
        //给定位客户端对象设置定位参数
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Turns each fix into MyLocationData, using the reported radius as the accuracy, and moves the
     * position dot to it.
     */
    public class MyLocationListener implements BDLocationListener{

        @Override
        public void onReceiveLocation(BDLocation location) {

            //mapView 销毁后不在处理新接收的位置
            if (location == null || mapview == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            location.getRadius();
            baiduMap.setMyLocationData(locData);
            location.getLatitude();
            location.getLongitude();
            BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_launcher);

            // Only the first fix pans the map; later fixes move just the dot, so the user's own
            // panning isn't undone every second.
            if(isFristLocation) {
                isFristLocation = false;
                LatLng ll = new LatLng(location.getLatitude(),location.getLongitude());
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
            }

        }

           }
}
