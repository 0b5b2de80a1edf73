/*
 * Connects ProfitActivity's six view fields to the views found in its inflated layout. It also
 * sends clicks on the withdrawals view to the activity's withdrawals method, and unbind clears the
 * same fields.
 */
package com.ixvono.air.ui.user.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvono.air.R;

public class ProfitActivity$$ViewBinder<T extends ProfitActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each findRequiredView call fails with the quoted description when the id is absent.
        // Every id here must therefore exist in the layout that ProfitActivity sets before it
        // calls ButterKnife.bind.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.gross_income, "field 'mGrossIncome'");
        target.mGrossIncome = finder.castView(view, R.id.gross_income, "field 'mGrossIncome'");
        view = finder.findRequiredView(source, R.id.price_layout_title, "field 'mPriceLayoutTitle'");
        target.mPriceLayoutTitle = finder.castView(view, R.id.price_layout_title, "field 'mPriceLayoutTitle'");
        view = finder.findRequiredView(source, R.id.live_divide, "field 'mLiveDivide'");
        target.mLiveDivide = finder.castView(view, R.id.live_divide, "field 'mLiveDivide'");
        view = finder.findRequiredView(source, R.id.live_ban, "field 'mLiveBan'");
        target.mLiveBan = finder.castView(view, R.id.live_ban, "field 'mLiveBan'");
        view = finder.findRequiredView(source, R.id.withdrawals, "field 'mWithdrawals' and method 'withdrawals'");
        target.mWithdrawals = finder.castView(view, R.id.withdrawals, "field 'mWithdrawals'");
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a burst
        // of taps runs withdrawals once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.withdrawals();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the activity drop its view references.
        // ProfitActivity.onDestroy reaches this method through ButterKnife.unbind.
        target.mToolbar = null;
        target.mGrossIncome = null;
        target.mPriceLayoutTitle = null;
        target.mLiveDivide = null;
        target.mLiveBan = null;
        target.mWithdrawals = null;
    }
}
