/*
 * Starts a WeChat app payment for a top-up, as Ui/Payclass does for orders; this copy takes this
 * package's WechatBean, which ChongzhiFragment parses the reply into.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.content.Context;

import com.drarivex.suteng.myapplication.MyApplacation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Payclass {

    public static void wechatpay(WechatBean data, Context context) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, MyApplacation.wechatAppid);
        api.registerApp(MyApplacation.wechatAppid);

        PayReq req = new PayReq();
        req.appId = MyApplacation.wechatAppid;
        // data.data must hold at least one entry, because get(0) throws IndexOutOfBoundsException
        // on an empty list.
        req.partnerId = data.data.get(0).partnerId;
        req.prepayId = data.data.get(0).prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.data.get(0).nonceStr;
        req.timeStamp = data.data.get(0).timeStamp;
        req.sign = "YOUR_WECHAT_PAY_SIGN";

        api.sendReq(req);
    }
}
