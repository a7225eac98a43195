/*
 * Runs the "send goods" order form: it gathers pickup and delivery addresses, goods type, weight,
 * vehicle, extra services, tip and coupon, and prices the trip before handing it to a confirmation
 * screen. Pricing is split in two: a route search on a worker thread turns driving distance into a
 * distance fee, and the weight choice adds a surcharge. Both are posted to mHandler, which keeps
 * totalPrice as their sum and shows it minus the coupon. Addresses come back through EventBus
 * events and activity results (1000 for pickup, 1002 for coupon, 0 for contacts), so EventBus
 * registration must last from onCreate to onDestroy. Submitting validates the fields in a fixed
 * order and packs them into a HelpMeSendOrderRequest.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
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
import com.drarivex.suteng.myapplication.Bean.Request.HelpMeSendOrderRequest;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MapUtils.Bean.SuggestionAddress;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.GoodChooseView;
import com.drarivex.suteng.myapplication.View.OrderAddView;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.View.WeightChooseView;
import com.drarivex.suteng.myapplication.View.datechoosewheelviewdemo.DateChooseWheelViewDialog;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.PriceUtils;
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
 * Acts as the click listener for its own rows and as the callback target of the three chooser
 * views, so chooser selections land directly in this activity's fields.
 */
public class IWantDeliverGoodsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OrderAddView.OrderAddCheckedCallBack, GoodChooseView.ContentCheckedCallBack, WeightChooseView.WeightCallBack {

    /**
     * Message codes for mHandler; code 0, sent by LongTimeWork, is also handled there and runs
     * inintdata.
     */
    private static final int NTF_PRICE = 1;
    /**
     * Carries the weight surcharge as the message object.
     */
    private static final int WEIGHTPRCE = 2;
    private static final int NTF_ADDRESS = 3;

    private ThreeHelpTab IwantDeliverGoods_tab;
    private LinearLayout ll_PickUpPlace, ll_DeliveryAddress_content, ll_AppintedTime_IwantDeliverGoods, ll_IwantDeliverGoods_Goods, ll_IwantDeliverGoods_Weight,
            ll_IwantDeliverGoods_OrderAdd, ll_ADDTipping, ll_PickUpPlaceXXDZ, ll_DeliveryAddress_contentXXDZ,ll_chose,ll_youuhuiquan;
    private TextView tv_PickUpPlaceText, tv_DeliveryAddress_IwantDeliverGoodsText, tv_AppointTime_IwantDeliverGoodsText, tv_GoodsContent, tv_weightContent, tv_OrderAddContent,
            tv_IwantDeliverGoods_TotolPrice, tv_IwantDeliverGoods_Total, tv_IwantDeliverGoods_SubMitOrder, tv_getCode, tv_tijiao,Authentication,fahuoxy,tijiao_yhxy,ed_youhuiquantext;

    private Button bt_jfbz;
    private EditText tv_TippingContent, tv_PickUpPlaceTextXXDZ, tv_DeliveryAddress_IwantDeliverGoodsTextXXDZ, et_deliverGoodShr, et_fhrTele,et_SHRtele,et_deliverGoodConsignee;
    private ImageView back_tab_goods;
    private GoodChooseView goodChooseView;
    private WeightChooseView weightChooseView;
    private OrderAddView orderAddView;
    /**
     * Expand/collapse state of each chooser panel; every click on the row flips it and picks the
     * matching animation.
     */
    private boolean GooodsisClicked = false;
    private boolean WeightisClicked = false;
    private boolean OrderAddisClicked = false;
    /**
     * Height starts at 0, so each chooser view is added collapsed and only becomes visible through
     * starAnimtion.
     */
    private LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
    /**
     * Defaults used when no chooser callback ever fires; they flow unchanged into the order
     * request.
     */
    private String type = "其他", zl = "20公斤", subWay = "电动车",renderOption;

    /**
     * Validity flags written by the chooser callbacks and read by Iwanfahuo; they start true so
     * the default choices pass validation.
     */
    private boolean yunshuok = true;
    private boolean zhongliangok = true;
    private boolean huopinoj = true;
    /**
     * Last distance fee written by PriceThread on its callback and handed to priceUtils in
     * getWeight.
     */
    private int price;

    /**
     * tempPrice is the weight part and tempDistancePrice the distance part currently included in
     * totalPrice. Each update subtracts the old part before adding the new one. Example: distance
     * 6 and weight 0 give total 6; a new distance of 8 gives 6-6+8=8; weight 4 gives 8-0+4=12.
     */
    private int tempPrice = 0;
    private int tempDistancePrice = 0;
    private int totalPrice = 0;
    private int weightPrice;
    /**
     * Measured height of the goods chooser; it is the target of every expand and the start of
     * every collapse animation.
     */
    private int height;//高度
    private String pioname;//地点
    /**
     * Money values are kept as text; youhuimoney goes through Integer.parseInt on every total
     * refresh, so it must hold whole-number text, which is why it defaults to "0".
     */
    private String strXf = "0";//小费
    private String coupon = "0";
    private String youhuimoney="0";//优惠金额


    private CheckBox checked_xuan,tijiao_checkbox;

    private LinearLayout child;
    private String date;//时间
    private String orderAdd;//需求增值

    private TextUtils textUtils;
    private RelativeLayout relativeLayout2;
    private ToggleButton toggle;
    private ContentResolver contentResolver;
    private PriceUtils priceUtils;
    private String yhid;
    private DzidBean.DataBean dataBean;
    private HelpMeSendOrderRequest helpMeSendOrderRequest;
    private GeoCoder geoCoder;

    private String s;
    private String json;

    /**
     * Created while the activity is constructed, so it is bound to the main looper. Worker threads
     * post here, and the price and total views are updated only from this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Periodic trigger from LongTimeWork to upload the pickup address.
                inintdata();
            }
            if (msg.what == NTF_PRICE) {
                // Swaps out the old distance fee for the new one, leaving the weight part of the
                // total untouched.
                totalPrice = totalPrice - tempDistancePrice;
                tempDistancePrice = (int) msg.obj;
                totalPrice = totalPrice + tempDistancePrice;
                // The shown total is net of the coupon, and this text is what Iwanfahuo later
                // reads as the order total.
                tv_IwantDeliverGoods_TotolPrice.setText("" + (totalPrice-Integer.parseInt(youhuimoney)));


            }
            if (msg.what == WEIGHTPRCE) {
                totalPrice = totalPrice - tempPrice;
                tempPrice = (int) msg.obj;
                totalPrice = totalPrice + tempPrice;
                tv_IwantDeliverGoods_TotolPrice.setText("" + (totalPrice-Integer.parseInt(youhuimoney)));

            }

        }
    };

    /**
     * "a" marks "no address id yet"; getaddressid compares against it before submitting.
     */
    private String dzid="a";
    /**
     * Pickup coordinates as text, seeded from MainActivity's current position and replaced when an
     * address comes back for request 1000.
     */
    private String jd=""+MainActivity.longitude;//经度
    private String wd=""+MainActivity.latitude;//纬度
    /**
     * Coordinates that inintdata uploads and that the order sends beside jd/wd; seeded from the
     * current position and overwritten by the destination picked on the map.
     */
    private String jingdu=""+MainActivity.longitude;//经度
    private String weidu =""+MainActivity.latitude;//纬度
    /**
     * LatLng takes latitude first, hence weidu before jingdu; this is the route start until an
     * address result replaces it.
     */
    private LatLng stLatlng = new LatLng( Double.parseDouble(weidu),  Double.parseDouble(jingdu));
    private LatLng enLatlng;
    /**
     * State for LongTimeWork: RUN false parks the loop, and count starts at 4 so the first
     * one-second tick already reaches a multiple of 5.
     */
    private boolean RUN=true;
    private int count=4;
    private LongTimeWork threadtime =new LongTimeWork();

    private SuggestionAddress suggestionAddress;
    /**
     * Set only by the result of inintdata's upload.
     */
    private  boolean addaddress=false;//地址判断

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration happens before the views exist, and PriceUtils is created before
        // inintView attaches the chooser callbacks, so getWeight always finds it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwant_deliver_goods);
        EventBus.getDefault().register(this);
        priceUtils=new PriceUtils();
        inintView();
        setClick();
        Log.d("ddd","111111");

    }

    /**
     * Posts the consignor name, phone, pickup address, detail address and the jingdu/weidu
     * coordinates as a form. A reply whose data is 1 goes on to fetch the new address id; any
     * other value leaves addaddress false and shows a retry toast.
     */
    private void inintdata() {//添加地址

        String path=MyApplacation.newbaseUrl+MyApplacation.putaddress;
        Map<String,String> map=new HashMap<>();
        map.put("userId",yhid);
        map.put("contactName",et_deliverGoodConsignee.getText().toString());
        map.put("contactPhone",et_fhrTele.getText().toString());
        map.put("address",tv_PickUpPlaceText.getText().toString());
        map.put("detailAddress",tv_PickUpPlaceTextXXDZ.getText().toString());
        map.put("accuracy",""+jingdu);
        map.put("latitude",""+weidu);
        Log.d("wwww/////////////////",jingdu+"/////////"+weidu+"0000");

        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson=new Gson();
                addressBean addressBean1 = gson.fromJson(resule,addressBean.class);
                int data=addressBean1.data;
                if(data==1){
                    addaddress=true;
                    getaddressid();
                }else{
                    addaddress=false;
                    ToastUtils.showToast(IWantDeliverGoodsActivity.this,"地址添加失败，请重新输入");
                }
            }

        });

    }

    /**
     * Asks the server for this user's addresses and takes the id of the first entry as the one
     * just added. A real id leads straight to Iwanfahuo; the "a" sentinel triggers another request
     * and a "please wait" toast, so it polls until an id appears.
     */
    private void getaddressid() {//获取刚刚添加的地址id
        String path1=MyApplacation.newbaseUrl+MyApplacation.getaddressinfo;
        Map<String,String> map=new HashMap<>();
        map.put("userId",yhid);
        OkHttpManager.getinstance().sendComplexFrom(path1, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson=new Gson();
                addressinfoBean addressinfoBean1 = gson.fromJson(resule, addressinfoBean.class);
                dzid=addressinfoBean1.data.get(0).id;
                if(!dzid.equals("a")) {
                    Iwanfahuo();
                }else{
                    getaddressid();
                    ToastUtils.showToast(IWantDeliverGoodsActivity.this,"地址正在生成，请稍后...");
                }

            }

        });
    }


    @Override
    public void inintView() {
        SharedPreferences sp = getSharedPreferences("allusermessage", MODE_PRIVATE);
        yhid = sp.getString("id", "");
        tv_getCode = (TextView) findViewById(R.id.tv_getCode);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);//提交
        tv_tijiao.setOnClickListener(this);
        contentResolver = getContentResolver();
        // Two spaces sit between date and time; this text is the default appointment time and is
        // sent as-is unless the date dialog replaces it.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        date = sDateFormat.format(new Date());
        bt_jfbz = (Button) findViewById(R.id.bt_jfbz);//计费标准
        bt_jfbz.setOnClickListener(this);

        tv_IwantDeliverGoods_Total = (TextView) findViewById(R.id.tv_IwantDeliverGoods_Total);
        tv_IwantDeliverGoods_TotolPrice = (TextView) findViewById(R.id.tv_IwantDeliverGoods_TotolPrice);
        ll_PickUpPlace = (LinearLayout) findViewById(R.id.ll_PickUpPlace);
        ll_PickUpPlace.setOnClickListener(this);
        ll_PickUpPlaceXXDZ = (LinearLayout) findViewById(R.id.ll_PickUpPlaceXXDZ);
        tv_PickUpPlaceText = (TextView) findViewById(R.id.tv_PickUpPlaceText);
        tv_PickUpPlaceText.setText(MainActivity.addressmessage);
        tv_PickUpPlaceTextXXDZ = (EditText) findViewById(R.id.tv_PickUpPlaceTextXXDZ);
        tv_PickUpPlaceTextXXDZ.setFocusable(true);
        tv_PickUpPlaceTextXXDZ.requestFocus();
        et_SHRtele=(EditText) findViewById(R.id.et_SHRtele);
        tv_DeliveryAddress_IwantDeliverGoodsTextXXDZ = (EditText) findViewById(R.id.tv_DeliveryAddress_IwantDeliverGoodsTextXXDZ);
        ll_DeliveryAddress_contentXXDZ = (LinearLayout) findViewById(R.id.ll_DeliveryAddress_contentXXDZ);
        ll_DeliveryAddress_content = (LinearLayout) findViewById(R.id.ll_DeliveryAddress_content);
        Log.d("---1",ll_DeliveryAddress_content+"");
        ll_DeliveryAddress_content.setOnClickListener(this);
        tv_DeliveryAddress_IwantDeliverGoodsText = (TextView) findViewById(R.id.tv_DeliveryAddress_IwantDeliverGoodsText);
        back_tab_goods = (ImageView) findViewById(R.id.back_tab_goods);
        back_tab_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        IwantDeliverGoods_tab = (ThreeHelpTab) findViewById(R.id.IwantDeliverGoods_tab);
        IwantDeliverGoods_tab.setText("我要发货", "");
        IwantDeliverGoods_tab.setImageResource(R.drawable.binding);
        ll_AppintedTime_IwantDeliverGoods = (LinearLayout) findViewById(R.id.ll_AppintedTime_IwantDeliverGoods);//时间
        ll_AppintedTime_IwantDeliverGoods.setOnClickListener(this);
        tv_AppointTime_IwantDeliverGoodsText = (TextView) findViewById(R.id.tv_AppointTime_IwantDeliverGoodsText);
        tv_AppointTime_IwantDeliverGoodsText.setText(date);

        //货物内容
        goodChooseView = new GoodChooseView(this);
        goodChooseView.setContentCheckedCallBack(this);
        ll_chose= (LinearLayout) goodChooseView.findViewById(R.id.ll_choose);
        ll_IwantDeliverGoods_Goods = (LinearLayout) findViewById(R.id.ll_IwantDeliverGoods_Goods);
        ll_IwantDeliverGoods_Goods.setOnClickListener(this);
        // The listener must be attached before the first layout pass, because height is read only
        // once after layout. The other two panels reuse this measurement.
        getHeight(ll_chose);
        // Added with the zero-height params, so the panel stays hidden until expanded.
        ll_IwantDeliverGoods_Goods.addView(goodChooseView, parms);
        tv_GoodsContent = (TextView) findViewById(R.id.tv_GoodsContent);

        //货物重量
        ll_IwantDeliverGoods_Weight = (LinearLayout) findViewById(R.id.ll_IwantDeliverGoods_Weight);
        ll_IwantDeliverGoods_Weight.setOnClickListener(this);
        weightChooseView = new WeightChooseView(this);
        weightChooseView.setWeightCallBack(this);
        ll_IwantDeliverGoods_Weight.addView(weightChooseView, parms);
        tv_weightContent = (TextView) findViewById(R.id.tv_weightContent);

       // 需求增值
        ll_IwantDeliverGoods_OrderAdd = (LinearLayout) findViewById(R.id.ll_IwantDeliverGoods_OrderAdd);
        ll_IwantDeliverGoods_OrderAdd.setOnClickListener(this);
        orderAddView = new OrderAddView(this);
        orderAddView.setOrderAddCheckedCallBack(this);
        ll_IwantDeliverGoods_OrderAdd.addView(orderAddView, parms);
        tv_OrderAddContent = (TextView) findViewById(R.id.tv_OrderAddContent);

		//小费
        ll_ADDTipping = (LinearLayout) findViewById(R.id.ll_ADDTipping);
        ll_ADDTipping.setOnClickListener(this);
        tv_TippingContent = (EditText) findViewById(R.id.tv_TippingContent);

        et_deliverGoodConsignee = (EditText) findViewById(R.id.et_deliverGoodConsignee);//发货人信息
        et_deliverGoodConsignee.setText(MainActivity.nicname);
        et_deliverGoodShr = (EditText) findViewById(R.id.et_deliverGoodShr);//收货人信息
        et_fhrTele= (EditText) findViewById(R.id.et_fhrTele);
        et_fhrTele.setText(MainActivity.phone);

        ll_youuhuiquan= (LinearLayout) findViewById(R.id.ll_youuhuiquan);
        ed_youhuiquantext = (TextView) findViewById(R.id.ed_youhuiquantext);//优惠金额
        Authentication= (TextView) findViewById(R.id.Authentication);

        checked_xuan= (CheckBox) findViewById(R.id.checked_xuan);
        checked_xuan.setChecked(true);
        fahuoxy= (TextView)findViewById(R.id.fahuoxy);
        fahuoxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//协议
                Intent intent=new Intent();
                intent.setClass(IWantDeliverGoodsActivity.this, Fahuoxieyi.class);
                startActivity(intent);
            }
        });
        ll_youuhuiquan.setOnClickListener(this);
        // This listener replaces the one set just above, so tapping the coupon row opens Youhui
        // for request 1002.
        ll_youuhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IWantDeliverGoodsActivity.this, Youhui.class);
                startActivityForResult(intent, 1002);
            }
        });
    }

    @Override
    public void setClick() {

    }


    /**
     * Installs a one-shot layout listener: after the first layout it copies ll_chose's height into
     * height and removes itself. Until then height is 0, and any expand or collapse animates from
     * 0 to 0.
     */
    private void getHeight(View v) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = ll_chose.getHeight();
                v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_PickUpPlace://选择发货地址
                Intent intent = new Intent(this, AddressManageActivity.class);
                // Clearing the destination and total forces a new destination pick, so the route
                // is priced again from the new pickup before an order can pass validation.
                tv_DeliveryAddress_IwantDeliverGoodsText.setText("");
                tv_IwantDeliverGoods_TotolPrice.setText("");
                startActivityForResult(intent, 1000);
                tv_DeliveryAddress_IwantDeliverGoodsTextXXDZ.setFocusable(true);
                tv_DeliveryAddress_IwantDeliverGoodsTextXXDZ.requestFocus();

                break;
            case R.id.ll_AppintedTime_IwantDeliverGoods://预约时间
                DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(this,
                        new DateChooseWheelViewDialog.DateChooseInterface() {
                            @Override
                            public void getDateTime(String time, boolean longTimeChecked) {

                                // The chosen time is written into the text view, and Iwanfahuo
                                // reads the appointment time back from there.
                                tv_AppointTime_IwantDeliverGoodsText.setText(time.toString());
                            }
                        });
                startDateChooseDialog.setDateDialogTitle(getResources().getString(R.string.AppointedTime));
                startDateChooseDialog.showDateChooseDialog();
                break;
            case R.id.ll_DeliveryAddress_content://收货人地址
                // Started without a result code; the picked destination returns as the
                // "addressbackfrommap" event.
                Intent intent1 = new Intent(this, MapActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_IwantDeliverGoods_Goods://货物内容
                if (!GooodsisClicked) {
                    starAnimtion(goodChooseView);
                    GooodsisClicked = true;
                } else {
                    startExitAnim(goodChooseView);

                    GooodsisClicked = false;
                }
                break;
            case R.id.ll_IwantDeliverGoods_Weight://货物重量
                if (!WeightisClicked) {
                    starAnimtion(weightChooseView);
                    WeightisClicked = true;
                } else {
                    startExitAnim(weightChooseView);

                    WeightisClicked = false;
                }
                break;
            case R.id.ll_IwantDeliverGoods_OrderAdd://需求增值
                if (!OrderAddisClicked) {
                    starAnimtion(orderAddView);
                    OrderAddisClicked = true;
                } else {
                    startExitAnim(orderAddView);

                    OrderAddisClicked = false;
                }
                break;
            case R.id.bt_jfbz://计费标准
                // Shows the pricing-rules layout in a centred dialog with the dialogWindowAnim
                // transition.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);//计费标准布局
                builder.setView(R.layout.jfbz_activity);
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.dialogWindowAnim);
                dialog.show();
                break;

            case R.id.tv_tijiao://点击提交订单
                // Submits straight from the current form contents; the address upload path in
                // inintdata/getaddressid also ends here.
                Iwanfahuo();

                break;
        }
    }

    /**
     * Returns false at the first null or empty argument and true otherwise, including when called
     * with no arguments.
     */
    private boolean isSendOrderReady(String... args){
        boolean flag = true;
        for (int i = 0 ; i< args.length ; i++){
            if (TextUtils.isEmpty(args[i])){
                flag = false;
                return flag;
            }
        }
        return flag;
    }

    /**
     * Reads every field at submit time, so all earlier callbacks must already have written their
     * values. Validation stops at the first failing check and shows only that toast. When every
     * check passes, it opens DeliverGoodsOrderConfirm with the request for result code 1000.
     */
    private void Iwanfahuo() {//提交订单
        String sendDetailAdd = tv_PickUpPlaceTextXXDZ.getText().toString();//发货地详细地址

        // This local hides the coupon field. It holds the coupon view's text, which
        // onActivityResult sets to the amount plus the "元" suffix, and that text is what goes into
        // the request.
        String coupon = ed_youhuiquantext.getText().toString();
        String couponprice;
        if (coupon.isEmpty()) {
            couponprice = "0";
        } else {
            couponprice = coupon;
        }
        Log.d("dd", coupon);
        String address = tv_PickUpPlaceText.getText().toString();//发货地址
        String goods = type;//货物内容
        String strFhrxm = et_deliverGoodConsignee.getText().toString();//发货人
        String strSjhm = et_fhrTele.getText().toString();//手机号
        String detailAddress = tv_DeliveryAddress_IwantDeliverGoodsText.getText().toString();//收货地址
        String receiveUser = et_deliverGoodShr.getText().toString();//收货人
        String contactPhone = et_SHRtele.getText().toString();//收货人手机号
        String appointTime = tv_AppointTime_IwantDeliverGoodsText.getText().toString();//预约时间
        String weight = zl;//货物重量
        String description = orderAdd;//需求增值
        String strJtgj = subWay;//交通工具
        String xiangxidizhi = tv_DeliveryAddress_IwantDeliverGoodsTextXXDZ.getText().toString();//收货人详细地址
        // heji is the text currently shown as the total; a new pickup address clears it until the
        // route is priced again, and the checks below then stop the order.
        String heji = tv_IwantDeliverGoods_TotolPrice.getText().toString();//总计
        if (heji.isEmpty()) {
            heji = "0";
        }
        String s = tv_TippingContent.getText().toString();//小费
        if (s.isEmpty()) {
            s = "0";
        }
        strXf = s;//小费

        // Order amount is the shown total plus the tip, parsed as doubles; for example, total "12"
        // and tip "3" give "15.0". Tip text must be numeric, or parseDouble throws.
        String strDdje = "" + (Double.parseDouble(heji) + Double.parseDouble(strXf));//订单金额


        //校验订单信息
        if(!isSendOrderReady(detailAddress)){
            ToastUtils.showToast(IWantDeliverGoodsActivity.this, "请选择收货地");
        }else if(!isSendOrderReady(receiveUser)){
            ToastUtils.showToast(IWantDeliverGoodsActivity.this, "请选择收货人");
        }else if(!yunshuok){
            ToastUtils.showToast(IWantDeliverGoodsActivity.this, "请选择运输方式");
        }else if(!zhongliangok){
            ToastUtils.showToast(IWantDeliverGoodsActivity.this, "请选择重量");
        }else if(!yunshuok){
            ToastUtils.showToast(IWantDeliverGoodsActivity.this, "请选择类型");
        }else if(!isSendOrderReady(contactPhone)){
            ToastUtils.showToast(IWantDeliverGoodsActivity.this, "请填写收货人的手机号");
        }else if(!checked_xuan.isChecked()){
            ToastUtils.showToast(IWantDeliverGoodsActivity.this, "阅读发货协议，并勾选");
        }else if(!isMobile(strSjhm)){
            ToastUtils.showToast(IWantDeliverGoodsActivity.this, "发货人手机号有误，请重新输入");
        }else if(!isMobile(contactPhone)){
            ToastUtils.showToast(IWantDeliverGoodsActivity.this, "收货人手机号有误，请重新输入");
        }else{
            // The request carries both coordinate pairs: jd/wd from the pickup result and
            // jingdu/weidu from the map destination. The four "0" arguments are fixed values.
            helpMeSendOrderRequest = new HelpMeSendOrderRequest(yhid, address, goods, strFhrxm, strSjhm, detailAddress, receiveUser, contactPhone, appointTime, weight, description, strJtgj, strXf, heji, strDdje + "", "0", "0", "0", "0",jingdu,weidu,youhuimoney,couponprice,sendDetailAdd,""+jd,""+wd,xiangxidizhi);
            Log.d("wwwww1111111",jd+"22222222222"+wd+"------");
            Log.d("wwwww1111111",jingdu+"22222222222"+weidu+"------");
            Intent intent2 = new Intent(IWantDeliverGoodsActivity.this, DeliverGoodsOrderConfirm.class);//下单页
            intent2.putExtra("DeliverOrder", helpMeSendOrderRequest);
            startActivityForResult(intent2,1000);
        }

    }

    //通过正则匹配手机号
    public static boolean isMobile(String str){
        Pattern p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }


    /**
     * Collapses a panel by animating its height from the measured height down to 0 over 100 ms at
     * constant speed.
     */
    private void startExitAnim(View v) {
        ValueAnimator exitAnim = ValueAnimator.ofInt(height, 0);
        exitAnim.setDuration(100);
        exitAnim.setInterpolator(new LinearInterpolator());
        exitAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                resetHeight(v, height);
            }
        });
        exitAnim.start();
    }

    /**
     * Writes the height into the view's existing layout params and reapplies them; setLayoutParams
     * is what triggers the new layout for each frame.
     */
    private void resetHeight(View v, int height) {
        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) v.getLayoutParams();
        parms.height = height;
        v.setLayoutParams(parms);
    }

    /**
     * Expands a panel from 0 to the measured height over 100 ms, mirroring startExitAnim.
     */
    private void starAnimtion(View v) {
        ValueAnimator anim = ValueAnimator.ofInt(0, height);
        anim.setDuration(100);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                updateHeight(v, height);
            }
        });
        anim.start();

    }

    private void updateHeight(View v, int height) {
        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) v.getLayoutParams();
        parms.height = height;
        v.setLayoutParams(parms);
    }


    //收发地址
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        switch (event.getMessage()) {
            case "addressback"://发货地址
                addressinfoBean.DataBean resultBean = event.getResultBean();
                tv_PickUpPlaceText.setText(resultBean.address);//地址
                et_deliverGoodConsignee.setText(resultBean.contactName);//发货人
                et_fhrTele.setText(resultBean.contactPhone);//发货人电话
                tv_PickUpPlaceTextXXDZ.setText(resultBean.detailAddress);//详细地址
                // Latitude first; the bean's accuracy field is used as the longitude.
                stLatlng = new LatLng( Double.parseDouble(resultBean.latitude),  Double.parseDouble(resultBean.accuracy));//经纬度(发货地对应的经纬度)

                break;
            case "addressbackfrommap":
                suggestionAddress = event.getSuggestionAddress();//收货地址
                tv_DeliveryAddress_IwantDeliverGoodsText.setText(suggestionAddress.getName() + "(" + suggestionAddress.getStreetMessage() + ")");
                weidu=suggestionAddress.getLatitude()+"";
                jingdu=suggestionAddress.getLongitude()+"";
                enLatlng = new LatLng(suggestionAddress.getLatitude(), suggestionAddress.getLongitude());

                // Uses the current stLatlng, so the fee reflects whichever pickup was set last.
                new Thread(new PriceThread(stLatlng, enLatlng, subWay)).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void netClose() {
        // Network-loss notice; netOpen does nothing.
        Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void netOpen() {
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }


    @Override
    public void getBWX(String bwx) {
        // Stored as the order's description; it stays null until this callback runs.
        this.orderAdd = bwx;

    }

    @Override
    public void getSubWay(String vehicle, boolean yunshuischecked) {//接收交通工具

        this.yunshuok = yunshuischecked;
        this.subWay = vehicle;

        new Thread(new PriceThread(stLatlng, enLatlng, subWay)).start();

    }

    @Override
    public void goodType(String type, boolean isleick) {
        // Writes the same yunshuok flag as getSubWay, so the last of the two callbacks decides
        // that validation check.
        this.yunshuok = isleick;
        this.type = type;
    }

    @Override
    public void getWeight(String weight, boolean zhongliangchecked) {
        priceUtils.setPrice(price);
        this.zhongliangok = zhongliangchecked;
        this.zl = weight;
        if (TextUtils.equals(weight, ("20公斤"))) {
            weightPrice = 0;
        } else if (TextUtils.equals(weight, ("5-10公斤"))) {
            weightPrice = 2;
        } else if (TextUtils.equals(weight, ("10-15公斤"))) {
            weightPrice = 3;
        } else if (TextUtils.equals(weight, ("15-20公斤"))) {
            weightPrice = 4;
        } else {
            int zl1 = Integer.parseInt(weight);
            if (zl1 > 20) {
                weightPrice = (zl1 - 20) * 1;
            } else {
                weightPrice = 0;
            }
        }

        mHandler.sendMessage(mHandler.obtainMessage(WEIGHTPRCE, weightPrice));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==1000 && data != null ) {
            // The coordinates arrive as strings and are parsed later in the server callback, so
            // both extras must be present and numeric.
            dzid = data.getStringExtra("dzid");
            jd = data.getStringExtra("accuracy");//经度
            wd = data.getStringExtra("latitude");//纬度
            Log.d("++++",dzid+"--------"+jd+"---------"+wd+"-----------");

            String path=MyApplacation.newbaseUrl+MyApplacation.queryid;
            Map<String,String> map=new HashMap<>();
            map.put("addressId",dzid);
            OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
                @Override
                public void onRespense(String resule) {
                    Gson gson =new Gson();
                    DzidBean dzidBean = gson.fromJson(resule, DzidBean.class);
                    // Uses the first record returned for the address id to fill the pickup fields.
                    dataBean = dzidBean.data.get(0);
                    tv_PickUpPlaceText.setText(dataBean.address);//地址
                    et_deliverGoodConsignee.setText(dataBean.contactName);//发货人
                    et_fhrTele.setText(dataBean.contactPhone);//发货人电话
                    tv_PickUpPlaceTextXXDZ.setText(dataBean.detailAddress);//详细地址
                    stLatlng = new LatLng( Double.parseDouble(wd),  Double.parseDouble(jd));//经纬度(发货地对应的经纬度)

                    // Reprices with the new start; nothing is computed until a destination has set
                    // enLatlng.
                    new Thread(new PriceThread(stLatlng, enLatlng, subWay)).start();

                }

            });
        }

        if(requestCode==1002&& data != null){
            // Must be whole-number text, because both this line and mHandler run it through
            // Integer.parseInt. Only the displayed total changes; totalPrice itself stays gross.
            youhuimoney = data.getStringExtra("youhui");
            ed_youhuiquantext.setText(youhuimoney+"元");
            tv_IwantDeliverGoods_TotolPrice.setText("" + (totalPrice-Integer.parseInt(youhuimoney)));
        }

        switch (requestCode) {
            case 0://手机联系人

                if (data != null) {
                    Uri uri = data.getData();
                    getPhoneContacts(uri);
                }
                break;
            case 1:
                Uri selectedImage = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = this.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                c.getString(columnIndex);
                c.close();
                break;
            default:
                break;
        }
    }

    /**
     * Takes a View so it can act as a click handler. It opens the system contact picker with
     * request code 0, which onActivityResult routes to getPhoneContacts.
     */
    public void jumpSystemContacts(View view) {
        Intent it = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(it, 0);
    }

    // 读取所选联系人的姓名和电话
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        // 得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        // 取得所选联系人的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            // 取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            if (phone != null) {
                // a contact without a number has no row: the phone field stays empty
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
            et_deliverGoodShr.setText(contact[0]);//收货人
            et_SHRtele.setText(contact[1]);//收货人电话

        } else {
            contact = null;
        }
        return contact;
    }


    private void Getpoi() {
    }


    /**
     * Runs forever once started. Each second count goes up, and every fifth tick posts message 0
     * so inintdata uploads the address. When RUN is false the loop sleeps for Long.MAX_VALUE,
     * which in practice parks it until interrupted.
     */
    private class LongTimeWork extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    if (!RUN)
                        Thread.sleep(Long.MAX_VALUE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                count++;

                try {
                    Thread.sleep(1000);
                    // 每5次计数触发一次添加地址
                    if (count % 5 == 0) {
                        mHandler.sendEmptyMessage(0);
                    }
                    // 100 is itself a multiple of 5, so resetting there keeps the five-second
                    // rhythm: after 100 the count runs 1 through 5 again.
                    if (count % 100 == 0) {
                        count = 0;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Prices one route per instance. The constructor, run on the caller's thread, creates a search
     * client and registers itself as listener; run() issues a driving search in MainActivity.city.
     * Only the driving callback does work: it writes the outer price field and posts NTF_PRICE to
     * mHandler.
     */
    class PriceThread implements Runnable, OnGetRoutePlanResultListener {


        /**
         * Each instance owns its own search client, so the several price threads started by
         * repeated choices do not share listeners.
         */
        private RoutePlanSearch search = RoutePlanSearch.newInstance();
        private LatLng stLt;
        private LatLng enLt;
        PlanNode stNode;
        PlanNode enNode;
        private String subway;

        public PriceThread(LatLng stLt, LatLng enLt, String subway) {
            search.setOnGetRoutePlanResultListener(this);
            this.stLt = stLt;
            this.enLt = enLt;
            this.subway = subway;
        }

        @Override
        public void run() {
            // Both ends are required; enLatlng is null until a destination is picked, so earlier
            // triggers end here silently.
            if (stLt != null && enLt != null) {
                stNode = PlanNode.withLocation(stLt);
                enNode = PlanNode.withLocation(enLt);
                search.drivingSearch(new DrivingRoutePlanOption().currentCity(MainActivity.city).from(stNode).to(enNode));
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

            // Needs a success code and at least one route; the first route line's distance in
            // metres drives the fee.
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR && drivingRouteResult.getRouteLines().size() > 0) {
                DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
                int distance = routeLine.getDistance();
                Log.d("sss", distance+"");
                // 3公里内起步价，超出部分每公里加1
                switch (subway) {
                    case "电动车" :
                        if (distance / 1000 <= 3) {
                            price = 6;
                        } else if(distance / 1000 > 3){
                            price = distance / 1000 - 3+6;
                        }
                        break;

                    case "汽车" :
                        if (distance / 1000 <= 3) {
                            price = 10;

                        } else if(distance / 1000 > 3){
                            price = distance / 1000 - 3+10;

                        }
                        break;
                    case "货车" :
                        if (distance / 1000 <= 3) {
                            price = 15;
                        } else if(distance / 1000 > 3){
                            price = distance / 1000 - 3+15;
                        }
                        break;
                }

                mHandler.sendMessage(mHandler.obtainMessage(NTF_PRICE, price));
            } else {
                // Shows the search error code when the search fails or finds no route; the total
                // keeps its previous distance fee.
                Toast.makeText(getApplicationContext(), "fail" + drivingRouteResult.error, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    }
}
