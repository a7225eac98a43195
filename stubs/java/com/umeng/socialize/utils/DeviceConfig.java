// Stand-in for the Umeng share SDK's DeviceConfig: holds the app's Context, filled when the SDK is set up
// (UMShareAPI.get(context)); null until then.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
