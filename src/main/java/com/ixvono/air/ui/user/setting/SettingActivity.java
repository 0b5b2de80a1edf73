/*
 * The settings screen. After setContentView and binding, it sets the toolbar title, starts a
 * background cache-size calculation, shows the version name and gets the share API that logout()
 * uses. Taps open feedback, recharge or account admin, show the account-details dialog, clear the
 * cache or ask for logout confirmation. The cache size is computed on TaskExecutor by
 * CacheSizeCalculator, and formatSize() turns a byte count into a short label.
 */
package com.ixvono.air.ui.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.fb.feedback.ui.UMengFbActivity;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.SettingUtils;
import com.umeng.socialize.UMShareAPI;
import com.jalvalor.lib.TaskExecutor;
import com.jalvalor.lib.util.ApkInfo;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.toolbar) Toolbar mToolbar;

    @Bind(R.id.setting_clear)
    TextView mSettingClear;

    @Bind(R.id.setting_account)
    TextView mSettingAccount;

    @Bind(R.id.setting_fec)
    TextView mSettingFec;

    @Bind(R.id.setting_out_login)
    TextView mSettingOutLogin;

    @Bind(R.id.setting_account_profile)
    TextView mSettingAccountProfile;

    @Bind(R.id.setting_pay)
    TextView mSettingPay;

    @Bind(R.id.setting_v)
    TextView mSettingV;

    UMShareAPI shareApi;

    /**
     * A CacheSizeHandler bound to this activity.
     */
    Handler handler = new CacheSizeHandler(this);

    //反馈
    @OnClick(R.id.setting_fec)
    public void openFeedback() {
        // The agent's contact map is filled before the feedback screen opens, so entries from that
        // screen carry the current user.
        com.umeng.fb.FeedbackAgent agent = new com.umeng.fb.FeedbackAgent(this);
        agent.setDebug(false);
        agent.sync();
        com.umeng.fb.model.UserInfo contact = agent.getUserInfo();
        // A missing user info or contact map is replaced with a new one, so the puts below never
        // hit null.
        if(contact == null){
            contact = new com.umeng.fb.model.UserInfo();
        }
        Map<String,String> map = contact.getContact();
        if(map==null){
            map = new HashMap<>();
        }
        // Entries under id and username are overwritten on every open, and other contact keys are
        // kept.
        map.put("id",String.valueOf(SettingUtils.getInstance().getCurrentUid()));
        map.put("username", SettingUtils.getInstance().getNickname());
        contact.setContact(map);
        agent.setUserInfo(contact);
        // The agent is handed to FeedbackLogRunnable on a new thread, so the feedback screen
        // starts without waiting for it.
        new Thread(new FeedbackLogRunnable(this, agent)).start();
        startActivity(new Intent(this, UMengFbActivity.class));
    }

    @OnClick(R.id.setting_pay)
    public void toRecharge() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    @OnClick(R.id.setting_account)
    public void accountAdmin() {
        startActivity(new Intent(this, AccountAdminActivity.class));
    }

    @OnClick(R.id.setting_account_profile)
    public void accountProfile() {
        // The "account" tag is what onActivityResult() uses to find this dialog again.
        AccountDetailsDialogFragment.newInstance(SettingUtils.getInstance().toBaseUser()).show(getSupportFragmentManager(), "account");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed by hand to the account dialog, found by its tag. When it isn't
        // present, only the superclass handles them.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("account");

        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_layout);
        ButterKnife.bind(this);
        setupToolbarTitle(R.string.setting, mToolbar);

        initData();

        // Only logout() reads shareApi, so assigning it after initData() is enough.
        shareApi = UMShareAPI.get(this);
    }

    private void initData() {
        calculateCacheSize();
        mSettingV.setText(getString(R.string.version_name, ApkInfo.getVersionName(this)));
    }

    @OnClick(R.id.setting_clear)
    public void clearCache() {
        //清除缓存
        new ClearCacheTask(this).execute();
    }

    public void calculateCacheSize() {
        TaskExecutor.getInstance().execute(new CacheSizeCalculator(this));
    }

    @OnClick(R.id.setting_out_login)
    public void loginOut() {
        showLogoutDialog();
    }

    private void showLogoutDialog() {
        // OK is handled by LogoutConfirmListener. Cancel has no listener and only closes
        // the dialog.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(R.string.tip_ask_logout).
                setPositiveButton(R.string.ok, new LogoutConfirmListener(this)).
                setNegativeButton(R.string.cancel, null).show();
    }

    final void logout() {
        // Revokes the WeChat authorization first, then runs the application-wide logout.
        shareApi.deleteOauth(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, new EmptyAuthListener(this));
        AirApplication.getInstance().logout(this);
    }

    /**
     * Picks a unit by thresholds and keeps one decimal. For example, 1536 is below 1048576, giving
     * 1536/1024.0 = "1.5K", and 5242880 gives "5.0M". Zero gives "0.0K", and any negative value
     * also falls into the K branch.
     */
    String formatSize(long size) {

        DecimalFormat formatter = new DecimalFormat("0.0");

        if (size < 1024 * 1024) {// 小于1M， 1M = 1024 * 1024;
            double newSize = size / 1024.0;// 1KB = 1024b
            return formatter.format(newSize) + "K";
        } else if (size < 1024 * 1024 * 1024) {// 1G = 1024 * 1024 * 1024
            double newSize = size / (1024.0 * 1024.0);// 1M = 1024 * 1024;
            return formatter.format(newSize) + "M";
        } else {
            double newSize = size / (1024.0 * 1024.0 * 1024.0);
            return formatter.format(newSize) + "G";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to logPageEnd in onPause().
        AnalyticsUtils.logPageView("设置页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("设置页面");
    }
}
