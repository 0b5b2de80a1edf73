/*
 * Adapter for the follow tab's list of users. Every row is inflated from hot_follow_item and bound
 * by a HotLiveHolder. The holder shows the user's nickname, fan and follow counts, live status, an
 * optional verified badge and the avatar. Each bind also sets a HotFollowItemClickListener built
 * on that holder as the adapter's item click listener.
 */
package com.ixvono.air.ui.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;
import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.ui.base.ListAdapter;
import com.ixvono.air.utils.ImageLoader;

public class HotFollowAdapter extends ListAdapter {
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_LIVE = 1;
    public Activity activity;
    private final int refreshIntervalMillis = 5000;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a HotLiveHolder, so viewType does not change the row layout.
        return createHolder(parent, viewType);
    }

    public HotFollowAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public class HotLiveHolder extends ListAdapter<HotLiveBean>.ItemViewHolder {
        @Bind(R.id.is_verified)
        SimpleDraweeView mIsVerified;
        @Bind(R.id.avatar)
        SimpleDraweeView mAvatar;
        @Bind(R.id.username)
        TextView mUsername;
        @Bind(R.id.info)
        TextView mInfo;
        @Bind(R.id.time)
        TextView mTime;
        @Bind(R.id.profile_layout)
        RelativeLayout mProfileLayout;
        final HotFollowAdapter adapter = HotFollowAdapter.this;

        HotLiveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final HotLiveBean bean, int position) {
            super.bind(bean, position);
            mUsername.setText(bean.getNickname());
            // The fan count and the follow count fill the hot_item_info format string, in that
            // order.
            mInfo.setText(activity.getString(R.string.hot_item_info, bean.getFansNumber(), bean.getFollowNumber()));
            if (bean.isLive()) {
                mTime.setText(activity.getString(R.string.onlive));
            } else {
                mTime.setText(activity.getString(R.string.un_onlive));
            }
            // Only a value of exactly 1 shows the badge, loaded from getvBack; any other value
            // hides it with GONE. Visibility is set in both branches because a recycled holder may
            // still carry the previous row's state.
            if (bean.getIsVerified() == 1){
                mIsVerified.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(bean.getvBack(), mIsVerified);
            }else {
                mIsVerified.setVisibility(View.GONE);
            }
            ImageLoader.loadUrl(bean.getAvatar(), mAvatar);
            HotFollowAdapter.this.setOnItemClickListener(new HotFollowItemClickListener(this));
        }
    }

    public ListAdapter<HotLiveBean>.ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.hot_follow_item, parent, false);
        return new HotLiveHolder(itemView);
    }
}
