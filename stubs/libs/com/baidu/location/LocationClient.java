// Stands in for com.baidu.location.LocationClient (Baidu location SDK, not served). There is no
// positioning device here: the position is the one the run sets, by a test's call to setLocation or by
// the system property "baidu.location" = "latitude,longitude[,province,city,district[,street]]". With
// none, each fix fails (type 62). Fixes reach the listeners on the main thread, once, or every scan
// span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile BDLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation(option);
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(new BDLocation(location));
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /** For tests only: the position that every client reports from now on (null: none, fixes fail). */
    public static void setLocation(BDLocation location) {
        testLocation = location;
    }

    static BDLocation currentLocation(LocationClientOption option) {
        BDLocation location = testLocation;
        if (location == null) {
            location = fromProperty(System.getProperty("baidu.location"));
        }
        if (location == null) {
            return new BDLocation();
        }
        BDLocation copy = new BDLocation(location);
        if (!option.needAddress) {
            copy.setAddress(null, null, null, null, null);
        }
        return copy;
    }

    private static BDLocation fromProperty(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        try {
            BDLocation location = new BDLocation();
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setLocType(BDLocation.TypeGpsLocation);
            location.setAddress("中国", part(parts, 2), part(parts, 3), part(parts, 4), part(parts, 5));
            return location;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String part(String[] parts, int i) {
        return i < parts.length && !parts[i].trim().isEmpty() ? parts[i].trim() : null;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public void restart() {
        stop();
        start();
    }
}
