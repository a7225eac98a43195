// Stand-in for the Umeng share SDK's UMShareAPI (QQ/WeChat sign-in through their apps). Getting it sets
// the SDK up: DeviceConfig.context becomes the application's Context. Sign-in needs the platform's app,
// which is not on this phone: getPlatformInfo answers onStart, then onError, on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            DeviceConfig.context = app != null ? app : context;
        }
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, 0, new IllegalStateException(appName(platform) + "未安装"));
            }
        });
    }

    /** The result of the platform's sign-in screen: none is ever opened here, so there is nothing to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static String appName(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ ? "QQ" : "微信";
    }
}
