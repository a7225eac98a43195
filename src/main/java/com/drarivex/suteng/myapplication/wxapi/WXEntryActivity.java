/*
 * Receives WeChat SDK callbacks and turns a successful authorisation into an app login. The SDK
 * hands each result to onResp, either through the launch intent in onCreate or through a later
 * intent in onNewIntent. getToken exchanges an auth code for an access token and openid.
 * getwxmessage then fetches the WeChat nickname and avatar, and getUserInfo asks the app server
 * whether that openid is bound to an account. A bound user has the phone stored and goes to the
 * main screen, an unbound one is offered the binding screen, and share results only close the
 * activity.
 */
package com.drarivex.suteng.myapplication.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Bean.Response.GetUserMessageResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetWxMessageResponse;
import com.drarivex.suteng.myapplication.Bean.Response.WxLoginResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.PutQQuserActivity;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;
import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.http.HttpManager;
import com.drarivex.suteng.myapplication.http.OkHttpManager;
import com.drarivex.suteng.myapplication.utils.Utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 微信回调Activity
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private GetWxMessageResponse wxMessageResponse;
    private static final int NTF_START = 0X01;
    private static final int NTF_END = 0X02;
    private ThreeHelpTab WXEntryActivity_tab;
    private EditText rt_bd;
    private LinearLayout ll_bd;
    private TextView tv_confirmBd;
    private ProgressBar progress;
    private  String openId;
    /**
     * Set from the first record of the bound-user lookup and saved as tel before MainActivity
     * starts.
     */
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_layout);
        WXEntryActivity_tab= (ThreeHelpTab) findViewById(R.id.WXEntryActivity_tab);
        WXEntryActivity_tab.setText("微信登录","");
        api = WXAPIFactory.createWXAPI(this, MyApplacation.wechatAppid, false);
        api.registerApp(MyApplacation.wechatAppid);
        // Passes the launch intent to the SDK, which calls onReq or onResp on this activity if the
        // intent carries a WeChat result.
        if (api.handleIntent(getIntent(), this)) {
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {


    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest callback rather than the intent this
        // instance was created with.
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    @Override
    public void onResp(BaseResp baseResp) {

        int errorCode = baseResp.errCode;
        if (baseResp.getType()==ConstantsAPI.COMMAND_SENDAUTH){
            switch (errorCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //发送成功
                    String code = ((SendAuth.Resp) baseResp).code;
                    // The one-time code from SendAuth.Resp starts the chain getToken, then
                    // getwxmessage, then getUserInfo.
                    getToken(code,MyApplacation.getWXToken);
                    break;
                // An auth error code other than OK or cancel, such as a denial, matches no case
                // and leaves the activity open.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //用户取消
                    finish();

                    break;
            }

        }


        // After a share, each of the three listed outcomes closes the activity; any other code
        // falls through and does nothing.
        if (baseResp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            System.out.println(baseResp.getType());
            switch (errorCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //发送成功
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //用户取消
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //拒绝授权
                    finish();
                    break;
            }

        }



    }

    /**
     * Exchanges the auth code for an access token by sending the app id, secret, code and grant
     * type as parameters of a GET to the given URL. A null code sends nothing, and onError does
     * nothing.
     */
    private void getToken(String code, String getWXToken) {
        if (code!=null){
            Map<String,String> parms=new HashMap<>();
            parms.put("appid",MyApplacation.wechatAppid);
            parms.put("secret",MyApplacation.AppSecret);
            parms.put("code",code);
            parms.put("grant_type",MyApplacation.grant_type);
            HttpManager.getInstance().get(getWXToken, parms, WxLoginResponse.class, new CommonCallback<WxLoginResponse>() {
                @Override
                public void onSuccess(WxLoginResponse response, Object... obj) {
                    // Passes the token and openid on and asks for profile text in zh_CN.
                    getwxmessage(response.access_token,response.openid,"zh_CN");
                }

                @Override
                public void onError(Call call, Exception e) {
                }
            });

        }

    }


    /**
     * Fetches the WeChat profile with the token and openid, then forwards the avatar URL and
     * nickname to getUserInfo together with the same token and openid.
     */
    private void getwxmessage(final String access_token, final String openId,  String country) {
        String path =MyApplacation.getwxmessage;
        Map<String,String>map=new HashMap<>();
        map.put("access_token",access_token);
        map.put("openid",openId);
        map.put("lang",country);
        OkHttpManager.getinstance().sendComplexFrom(path, map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                Gson gson=new Gson();
               final wxmessageBean wxmessageBean=gson.fromJson(resule,wxmessageBean.class);
                String headimgurl = wxmessageBean.headimgurl;
                final  String nickname = wxmessageBean.nickname;
                getUserInfo(access_token,openId,headimgurl,nickname);
            }
        });
    }

    /**
     * Looks up the openid on the app server under type WX, and an empty token or openid sends
     * nothing. The reply's data field picks the branch: 0 means no bound account, 1 means bound,
     * and any other value only sets the login flag.
     */
    public void getUserInfo(String token, final String openID, final String headimgurl, final  String nicname) {
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(openID)) {
            Map<String,String>parms=new HashMap<>();
            parms.put("type","WX");
            parms.put("code",openID);
            String path=MyApplacation.newbaseUrl+MyApplacation.qqthreadlogin;
            OkHttpManager.getinstance().sendComplexFrom(path, parms, new OkHttpManager.Func1() {
                @Override
                public void onRespense(String resule) {
                    Gson gson=new Gson();
                    WXuesrBean wXuesrBean=gson.fromJson(resule,WXuesrBean.class);
                    int data=wXuesrBean.data;
                    // logged in only once WeChat gave a token and the server answered for its user, as QQ's login at its authorisation
                    SharedPreferences sp = getSharedPreferences("islogin", MODE_PRIVATE);
                    // commit writes synchronously, so the flag is stored before either branch
                    // starts another screen. It is set for every reply, including data 0 when the
                    // user picks 否.
                    sp.edit().putBoolean("islogin",true).commit();
                    if (data==0){

                        // Choosing 是 opens the binding screen with type, openid, avatar URL and
                        // nickname as extras; 否 only closes the dialog.
                        new AlertDialog.Builder(WXEntryActivity.this).setTitle("第三方登陆提醒").setMessage("您还没有绑定数据，是否前往绑定数据").setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent=new Intent(WXEntryActivity.this, PutQQuserActivity.class);
                                intent.putExtra("type","WX");
                                intent.putExtra("code",openID);
                                intent.putExtra("uri",headimgurl);
                                intent.putExtra("nic",nicname);
                                startActivity(intent);

                            }
                        }).setNegativeButton("否",null).create().show();

                    }

                    if (data==1){
                        // Bound users get a second request, keyed by wxCode, for their stored
                        // account details.
                        ToastUtils.showToast(WXEntryActivity.this,"已经绑定数据请放心操作");
                        Map<String,String>map=new HashMap<>();
                        map.put("wxCode",openID);

                        String path=MyApplacation.newbaseUrl+MyApplacation.getwxMessage;
                        OkHttpManager.getinstance().sendComplexFrom(path,map, new OkHttpManager.Func1() {
                            @Override
                            public void onRespense(String resule) {
                                Gson gson=new Gson();
                                GetUserMessageResponse getUserMessageResponse=gson.fromJson(resule,GetUserMessageResponse.class);
                                // Reads the phone from the first record of the reply, so the
                                // server must return at least one record for a bound openid.
                                phone = getUserMessageResponse.data.get(0).phone;
                                Intent intent=new Intent(WXEntryActivity.this,MainActivity.class);
                                SharedPreferences splog=getSharedPreferences("usermessage",Context.MODE_PRIVATE);
                                // Written with commit under tel in the usermessage preferences
                                // before MainActivity starts.
                                splog.edit().putString("tel",phone).commit();
                                startActivity(intent);

                            }
                        });
                        }

                }
            });

            }

    }
    /**
     * Shows the progress bar on NTF_START and hides it on NTF_END. It expects progress to have
     * been assigned before any message arrives.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NTF_START:{
                    progress.setVisibility(View.VISIBLE);
                }break;
                case NTF_END: {
                    progress.setVisibility(View.GONE);
                }break;
            }
        }
    };
    @Override
    protected void onStop() {
        super.onStop();
        // Finishing whenever the activity is stopped removes it once MainActivity or the binding
        // screen covers it, so Back does not return here.
        finish();
    }
}
