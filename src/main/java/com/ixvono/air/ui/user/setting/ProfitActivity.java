/*
 * Shows the user's income and starts a WeChat-based withdrawal. onCreate binds views, registers
 * with EventBus, creates the red-packet and account services, requests income info and builds the
 * toolbar menu; each IncomeUpdateEvent repeats the income request. A tap on withdrawals first
 * checks that WeChat is installed. It then shows a dialog when the account is not bound, or starts
 * OAuth through UMShareAPI, whose result arrives through the forwarded activity result. The
 * EventBus registration made in onCreate is undone in onDestroy, along with the view bindings.
 */
package com.ixvono.air.ui.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.bean.Balance;
import com.ixvono.air.event.IncomeUpdateEvent;
import com.ixvono.air.service.AccountService;
import com.ixvono.air.service.RedPacketService;
import com.ixvono.air.service.impl.AccountServiceImpl;
import com.ixvono.air.service.impl.RedPacketServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.SettingUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

public class ProfitActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.gross_income)
    TextView mGrossIncome;
    @Bind(R.id.price_layout_title)
    RelativeLayout mPriceLayoutTitle;
    @Bind(R.id.live_divide)
    TextView mLiveDivide;
    @Bind(R.id.live_ban)
    TextView mLiveBan;
    @Bind(R.id.withdrawals)
    TextView mWithdrawals;

    RedPacketService redPacketService;
    private AccountService accountService;
    /**
     * The one OAuth listener that startWxAuth hands to doOauthVerify; it is built with this
     * activity.
     */
    private UMAuthListener authListener = new WechatBindAuthListener(this);
    // UM
    UMShareAPI shareApi;
    SHARE_MEDIA sharePlatform = SHARE_MEDIA.WEIXIN;
    // Wx
    String wxOpenId;
    String wxRefreshToken;
    String wxAccessToken;
    boolean wxBound;
    boolean wxBindPending;

    Balance balance = null;
    SettingUtils userManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit_main_layout);
        ButterKnife.bind(this);
        // EventBus rejects a second registration of the same subscriber with an exception, so
        // registration happens only when it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showProgress();
        // loadIncome uses redPacketService, so the services must be created before that call.
        redPacketService = new RedPacketServiceImpl(this);
        accountService = new AccountServiceImpl(this);
        userManager = SettingUtils.getInstance();
        loadIncome();

        shareApi = UMShareAPI.get(this);
        setupToolbarTitle(R.string.profit, mToolbar);
        // Cleared after setupToolbarTitle so that the toolbar's own title text stays empty.
        mToolbar.setTitle("");
        mToolbar.inflateMenu(R.menu.profit);
        mToolbar.setOnMenuItemClickListener(new ProfitPopupMenuListener(this));
    }


    private void showBindWechatDialog() {
        new AlertDialog.Builder(ProfitActivity.this).setMessage(R.string.is_not_install_tx)
                .setPositiveButton(R.string.ok, new ProfitDialogConfirmListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }


    final void startWxAuth() {
        shareApi.doOauthVerify(this, sharePlatform, authListener);
    }

    final void fetchWxInfo() {
        shareApi.getPlatformInfo(this, sharePlatform, new WechatProfileAuthListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI completes its OAuth and profile requests from this activity result. Without
        // this forward, the listeners passed in startWxAuth and fetchWxInfo would not get their
        // results.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    final void bindWx() {
        // userManager is set in onCreate, so this guard skips the call only if bindWx runs before
        // that. The credentials are read from SettingUtils, not from the wx fields of this class.
        if (null != userManager) {
            accountService.bindWx(userManager.getOpenid(), userManager.getAccessToken(), userManager.getRefreshToken(), userManager.getCurrentUid(), new ProfitWechatBindCallback(this));
        }
    }

    /**
     * EventBus calls this on the main thread for each IncomeUpdateEvent posted while the activity
     * is registered, from onCreate until onDestroy.
     */
    public void onEventMainThread(IncomeUpdateEvent event) {
        loadIncome();
    }

    @OnClick(R.id.withdrawals)
    public void withdrawals() {
        //判断是否安装微信
        if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            Toast.makeText(this, R.string.is_not_install_wechat, Toast.LENGTH_SHORT).show();
        } else {
            // The binding flag is read again on every tap instead of being cached, so a binding
            // made since the last tap takes effect at once.
            wxBound = SettingUtils.getInstance().isBindWx();
            if (!wxBound) {
                showBindWechatDialog();
            } else {
                startWxAuth();
            }
        }
    }

    final void openProfitDetail() {
        startActivity(new Intent(this, ProfitDetailActivity.class));
    }


    private void loadIncome() {
        // The uid is read from SettingUtils on each call, so a reload uses whichever user is
        // current at that moment.
        redPacketService.incomeInfo(SettingUtils.getInstance().getCurrentUid(), new BalanceCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops IncomeUpdateEvent delivery to a destroyed activity;
        // ButterKnife.unbind then nulls the bound views.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so each visible period opens and closes under one
        // name.
        AnalyticsUtils.logPageView("\u94b1\u5305");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("\u94b1\u5305");
    }


}
