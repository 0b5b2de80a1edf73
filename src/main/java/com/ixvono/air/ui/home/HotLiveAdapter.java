/*
 * Adapts a list of WapHotLiveBeanItem into three kinds of rows: live streamer cards, an ad banner,
 * and an empty placeholder. Each item's getType() selects both the layout in getLayoutId and the
 * holder class in newViewHolder, so the two switches must agree. The ad banner holds a looping
 * pager whose pages are built by AdPagerAdapter. A java.util.Timer auto-scrolls that pager every
 * refreshIntervalMs while the row is attached to the window, and stops it on detach or rebind.
 */
package com.ixvono.air.ui.home;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;
import com.ixvono.air.bean.AdBean;
import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.bean.live.WapHotLiveBeanItem;
import com.ixvono.air.ui.base.ListAdapter;
import com.jalvalor.lib.util.DisplayUtils;
import com.ixvono.air.utils.ImageLoader;
import com.ixvono.air.widget.LoopViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述: 主播列表
 */
public class HotLiveAdapter extends ListAdapter<WapHotLiveBeanItem> {

    /**
     * These constants must equal the values that WapHotLiveBeanItem.getType() returns, because
     * getItemViewType passes that value straight through.
     */
    public static final int TYPE_AD = 0;
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_EMPTY = 2;
    public Activity activity;

    @Override public ListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.newViewHolder(parent, viewType);
    }

    public HotLiveAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        WapHotLiveBeanItem item = getItem(position);
        // A null item yields -1, which matches none of the type constants.
        return item == null ? -1 : item.getType();
    }

    /**
     * Maps a view type to its row layout. A type other than the three constants leaves the result
     * at -1.
     */
    protected int getLayoutId(int viewType) {
        int layout = -1;
        switch (viewType) {
            case TYPE_LIVE:
                layout = R.layout.hot_live_item;
                break;
            case TYPE_EMPTY:
                layout = R.layout.empty_default;
                break;
            case TYPE_AD:
                layout = R.layout.ad_header;
                break;
        }

        return layout;
    }

    public ListAdapter<WapHotLiveBeanItem>.ItemViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params, and
        // the RecyclerView attaches it later.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(viewType), parent, false);
        ListAdapter<WapHotLiveBeanItem>.ItemViewHolder holder = null;
        switch (viewType) {
            case TYPE_LIVE:
                holder = new HotLiveHolder(view);
                break;
            case TYPE_AD:
                holder = new AdHeaderHolder(view);
                break;
            case TYPE_EMPTY:
                holder = new EmptyHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Builds one full-size image page per ad for the banner pager.
     */
    class AdPagerAdapter extends PagerAdapter {
        private List<AdBean> ads;
        private ViewGroup container;
        private int itemWidth;
        final HotLiveAdapter adapter = HotLiveAdapter.this;

        public AdPagerAdapter(ViewGroup container, List<AdBean> ads) {
            this.container = container;
            this.ads = ads;
            // The pager container is resized to the full screen width and a third of it in height.
            // For example, a 1080 px width gives (int)(1080 * 0.33) = 356 px. The container is
            // only resized when there is at least one ad.
            itemWidth = DisplayUtils.getScreenWidth(getContext());

            if (getCount() > 0) {
                ViewGroup.LayoutParams params = this.container.getLayoutParams();
                params.width = itemWidth;
                params.height = (int) (itemWidth * 0.33);
                this.container.setLayoutParams(params);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return CollectionUtils.size(ads);
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView imageView = null;
            // A position past the last ad, or a null ad, produces no page.
            if (position > getCount() - 1) {
                return null;
            }
            AdBean ad = ads.get(position);
            if (ad == null) {
                return null;
            }
            imageView = new SimpleDraweeView(activity);
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadUrl(ad.getPic(), imageView);
            // Each page gets its own listener holding its ad, so a tap acts on the ad shown.
            imageView.setOnClickListener(new AdClickListener(this, ad));
            // Index 0 puts the new page first among the container's children.
            container.addView(imageView, 0);
            return imageView;
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through
     * HotLiveAdapter$HotLiveHolder$$ViewBinder.
     */
    public class HotLiveHolder extends ListAdapter<WapHotLiveBeanItem>.ItemViewHolder {
        @Bind(R.id.avatar) SimpleDraweeView mAvatar;
        @Bind(R.id.username) TextView mUsername;
        @Bind(R.id.info) TextView mInfo;
        @Bind(R.id.time) TextView mTime;
        @Bind(R.id.profile_layout) RelativeLayout mProfileLayout;
        @Bind(R.id.drawee_view) SimpleDraweeView mDraweeView;
        @Bind(R.id.viewNumber) TextView mViewNumber;
        @Bind(R.id.title) TextView mTitle;
        @Bind(R.id.is_verified) SimpleDraweeView mIsVerified;
        final HotLiveAdapter adapter = HotLiveAdapter.this;

        HotLiveHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(WapHotLiveBeanItem item, int position) {
            super.bind(item, position);
            final HotLiveBean bean = item.getBean();

            // Both branches set visibility because holders are recycled. Without the GONE branch,
            // an unverified streamer could show a badge left over from an earlier bean.
            if (bean.getIsVerified() == 1) {
                mIsVerified.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(bean.getvNBack(), mIsVerified);
            } else {
                mIsVerified.setVisibility(View.GONE);
            }

            mUsername.setText(bean.getNickname());
            mInfo.setText(bean.getSign());
            mTime.setText(bean.getLastLiveTime());
            mTitle.setText(bean.getTitle());

            // The view count is formatted into the view_number string resource.
            mViewNumber.setText(
                    activity.getString(R.string.view_number, bean.getViewNumber()));

            ImageLoader.loadUrl(bean.getAvatar(), mAvatar);
            ImageLoader.loadUrl(bean.getCoverUrl(), mDraweeView);

            // A new listener is made on every bind, so a tap on the profile uses this row's
            // current bean and not one from an earlier binding.
            mProfileLayout.setOnClickListener(new HotLiveOpenProfileListener(this, bean));
        }
    }

    /**
     * Hosts the ad banner and drives its auto-scroll from the row's attach state.
     */
    public class AdHeaderHolder extends ListAdapter<WapHotLiveBeanItem>.ItemViewHolder implements View.OnAttachStateChangeListener {
        CirclePageIndicator indicator;
        LoopViewPager viewPager;
        private Timer autoScrollTimer;
        private TimerTask autoScrollTask;
        AdPagerAdapter adPagerAdapter;
        final HotLiveAdapter adapter = HotLiveAdapter.this;

        public AdHeaderHolder(View view) {
            super(view);
            viewPager = (LoopViewPager) view.findViewById(R.id.viewPager);
            indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
            // The banner scrolls only while its row is on screen: a recycled row or a closed
            // screen stops the timer.
            view.addOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            startAutoScroll();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            stopAutoScroll();
        }

        /**
         * A new pager adapter is built on every bind. The indicator is wired before the empty
         * check, and empty ad lists hide the whole banner. A single ad disables swipe and hides
         * the indicator; startAutoScroll also refuses to run for one page.
         */
        @Override
        public void bind(WapHotLiveBeanItem item, int position) {
            super.bind(item, position);
            // A banner rebound with fewer ads keeps no timer from its former binding.
            stopAutoScroll();

            adPagerAdapter = new AdPagerAdapter(viewPager, item.getAd());
            viewPager.setAdapter(adPagerAdapter);
            indicator.setViewPager(viewPager);

            if (CollectionUtils.isEmpty(item.getAd())) {
                indicator.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                return;
            }

            if (item.getAd().size() <= 1) {
                indicator.setVisibility(View.GONE);
                viewPager.setEnableSwipe(false);
            } else {
                viewPager.setEnableSwipe(true);
                indicator.setVisibility(View.VISIBLE);
                // AdTouchListener is only attached when there are two or more ads to swipe
                // between.
                viewPager.setOnTouchListener(new AdTouchListener(this));
                // startAutoScroll does nothing while a timer exists, so stopping first guarantees
                // a freshly scheduled timer.
                stopAutoScroll();
                startAutoScroll();
            }
        }

        /**
         * The method returns early without an adapter or pager, or with fewer than two pages. It
         * keeps at most one timer: the first tick comes after refreshIntervalMs, then one every
         * refreshIntervalMs. The task runs on the Timer's own background thread, not the UI
         * thread.
         */
        public void startAutoScroll() {
            if (adPagerAdapter == null || viewPager == null
                    || adPagerAdapter.getCount() <= 1) {
                return;
            }
            if (autoScrollTimer == null) {
                autoScrollTimer = new Timer();
                autoScrollTask = new BannerAutoScrollTask(this);
                autoScrollTimer.schedule(
                        autoScrollTask, refreshIntervalMs, refreshIntervalMs);
            }
        }

        /**
         * A cancelled java.util.Timer cannot schedule again, so the reference is set to null and
         * startAutoScroll creates a new one. Calling this with nothing running is harmless.
         */
        public void stopAutoScroll() {
            if (autoScrollTimer != null) {
                autoScrollTimer.cancel();
                autoScrollTimer.purge();
                autoScrollTimer = null;
            }
            if (autoScrollTask != null) {
                autoScrollTask.cancel();
                autoScrollTask = null;
            }
        }
    }

    /**
     * Used as both the first delay and the repeat period: 5000 ms means one banner step every five
     * seconds.
     */
    private final int refreshIntervalMs = 5000;

    /**
     * Holds the empty_default placeholder row, which has nothing to fill in.
     */
    public class EmptyHolder extends ListAdapter<WapHotLiveBeanItem>.ItemViewHolder {
        EmptyHolder(View view) {
            super(view);
        }

        @Override
        public void bind(WapHotLiveBeanItem item, int position) {
            super.bind(item, position);
        }
    }
}
