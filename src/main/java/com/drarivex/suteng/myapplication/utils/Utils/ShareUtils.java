package com.drarivex.suteng.myapplication.utils.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.utils.Utils.ImageUtils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web link: to WeChat chats and moments through the WeChat SDK, to QQ through Umeng.
 * Without WeChat installed, or when the QQ share fails, the user is told by a toast.
 */
public class ShareUtils {
    // WeChat takes thumbnails up to 32 KB; a 150 pixel square stays below that.
    private static final int THUMB_SIZE = 150;

    /**
     * Shares webUrl with title and description. The thumbnail is imageUrl for QQ, or imageResId
     * when imageUrl is not known yet; WeChat needs the thumbnail's bytes, so it gets imageResId.
     */
    public static void shareWeb(Activity activity, String webUrl, String title, String description,
                                String imageUrl, int imageResId, SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, MyApplacation.wechatAppid, false);
            api.registerApp(MyApplacation.wechatAppid);
            if (!api.isWXAppInstalled()) {
                ToastUtils.showToast(activity, "请安装微信");
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), imageResId);
            if (bitmap != null) {
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                if (thumb != bitmap) {
                    bitmap.recycle();
                }
                msg.thumbData = Util.bmpToByteArray(thumb, true);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            req.scene = platform == SHARE_MEDIA.WEIXIN
                    ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            UMWeb web = new UMWeb(webUrl);
            web.setTitle(title);
            web.setDescription(description);
            web.setThumb(imageUrl != null ? new UMImage(activity, imageUrl) : new UMImage(activity, imageResId));
            new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    ToastUtils.showToast(activity, "分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                }
            }).share();
        }
    }
}
