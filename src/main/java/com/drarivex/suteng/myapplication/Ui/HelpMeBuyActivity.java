/*
 * Builds the "help me buy" order form: it fills contact fields from shared preferences and static
 * values held by MainActivity, lets the user pick a delivery address, a purchase place, a time and
 * a coupon, and prices the delivery by driving distance. A price is computed only once both the
 * delivery point (shdLocation) and the purchase point (buyPlaceOfPurchase) are known. Each
 * PriceThread asks the Baidu route search for a driving route between them and posts the resulting
 * price to mHandler, which shows it minus the coupon in tv_total. Addresses return through
 * EventBus events or onActivityResult, and buyorder validates the form before handing a
 * HelpMeBuyOrderRequest to ConfirmOrderActivity.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Request.HelpMeBuyOrderRequest;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MapUtils.Bean.SuggestionAddress;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.View.datechoosewheelviewdemo.DateChooseWheelViewDialog;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帮我买页面
 */

public class HelpMeBuyActivity extends BaseActivity implements View.OnClickListener {
    private static final int NTF_ADDRESSCHOOSE = 2;
    /**
     * Message code for mHandler; the message obj must be an Integer price.
     */
    private static final int NTF_PRICE = 3;
    /**
     * Static, so the displayed total is reachable without an instance; buyorder later parses its
     * text back into the order total.
     */
    public static TextView tv_total;
    private RadioButton rb_buyNearby;
    private RadioButton rb_designatedPurchase;
    private EditText et_personName;
    private EditText et_detailedAddress;
    private ImageView back_tab_helpme;
    private TextView tv_BuyPlace;
    /**
     * Stays null until a radio button or a map pick sets it; "就近购买" marks the nearby option.
     */
    private String PlaceOfPurchase = null;
    private TextView tv_deliveryAddressChoose;
    private ThreeHelpTab helpMeBuy_tab;
    private EditText goodofdescribe;
    private EditText et_goodofdescribe;
    private LinearLayout ll_helpBuyAppointedTime;
    private TextView tv_AppintedTime;
    private TextView tv_RecordLast;
    private TextView tv_NearbyMerchants;
    private TextView tv_placeOfPurchase;
    private TextView tv_guessYouLike;
    private LinearLayout ll_helpBuy_tel;
    private EditText tv_helpbuy_tel;
    private LinearLayout ll_Tipping;
    private LinearLayout ll_DeliveryAddress;
    private EditText et_Tipping;
    private LinearLayout ll_youhui;
    private TextView et_youhui;
    private TextView tv_submitOrder;
    private String date;
    private TextView tv_deliveryAddress;
    private String id;
    private CheckBox bwmchecked_xuan;
    private TextView bwmfahuoxy;

    /**
     * Delivery fee before the coupon, seeded from MainActivity.jine and replaced by route pricing
     * or by the radio buttons.
     */
    private int price = MainActivity.jine;
    /**
     * jingdu and weidu hold the purchase place coordinates and start out at the current location
     * from MainActivity.
     */
    private String jingdu = MainActivity.longitude + "";
    /**
     * jd and wd hold the delivery address coordinates and are sent to the server under the keys
     * "accuracy" and "latitude".
     */
    private String jd = MainActivity.longitude + "";
    private String weidu = MainActivity.latitude + "";
    private String wd = MainActivity.latitude + "";
    private ScrollView scrollView;
    private LinearLayout BuyPlace;
    private SuggestionAddress suggestionAddress;
    private HelpMeBuyOrderRequest helpMeBuyOrderRequest;
    private String jiujingm;
    /**
     * Coupon amount as text; every place that shows a total runs it through Integer.parseInt, so
     * it must stay a whole number.
     */
    private String youhuimoney = "0";
    private boolean RUN = true;
    private int count = 4;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can touch views; for example a price of 12 with youhuimoney "3" shows "9".
     */
    private Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == NTF_PRICE) {
                price = (Integer) (msg.obj);
                tv_total.setText("" + (price - Integer.parseInt(youhuimoney)) + "");
            }
        }
    };
    /**
     * shdLocation is the route start and buyPlaceOfPurchase the route end; PriceThread does
     * nothing while either is null.
     */
    private LatLng shdLocation;
    private LatLng buyPlaceOfPurchase;
    /**
     * "a" is the placeholder id that getaddressid keeps polling against.
     */
    private String dzid = "a";
    private DzidBean.DataBean dataBean;
    private boolean addressH = false;
    private String coupon;
    private LinearLayout ll_street;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_me_buy);
        // Registration must come before any address event is posted; onDestroy undoes it.
        EventBus.getDefault().register(this);
        inintView();
        setClick();

    }

    /**
     * 上传收货地址，成功后获取地址id
     */
    private void inintdata() {
        // Posts the form's contact and delivery address to the server, and on success fetches the
        // id the server gave it.
        String path = MyApplacation.newbaseUrl + MyApplacation.putaddress;
        Map<String, String> map = new HashMap<>();
        map.put("userId", id);
        map.put("contactName", et_personName.getText().toString());
        map.put("contactPhone", tv_helpbuy_tel.getText().toString());
        map.put("address", tv_deliveryAddress.getText().toString());
        map.put("detailAddress", et_detailedAddress.getText().toString());
        map.put("accuracy", jd + "");
        map.put("latitude", wd + "");
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                addressBean addressBean = gson.fromJson(resule, addressBean.class);
                int data = addressBean.data;
                // A data value of 1 means the address was stored; only then is the id requested.
                if (data == 1) {
                    addressH = true;
                    getaddressid();

                } else {
                    addressH = false;
                    ToastUtils.showToast(HelpMeBuyActivity.this, "地址添加失败，请重新输入");
                }

            }
        });

    }

    /**
     * Reads the user's address list and keeps the id of its first entry.
     */
    public void getaddressid() {

        String path1 = MyApplacation.newbaseUrl + MyApplacation.getaddressinfo;
        Map<String, String> map = new HashMap<>();
        map.put("userId", id);
        OkHttpManager.getinstance().sendComplexFrom(path1, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson = new Gson();
                addressinfoBean addressinfoBean = gson.fromJson(resule, addressinfoBean.class);
                dzid = addressinfoBean.data.get(0).id;
                // While the first entry still has the placeholder id "a", the request is sent
                // again, so this repeats until the server returns another id.
                if (dzid.equals("a")) {
                    getaddressid();
                    ToastUtils.showToast(HelpMeBuyActivity.this, "地址正在生成，请稍后...");
                }

            }
        });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // "addressback" carries a saved address: it fills the delivery fields and sets the route
        // start, with latitude first and the accuracy value as the second LatLng argument.
        if (messageEvent.getMessage().equals("addressback")) {
            addressinfoBean.DataBean resultBean = messageEvent.getResultBean();
            et_personName.setText(resultBean.contactName);
            tv_deliveryAddress.setText(resultBean.address);
            et_detailedAddress.setText(resultBean.detailAddress);
            tv_helpbuy_tel.setText(resultBean.contactPhone);
            shdLocation = new LatLng(Double.parseDouble(resultBean.latitude), Double.parseDouble(resultBean.accuracy));

        }

        // "addressbackfrommap" carries the place chosen in SearchMapActivity, which becomes the
        // purchase place and route end before pricing is rerun.
        if (messageEvent.getMessage().equals("addressbackfrommap")) {
            suggestionAddress = messageEvent.getSuggestionAddress();
            tv_BuyPlace.setText(suggestionAddress.getName());
            PlaceOfPurchase = tv_BuyPlace.getText().toString();
            jingdu = suggestionAddress.getLongitude() + "";
            weidu = suggestionAddress.getLatitude() + "";
            buyPlaceOfPurchase = new LatLng(suggestionAddress.getLatitude(), suggestionAddress.getLongitude());
            new Thread(new PriceThread(shdLocation, buyPlaceOfPurchase)).start();
        }

    }

    @Override
    public void netClose() {
        ToastUtils.showToast(this, "网络连接关闭");
    }

    @Override
    public void netOpen() {

        // When the network returns, the price is computed again from the points already known.
        new Thread(new PriceThread(shdLocation, buyPlaceOfPurchase)).start();

    }

    @Override
    public void inintView() {
        // The user id defaults to an empty string when nobody has logged in on this device.
        SharedPreferences allusermessage = getSharedPreferences("allusermessage", MODE_PRIVATE);
        id = allusermessage.getString("id", "");
        // The default appointment time is the current time, written with two spaces between date
        // and time.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        date = sDateFormat.format(new Date());
        tv_total = findViewById(R.id.tv_total);
//设置购买途径的监听
        BuyPlace = findViewById(R.id.BuyPlace);
        BuyPlace.setOnClickListener(this);
        rb_buyNearby = findViewById(R.id.rb_buyNearby);
        rb_designatedPurchase = findViewById(R.id.rb_designatedPurchase);
        back_tab_helpme = findViewById(R.id.back_tab_helpme);
        back_tab_helpme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Nearby purchase needs no route: the fee falls back to MainActivity.jine minus the coupon
        // and the order is flagged with jiujingm "0".
        rb_buyNearby.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PlaceOfPurchase = "就近购买";
                    BuyPlace.setVisibility(View.GONE);
                    price = MainActivity.jine;
                    tv_total.setText(price - Integer.parseInt(youhuimoney) + "");
                    jiujingm = "0";

                }
            }
        });
        // A designated purchase shows the place picker, clears the price to 0 until a route is
        // priced and flags the order with jiujingm "1".
        rb_designatedPurchase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    BuyPlace.setVisibility(View.VISIBLE);
                    price = 0;
                    tv_total.setText(price + "");
                    jiujingm = "1";
                    // a place chosen on the map before counts again, priced by its route
                    PlaceOfPurchase = tv_BuyPlace.getText().toString();
                    new Thread(new PriceThread(shdLocation, buyPlaceOfPurchase)).start();

                }
            }
        });


        et_personName = findViewById(R.id.et_personName);
        et_personName.setText(MainActivity.nicname);
        et_detailedAddress = findViewById(R.id.et_detailedAddress);
        tv_BuyPlace = findViewById(R.id.tv_BuyPlace);

        tv_deliveryAddressChoose = findViewById(R.id.tv_deliveryAddressChoose);
        helpMeBuy_tab = findViewById(R.id.helpMeBuy_tab);
        helpMeBuy_tab.setImageResource(R.drawable.binding);
        helpMeBuy_tab.setText("帮我买", "");
        goodofdescribe = findViewById(R.id.et_goodofdescribe);
        ll_helpBuyAppointedTime = findViewById(R.id.ll_helpBuyAppointedTime);
        ll_DeliveryAddress = findViewById(R.id.ll_DeliveryAddress);
        ll_DeliveryAddress.setOnClickListener(this);
        ll_helpBuy_tel = findViewById(R.id.ll_helpBuy_tel);
        ll_Tipping = findViewById(R.id.ll_Tipping);
        ll_youhui = findViewById(R.id.ll_youhui);
        et_youhui = findViewById(R.id.et_youhui);

        tv_deliveryAddress = findViewById(R.id.tv_deliveryAddress);
        tv_submitOrder = findViewById(R.id.tv_submitOrder);

        tv_AppintedTime = findViewById(R.id.tv_AppintedTime);
        tv_AppintedTime.setText(date);
        et_Tipping = findViewById(R.id.et_Tipping);
        tv_helpbuy_tel = findViewById(R.id.tv_helpbuy_tel);
        tv_helpbuy_tel.setText(MainActivity.phone);
        // Caps the phone field at 11 characters.
        tv_helpbuy_tel.addTextChangedListener(new MyTextWatcher(tv_helpbuy_tel, 11, getApplicationContext()));


        bwmchecked_xuan = (CheckBox) findViewById(R.id.bwmchecked_xuan);
        // The agreement box starts ticked; buyorder refuses to continue when it is unticked.
        bwmchecked_xuan.setChecked(true);
        bwmfahuoxy = (TextView) findViewById(R.id.bwmfahuoxy);
        bwmfahuoxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HelpMeBuyActivity.this, Fahuoxieyi.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void setClick() {
        tv_submitOrder.setOnClickListener(this);
        ll_Tipping.setOnClickListener(this);
        ll_DeliveryAddress.setOnClickListener(this);
        ll_Tipping.setOnClickListener(this);
        ll_helpBuyAppointedTime.setOnClickListener(this);
        ll_youhui.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.BuyPlace:
                // No result is read from this launch; the chosen place comes back as an
                // "addressbackfrommap" event.
                Intent intent = new Intent(HelpMeBuyActivity.this, SearchMapActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_DeliveryAddress:
                Intent intentAddress = new Intent(HelpMeBuyActivity.this, AddressManageActivity.class);
                // Request code 1000 is handled in onActivityResult, which loads the chosen address
                // by its id.
                startActivityForResult(intentAddress, 1000);
                break;
            case R.id.ll_helpBuyAppointedTime:
                DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(this,
                        new DateChooseWheelViewDialog.DateChooseInterface() {

                            @Override
                            public void getDateTime(String time, boolean longTimeChecked) {
                                tv_AppintedTime.setText(time.toString());
                            }
                        });
                startDateChooseDialog
                        .setDateDialogTitle(getResources().getString(R.string.AppointedTime));
                startDateChooseDialog.showDateChooseDialog();
                break;
            case R.id.ll_youhui:
                Intent intentYouhui = new Intent(HelpMeBuyActivity.this, Youhui.class);
                // Request code 1002 returns the coupon amount under "youhui".
                startActivityForResult(intentYouhui, 1002);
                break;


            case R.id.tv_submitOrder:
                buyorder();

                break;
            default:
        }
    }

    //订购单
    private void buyorder() {
        rb_buyNearby.getText().toString();
        rb_designatedPurchase.getText().toString();
        String goodsMessage = goodofdescribe.getText().toString();
        String Consignee = et_personName.getText().toString();
        String DeliveryAddress = tv_deliveryAddress.getText().toString();
        String detailedAddress = et_detailedAddress.getText().toString();
        String appointTime = tv_AppintedTime.getText().toString();
        String telel = tv_helpbuy_tel.getText().toString();
        String tipText = et_Tipping.getText().toString();
        String Tipping;
        // An empty tip counts as "0" so that Double.parseDouble below gets a number.
        if (tipText.isEmpty()) {
            Tipping = "0";
        } else {
            Tipping = tipText;
        }
        String coupon = et_youhui.getText().toString();
        String coponprice;
        if (coupon.isEmpty()) {
            coponprice = "0";
        } else {
            coponprice = coupon;
        }
        String orderPrice = "0";

        // The phone format is checked first, so a bad number is reported before any empty field.
        if (!isMobile(telel)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {

            // The total is the shown fee plus the tip, as doubles; for example "10" and "2" give
            // "12.0".
            String totalPrice = Double.parseDouble(tv_total.getText().toString()) + Double.parseDouble(Tipping) + "";
//商品描述不为空时，查看是否选择购买途径
            if (isOrderReady(goodsMessage)) {

                // A designated purchase needs a map-chosen point; the nearby option needs none.
                if (rb_buyNearby.isChecked() || (rb_designatedPurchase.isChecked() && buyPlaceOfPurchase != null)) {

//收货地址
                    if (isOrderReady(DeliveryAddress)) {
                        if (isOrderReady(Consignee)) {

                            if (isOrderReady(telel)) {

                                // Each check above shows its own toast and stops, so only the
                                // first missing item is reported.
                                if (bwmchecked_xuan.isChecked()) {
                                    // orderPrice is always "0" here; the priced amount travels as
                                    // totalPrice together with both coordinate pairs.
                                    helpMeBuyOrderRequest = new HelpMeBuyOrderRequest(goodsMessage,
                                            PlaceOfPurchase,
                                            Consignee, DeliveryAddress, detailedAddress,
                                            appointTime, telel, Tipping, orderPrice, totalPrice, jiujingm,
                                            jd, wd, youhuimoney, coponprice,jingdu,weidu);

                                    Log.d("wwwww1111111", jd + "22222222222" + wd + "------");
                                    Log.d("wwwww1111111", jingdu + "22222222222" + weidu + "------");

                                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                                    intent.putExtra("BuyOrder", helpMeBuyOrderRequest);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showToast(this, "阅读协议，并勾选");
                                }

                            } else {
                                Toast.makeText(this, "请填写电话", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请选择收货人", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "请选择购买地址", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, "请填写商品描述", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * 判断是否是手机号
     *
     * @param mobiles
     * @return
     */
    public static boolean isMobile(String mobiles) {
        // The whole string must match, so text with spaces or extra characters fails.
        Pattern p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");//验证手机号
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Returns false if any argument is null or empty; with no arguments it returns true.
     */
    private boolean isOrderReady(String... editTextContents) {
        for (int i = 0; i < editTextContents.length; ++i) {
            if (TextUtils.isEmpty(editTextContents[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Each instance makes its own RoutePlanSearch; run only starts the search, and the price
     * arrives later in onGetDrivingRouteResult.
     */
    class PriceThread implements Runnable, OnGetRoutePlanResultListener {
        private LatLng stLt;

        private LatLng enLt;
        private PlanNode stNode;
        private PlanNode enNode;

        /**
         * The search field's initializer runs before this constructor body even though it is
         * declared below, so the listener can be set here.
         */
        public PriceThread(LatLng stLt, LatLng enLt) {

            search.setOnGetRoutePlanResultListener(this);
            this.stLt = stLt;
            this.enLt = enLt;
        }

        //当前驾车路线search
        private RoutePlanSearch search = RoutePlanSearch.newInstance();

        @Override
        public void run() {
            // With either point missing no search is made and the price stays as it was.
            if (stLt == null || enLt == null) {

            } else {
                stNode = PlanNode.withLocation(stLt);
                enNode = PlanNode.withLocation(enLt);
                search.drivingSearch(new DrivingRoutePlanOption()
                        .currentCity(MainActivity.city)
                        .from(stNode)
                        .to(enNode));

            }

        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // A failed search or one with no routes only shows a toast with the error and leaves
            // the price unchanged.
            if (drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR || drivingRouteResult.getRouteLines().size() <= 0) {
                Toast.makeText(getApplicationContext(), "fail" + drivingRouteResult.error, Toast.LENGTH_SHORT).show();
            } else {
                DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
                // Distance is in metres and is cut to whole kilometres; for example 7500 m gives
                // 7, so the price is jine + 4, and 12000 m gives 12, so the price is 13 + 2 × 2 =
                // 17, which does not use jine.
                int distance = routeLine.getDistance();
                Log.d("ssss", "6666666");
                // 按公里数计价
                if (distance / 1000 <= 3) {
                    price = MainActivity.jine;
                } else if (distance / 1000 > 3 && distance / 1000 < 10) {
                    price = MainActivity.jine + ((distance / 1000) - 3) * 1;
                } else if (distance / 1000 >= 10) {
                    price = 13 + ((distance / 1000) - 10) * 2;
                }
                // The price goes through mHandler so that tv_total is updated on the main thread.
                mHandler.sendMessage(mHandler.obtainMessage(NTF_PRICE, price));
            }

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    }

    ;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data means the address screen closed without a choice, and nothing changes.
        if (requestCode == 1000 && data != null) {
            dzid = data.getStringExtra("dzid");
            // These coordinates are used until the server reply below replaces them.
            jd = data.getStringExtra("accuracy");
            wd = data.getStringExtra("latitude");
            String path = MyApplacation.newbaseUrl + MyApplacation.queryid;
            Map<String, String> map = new HashMap<>();
            map.put("addressId", dzid);
            OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                @Override
                public void onRespense(String resule) {
                    Gson gson = new Gson();
                    DzidBean dzidBean = gson.fromJson(resule, DzidBean.class);
                    // The first record for the id refills the contact fields and the delivery
                    // coordinates.
                    dataBean = dzidBean.data.get(0);
                    tv_helpbuy_tel.setText(dataBean.contactPhone);
                    et_personName.setText(dataBean.contactName);
                    et_detailedAddress.setText(dataBean.detailAddress);
                    tv_deliveryAddress.setText(dataBean.address);
                    wd = dataBean.latitude;
                    jd = dataBean.accuracy;
                    // Once the delivery point is set the route is priced again against the current
                    // purchase place.
                    shdLocation = new LatLng(Double.parseDouble(wd), Double.parseDouble(jd));
                    new Thread(new PriceThread(shdLocation, buyPlaceOfPurchase)).start();
                }
            });
        }

        if (requestCode == 1002 && data != null) {
            // The returned coupon must be an integer string for the parse below.
            youhuimoney = data.getStringExtra("youhui");
            et_youhui.setText(youhuimoney);
            // The coupon is taken off the current fee; for example price 15 and coupon "5" show
            // "10".
            tv_total.setText(price - Integer.parseInt(youhuimoney) + "");

        }
    }

    /**
     * Cuts text pasted past the limit so the field never holds more than limit characters.
     */
    public class MyTextWatcher implements TextWatcher {
        int before_length;
        private EditText text;
        private int limit;
        private Context context;
        int cursor = 0;

        public MyTextWatcher(EditText text, int limit, Context context) {
            this.limit = limit;
            this.text = text;
            this.context = context;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The length before the edit, used to know how many characters were inserted.
            before_length = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Records where the edit began so the excess can be removed from the inserted part.
            cursor = start;
        }

        @Override
        public void afterTextChanged(Editable s) {
            int after_length = s.length();
            if (after_length > limit) {
                int d_value = after_length - limit;
                int d_num = after_length - before_length;
                // For example, with 10 characters, 3 pasted at position 5 and a limit of 11:
                // d_value is 2, d_num is 3, st is 6 and en is 8, so the last two inserted
                // characters are deleted.
                int st = cursor + (d_num - d_value);
                int en = cursor + d_num;
                Editable s_new = s.delete(st, en);
                // Setting the text runs the watcher again, but the length is then within the
                // limit, so it stops there.
                text.setText(s_new.toString());
                text.setSelection(st);
                Toast.makeText(context, "手机号有误", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
