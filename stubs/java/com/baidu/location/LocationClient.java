// Stand-in for the Baidu location SDK's LocationClient (the phone's location service). Once started it
// reports one fix to its registered listeners on the main thread, unless stopped before then. The fix is
// a setting: baidu-location.properties on the class path (UTF-8; latitude, longitude, radius, country,
// province, city, district, street, address), a place among those of baidu-places.tsv. Without the
// setting, listeners get null (a failed fix). Address parts are reported only when the option asks for
// the address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    public static final String RESOURCE = "baidu-location.properties";

    private static BDLocation testLocation;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * TEST-ONLY: makes every LocationClient report this fix instead of the setting (null: back to the
     * setting). No app, start or production code may call it.
     */
    public static void setLocationForTests(BDLocation location) {
        testLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final boolean needAddress = option.isNeedAddress;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation fix = currentFix(needAddress);
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation currentFix(boolean needAddress) {
        BDLocation base = testLocation != null ? testLocation : fromSetting();
        if (base == null) {
            return null;
        }
        BDLocation fix = new BDLocation(base);
        if (!needAddress) {
            fix.setCountry(null);
            fix.setProvince(null);
            fix.setCity(null);
            fix.setDistrict(null);
            fix.setStreet(null);
            fix.setAddrStr(null);
        }
        return fix;
    }

    private static BDLocation fromSetting() {
        InputStream in = LocationClient.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            return null;
        }
        Properties p = new Properties();
        try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
            p.load(reader);
        } catch (IOException e) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(p.getProperty("latitude").trim()));
        location.setLongitude(Double.parseDouble(p.getProperty("longitude").trim()));
        location.setRadius(Float.parseFloat(p.getProperty("radius", "30").trim()));
        location.setCountry(p.getProperty("country"));
        location.setProvince(p.getProperty("province"));
        location.setCity(p.getProperty("city"));
        location.setDistrict(p.getProperty("district"));
        location.setStreet(p.getProperty("street"));
        location.setAddrStr(p.getProperty("address"));
        return location;
    }
}
