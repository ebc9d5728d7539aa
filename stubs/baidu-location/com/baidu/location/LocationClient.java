// Stand-in for the Baidu location SDK's LocationClient: a device that reports the location the system property baidu.location gives, or none.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() reads the system property "baidu.location" = "latitude,longitude[,province,city,district]"
 * (e.g. "34.75,113.62,河南省,郑州市,金水区") and reports it once, on the main thread, to every
 * registered listener. Without the property, or when it does not parse, nothing is reported.
 */
public class LocationClient {
    private static final String PROPERTY = "baidu.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private Runnable pending;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        final BDLocation location = readLocation();
        // With no usable property no listener is ever called, whereas the Baidu SDK reports a
        // failed fix as a BDLocation carrying an error type.
        if (location == null) {
            return;
        }
        stop();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        };
        handler.post(pending);
    }

    /**
     * Drops a report not yet delivered.
     */
    public void stop() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    private BDLocation readLocation() {
        String value = System.getProperty(PROPERTY);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length < 2) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            boolean address = option.isNeedAddress;
            return new BDLocation(latitude, longitude,
                    address ? part(parts, 2) : null,
                    address ? part(parts, 3) : null,
                    address ? part(parts, 4) : null);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : null;
    }
}
