/*
 * Shows the balance screen and opens RechargeDetailActivity from the pay view. onCreate registers
 * with EventBus, binds the views and calls initData, which builds the services and requests the
 * top-up balance. Each BalanceChangedEvent requests the balance again. The navigating flag lets a
 * single tap through until the activity resumes.
 */
package com.ixvono.air.ui.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.event.BalanceChangedEvent;
import com.ixvono.air.service.PayService;
import com.ixvono.air.service.RedPacketService;
import com.ixvono.air.service.impl.PayServiceImpl;
import com.ixvono.air.service.impl.RedPacketServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;

import de.greenrobot.event.EventBus;

public class RechargeActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.gross_income)
    TextView mGrossIncome;
    @Bind(R.id.pay)
    TextView mPay;
    @Bind(R.id.price_layout_title)
    RelativeLayout mPriceLayoutTitle;

    RedPacketService redPacketService;
    PayService payService;

    /**
     * Set on the first recharge tap and cleared in onResume, so further taps before this screen
     * returns open no second detail activity.
     */
    private boolean navigating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_main_layout);
        navigating = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before initData, because initData passes mToolbar to
        // setupToolbarTitle.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        showProgress();
        setupToolbarTitle(R.string.balance, mToolbar);
        redPacketService = new RedPacketServiceImpl(this);
        payService = new PayServiceImpl(this);
        loadBalance();
    }

    @OnClick(R.id.pay)
    public void recharge() {
        if (!navigating) {
            navigating = true;
            startActivity(new Intent(this, RechargeDetailActivity.class));
        }
    }


    private void loadBalance() {
        // Requests the top-up balance with false as the first argument; the result goes to
        // RechargeCallback, which is built with this activity.
        redPacketService.topupBalance(false, new RechargeCallback(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.logPageView("\u5145\u503c");
        // Reset here so that the pay view works again after the user returns from the detail
        // screen.
        navigating = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("\u5145\u503c");
    }

    /**
     * Runs for every BalanceChangedEvent posted until onDestroy, including while this screen sits
     * behind the detail screen.
     */
    public void onEventMainThread(BalanceChangedEvent event) {
        loadBalance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
