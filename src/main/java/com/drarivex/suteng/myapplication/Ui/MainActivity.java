/*
 * Runs the app's main screen. On creation it starts JPush and sends users whose "islogin" flag is
 * unset to LoginActivity. It then finds the account from QQ login extras or the stored phone and
 * loads the profile into static fields and the "allusermessage" preferences. Navigation is a
 * three-page ViewPager with a swappable top bar and three bottom tabs. A Baidu location fix fills
 * the static coordinates, city and per-city amount and starts a nearby POI search whose first hit
 * becomes addressmessage. GetAllusermessage chains inintData, getCoupons and queryrz, and EventBus
 * messages switch tabs, react to network changes or schedule one-minute retries through the
 * Handler.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.NetWorkState;
import com.drarivex.suteng.myapplication.Bean.Response.GetUserMessageResponse;
import com.drarivex.suteng.myapplication.Bean.Response.LoginResponse;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.Fragment.FirstPageFragment;
import com.drarivex.suteng.myapplication.Fragment.MineOlderFragment;
import com.drarivex.suteng.myapplication.Fragment.PersonCenterFragment;
import com.drarivex.suteng.myapplication.MapUtils.RoutePlanUtils;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.CityChoose.SelectPicPopupWindow;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.AppUtils;
import com.drarivex.suteng.myapplication.utils.Utils.TextUtils;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Static, so a fix from an earlier instance of this activity is still visible here; before any
     * fix both are 0.0, which is where the POI search started in onCreate looks.
     */
    public static double longitude;
    public static double latitude;
    /**
     * Avatar link taken from the "url" extra of the QQ login intent and handed to getQQLogin,
     * which forwards it to PutQQuserActivity as "uri".
     */
    private static String url;
    public static String city;
    private static final int RESULT = 1;
    /**
     * An instance field, so a recreated activity starts with it true and may show the dialog
     * again.
     */
    private boolean isShowDialog = true;//是否显示完善信息的对话框，点了‘现在就去’之后就不显示

    private ThreeHelpTab threeHelpTab;

    public static LatLng latLng;
    private LocationClient mLocClient;
    /**
     * Built with the activity so that every call to inintLocation can register the same listener
     * on its new LocationClient.
     */
    private MyLocationListener myListener = new MyLocationListener();

    private SharedPreferences share;
    private SharedPreferences.Editor editor;
    /**
     * Read from the "usermessage" preferences key "tel" in onCreate, or replaced by the phone that
     * the QQ lookup in getQQLogin returns.
     */
    public static String phone;//帐号
    /**
     * Not assigned in this class; the alias and tag retry branches of onMoonEvent and the Handler
     * call its getters directly, so it must be non-null before those messages arrive.
     */
    public static LoginResponse response;
    /**
     * Filled only inside the GetAllusermessage callback, so code that runs earlier, such as the
     * setAlias call in onCreate, may still see null.
     */
    public static String userid;//用户的id
    public static String headImg;//头像链接
    public static String nicname;
    public static String qqid, qqname;
    private String getusermessage;


    private ViewPager mViewPager;
    /**
     * Page order is fixed: index 0 is the first page, 1 is my orders and 2 is the person centre,
     * matching the positions used by onPageSelected and onClick.
     */
    private ArrayList<Fragment> list;
    private FirstPageFragment firstPageFragment;
    private MineOlderFragment mineOlderFragment;
    private PersonCenterFragment personCenterFragment;

    private LinearLayout ll_getOrder, ll_mineOrder, ll_person;
    private RelativeLayout mRelativeLayout;
    private LinearLayout mLinealayout;

    //头部布局
    private RelativeLayout tab;
    private TextView tv_city, tv_around;
    private SelectPicPopupWindow selectPicPopupWindow;
    /**
     * yueprice comes from the profile's residueMoney in GetAllusermessage; foregift comes from the
     * first record returned by queryrz.
     */
    public static String yueprice, foregift;

    private static final int PERMISSIONSCODE = 4;

    /**
     * Becomes true only when queryrz reads status "1" for the first record.
     */
    public static boolean isRzmessage;
    /**
     * Set on each location fix: 6 for 聊城市 or 威海市, 7 for 青岛市, 14 for 上海市 and 9 for any other city;
     * it stays 0 until a fix arrives.
     */
    public static int jine;//按定位城市设定的金额
    /**
     * Taken from the first element of the coupon response in getCoupons.
     */
    public static String count;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // JPush is initialised before setAlias so that the alias request has a running client.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        // userid is static and only filled by GetAllusermessage's callback, so on a fresh process
        // this alias may be null; the callback only logs the result code.
        JPushInterface.setAlias(getApplicationContext(), userid, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.d("alias", "111"+i);
            }
        });
        // 恢复
        JPushInterface.resumePush(getApplicationContext());

        // The same resume, debug, init and power-save sequence is repeated in onRestart and
        // onPause.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        //极光推送省电模式
        JPushInterface.setPowerSaveMode(getApplicationContext(), true);


        SharedPreferences sharedPreferences = getSharedPreferences("islogin", MODE_PRIVATE);
        // A missing key reads as false, so a first launch goes to the login screen.
        boolean islogin = sharedPreferences.getBoolean("islogin", false);
        if (!islogin)
        {
            //是否登录，未登录过去登录
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // finish() does not return from onCreate, so the rest of this setup still runs on the
            // finishing activity.
            finish();

        }


        Intent intent = getIntent();
        qqname = intent.getStringExtra("qqname");
        // The QQ openid arrives under the "openid" extra; when it is present the account is
        // resolved through the server instead of only through stored preferences.
        qqid = intent.getStringExtra("openid");
        url = intent.getStringExtra("url");


        if (qqid != null)
        {

            getQQLogin(qqname, qqid, url);

        }

        // This local variable hides the share field; the default "" keeps the equals check below
        // from failing on a missing key.
        SharedPreferences share = getSharedPreferences("usermessage", MODE_PRIVATE);
        phone = share.getString("tel", "");//帐号

        if (!phone.equals("")) {
            GetAllusermessage(phone);
        }


        // Must come before inintView, which finds the top-bar, bottom-tab and pager views in this
        // layout.
        setContentView(R.layout.activity_mai);
        // Paired with unregister in onDestroy; onMoonEvent receives posts only while registered.
        EventBus.getDefault().register(this);
        checkOutUpdate();//检查更新
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acquired in onResume and released in onPause, so it must exist before the first
        // onResume.
        my_lock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My_Lock");
        inintJpush();
        // Starts location only when a connection exists; the "netWork" event calls it again once
        // the network opens.
        inintLocation();
        inintView();

        // inintView has to run first, because mViewPager and ll_getOrder are assigned there.
        mViewPager.setCurrentItem(0);
        // Setting item 0 on a fresh pager does not fire onPageSelected, so the first tab's
        // selected state is set here by hand.
        ll_getOrder.setSelected(true);
        setClick();
        mSearch = GeoCoder.newInstance();
        // Must be created before any location fix, because MyLocationListener calls searchNearby
        // on this object.
        mPoiSearch = PoiSearch.newInstance();
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        // Searches for "超市" around the static coordinates as they are at this moment, before this
        // instance's own fix.
        option.location(new LatLng(latitude, longitude)).keyword("超市").radius(50)
                .pageNum(10);

        mPoiSearch.searchNearby(option);
        // One listener serves this search and every later one started by MyLocationListener; the
        // latest result replaces allPoi.
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                allPoi = poiResult.getAllPoi();
                System.out.println("检索地址" + allPoi);
                if (allPoi == null || allPoi.isEmpty()) return; // the first search, before a location, finds nothing

                // For example, a first POI named X with district A区 and street B路 gives "X(A区B路)";
                // district and street come from the last location fix.
                addressmessage = allPoi.get(0).name+"("+district+street+")";

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                System.out.println("location----"+poiDetailResult.getLocation());
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });


    }

    @Override
    protected void onRestart() {
        /** 主界面的用户信息获取*/
        if (!phone.equals("")) { // as in onCreate: a third-party login that bound no phone has no profile to load
            // Reloads the profile each time the activity returns from the stopped state.
            GetAllusermessage(phone);
        }
        // 恢复
        JPushInterface.resumePush(getApplicationContext());

        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        //极光推送省电模式
        JPushInterface.setPowerSaveMode(getApplicationContext(), true);
        // The push calls run before the superclass onRestart.
        super.onRestart();
    }

    /**
     * qq第三方登陆的入口
     * @param qqname
     */

    private void getQQLogin(final String qqname, final String qqid,final String url) {
        // Sends the login type and the QQ openid; the server's data field then tells whether this
        // openid is already bound to an account.
        Map<String, String> params = new HashMap<>();
        params.put("type","QQ");
        params.put("code",qqid);

        String path = MyApplacation.newbaseUrl + MyApplacation.qqthreadlogin;
        OkHttpManager.getinstance().sendComplexFrom(path, params, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                QQloginBean qQloginBean = gson.fromJson(resule, QQloginBean.class);
                int data = qQloginBean.data;
                // A data value of 0 means no binding: the user goes to PutQQuserActivity with the
                // type, openid, nickname and avatar, and this screen closes.
                if (data==0)
                {
                    //为之前没有在我们的服务器上登录
                    ToastUtils.showToast(MainActivity.this,"系统检测第三方登陆未绑定任何数据，即将前往绑定数据");
                    Intent intent = new Intent(MainActivity.this, PutQQuserActivity.class);
                    intent.putExtra("type","QQ");//登录方式
                    intent.putExtra("code",qqid);//openID
                    intent.putExtra("nic",qqname);//QQ的昵称
                    intent.putExtra("uri",url);//头像链接
                    startActivity(intent);
                    finish();
                }
                else {
                    ToastUtils.showToast(MainActivity.this,"已经绑定数据请放心操作");
                    /** 主界面的用户信息获取*/
                    Map<String, String> params = new HashMap<>();
                    // For a bound openid a second request by qqCode returns the account, whose
                    // phone is then used to load the full profile.
                    params.put("qqCode", qqid);
                    String url = MyApplacation.newbaseUrl + MyApplacation.getqqMessage;
                    OkHttpManager.getinstance().sendComplexFrom(url, params, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {
                            Gson gson = new Gson();

                            GetUserMessageResponse getUserMessageResponse = gson.fromJson(resule, GetUserMessageResponse.class);

                            // Takes the phone of the first record, replacing the value read from
                            // preferences in onCreate.
                            phone=getUserMessageResponse.data.get(0).phone;
                            GetAllusermessage(phone);
                        }
                    });
                }
            }
        });

    }

    public void GetAllusermessage(final String tel) {
        Map<String, String> params = new HashMap<>();
        // Looks up the profile by phone; each step of the callback depends on the one before it.
        params.put("phone", tel);
        String url = MyApplacation.newbaseUrl + MyApplacation.getnewUserMessage;

        OkHttpManager.getinstance().sendComplexFrom(url, params, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();

                GetUserMessageResponse getUserMessageResponse = gson.fromJson(resule, GetUserMessageResponse.class);

                List<GetUserMessageResponse.DataBean> data = getUserMessageResponse.data;
                if (data == null || data.isEmpty()) return; // the server holds no user with this phone



                SharedPreferences sp = getSharedPreferences("allusermessage", MODE_PRIVATE);


                  // The static fields are set first because getCoupons and queryrz read userid.
                  userid = data.get(0).id;//用户id
                yueprice = data.get(0).residueMoney;//用户的余额

                headImg = data.get(0).headImg;
                nicname = data.get(0).nickName;

                //把用户的信息保存

                sp.edit().putString("headImg", data.get(0).headImg).commit();
                sp.edit().putString("id", data.get(0).id).commit();
                sp.edit().putString("nickName", data.get(0).nickName).commit();
                sp.edit().putString("otherInviteCode", data.get(0).otherInviteCode).commit();
                sp.edit().putString("phone", data.get(0).phone).commit();
                // The password is stored after passing through TextUtils.sha256, as is
                // secondPassword below.
                sp.edit().putString("password", TextUtils.sha256(data.get(0).password)).commit();
                sp.edit().putString("qqCode", data.get(0).qqCode).commit();
                sp.edit().putString("registerTime", data.get(0).registerTime).commit();
                sp.edit().putString("residueMoney", data.get(0).residueMoney).commit();
                sp.edit().putString("wxCode", data.get(0).wxCode).commit();
                sp.edit().putString("secondPassword", TextUtils.sha256(data.get(0).secondPassword)).commit();
                sp.edit().putString("isOnline", data.get(0).isOnline).commit();

                // Runs after the writes above; the order inintData, getCoupons, queryrz matters
                // only because the last two read userid.
                inintData();
                getCoupons(userid);

                queryrz();
            }
        });


    }

    /**
     * 极光推送
     */
    public void inintJpush() {

        // Push is restarted only when it has been stopped; a running service is left alone.
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.onResume(this);
        }

    }

    private void checkOutUpdate() {
        // Asks the Bugly Beta module to check for an app upgrade.
        Beta.checkUpgrade();
    }

    /**
     * 初始化百度地图
     */
    private void inintLocation() {
        // Each call builds a new LocationClient and registers the same listener again; with no
        // connection nothing starts.
        if (AppUtils.isConnected(this)) {

            mLocClient = new LocationClient(this);

        /*
         * 设置定位监听
         */
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
        /*
         * 打开GPS
         */
            option.setOpenGps(true);
        /*
         * 需要地址信息，定位结果类型"bd09ll"表示百度经纬度
         */
            option.setIsNeedAddress(true);
            // With "bd09ll" the latitude and longitude written by the listener are Baidu
            // coordinates.
            option.setCoorType("bd09ll");
        /*
         * 设置发起定位请求的间隔时间，ms
         */
            option.setScanSpan(0);
        /*
         * 设置定位参数
         */
            mLocClient.setLocOption(option);
        /*
         * 启动定位
         */
            mLocClient.start();
        }
    }

    /**
     * Plans a driving route from the given point to the current static location; RoutePlanUtils
     * receives the result.
     */
    private void driving(Double myLat,Double myLon){
        // 创建线路规划的搜索对象
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        // 创建监听，获取线路规划的结果
        OnGetRoutePlanResultListener drivingRouteListener = new RoutePlanUtils();

        // 设置监听
        search.setOnGetRoutePlanResultListener(drivingRouteListener);

        // 定义传入的规划参数
        DrivingRoutePlanOption drivingOption = new DrivingRoutePlanOption();
        // 设置起点和终点
        PlanNode startNode = PlanNode.withLocation(new LatLng(myLat, myLon));
        // The end node is the device's last fix, so a call before any fix ends at (0, 0).
        PlanNode endNode = PlanNode.withLocation(new LatLng(latitude, longitude));
        drivingOption.from(startNode);
        drivingOption.to(endNode);
        // 设置路径的策略
        drivingOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);

        // 发起搜索
        search.drivingSearch(drivingOption);
    }


    @Override
    protected void onResume() {
        super.onResume();


        // Reloads the profile only when both phone and getusermessage are non-null.
        if (phone != null&&getusermessage!=null) {


            GetAllusermessage(phone);
        }


        // Paired with the release in onPause; together they hold the screen on while the activity
        // is in the foreground.
        my_lock.acquire();

    }


    private void showFragment() {
        // Selecting page 1 lets onPageSelected swap in the "我的订单" top bar and update the bottom
        // tabs.
        mViewPager.setCurrentItem(1);

    }


    private void inintData() {

        // Reads the preferences that GetAllusermessage has just committed.
        SharedPreferences sp = getSharedPreferences("allusermessage", MODE_PRIVATE);
        String headImg = sp.getString("headImg", "");
        String nickName = sp.getString("nickName", "");
        // The dialog shows while the flag is true and either headImg or nickName is empty; with
        // headImg "x" and nickName "" it appears.
        if (isShowDialog&&(headImg.equals("")||nickName.equals("")))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable and with only a positive button, so it closes only through "现在就去".
            builder.setCancelable(false);
            builder
                    .setMessage("检测到您的帐号信息没有完善，无法实现帮我买、帮我办、我要发货等功能，是否去完善?");
            builder.setPositiveButton("现在就去",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Clearing the flag stops the dialog from coming back when
                            // GetAllusermessage runs again in onRestart or onResume.
                            isShowDialog = false;
                            Intent intent = new Intent(MainActivity.this, PersonDataActivity.class);
                            startActivity(intent);
                        }
                    });
            dialog = builder.show();
        }
    }

    /**
     * 把逗号分隔的标签拆分成集合
     *
     * @param tag
     * @return
     */
    private Set<String> getTag(String tag) {

        // A LinkedHashSet keeps first-seen order and drops duplicates: "a,b,a" gives [a, b], and
        // "" gives a set holding one empty string.
        Set<String> tagSet = new LinkedHashSet<String>();
        String[] sArray = tag.split(",");
        for (String sTagItme : sArray)
        {
            tagSet.add(sTagItme);
        }

        return tagSet;
    }

    private AlertDialog dialog;

    @Override
    protected void onPause() {
        super.onPause();

        // 释放 wakeLock
        my_lock.release();
        // 恢复
        JPushInterface.resumePush(getApplicationContext());

        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        //极光推送省电模式
        JPushInterface.setPowerSaveMode(getApplicationContext(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        // Messages are plain strings; any text not listed below is ignored.
        switch (event.getMessage()) {
            case "showMineOrderFragment":
                showFragment();
                break;
            case "setAliasfileWithNetErro":
                // Re-sends the alias request after 1000 * 60 = 60000 ms, that is one minute,
                // through the Handler.
                Message message1 = handler.obtainMessage();
                message1.what = NTF_SETALI;
                message1.obj = response.getStrZjyqm();
                handler.sendMessageDelayed(message1, 1000 * 60);
                break;
            case "setTagfileWithNetErro":
                Message message2 = handler.obtainMessage();
                message2.what = NTF_SETTAG;
                // The tags come from splitting response.getStrSfrz() at commas with getTag and are
                // queued under NTF_SETTAG after the same one-minute delay.
                message2.obj = getTag(response.getStrSfrz());
                handler.sendMessageDelayed(message2, 1000 * 60);
                break;
            case "netWork":
                NetWorkState networkState = event.getNetWorkState();
                // When the network opens, location and push are started again; when it closes,
                // only a toast is shown.
                if (networkState == NetWorkState.OPEN) {//网络是打开的

                    inintLocation();
                    inintJpush();
                } else {
                    ToastUtils.showToast(this, "网络连接失败");
                }
                break;

        }

    }

    @Override
    public void netClose() {


    }

    @Override
    public void netOpen() {
    }


    @Override
    public void inintView() {

        threeHelpTab = new ThreeHelpTab(this);
        // The header is inflated once and kept in tab, so page 0 can add the same view back after
        // another page has replaced it.
        tab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.first_page_tobtab, null);
        tv_city = (TextView) tab.findViewById(R.id.tv_city);
        tv_around = (TextView) tab.findViewById(R.id.tv_around);
        tv_around.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, TworouAcitivity.class);
                startActivity(intent);
            }
        });
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //实例化SelectPicPopupWindow
                selectPicPopupWindow = new SelectPicPopupWindow(MainActivity.this, this);

                //显示窗口
                selectPicPopupWindow.showAtLocation(tv_city,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });


        mRelativeLayout = (RelativeLayout) findViewById(R.id.layout_firstPage_toptab);
        // -1 is MATCH_PARENT for both width and height.
        mRelativeLayout.addView(tab, new RelativeLayout.LayoutParams(-1, -1));
        /*底部三个布局*/
        mLinealayout = (LinearLayout) findViewById(R.id.layout_bottom_tabt);
        ll_getOrder = (LinearLayout) mLinealayout.findViewById(R.id.ll_getOrder_fp);
        ll_person = (LinearLayout) mLinealayout.findViewById(R.id.ll_personCenter);
        ll_mineOrder = (LinearLayout) mLinealayout.findViewById(R.id.ll_mineOrder);


        /*三个fragment页*/
        firstPageFragment = new FirstPageFragment();
        mineOlderFragment = new MineOlderFragment();
        personCenterFragment = new PersonCenterFragment();
        // Gives the orders fragment the activity's fragment manager.
        mineOlderFragment.setSupportFragmentManager(getSupportFragmentManager());
        /*fragment放到集合里面*/
        list = new ArrayList<Fragment>();
        list.add(firstPageFragment);
        list.add(mineOlderFragment);
        list.add(personCenterFragment);

        /*设置fragmeng内容*/
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        // With three pages a limit of 2 keeps every page alive, so switching tabs does not rebuild
        // any fragment.
        mViewPager.setOffscreenPageLimit(2);//缓存数量
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mRelativeLayout.setVisibility(View.VISIBLE);
                        // A view can have only one parent, so the container is cleared before tab
                        // or threeHelpTab is added.
                        mRelativeLayout.removeAllViews();
                        mRelativeLayout.addView(tab, new RelativeLayout.LayoutParams(-1, -1));
                        ll_getOrder.setSelected(true);
                        ll_mineOrder.setSelected(false);
                        ll_person.setSelected(false);
                        break;
                    case 1:
                        mRelativeLayout.setVisibility(View.VISIBLE);
                        mRelativeLayout.removeAllViews();
                        threeHelpTab.setText("我的订单", "");
                        mRelativeLayout.addView(threeHelpTab, new RelativeLayout.LayoutParams(-1, -1));
                        ll_getOrder.setSelected(false);
                        ll_mineOrder.setSelected(true);
                        ll_person.setSelected(false);

                        break;
                    case 2:
                        // The person centre page has no top bar, so the container is hidden
                        // instead of refilled.
                        mRelativeLayout.setVisibility(View.GONE);
                        ll_getOrder.setSelected(false);
                        ll_mineOrder.setSelected(false);
                        ll_person.setSelected(true);
                        break;
                    default:
                        break;
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void getjdmessage() {
        // Fetches a list of people and posts one record per entry to chuanjianjiekou; the
        // responses are ignored.
        String url = MyApplacation.newbaseUrl + MyApplacation.jiedanyuanmc;
        OkHttpManager.getinstance().asyncjsonstringByurl(url, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();

                jdmessage jdmessage1 = gson.fromJson(resule, jdmessage.class);

                List<jdmessage.DataBean> data = jdmessage1.data;

                // An empty list sends nothing; every record carries the same address and
                // coordinates, those of this device's last fix.
                for (int i = 0; i < data.size(); i++) {


                    Map<String, String> params = new HashMap<>();
                    params.put("userId", data.get(i).id);
                    params.put("title", data.get(i).nickName);
                    params.put("address", addressmessage);
                    params.put("latitude", latitude+"");
                    params.put("longitude", longitude+"");
                    params.put("coord_type","3");
                    params.put("geotable_id", "185360");
                    params.put("ak", "YOUR_BAIDU_AK");
                    OkHttpManager.getinstance().sendComplexFromcode(MyApplacation.chuanjianjiekou, params, new OkHttpManager.Func1() {
                        @Override
                        public void onRespense(String resule) {

                        }
                    });

                }
            }
        });
    }


    @Override
    public void setClick() {

        // All three bottom tabs share onClick, which picks the page by view id.
        ll_mineOrder.setOnClickListener(this);
        ll_getOrder.setOnClickListener(this);
        ll_person.setOnClickListener(this);
    }

    /**
     * 底部三个按钮监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_getOrder_fp:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.ll_mineOrder:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.ll_personCenter:
                // The person tab selects page 2 and also opens TMActivity on top.
                mViewPager.setCurrentItem(2);
                Intent intent = new Intent(MainActivity.this, TMActivity.class);

                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void showArea(String area) {
        // Overwrites the city label that the location listener set.
        tv_city.setText(area);

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of finishing, so this activity stays in the task;
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //-----------------------------权限列表------------------------------------
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static final int NTF_SETALI = 2 ; // 极光推送失败于1分钟后设定别名
    private static final int NTF_SETTAG = 3 ; //极光推送设定标签失败时延迟发送的消息

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * The handler is bound to the thread that builds the activity, the main thread, so delayed
     * retries run on the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case NTF_SETALI: // 极光推送失败于1分钟后设定别名
                    // Push is resumed first if it was stopped, so the alias call below has a
                    // running service.
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }
                    // The int passed is the sequence number, parsed from response.getStrZjyqm(),
                    // which must be a decimal integer or parseInt throws; the alias is the string
                    // carried in msg.obj.
                    JPushInterface.setAlias(getApplicationContext(), Integer.parseInt(response.getStrZjyqm()), (String) msg.obj);
                    break;

            }
        }
    };

    private PowerManager.WakeLock my_lock;

    /**
     * Replaced on each POI search result; onGetPoiResult builds addressmessage from its first
     * element.
     */
    private List<PoiInfo> allPoi; //附近检索到的地点
    private GeoCoder mSearch;//地址经纬度

    /**
     * street and district are written by the location listener and read when addressmessage is
     * built.
     */
    private String street;
    private PoiSearch mPoiSearch;
    /**
     * Static, so other classes read the latest text; it stays null until a POI search returns a
     * result.
     */
    public static String addressmessage;
    private String district;




    class MyLocationListener implements BDLocationListener {
        /**
         * Rebuilt on every fix, so each search uses the newest coordinates.
         */
        private PoiNearbySearchOption option;
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // A null location leaves every static field unchanged and only shows a toast.
            if (bdLocation != null) {


            city = bdLocation.getCity();

                tv_city.setText(city);
                // Exact string match on the full city name: "青岛市" gives 7, while "青岛" would fall
                // to the default of 9.
                if ("聊城市".equals(city)){
                    jine =6;
                }
                else if ("青岛市".equals(city)){
                    jine =7;
                }
                else if ("上海市".equals(city)){
                    jine =14;
                }
                else if ("威海市".equals(city)){
                    jine =6;
                }
                else {
                    jine =9;
                }
            String bStr = bdLocation.getAddrStr();//地址描述信息
                String thacountry = bdLocation.getCountry();//国家信息
                String province = bdLocation.getProvince();//获取省份
               city = bdLocation.getCity();//城市
            district = bdLocation.getDistrict();//区县信息
             street = bdLocation.getStreet();//街道信息
                bdLocation.getAddress();//地址详细信息
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                bdLocation.getPoiList();
                // Saves the city under "city" through the share and editor fields; commit writes
                // synchronously.
                share = getSharedPreferences("city", MODE_PRIVATE);
                editor = share.edit();
                editor.putString("city", city);
                editor.commit();

                latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());


                option = new PoiNearbySearchOption();
                // A second search, this time for "写字楼", ordered nearest first; its result replaces
                // addressmessage through the same listener.
                option.keyword("写字楼");
                option.sortType(PoiSortType.distance_from_near_to_far); //方式
                option.location(new LatLng(latitude, longitude));
                option.radius(android.R.attr.radius);

                // Returns at most 20 results per page.
                option.pageCapacity(20);  //限制返回内容大小
                mPoiSearch.searchNearby(option);


            } else {
                ToastUtils.showToast(MainActivity.this, "定位失败，请检查网络");
            }

        }



    }


    private void getCoupons(final String yhid) {
        Map<String, String> params = new HashMap<>();
        // Asks for the coupons of the given user id, which GetAllusermessage passes in from the
        // profile.
        params.put("userId", yhid);

        String url = MyApplacation.newbaseUrl + MyApplacation.yyouhui;
        OkHttpManager.getinstance().sendComplexFrom(url, params, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                getRespon getrespon = gson.fromJson(resule, getRespon.class);
                // Assumes data holds at least one element and keeps only the first element's
                // count.
                count = getrespon.data.get(0).count;

            }
        });

    }

    public void queryrz() {
        String url = MyApplacation.newbaseUrl + MyApplacation.Rzquery;
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        OkHttpManager.getinstance().sendComplexFrom(url, params, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                // Exact text match: only this compact body is treated as "no record"; any other
                // form goes on to parsing.
                if (resule.equals("{\"data\":[]}"))
                {
                    isRzmessage=false;
                    return;
                }

                Gson gson = new Gson();
                RzqueryBean rzqueryBean = gson.fromJson(resule, RzqueryBean.class);

               String   status = rzqueryBean.data.get(0).status;
             // foregift is updated before the status is checked, whatever the status value.
             foregift= rzqueryBean.data.get(0).foregift;
                // Status "1" sets true, and "0" or "2" set false; any other value leaves
                // isRzmessage as it was.
                if (status.equals("1"))
                {
                    isRzmessage=true;
                } else if (status.equals("0")) {
                    isRzmessage=false;
                } else if (status.equals("2")) {
                    isRzmessage=false;
                }

            }
        });
    }


}
