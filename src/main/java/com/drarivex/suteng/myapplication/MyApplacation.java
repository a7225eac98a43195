package com.drarivex.suteng.myapplication;

import android.app.Application;

import com.umeng.socialize.UMShareAPI;

/**
 * The application. It holds the server's address, read from the string resource server_url, and
 * the request paths appended to it: each path has the name of its field. The WeChat sign-in
 * addresses are paths of the same server. onCreate also sets up Umeng, which the screens use
 * without setting it up themselves; JPush is set up by
 * MainActivity.
 */
public class MyApplacation extends Application {
    // Address of the app's server, ending with '/'; set in onCreate.
    public static String newbaseUrl;

    // Request paths, always used as newbaseUrl + path.
    public static final String Alipay = "Alipay";
    public static final String Receipcode = "Receipcode";
    public static final String Rzquery = "Rzquery";
    public static final String SMSverification = "SMSverification";
    public static final String Tuiguangjine = "Tuiguangjine";
    public static final String ZJjiesuan = "ZJjiesuan";
    public static final String chexiaodingdan = "chexiaodingdan";
    public static final String configPayCode = "configPayCode";
    public static final String ddsc = "ddsc";
    public static final String deleteaddressinfo = "deleteaddressinfo";
    public static final String dupdataaddressinfo = "dupdataaddressinfo";
    public static final String finishBwmOrder = "finishBwmOrder";
    public static final String finishBwsOrder = "finishBwsOrder";
    public static final String getOrder_bwm = "getOrder_bwm";
    public static final String getUseridMessage = "getUseridMessage";
    public static final String getWaitedOrder = "getWaitedOrder";
    public static final String getYHJ = "getYHJ";
    public static final String getYj = "getYj";
    public static final String getaddressinfo = "getaddressinfo";
    public static final String getbannerimage = "getbannerimage";
    public static final String getgonggao = "getgonggao";
    public static final String getnewUserMessage = "getnewUserMessage";
    public static final String getqqMessage = "getqqMessage";
    public static final String getwxMessage = "getwxMessage";
    public static final String giveUpRz = "giveUpRz";
    public static final String jiedanyuanmc = "jiedanyuanmc";
    public static final String myOrder = "myOrder";
    public static final String newalipy = "newalipy";
    public static final String newhelpMeBuyOrder = "newhelpMeBuyOrder";
    public static final String newlogin = "newlogin";
    public static final String newregist = "newregist";
    public static final String newsendSMS = "newsendSMS";
    public static final String newupdateUserMessage = "newupdateUserMessage";
    public static final String order_delete = "order_delete";
    public static final String putQQloginuser = "putQQloginuser";
    public static final String putYj = "putYj";
    public static final String putaddress = "putaddress";
    public static final String qqthreadlogin = "qqthreadlogin";
    public static final String queryid = "queryid";
    public static final String selectBwmOrderById = "selectBwmOrderById";
    public static final String setconfigPayCode = "setconfigPayCode";
    public static final String shiyongyouhui = "shiyongyouhui";
    public static final String tiXian = "tiXian";
    public static final String tuihuanjine = "tuihuanjine";
    public static final String updatapwd = "updatapwd";
    public static final String updatashare = "updatashare";
    public static final String updateBWMzt = "updateBWMzt";
    public static final String yuemingxi = "yuemingxi";
    public static final String yyouhui = "yyouhui";
    public static final String yzmthreadlogin = "yzmthreadlogin";
    public static final String zengsong = "zengsong";

    // Full addresses, used without newbaseUrl; set in onCreate. WeChat sign-in: the access token
    // and the user info; and the creation of a map point for an order taker.
    public static String getWXToken;
    public static String getwxmessage;
    public static String chuanjianjiekou;

    // WeChat app id and secret (placeholders), and the OAuth grant type.
    public static final String wechatAppid = "wx0000000000000000";
    public static final String AppSecret = "00000000000000000000000000000000";
    public static final String grant_type = "authorization_code";

    // Set once the user has topped up with Alipay.
    public static boolean isBdZfb;

    @Override
    public void onCreate() {
        super.onCreate();
        newbaseUrl = getString(R.string.server_url);
        getWXToken = newbaseUrl + "sns/oauth2/access_token";
        getwxmessage = newbaseUrl + "sns/userinfo";
        chuanjianjiekou = newbaseUrl + "geodata/v3/poi/create";

        // Sets up Umeng, which also makes DeviceConfig.context the application's Context.
        UMShareAPI.get(this);
    }
}
