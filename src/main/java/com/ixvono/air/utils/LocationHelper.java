/*
 * Keeps one shared Baidu location client that, once started, reports the first non-null fix to
 * registered callbacks and then stops. It also converts coordinates between the BD-09 and GCJ-02
 * systems. init must run before start, addListener or removeListener, because it supplies the
 * context the client is built with and creates the synchronized listener list. start builds and
 * starts the client. onReceiveLocation compares the fix with the position stored in SettingUtils,
 * saves it if it changed, tells each callback whether it did and calls stopLocation, so a later
 * start builds a new client. The static conversions return points outside a fixed latitude and
 * longitude box unchanged.
 */
package com.ixvono.air.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.jalvalor.lib.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LocationHelper implements BDLocationListener {

    private LocationClient client = null;
    public static final int SCAN_SPAN = 5000;// 定位带来的调用间隔时间设置

    public static double PI = Math.PI;
    // BD-09's correction terms take their angles in units of pi * 3000 / 180, not in pi
    private static final double X_PI = PI * 3000.0 / 180.0;

    private Context context;

    private static LocationHelper instance;

    /**
     * 注册的定位回调
     */
    private List<LocationCallback> listeners;

    private LocationHelper() {
        super();

    }

    /**
     * Receives true when a new position was saved and false otherwise. Returning true removes the
     * callback from the list, so it gets no further updates.
     */
    public interface LocationCallback {
        boolean handleLocationUpdate(boolean updated);
    }

    /**
     * Get the instance of LocationHelper
     *
     * @return, instance of LocationHelper
     */
    public static LocationHelper getInstance() {
        // Created lazily on the first call. Every later call returns the same object, so the
        // client and the listeners are shared by all callers.
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Position callback
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location is ignored, and the client keeps running and requests again every
        // SCAN_SPAN milliseconds.
        if (location != null) {

            LogUtils.debug("onLocationChanged lat="
                    + location.getLatitude());
            LogUtils.debug("onLocationChanged lng="
                    + location.getLongitude());

            float oldLat, oldLng, curLat, curLng;

            // Narrowed to float so that the values compare and save in the same type that
            // SettingUtils returns.
            curLat = (float) location.getLatitude();
            curLng = (float) location.getLongitude();
            SettingUtils settings = SettingUtils.getInstance();
            oldLat = settings.getLatitude();
            oldLng = settings.getLongitude();

            boolean update = true;
            // Nothing is saved when the fix equals the stored one or when neither coordinate is
            // positive. So 0,0 and NaN are rejected, while -33.8,151.2 is saved because its
            // longitude is positive.
            if ((curLat == oldLat && oldLng == curLng)
                    || (!(curLat > 0) && !(curLng > 0))) {
                update = false;
            } else {
                settings.saveLocation(curLat, curLng);
                update = true;
            }

            // Listeners run before stopLocation. A start called from inside a callback finds
            // client still set and builds nothing.
            notifyListeners(update);
            stopLocation();
        }

    }

    /**
     * 设置监听者并初始化定位信息
     */
    public void init(Context context, String packageName) {
        // Each call replaces the listener list and drops any callbacks registered earlier.
        this.context = context;
        listeners = Collections
                .synchronizedList(new ArrayList<LocationCallback>());
        SDKInitializer.initialize(context);
    }

    public void start() {
        startLocationClient();
    }

    public void stopLocation() {
        if (client != null) {
            // Unregistering stops further results from reaching this object. Setting client to
            // null lets the next start build a fresh one.
            client.unRegisterLocationListener(this);
            client.stop();
            LogUtils.debug("mLocationClient "
                    + client.isStarted());
            client = null;
        }
    }

    public boolean isLocationEnabled(Context context) {
        // Without fine-location permission, or before init sets context, this returns false
        // without querying providers. Otherwise GPS is checked first and network second.
        if (!hasLocationPermission()) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 将定位带来的事件分发到监听者列?
     */
    private void notifyListeners(boolean updated) {
        if (this.listeners != null) {
            // Iterating a synchronized list needs a lock on the list itself. Removing through the
            // iterator lets a callback leave without a ConcurrentModificationException. Callbacks
            // run while the lock is held.
            synchronized (this.listeners) {
                Iterator<LocationCallback> it = listeners.iterator();
                while (it.hasNext()) {
                    LocationCallback callback = it.next();
                    if (callback != null) {
                        boolean remove = callback.handleLocationUpdate(updated);
                        if (remove) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    public void removeListener(LocationCallback listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                this.listeners.remove(listener);
            }
        }
    }

    public void addListener(LocationCallback listener) {
        // contains uses equals, so equal callbacks are registered once. This needs init first,
        // since listeners is null until then.
        if (listener != null) {
            synchronized (this.listeners) {
                if (!this.listeners.contains(listener)) {
                    this.listeners.add(listener);
                }
            }
        }
    }

    private synchronized void startLocationClient() {
        // 初始化定位服务对象
        if (client == null) {
            // The client is built only when none exists, so repeated start calls while one is
            // active change nothing.
            client = new LocationClient(context); // 通过实例化定位服务的接口来定位
            client.registerLocationListener(this);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            option.setCoorType("gcj02");// 返回的定位结果采用gcj02坐标系
            option.setScanSpan(SCAN_SPAN);// 设置发起定位请求的间隔时间
            option.setIsNeedAddress(true);// 返回的定位结果包含地址特征标志信息
            client.setLocOption(option);// 设置定位参数
            client.start();// 开始定位，结果通过监听接口上报

            client.requestLocation();

        }
    }

    private boolean hasLocationPermission() {
        boolean hasLocationPermission = false;
        if (context != null) {
            try {
                // Only ACCESS_FINE_LOCATION is checked, so a coarse-only grant reports false.
                if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    hasLocationPermission = true;
                }
            } catch (Exception ignored) {

            }
        }
        return hasLocationPermission;
    }

    /**
     * 百度坐标系(BD-09)与火星坐标系(GCJ-02)的转
     * 即 百度 转 谷歌、搜狗
     * 超出中国范围的坐标原样返回
     *
     * @param bd_lat
     * @param bd_lon
     */
    public static LatLng bd09ToGcj02(double bd_lat, double bd_lon) {
        if (isOutOfChina(bd_lat, bd_lon)) {
            return new LatLng(bd_lat, bd_lon);
        }
        // The range test above runs on the BD-09 input. The offsets are removed, the point's
        // radius and angle get small sine and cosine corrections scaled by X_PI, and the result is
        // turned back into longitude and latitude. A component that comes out exactly 0 is
        // replaced by the input value.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(X_PI * y);
        double theta = Math.atan2(y, x) - Math.cos(x * X_PI) * 0.000003;
        double gg_lng = Math.cos(theta) * z;
        double gg_lat = Math.sin(theta) * z;
        if (gg_lng == 0) {
            gg_lng = bd_lon;
        }
        if (gg_lat == 0) {
            gg_lat = bd_lat;
        }

        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * 火星坐标系 (GCJ-02)与百度坐标系 (BD-09) 的转
     * 即谷歌、搜狗 转 百度
     * 超出中国范围的坐标原样返回
     *
     * @param lat
     * @param lng
     */
    public static LatLng gcj02ToBd09(double lat, double lng) {
        if (isOutOfChina(lat, lng)) {
            return new LatLng(lat, lng);
        }
        // Inverse of bd09ToGcj02: the corrections are added instead of subtracted, and the offsets
        // are added after returning to cartesian form.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002
                * Math.sin(X_PI * lat);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(X_PI * lng);
        double bd_lng = Math.cos(theta) * z + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        if (lng == 0.0065) {
            bd_lat = lat;
        }
        if (lat == 0.006) {
            bd_lng = lng;
        }

        return new LatLng(bd_lat, bd_lng);
    }

    public static boolean isOutOfChina(double lat, double lng) {

        // Points on the bounds count as inside. Longitude 72.004 is inside and 72.0 is outside,
        // and 30.0, 110.0 returns false.
        if (lng < 72.004 || lng > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }

}
