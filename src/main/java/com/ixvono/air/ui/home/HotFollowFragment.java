package com.ixvono.air.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvono.air.AppConstants;
import com.ixvono.air.event.UserChangedEvent;
import com.ixvono.air.service.LiveService;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.ui.base.BaseListFragment;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.util.DisplayUtils;
import com.jalvalor.lib.util.LogUtils;

/**
 * Paged list from queryHomeFollow, 20 items per request. Any UserChangedEvent reloads the first
 * page.
 */
public class HotFollowFragment extends BaseListFragment {

    private LiveService liveService;
    HotFollowAdapter followAdapter;
    protected boolean hasMore;
    String uid;

    public static HotFollowFragment newInstance() {
        return new HotFollowFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveService = new LiveServiceImpl(getActivity());
        followAdapter = new HotFollowAdapter(getActivity());
        uid = SettingUtils.getInstance().getCurrentUid();
        // The isRegistered(this) guard keeps register(this) from repeating on the same instance. It is paired with
        // unregister(this) in onDestroy().
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    public void setupList() {
        getRecyclerView().setListPadding(0, 0, 0, DisplayUtils.dpToPx(getContext(), 8.0F));
        getRecyclerView().setAdapter(followAdapter);
        if (followAdapter.getItemCount() == 0) {
            setLoading(true);
        }
    }

    @Override
    protected void loadData(final int page) {
        liveService.queryHomeFollow(uid, page, AppConstants.PAGE_SIZE, new HotFollowPageCallback(this, page, page));
    }

    /**
     * greenrobot EventBus finds this method by its onEventMainThread name. Renaming it stops
     * delivery.
     */
    public void onEventMainThread(UserChangedEvent event) {
        // The reload is for the user logged in now.
        uid = SettingUtils.getInstance().getCurrentUid();
        reloadFirstPage();
    }

    /**
     * A page above 1 is reset to 1, while 0 or 1 is kept. For example, on page 3 the request asks
     * for page 1 of 20, the callback receives requestPage (1), and it clears the adapter either way.
     */
    public void reloadFirstPage () {
        int currentPage = getPage();
        int requestPage = currentPage;
        if (currentPage > 1) {
            requestPage = 1;
        }
        liveService.queryHomeFollow(uid, requestPage, AppConstants.PAGE_SIZE, new HotFollowRefreshCallback(this, requestPage));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("onDestroy");
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
