/*
 * Searches users by keyword and shows them in a four-column grid. The search button resets to page
 * 1 and sends the trimmed text, and SearchPagingListener loads further pages. The follow button
 * follows at once but asks for confirmation before unfollowing. A UserChangedEvent reruns the
 * search from page 1.
 */
package com.ixvono.air.ui.home;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.AppConstants;
import com.ixvono.air.R;
import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.event.UserChangedEvent;
import com.ixvono.air.service.UserService;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.ui.user.UserBaseAdapter;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.AppUtils;
import com.torvavan.superrecyclerview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

/**
 * 描述: 搜索user page.
 */
public class SearchActivity extends BaseActivity {
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.search_key) EditText mSearchKey;
    @Bind(R.id.super_recycler_view) SuperRecyclerView mSuperRecyclerView;
    @Bind(R.id.btn_search) RelativeLayout mBtnSearch;

    /**
     * A 1-based page number: search() resets it to 1, and doSearch sends whatever value it holds.
     */
    int pageIndex = 1;

    private UserService userService;

    UserBaseAdapter userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.air_search_layout);
        ButterKnife.bind(this);

        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        userService = new UserServiceImpl(this);

        setupToolbarTitle(R.string.search, mToolbar);

        mSuperRecyclerView.setOnLoadDataListener(new SearchPagingListener(this));
        setupList();
    }

    private void setupList() {
        userAdapter = new UserBaseAdapter(this);
        userAdapter.setMode(UserBaseAdapter.MODE_FOLLOW);
        mSuperRecyclerView.setAdapter(userAdapter);


        mSuperRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        userAdapter.setItemClickListener(new SearchItemClickListener(this));
    }

    // 确认取关
    private void confirmUnfollow(final HotLiveBean item, final TextView followBtn) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.tip_ask_del_follow)
                .setPositiveButton(R.string.ok, new FollowDialogConfirmListener(this, item, followBtn))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Called from FollowDialogConfirmListener once the user confirms. UnfollowResponseHandler gets
     * the button and item to update.
     */
    final void unfollow(final HotLiveBean item, final TextView followBtn) {
        userService.delFollow(item.getUid(), new UnfollowResponseHandler(this, followBtn, item));
    }

    /**
     * Unfollowing goes through the confirmation dialog, while following is sent at once.
     */
    public void toggleFollow(HotLiveBean item, TextView followBtn) {
        if (item.getIsFollow()) {
            confirmUnfollow(item, followBtn);
        } else {
            userService.addFollow(item.getUid(), 1, "",
                    new FollowResponseHandler(this, item, followBtn));
        }
    }


    final void doSearch() {
        // The key is trimmed here but checked untrimmed in search(), so input of only spaces is
        // sent as an empty key.
        userService.search(mSearchKey.getText().toString().trim(), pageIndex, AppConstants.PAGE_SIZE,
                new SearchResultHandler(this));
    }

    @OnClick(R.id.btn_search)
    public void search() {
        pageIndex = 1;
        if (!TextUtils.isEmpty(mSearchKey.getText().toString())) {
            // Hides the soft keyboard before the request starts.
            AppUtils.toggleSoftInput(this, mSearchKey, false, 0);
            doSearch();
        }
    }

    /**
     * Reruns the search from page 1 on the main thread. Nothing is sent while the search box is
     * empty.
     */
    public void onEventMainThread(UserChangedEvent event) {
        search();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the bound views, then stops event delivery.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pairs with logPageEnd in onPause so the analytics page view covers the time the screen
        // is in front.
        AnalyticsUtils.logPageView("搜索用户页面");
    }

    @Override
    public void onPause() {
        super.onPause();

        AnalyticsUtils.logPageEnd("搜索用户页面");
    }
}
