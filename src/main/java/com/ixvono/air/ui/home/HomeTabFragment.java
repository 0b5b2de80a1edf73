/*
 * Builds the home screen's three-tab pager and keeps the toolbar's notification icon up to date.
 * When the view is created it binds views, sets up the toolbar with a search menu and a
 * notification button, fills a fixed list of three Classify entries, and gives them to a pager
 * adapter that picks each page's fragment by the entry's type. The selected page index is saved
 * and restored across state changes. From view creation until view destruction the fragment
 * listens for chat messages, and it highlights the icon when conversation "1" has unread messages.
 */
package com.ixvono.air.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.bean.Classify;
import com.ixvono.air.ui.base.BaseFragment;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.CustomToolbar;
import com.ixvono.air.widget.TabLayout;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeTabFragment extends BaseFragment implements EMMessageListener {
    /**
     * Index of the page to show, starting at 0. It is saved in onSaveInstanceState and restored in
     * loadClassifies.
     */
    int currentPosition;
    /**
     * Nothing in this class assigns it. While it is null or empty, onResume and onPause log
     * nothing.
     */
    String pageName;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    List<Classify> classifies = new ArrayList<>();
    @Bind(R.id.home_tabs)
    TabLayout mTabLayout;
    @Bind(R.id.pager)
    ViewPager mPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        setupViews(savedInstanceState);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentItem", currentPosition);
    }

    private void setupViews(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        mToolbar.inflateMenu(R.menu.menu_search);
        mToolbar.setOnMenuItemClickListener(new ToolbarSearchMenuListener(this));
        // A missing conversation (null) counts as having no unread messages, so the plain icon is
        // shown.
        EMConversation notification = EMClient.getInstance().chatManager().getConversation("1");
        if (null != notification && notification.getUnreadMsgCount() > 0) {
            mToolbar.setNavigationIcon(R.drawable.ic_actionbar_notification_hl);
        } else {
            mToolbar.setNavigationIcon(R.drawable.ic_actionbar_notification);
        }
        mToolbar.setNavigationOnClickListener(new NotificationClickListener(this));
        new CustomToolbar.LogoView(getContext(), mToolbar);
        // Must run after ButterKnife.bind, because it uses mPager and mTabLayout.
        loadClassifies(savedInstanceState);
        // Registered once per view and removed in onDestroyView, so the listener is active only
        // while the view exists.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    private void loadClassifies(Bundle savedInstanceState) {
        // The list outlives the view. Clearing it first stops a recreated view from appending a
        // second set of three tabs.
        classifies.clear();
        Classify hot = new Classify();
        hot.setClassifyId("1");
        hot.setName("热门");
        // Types 0, 1 and 2 are what ClassifyPagerAdapter.getItem switches on to choose the hot,
        // follow and discover fragments.
        hot.setType(0);
        classifies.add(hot);
        Classify follow = new Classify();
        follow.setClassifyId("2");
        follow.setName("关注");
        follow.setType(1);
        classifies.add(follow);
        Classify discover = new Classify();
        discover.setClassifyId("3");
        discover.setName("发现");
        discover.setType(2);
        classifies.add(discover);
        mPager.setAdapter(new ClassifyPagerAdapter(getChildFragmentManager(), classifies));
        // savedInstanceState is null on first creation. currentPosition then keeps its field
        // value: 0 at first, or the last value if only the view was recreated.
        if (null != savedInstanceState) {
            currentPosition = savedInstanceState.getInt("currentItem", 0);
        }
        mPager.setCurrentItem(currentPosition);
        mPager.addOnPageChangeListener(new HomePageChangeListener(this));
        mTabLayout.setOnTabSelectedListener(new HomeTabSelectedListener(this));
        // Runs last, after the pager has its adapter, so the tabs are built from the adapter's
        // three page titles.
        mTabLayout.setupWithViewPager(mPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(pageName)) {
            AnalyticsUtils.logPageView(pageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(pageName)) {
            AnalyticsUtils.logPageEnd(pageName);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, mToolbar becomes null, which is why onMessageReceived checks it before
        // touching the toolbar.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        if (null != mToolbar) {
            EMConversation notification = EMClient.getInstance().chatManager().getConversation("1");
            // This only switches to the highlighted icon. It never switches back to the plain
            // icon.
            if (null != notification && notification.getUnreadMsgCount() > 0) {
                // Messages arrive on the chat thread; the icon changes on the main thread.
                final Toolbar toolbar = mToolbar;
                // The local copy keeps the toolbar reference even if unbind sets mToolbar to null
                // before the runnable runs.
                toolbar.post(new Runnable() {
                    @Override
                    public void run() {
                        toolbar.setNavigationIcon(R.drawable.ic_actionbar_notification_hl);
                    }
                });
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    private static class ClassifyPagerAdapter extends FragmentPagerAdapter {
        private List<Classify> classifies;

        public ClassifyPagerAdapter(FragmentManager fm, List<Classify> classifies) {
            super(fm);
            // Keeps the same list object the fragment fills, not a copy.
            this.classifies = classifies;
        }

        @Override
        public int getCount() {
            // The count is the list's size, which is three with the entries loadClassifies adds.
            return CollectionUtils.size(classifies);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classifies.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            // For any type other than 0, 1 or 2, no case matches and this returns null.
            Fragment fragment = null;
            switch (classifies.get(position).getType()) {
                case 0:
                    fragment = HotLiveFragment.newInstance();
                    break;
                case 1:
                    fragment = HotFollowFragment.newInstance();
                    break;
                case 2:
                    fragment = HotDiscoverFragment.newInstance();
                    break;
            }
            return fragment;
        }
    }
}
