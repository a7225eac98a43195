// Stand-in for the JPush SDK's JPushInterface (the push service). No push server is reachable: the calls
// are accepted, nothing is ever pushed, and an alias set with a callback is answered with success
// (code 0) on the main thread. The sequence-number forms answer through a receiver class of the SDK that
// the app does not use, so they have no answer here.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    /** Nothing stops the push service here (the app never calls stopPush). */
    public static boolean isPushStopped(Context context) {
        return false;
    }

    public static void setPowerSaveMode(Context context, boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }
}
