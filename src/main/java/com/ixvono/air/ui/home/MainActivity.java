/*
 * Hosts the app's two main tabs. onCreate checks for an update and binds the views. It then fills
 * a FragmentTabHost, which swaps the tab fragments, and a TabLayout, which shows the tab icons;
 * the two are kept in step through TabSwitchListener. Afterwards it starts the location timer when
 * location is on, logs into the chat service, and posts InfoSyncTask for two seconds later. Back
 * must be pressed twice within four seconds to exit.
 */
package com.ixvono.air.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.ui.live.LiveStartActivity;
import com.ixvono.air.utils.AppUtils;
import com.ixvono.air.utils.FragmentTabHost;
import com.ixvono.air.utils.LocationHelper;
import com.ixvono.air.utils.SettingUtils;
import com.ixvono.air.widget.TabLayout;
import com.hyphenate.chat.EMClient;
import com.jalvalor.lib.security.HashUtils;
import com.jalvalor.lib.download.UpdateChecker;
import com.jalvalor.lib.util.ApkInfo;
import com.jalvalor.lib.util.LogUtils;

/**
 * 描述: 应用主界面
 */
public class MainActivity extends BaseActivity {

    @Bind(android.R.id.tabhost) FragmentTabHost mTabHost;
    @Bind(R.id.main_tabs) TabLayout mTabLayout;

    /**
     * These three arrays are read with the same index, so entry i of each describes tab i and they
     * must stay the same length.
     */
    String[] tabTags = { "home", "mine" };
    Class[] tabFragments =
            {HomeTabFragment.class, MineTabFragment.class};
    int[] tabIconLayouts =
            {R.layout.main_tab_home, R.layout.main_tab_mine};

    /**
     * Starts at 0, so the first back press is always more than 4000 ms later and shows the toast.
     */
    private long lastBackPressed;

    private UpdateChecker updateChecker;

    /**
     * The checker is created once and reused on later calls.
     */
    public void checkForUpdate() {
        String version = ApkInfo.getVersionName(this);
        if (updateChecker == null) {
            updateChecker = new UpdateChecker(this, version);
        }
        updateChecker.checkUpdate(AppUtils.getApiVersion(), "MoJing-", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.debug("onCreate");

        checkForUpdate();

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        try {
            String code = HashUtils.hash("123");
            LogUtils.debug(code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTabHost.setup(this, getSupportFragmentManager(), R.id.container, false);

        // Each tag serves as both the FragmentTabHost spec tag and the TabLayout tab tag.
        // getTabAt(i) is valid because tab i was added just above.
        for (int i = 0; i < tabTags.length; i++) {
            mTabHost.addTab(mTabHost.newTabSpec(tabTags[i]).setIndicator(tabTags[i]),
                    tabFragments[i], null);

            mTabLayout.addTab(
                    mTabLayout.newTab().setTag(tabTags[i])
            );
            mTabLayout.getTabAt(i).setCustomView(tabIconLayouts[i]);
        }

        mTabLayout.addOnTabSelectedListener(new TabSwitchListener(this));

        if (LocationHelper.getInstance().isLocationEnabled(this)) {
            AirApplication.getInstance().startLocationTimer();
        }

        loginIm();

        // Posting on the tab host delays the task 2000 ms and runs it on the UI thread.
        mTabHost.postDelayed(new InfoSyncTask(this), 2000);

        SettingUtils settings = SettingUtils.getInstance();
        // Crash reports are tagged with the stored user's id and nickname.
        Crashlytics.setUserIdentifier(settings.getCurrentUid());
        Crashlytics.setUserName(settings.getNickname());
    }

    /**
     * ChatLoginCallback receives the result of a fresh login.
     */
    private void loginIm() {
        if (EMClient.getInstance().isLoggedInBefore()) {
            // 如果已经自动登录过，就不用再次登录了
            onImLoggedIn();
        } else {
            LogUtils.debug("EMChat login: begin to login!");

            String uid = SettingUtils.getInstance().getCurrentUid();
            String ps =  HashUtils.hash(
                    HashUtils.hash(uid) + "PASSWORD_SALT_PLACEHOLDER" );

            EMClient.getInstance().login(uid, ps, new ChatLoginCallback(this));
        }
    }


    final void onImLoggedIn() {
        // runOnUiThread runs the loader at once when already on the UI thread and posts it
        // otherwise, so a login callback on another thread can call this.
        runOnUiThread(new ConversationLoader(this));
    }


    @OnClick(R.id.live)
    public void onClick() {
        LiveStartActivity.start(asContext());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Clears Fresco's memory caches for every trim level passed in.
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    public void onDestroy() {

        // Cancels this activity's HTTP requests before the base teardown runs.
        com.jalvalor.lib.net.HttpClient.cancelRequests(this);

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed on to the fragment under the "mine" tab tag. Nothing is done if
        // that tab has not been created yet.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("mine");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 再次点击才退出程序
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with lastBackPressed = 0, a press at 10000 ms shows the toast and stores
            // 10000. A second press at 12500 ms is only 2500 ms later, so the app exits. Keys
            // other than back go to the base class.
            if (System.currentTimeMillis() - lastBackPressed > 4000) {
                Toast.makeText(MainActivity.this,
                        getResources().getString(R.string.once_again_to_exit), Toast.LENGTH_SHORT).show();
                lastBackPressed = System.currentTimeMillis();
            } else {
                // 退出程序
                AirApplication.getInstance().exitApp(false, true);
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
