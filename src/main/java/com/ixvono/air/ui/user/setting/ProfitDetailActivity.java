/*
 * Lets the user enter an amount and request a withdrawal, refusing any amount above allowAmount.
 * onCreate binds the views, shows the allowed amount and the payee name, and requests income info.
 * profitPay checks the entry and calls withdraw, which passes the amount on to RedPacketService.
 */
package com.ixvono.air.ui.user.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.bean.Balance;
import com.ixvono.air.service.RedPacketService;
import com.ixvono.air.service.impl.RedPacketServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.SettingUtils;

public class ProfitDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.profit_price)
    EditText mProfitPrice;
    @Bind(R.id.allow_withdrawals)
    TextView mAllowWithdrawals;
    @Bind(R.id.wechat_bnt)
    TextView mWechatBnt;
    @Bind(R.id.profit_pay_to_user)
    TextView mProfitPayToUser;
    @Bind(R.id.profit_error)
    TextView mProfitError;

    RedPacketService redPacketService;
    Balance balance;
    /**
     * Held as a string and parsed in profitPay. While it stays at its initial "0", any positive
     * entry counts as over the limit and is refused.
     */
    String allowAmount = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit_detail_main_layout);
        ButterKnife.bind(this);
        setupToolbarTitle(R.string.wechat_cash, mToolbar);
        redPacketService = new RedPacketServiceImpl(this);
        // showAmounts runs before loadIncome, so the first text shown uses allowAmount's initial
        // value.
        showAmounts();
        loadIncome();
    }

    @OnClick(R.id.wechat_bnt)
    public void profitPay() {
        if (TextUtils.isEmpty(mProfitPrice.getText().toString().trim())) {
            Toast.makeText(this, R.string.profit_empty_error, Toast.LENGTH_SHORT).show();
        } else {
            // allowAmount must parse. An entry that is no number (".", "1.2.3") gets the empty
            // entry's hint instead of a withdrawal.
            double allowed = Double.valueOf(allowAmount);
            double price;
            try {
                price = Double.valueOf(mProfitPrice.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.makeText(this, R.string.profit_empty_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: with allowAmount "10", an entry of "12.5" gives 12.5 > 10, so the error
            // toast shows and mProfitError becomes visible. An entry of "8" passes this check.
            if (price > allowed) {
                Toast.makeText(this, R.string.profit_error, Toast.LENGTH_SHORT).show();
                mProfitError.setVisibility(View.VISIBLE);
            } else {
                // The parsed value is formatted again, so an entry of "8" is sent as "8.0".
                withdraw(String.valueOf(price));
            }
        }
    }

    public void withdraw(String price) {
        redPacketService.withdraw(price, new ProfitPayCallback(this));
    }

    final void loadIncome() {
        // Requests income info for the current uid; the result goes to
        // ProfitDetailBalanceCallback, which is built with this activity.
        redPacketService.incomeInfo(SettingUtils.getInstance().getCurrentUid(), new ProfitDetailBalanceCallback(this));
    }

    final void showAmounts() {
        mAllowWithdrawals.setText(getString(R.string.profit_allow, allowAmount));
        mProfitPayToUser.setText(getString(R.string.profit_pay_to_user, SettingUtils.getInstance().getWeName()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so each visible period opens and closes under one
        // name.
        AnalyticsUtils.logPageView("\u63d0\u73b0");
    }


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("\u63d0\u73b0");
    }
}
