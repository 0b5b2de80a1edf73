/*
 * ButterKnife binder for the profit list holder: bind fills its three text views from the item
 * view, and unbind empties them.
 */
package com.ixvono.air.ui.home.profit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

/**
 * Binds date, content and title by id. All three are required, so a layout missing one fails
 * binding with the field name in the error.
 */
public class ProfitAdapter$ProfitViewHolder$$ViewBinder<T extends ProfitAdapter.ProfitViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each line finds the required view by id, then castView checks it against the field type and
     * uses the same field name in any error. The explicit casts only narrow the type that is
     * returned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mDate = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.date, "field 'mDate'"), R.id.date, "field 'mDate'");
        target.mContent = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
        target.mTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    }

    /**
     * Clears all three references so the holder keeps no views after unbind.
     */
    @Override
    public void unbind(T target) {
        target.mDate = null;
        target.mContent = null;
        target.mTitle = null;
    }
}
