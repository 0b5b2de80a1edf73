/*
 * Sets up crash reporting, HTTP, settings, image loading, chat messaging and location when
 * onCreate runs in the process named after the package, then holds login state and the session
 * helpers for the rest of the app. getInstance returns the object that onCreate stores. Login,
 * session extension and logout call the account service, and their callback classes write results
 * back here and into the stored settings. Location results come back through handleLocationUpdate,
 * and startLocationTimer repeats the request until stopLocationTimer, logout or exitApp stops it.
 * handleError turns network errors into toasts and logs the user out on an auth failure.
 */
package com.ixvono.air;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.ixvono.air.bean.account.Account;
import com.ixvono.air.bean.account.AuthInfo;
import com.ixvono.air.service.AccountService;
import com.ixvono.air.service.impl.AccountServiceImpl;
import com.ixvono.air.ui.HomeUnLoginActivity;
import com.ixvono.air.utils.ApiUtils;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.AppUtils;
import com.ixvono.air.utils.CrashHandler;
import com.ixvono.air.utils.LocationHelper;
import com.ixvono.air.utils.MediaHolder;
import com.ixvono.air.utils.SettingUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.nativelib.loader.NativeLibLoader;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.jalvalor.lib.prefs.AppServices;
import com.jalvalor.lib.download.UpdateChecker;
import com.jalvalor.lib.net.HttpClient;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.net.error.AuthFailureError;
import com.jalvalor.lib.net.error.NetworkError;
import com.jalvalor.lib.net.error.ParseError;
import com.jalvalor.lib.net.error.RequestError;
import com.jalvalor.lib.net.error.ResponseError;
import com.jalvalor.lib.net.error.ServerError;
import com.jalvalor.lib.net.error.TimeoutError;
import com.jalvalor.lib.util.ApkInfo;
import com.jalvalor.lib.util.AppConfig;
import com.jalvalor.lib.util.DeviceUtils;
import com.jalvalor.lib.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

import io.fabric.sdk.android.Fabric;

public class AirApplication extends MultiDexApplication implements LocationHelper.LocationCallback {

    public static final String TAG = AirApplication.class.getSimpleName();
    /**
     * 5 × 60 × 1000 = 300000 ms, used as both the first delay and the period of the location
     * timer.
     */
    private static final int LOCATION_INTERVAL_MS = 5 * 60 * 1000;
    /**
     * Assigned partway through onCreate. A process whose name differs from the package returns
     * before this point, so getInstance gives null there.
     */
    private static AirApplication instance;
    private Timer locationTimer;
    private TimerTask locationTask;
    private AccountService accountService;
    /**
     * Only held in memory, so each new process starts logged out. LoginCallback sets it to true;
     * logout and exitApp set it to false. handleLocationUpdate reports location only while it is
     * true.
     */
    private boolean loggedIn = false;
    /**
     * Set by exitApp and never reset in this class. LocationUpdateTask reads it to skip its
     * refresh.
     */
    private boolean exiting;
    private boolean sessionExpired = false;

    public static AirApplication getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Fills the common request values kept by ApiUtils: the channel from manifest meta-data, the
     * device id and the version name.
     */
    private void initRequestParams() {
        ApiUtils.RequestParams.setZankChannel(ApkInfo.getMetaData(this, "UMENG_CHANNEL"));
        ApiUtils.RequestParams.setDeviceId(DeviceUtils.getDeviceId(this));
        ApiUtils.RequestParams.setAppVersion(ApkInfo.getVersionName(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs in every process of the app. Returning unless the current
        // process name equals the package name keeps the setup below out of the other processes.
        if (!TextUtils.equals(getPackageName(), DeviceUtils.getProcessName(this))) {
            return;
        }
        CrashHandler.getInstance().init(this);
        initCrashlytics();
        AppUtils.setAppContext(this);
        accountService = new AccountServiceImpl(this);
        HttpClient.init(this);
        AppServices.getInstance().init(this);
        initRequestParams();
        initFresco();
        instance = this;
        // The config is loaded on a background thread, so AppConfig.getString can still return
        // null right after onCreate.
        AppConfig.getInstance().loadResourceAsync(this, R.raw.app_config);
        SettingUtils.getInstance().init(this);
        LogUtils.setTag("app");
        LogUtils.setForceLogging(false);
        initMessaging();
        // If the location library's native code is not linked, init throws UnsatisfiedLinkError.
        // The two native libraries are then loaded by name and init is retried once. A second
        // failure is not caught and aborts onCreate.
        try {
            LocationHelper.getInstance().init(this, null);
        } catch (UnsatisfiedLinkError ignored) {
            NativeLibLoader.loadLibrary(this, "BaiduMapSDK_base_v3_6_1");
            NativeLibLoader.loadLibrary(this, "locSDK6a");
            LocationHelper.getInstance().init(this, null);
        }
        // Takes one location fix at launch. Repeated fixes start only after startLocationTimer.
        requestLocation();
        AnalyticsUtils.setActivityDurationTrackEnabled(false);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        Config.IsToastTip = false;
        UpdateChecker.ParamsBuilder.setVersion(ApkInfo.getVersionName(this));
    }

    private void initCrashlytics() {
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
    }

    public void requestLocation() {
        LogUtils.debug("requestLocation  requestLocation" + System.currentTimeMillis());
        LocationHelper.getInstance().addListener(this);
        LocationHelper.getInstance().start();
    }

    /**
     * Removes the application as a location listener.
     */
    public void unregisterLocationListener() {
        LocationHelper.getInstance().removeListener(this);
    }

    /**
     * The media holder gets its notification provider before the chat client starts. The client is
     * then given push options and a message listener, plus a connection listener that redirects to
     * login.
     */
    private void initMessaging() {
        MediaHolder.getInstance().init(this);
        MediaHolder.getInstance().setNotificationProvider(new MessageNotificationProvider(this));
        EMOptions options = new EMOptions();
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        options.setDeleteMessagesAsExitGroup(true);
        EMClient.getInstance().init(this, options);
        EMClient.getInstance().setDebugMode(false);
        EMClient.getInstance().chatManager().addMessageListener(new MessageListener(this));
        EMClient.getInstance().addConnectionListener(new ConnectionListener());
    }

    public void setSessionExpired(boolean sessionExpired) {
        this.sessionExpired = sessionExpired;
    }

    public boolean isSessionExpired() {
        return sessionExpired;
    }

    public void initFresco() {
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this, config);
    }

    public boolean handleError(Context context, AsyncHttpError error) {
        return handleError(context, error, "");
    }

    /**
     * @param error AsyncHttpError
     * @return True if login session is expired.
     */
    public boolean handleError(Context context, AsyncHttpError error, String extraMessage) {
        if (error == null) {
            return false;
        }
        // A null context falls back to the application. logout can still start the login screen
        // from it because that intent carries FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            context = this;
        }
        // An auth failure is the one case that returns true: it toasts the login-expired text and
        // logs out. Every other error gets a type-specific message, which is toasted with
        // extraMessage appended, logged, and then false is returned. For example, a TimeoutError
        // with extraMessage " (2)" shows the timeout_error text followed by " (2)".
        if (error instanceof AuthFailureError) {
            Toast.makeText(this,
                    getString(R.string.login_expire) + extraMessage,
                    Toast.LENGTH_LONG).show();
            logout(context);
            return true;
        } else {
            String message;
            if (error instanceof TimeoutError) {
                message = getString(R.string.timeout_error);
            } else if (error instanceof NetworkError) {
                message = getString(R.string.no_connection_error);
            } else if (error instanceof ServerError) {
                message = getString(R.string.common_server_error);
            } else if (error instanceof ParseError) {
                message = getString(R.string.parse_error);
            } else if (error instanceof RequestError || error instanceof ResponseError) {
                message = error.getErrMsg();
                if (message == null) {
                    message = "";
                }

                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.request_error);
                }
            } else if (!TextUtils.isEmpty(error.getErrMsg())) {
                message = error.getErrMsg();
            } else {
                message = getString(R.string.unknown_error);
            }
            Toast.makeText(this, message + extraMessage, Toast.LENGTH_LONG).show();
            LogUtils.errorThrowable(message, error);
        }
        return false;
    }

    /**
     * Sends the server logout and the chat logout, then wipes the stored uid, token and profile
     * fields, stops the location timer, clears loggedIn and removes the app's notifications. With
     * a non-null context it finally opens HomeUnLoginActivity.
     */
    public void logout(Context context) {
        HttpClient.setLogEnabled();
        // The current uid must be read for the server logout before it is cleared below. Neither
        // logout is awaited.
        accountService.loginOut(SettingUtils.getInstance().getCurrentUid(),
                new LogoutCallback(this));
        EMClient.getInstance().logout(true, new ChatLogoutCallback(this));
        SettingUtils.getInstance().setCurrentUid("");
        SettingUtils.getInstance().setToken("");
        SettingUtils.getInstance().setWeAvatar("");
        SettingUtils.getInstance().setWeName("");
        stopLocationTimer();
        setLoggedIn(false);
        NotificationManager nm =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        if (context != null) {
            shouldRedirect = false;
            Intent login = new Intent(context, HomeUnLoginActivity.class);
            // CLEAR_TASK together with NEW_TASK finishes every activity in the task before the
            // login screen starts, so Back cannot return to logged-in screens.
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(login);
        }
    }

    /**
     * TextUtils.equals handles null on both sides; two nulls count as equal.
     */
    public boolean isCurrentUser(String userId) {
        return TextUtils.equals(userId, SettingUtils.getInstance().getCurrentUid());
    }

    /**
     * Longitude is passed before latitude. Each call builds a new AccountServiceImpl instead of
     * using the accountService field. Unlike login, this method does not call onStart.
     */
    public void extendSession(final SessionListener listener) {
        new AccountServiceImpl(this).extendSession(SettingUtils.getInstance().getLongitude(),
                SettingUtils.getInstance().getLatitude(), new ExtendSessionCallback(this, listener));
    }

    private void saveAccountInfo(Account account) {
        SettingUtils.getInstance().setNickname(account.getNickname());
        SettingUtils.getInstance().setUserAvatar(account.getAvatar());
    }

    /**
     * The listener must not be null, because onStart is called on it synchronously before the
     * request is sent. Neither result path calls onFinish.
     */
    public void login(AuthInfo authInfo, final SessionListener listener) {
        listener.onStart();
        new AccountServiceImpl(this).login(authInfo, new LoginCallback(this, listener));
    }

    public boolean isExiting() {
        return exiting;
    }

    /**
     * Unlike logout, stored credentials and the token stay in place. Only needKill ends the
     * process, through System.exit(-1).
     */
    public void exitApp(boolean needKill, boolean forceExit) {
        stopLocationTimer();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        exiting = true;
        setLoggedIn(false);
        unregisterLocationListener();
        LocationHelper.getInstance().stopLocation();
        if (needKill) {
            System.exit(-1);
        }
    }

    /**
     * Stopping first means a repeated call replaces the timer instead of adding a second one. The
     * first run comes after five minutes, not at once.
     */
    public void startLocationTimer() {
        stopLocationTimer();
        locationTask = new LocationUpdateTask(this);
        locationTimer = new Timer();
        locationTimer.schedule(locationTask, LOCATION_INTERVAL_MS, LOCATION_INTERVAL_MS);
    }

    /**
     * Each field is null-checked, so the method also works when no timer is running. A cancelled
     * Timer cannot schedule again, so it is set to null and startLocationTimer builds a new one.
     */
    public void stopLocationTimer() {
        LogUtils.debug("stopTimerForUpdateLocation");
        if (locationTask != null) {
            locationTask.cancel();
            locationTask = null;
        }
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer.purge();
            locationTimer = null;
        }
    }

    /**
     * A failed fix keeps the coordinates already stored and only logs. A successful fix while
     * logged in passes the stored latitude and longitude on. Every branch returns true.
     */
    @Override
    public boolean handleLocationUpdate(boolean success) {
        SettingUtils settings = SettingUtils.getInstance();
        if (!success) {
            LogUtils.error("Locate failed! Use old result.");
        } else if (isLoggedIn()) {
            updateUserLocation(settings.getLatitude(), settings.getLongitude());
        }
        return true;
    }

    public void updateUserLocation(float latitude, float longitude) {
        LogUtils.debug("updateUserLocation");
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Opens the login screen from the application context as a new, cleared task. EXTRA_CONFLICT
     * and the text of tipsRes are passed as EXTRA_TITLE.
     */
    private void redirectToLogin(int tipsRes) {
        Intent login = new Intent(this, HomeUnLoginActivity.class);
        login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        login.putExtra(AppConstants.EXTRA_CONFLICT, true);
        login.putExtra(AppConstants.EXTRA_TITLE, getString(tipsRes));
        startActivity(login);
    }

    private class ConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        /**
         * Only a removed account or a login elsewhere redirects; other codes are ignored. Unlike
         * logout, stored credentials are left in place.
         */
        @Override
        public void onDisconnected(int error) {
            if (error == EMError.USER_REMOVED) {
                redirectToLogin(R.string.account_removed);
            } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                redirectToLogin(R.string.connect_conflict);
            }
        }
    }

    private boolean shouldRedirect = true;

    /**
     * Used by login and extendSession. onSuccess and onError must be implemented, while onStart
     * and onFinish default to doing nothing.
     */
    public static abstract class SessionListener {
        public abstract void onSuccess();

        public abstract void onError(AsyncHttpError error);

        public void onStart() {
        }

        public void onFinish() {
        }
    }
}
