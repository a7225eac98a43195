// Stand-in for the Umeng share SDK's UMShareAPI (QQ/WeChat sign-in through their apps). Getting it sets
// the SDK up: DeviceConfig.context becomes the application's Context. getPlatformInfo answers as the
// platform does once its user has signed in: onStart, then onComplete with the account of this phone
// (openid, screen_name, profile_image_url), read from signin-accounts.properties on the class path (keys
// qq.*), on the main thread; onError for a platform without an account there.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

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
        final Map<String, String> account = platform == SHARE_MEDIA.QQ ? account("qq.") : new HashMap<String, String>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account.isEmpty()) {
                    listener.onError(platform, 0, new IllegalStateException(appName(platform) + "未安装"));
                } else {
                    listener.onComplete(platform, 0, account);
                }
            }
        });
    }

    /** The keys of signin-accounts.properties that start with prefix, without it. */
    private static Map<String, String> account(String prefix) {
        Map<String, String> account = new HashMap<>();
        InputStream in = UMShareAPI.class.getClassLoader().getResourceAsStream("signin-accounts.properties");
        if (in == null) {
            return account;
        }
        Properties p = new Properties();
        try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
            p.load(reader);
        } catch (IOException e) {
            return account;
        }
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                account.put(key.substring(prefix.length()), p.getProperty(key).trim());
            }
        }
        return account;
    }

    /** The result of the platform's sign-in screen: none is ever opened here, so there is nothing to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static String appName(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ ? "QQ" : "微信";
    }
}
