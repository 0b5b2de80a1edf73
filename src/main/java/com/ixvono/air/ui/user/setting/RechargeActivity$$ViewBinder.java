/*
 * Binds RechargeActivity's four view fields from its layout and forwards clicks on the pay view to
 * recharge; unbind nulls those fields.
 */
package com.ixvono.air.ui.user.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvono.air.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.gross_income, "field 'mGrossIncome'");
        target.mGrossIncome = finder.castView(view, R.id.gross_income, "field 'mGrossIncome'");
        view = finder.findRequiredView(source, R.id.price_layout_title, "field 'mPriceLayoutTitle'");
        target.mPriceLayoutTitle = finder.castView(view, R.id.price_layout_title, "field 'mPriceLayoutTitle'");
        // The description names both the field and the method, so a missing pay id reports
        // everything that needed it.
        view = finder.findRequiredView(source, R.id.pay, "field 'mPay' and method 'recharge'");
        target.mPay = finder.castView(view, R.id.pay, "field 'mPay'");
        // Debouncing works alongside recharge's own navigating flag, so fast taps do not open
        // several detail screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.recharge();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mGrossIncome = null;
        target.mPriceLayoutTitle = null;
        target.mPay = null;
    }
}
