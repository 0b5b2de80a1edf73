/*
 * ButterKnife view binder for a notification row. bind looks up the avatar, date, title and
 * content views in the row, casts each one to its field's type and stores it in the holder, and
 * unbind clears the same four fields.
 */
package com.ixvono.air.ui.home.noti;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;

public class NotificationAdapter$NotificationViewHolder$$ViewBinder<T extends NotificationAdapter.NotificationViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with a message naming the field when the id is absent from the
        // layout, and castView fails when the view found has the wrong type.
        target.mAvatar = (SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'"), R.id.avatar, "field 'mAvatar'");
        target.mDate = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.date, "field 'mDate'"), R.id.date, "field 'mDate'");
        target.mTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mContent = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
    }

    @Override
    public void unbind(T target) {
        target.mAvatar = null;
        target.mDate = null;
        target.mTitle = null;
        target.mContent = null;
    }
}
