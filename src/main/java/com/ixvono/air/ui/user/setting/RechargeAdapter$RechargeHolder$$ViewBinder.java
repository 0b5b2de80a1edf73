/*
 * Binds the four views of one recharge list item into a RechargeHolder. Unlike the activity
 * binders it sets no click listener, and the holder passes its own item view as the source.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class RechargeAdapter$RechargeHolder$$ViewBinder<T extends RechargeAdapter.RechargeHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Every field here is required, so each lookup fails with its quoted description if
        // recharge_item lacks that id.
        view = finder.findRequiredView(source, R.id.check_true_price, "field 'mCheckTruePrice'");
        target.mCheckTruePrice = finder.castView(view, R.id.check_true_price, "field 'mCheckTruePrice'");
        view = finder.findRequiredView(source, R.id.title_price, "field 'mTitlePrice'");
        target.mTitlePrice = finder.castView(view, R.id.title_price, "field 'mTitlePrice'");
        view = finder.findRequiredView(source, R.id.t_price, "field 'mTPrice'");
        target.mTPrice = finder.castView(view, R.id.t_price, "field 'mTPrice'");
        view = finder.findRequiredView(source, R.id.check_layout, "field 'mCheckLayout'");
        target.mCheckLayout = finder.castView(view, R.id.check_layout, "field 'mCheckLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these fields lets the holder let go of the item's views.
        target.mCheckTruePrice = null;
        target.mTitlePrice = null;
        target.mTPrice = null;
        target.mCheckLayout = null;
    }
}
