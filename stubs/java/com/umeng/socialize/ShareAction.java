// Stand-in for the Umeng share SDK's ShareAction: shares a web link to a platform through the platform's
// app. share() answers as the platform does once the user has shared: the callback gets onStart, then
// onResult, on the main thread; the link is kept in getShared(), in order, as the platform got it.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private static final List<UMWeb> shared = new ArrayList<>();
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The links shared so far, oldest first. */
    public static List<UMWeb> getShared() {
        return shared;
    }

    public void share() {
        final SHARE_MEDIA shareTo = platform;
        final UMShareListener l = listener;
        shared.add(web);
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(shareTo);
                l.onResult(shareTo);
            }
        });
    }
}
