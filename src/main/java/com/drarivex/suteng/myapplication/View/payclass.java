/*
 * Starts a WeChat Pay request: it creates an SDK handle for the app id, registers that id, copies
 * order fields from the first data entry into a PayReq and sends it.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;

import com.drarivex.suteng.myapplication.MyApplacation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class payclass {
    public static void wechatpay(WechatBean data, Context context){
        IWXAPI api = WXAPIFactory.createWXAPI(context,MyApplacation.wechatAppid);

        api.registerApp(MyApplacation.wechatAppid);

        PayReq payReq = new PayReq();
        payReq.appId = MyApplacation.wechatAppid;
        // Only entry 0 is read; any later entries are ignored.
        payReq.partnerId = data.data.get(0).partnerId;
        payReq.prepayId = data.data.get(0).prepayid;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = data.data.get(0).nonceStr;
        payReq.timeStamp = data.data.get(0).timeStamp;
        payReq.sign = "YOUR_WECHAT_PAY_SIGN";
        api.sendReq(payReq);
    }
}
