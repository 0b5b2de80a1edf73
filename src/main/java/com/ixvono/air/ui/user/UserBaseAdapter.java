/*
 * Grid adapter for lists of HotLiveBean users. The layout type chooses the row layout:
 * getItemViewType returns that layout as the view type, and createHolder inflates it into a
 * HotLiveHolder. The mode chooses what each row's is_live label shows: a follow or followed
 * button, the offer money, or the live status. A nonzero fixedCount replaces the reported item
 * count. getFollowUids joins the uids of followed items into a comma-separated string. Each bind
 * attaches a click listener to the label and resets the adapter's item click listener.
 */
package com.ixvono.air.ui.user;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.ui.base.ListAdapter;
import com.ixvono.air.utils.ImageLoader;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UserBaseAdapter extends ListAdapter<HotLiveBean> {

    /**
     * A value of 1 selects the wide row layout in getItemViewType, and 0 (the default) or any
     * other value selects the normal one.
     */
    private int layoutType;
    public Activity activity;
    ItemClickListener buttonClickListener;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public UserBaseAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public UserBaseAdapter(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        this.layoutType = type;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        // Changing the type changes the view type of every row, so all rows are redrawn and get
        // holders inflated from the new layout.
        notifyDataSetChanged();
    }

    /**
     * Removing unfollowed entries from a copy leaves the adapter's own list untouched. For
     * example, uids a (followed), b (not followed) and c (followed) give "a,c", and an empty list
     * or one with no followed items gives "".
     */
    public String getFollowUids() {
        List<HotLiveBean> items = new ArrayList<HotLiveBean>();
        items.addAll(getItems());
        String followUids = "";
        if (!CollectionUtils.isEmpty(items)) {
            StringBuffer uids = new StringBuffer();
            for(int i=0 ;i<items.size();i++){
                if(!items.get(i).getIsFollow()){
                    items.remove(i);
                    // stay on the index that now holds the next item
                    i--;
                }else{
                    uids.append(items.get(i).getUid()).append(",");
                }
            }
             // Drops the trailing comma that the loop leaves after the last uid.
             followUids = uids.length() > 0 ? uids.substring(0, uids.length() - 1) : "";
        }
        return followUids;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.buttonClickListener = itemClickListener;
    }

    public static interface ItemClickListener {
        void onItemClick(HotLiveBean data, TextView button);
    }

  

    public static final int MODE_FOLLOW = 1;
    public static final int MODE_FOLLOW_RECOMMEND = 2;
    /**
     * Shares the value 1 with MODE_FOLLOW, so holders treat it exactly like MODE_FOLLOW.
     */
    public static final int MODE_FOLLOW_ALT = 1;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_MONEY = 3;
    /**
     * setMode does not call notifyDataSetChanged, so rows already on screen keep their old label
     * until they are bound again.
     */
    int mode = MODE_NORMAL;

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 0 means no override. Any other value replaces the inherited count in getItemCount().
     */
    private int fixedCount = 0;

    public void setFixedCount(int fixedCount) {
        this.fixedCount = fixedCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id also serves as the view type, which lets createHolder switch on
        // it and inflate it directly. Every position gets the same type.
        return layoutType == 1 ? R.layout.base_user_width_item : R.layout.base_user_item;
    }

    @Override
    public int getItemCount() {
        // For example, with 20 items and fixedCount 8 the list reports 8 rows, and with fixedCount
        // 0 it reports 20.
        return fixedCount != 0 ? fixedCount : super.getItemCount();
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemViewHolder holder = null;
        switch (viewType) {
            case R.layout.base_user_item: {
                View view = inflater.inflate(viewType, parent, false);
                holder = new HotLiveHolder(view);
                break;
            }

            case R.layout.base_user_width_item: {
                View view = inflater.inflate(viewType, parent, false);
                holder = new HotLiveHolder(view);
                break;
            }

            default:
                // Reached only for a view type other than the two row layouts, and this class's
                // getItemViewType never returns such a type.
                holder = new PlaceholderViewHolder();
                break;
        }
        return holder;
    }

    public class HotLiveHolder extends ItemViewHolder {
        final UserBaseAdapter adapter = UserBaseAdapter.this;
        @Bind(R.id.avatar)
        SimpleDraweeView mAvatar;
        @Bind(R.id.offer_name)
        TextView mOfferName;
        @Bind(R.id.is_live)
        TextView mIsLive;

        @Bind(R.id.is_verified)
        SimpleDraweeView mIsVerified;

        HotLiveHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void bind(HotLiveBean data, int position) {
            super.bind(data, position);
            mOfferName.setText(data.getNickname());
            // In both follow modes the label is styled as a button. For the current user it is
            // INVISIBLE rather than GONE, so it still takes up its space in the row.
            if (mode == MODE_FOLLOW_RECOMMEND || mode == MODE_FOLLOW) {
                mIsLive.setTextColor(Color.WHITE);
                mIsLive.setBackgroundResource(R.drawable.air_balck_but_bg);
                if (AirApplication.getInstance().isCurrentUser(data.getUid())){
                    mIsLive.setVisibility(View.INVISIBLE);
                } else{
                    mIsLive.setVisibility(View.VISIBLE);
                }
                if (data.getIsFollow()) {
                    mIsLive.setText(activity.getString(R.string.followed));
                } else {
                    mIsLive.setText(activity.getString(R.string.add_follow));
                }
            } else if (mode == MODE_MONEY || data.getType() == 2) {
                mIsLive.setText("\uffe5" + data.getOfferMoney());
            } else {
                // Otherwise the label shows whether the user is live right now.
                if (data.isLive()) {
                    mIsLive.setText(activity.getString(R.string.onlive));
                } else {
                    mIsLive.setText(activity.getString(R.string.un_onlive));
                }
            }

            // Only an isVerified value of exactly 1 shows the badge. Otherwise the badge is GONE
            // and takes no space, and both branches set visibility because holders are reused.
            if (data.getIsVerified()==1) {
                mIsVerified.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(data.getvBack(), mIsVerified);
            } else {
                mIsVerified.setVisibility(View.GONE);
            }
            // A fresh listener on each bind carries this row's current data, not the item that a
            // recycled holder showed before.
            mIsLive.setOnClickListener(new HotLiveClickListener(this, data));
            ImageLoader.loadUrl(data.getAvatar(), mAvatar);
            // Every bind replaces whatever listener the caller passed to setOnItemClickListener.
            UserBaseAdapter.this.setOnItemClickListener(new HotLiveItemClickListener(this));
        }
    }

}
