/*
 * Shares a web page link to WeChat through its open SDK. The constructor creates the API object
 * for the app id and registers it, so each instance is ready to send. share checks that WeChat is
 * installed and recent enough, builds a page message with a description and a thumbnail, and sends
 * it to the scene the caller chose. If a check fails, a short toast is shown and nothing is sent.
 */
package com.drarivex.suteng.myapplication.utils.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.utils.Utils.ImageUtils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApi {
    private Context mContext;
    private IWXAPI api;

    public WXApi(Context mContext) {
        this.mContext = mContext;
        api= WXAPIFactory.createWXAPI(mContext, MyApplacation.wechatAppid,false);
        api.registerApp(MyApplacation.wechatAppid);
    }
    public void share(int mTargetScene,String description,Bitmap bitmap,String url){
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mContext, "请安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!(isSupportWechatShare())) {
            Toast.makeText(mContext, "当前微信版本不支持分享", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.description = description;
        msg.thumbData = Util.bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type followed by the current time in milliseconds, so requests
        // sent in different milliseconds get different ids.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // mTargetScene is passed through as given, so the caller decides where the link is shared.
        req.scene = mTargetScene;
        api.sendReq(req);
    }
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Sharing goes ahead only when the installed WeChat's supported API level reaches
     * TIMELINE_SUPPORTED_VERSION.
     */
    private boolean isSupportWechatShare() {
        return api.getWXAppSupportAPI()>= TIMELINE_SUPPORTED_VERSION;
    }
}
