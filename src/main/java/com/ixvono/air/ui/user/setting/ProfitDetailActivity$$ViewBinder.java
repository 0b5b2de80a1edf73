/*
 * Binds ProfitDetailActivity's six view fields from its layout, casting each view to the field's
 * type. Clicks on the WeChat button view go to profitPay, and unbind nulls the same six fields.
 */
package com.ixvono.air.ui.user.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvono.air.R;

public class ProfitDetailActivity$$ViewBinder<T extends ProfitDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        // castView converts the view to the field's declared type. profit_price must therefore be
        // an EditText in the layout, or binding fails with this description.
        view = finder.findRequiredView(source, R.id.profit_price, "field 'mProfitPrice'");
        target.mProfitPrice = finder.castView(view, R.id.profit_price, "field 'mProfitPrice'");
        view = finder.findRequiredView(source, R.id.allow_withdrawals, "field 'mAllowWithdrawals'");
        target.mAllowWithdrawals = finder.castView(view, R.id.allow_withdrawals, "field 'mAllowWithdrawals'");
        view = finder.findRequiredView(source, R.id.wechat_bnt, "field 'mWechatBnt' and method 'profitPay'");
        target.mWechatBnt = finder.castView(view, R.id.wechat_bnt, "field 'mWechatBnt'");
        // Debounced so that rapid double taps call profitPay once. This matters because each
        // accepted call can send a withdrawal request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.profitPay();
            }
        });
        view = finder.findRequiredView(source, R.id.profit_pay_to_user, "field 'mProfitPayToUser'");
        target.mProfitPayToUser = finder.castView(view, R.id.profit_pay_to_user, "field 'mProfitPayToUser'");
        view = finder.findRequiredView(source, R.id.profit_error, "field 'mProfitError'");
        target.mProfitError = finder.castView(view, R.id.profit_error, "field 'mProfitError'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so no view is kept after unbinding.
        target.mToolbar = null;
        target.mProfitPrice = null;
        target.mAllowWithdrawals = null;
        target.mWechatBnt = null;
        target.mProfitPayToUser = null;
        target.mProfitError = null;
    }
}
