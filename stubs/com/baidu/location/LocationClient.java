package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Baidu location's LocationClient (location stand-in): delivers the position of the
 * settings location.latitude / location.longitude in standin.properties to the registered
 * listeners, on the main thread: on start(), on requestLocation() while started, and every
 * scanSpan ms while started if the option sets one.
 */
public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (started) {
                deliver();
                if (started && option.scanSpan > 0) {
                    main.postDelayed(this, option.scanSpan);
                }
            }
        }
    };

    public LocationClient(Context context) {
        // The context is only stored, whereas the real client uses it to start its location
        // service.
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(scan);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        deliver();
                    }
                }
            });
        }
    }

    private void deliver() {
        Properties p = standin.StandinSettings.load();
        // Each fix carries only the two coordinates from the settings, unconverted and without an
        // address, while the real client converts to the option's coordinate type and fills the
        // address when asked.
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(p.getProperty("location.latitude")));
        location.setLongitude(Double.parseDouble(p.getProperty("location.longitude")));
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
