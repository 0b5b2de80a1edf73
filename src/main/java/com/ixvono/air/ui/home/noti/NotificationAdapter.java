/*
 * Shows Notification items in a RecyclerView. Each row is inflated from notification_item and
 * wrapped in a NotificationViewHolder, and ButterKnife fills that holder's fields from the row.
 * Binding loads the avatar image, shows the user name as the title and the timestamp as
 * month-day-time, and builds the content text with an optional tappable link.
 */
package com.ixvono.air.ui.home.noti;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;
import com.ixvono.air.bean.notification.Notification;
import com.ixvono.air.ui.base.ListAdapter;
import com.ixvono.air.utils.ImageLoader;
import com.jalvalor.lib.util.DateUtils;

public class NotificationAdapter extends ListAdapter<Notification> {
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public NotificationAdapter(Context context) {
        super(context);
    }

    public ItemViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.notification_item);
        return new NotificationViewHolder(view);
    }

    public class NotificationViewHolder extends ItemViewHolder {
        @Bind(R.id.avatar)
        SimpleDraweeView mAvatar;
        @Bind(R.id.date)
        TextView mDate;
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.content)
        TextView mContent;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Notification item, int position) {
            super.bind(item, position);
            ImageLoader.loadUrl(item.getAvatar(), mAvatar);
            mTitle.setText(item.getUsername());
            mDate.setText(DateUtils.formatMonthDayTime(item.getTimestamp()));

            SpannableStringBuilder builder = new SpannableStringBuilder(item.getContent());
            // When the item has an H5 name, the name is appended after a space as a URLSpan
            // pointing at the H5 URL. With an empty or null name the content is shown alone and
            // the URL is ignored.
            if (!TextUtils.isEmpty(item.getH5Name())) {
                SpannableString h5NameStr = new SpannableString(item.getH5Name());
                h5NameStr.setSpan(new URLSpan(item.getH5Url()), 0, h5NameStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(' ').append(h5NameStr);
            }
            mContent.setText(builder);
            // LinkMovementMethod is what lets the URLSpan respond to taps; without it the link
            // text shows but cannot be opened.
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
