/*
 * Launch screen. onCreate starts SplashCopyTask on a new thread, binds the logo, then sets the
 * launch type by comparing the stored and installed version codes. Every launch type leads to
 * openMainAfterDelay. That method asks the application to extend the session, then posts
 * SplashNavigationTask on the logo view after splashDelay milliseconds, telling it whether a token
 * is stored. copyVideoAsset copies the bundled mj.mp4 to a given path.
 */
package com.ixvono.air.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.AppUtils;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.util.ApkInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashActivity extends BaseActivity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    private long startTime = 0L;
    /**
     * The delay before SplashNavigationTask runs, in milliseconds as postDelayed takes it.
     */
    private long splashDelay = 800L;

    @Bind(R.id.logo)
    ImageView mLogo;

    SettingUtils session;
    /**
     * Assigned in onCreate, before the copy thread starts, to mj.mp4 under AppUtils.getAvDir().
     */
    String videoPath = "";

    // 启动时执行的任务
    Runnable copyVideoTask = new SplashCopyTask(this);

    enum LaunchType {
        NONE, NEW_INSTALL, UPGRADE;
    }

    /**
     * App 启动的类型
     */
    private LaunchType launchType;

    /**
     * 根据当前的启动状态，设置相应的页面跳转
     */
    private void routeByLaunchType() {
        switch (launchType) {
            case NEW_INSTALL:
            case UPGRADE:
                openMainAfterDelay();
                break;
            case NONE:
                openMainAfterDelay();
                break;
            default:
                break;
        }
    }

    /**
     * 延迟一段时间后，根据是否已有 token 跳转界面。
     */
    private void openMainAfterDelay() {
        AirApplication.getInstance().extendSession(new SplashRequestCallback(this));
        // hasToken is read now, not when the posted task runs 800 ms later.
        boolean hasToken = !TextUtils.isEmpty(SettingUtils.getInstance().getToken());
        mLogo.postDelayed(new SplashNavigationTask(this, hasToken), splashDelay);
    }

    /**
     * 根据保存的版本号，判断是否新安装或者升级
     */
    private void checkVersion() {
        int versionCode = ApkInfo.getVersionCode(this);
        // For example, with installed code 12: stored 0 gives NEW_INSTALL, stored 10 gives UPGRADE
        // and stored 12 gives NONE. Only the first two write 12 back.
        if (session.getAppVersionCode() <= 0) {
            launchType = LaunchType.NEW_INSTALL;
            session.setAppVersionCode(versionCode);
        } else if (session.getAppVersionCode() < ApkInfo.getVersionCode(this)) {
            launchType = LaunchType.UPGRADE;
            session.setAppVersionCode(versionCode);
        } else {
            launchType = LaunchType.NONE;
        }
        // Checked after the write above, so a stored code of 80 forces NONE whichever branch ran.
        if (session.getAppVersionCode() == 80) {
            launchType = LaunchType.NONE;
        }

        routeByLaunchType();
    }

    /**
     * 拷贝视频
     *
     * @param targetPath 要拷贝到的目标地址
     * @throws IOException
     */
    void copyVideoAsset(String targetPath) throws IOException {
        // Copies the asset in 1 KB chunks until read returns -1. Both streams are closed also
        // when the copy fails.
        try (OutputStream os = new FileOutputStream(targetPath);
             InputStream in = getAssets().open("mj.mp4")) {
            byte[] buffer = new byte[1024];
            int length = in.read(buffer);
            while (length > 0) {
                os.write(buffer, 0, length);
                length = in.read(buffer);
            }
            os.flush();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // session is set before super.onCreate and before checkVersion, which reads it.
        session = SettingUtils.getInstance();
        super.onCreate(savedInstanceState);
        videoPath = AppUtils.getAvDir() + "/mj.mp4";
        // Nothing here waits for this thread, so the copy may still be running when
        // SplashNavigationTask fires.
        new Thread(copyVideoTask).start();
        setContentView(R.layout.splash);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because openMainAfterDelay posts onto mLogo.
        checkVersion();
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.logPageView("启动");
    }


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("启动");
    }

}
