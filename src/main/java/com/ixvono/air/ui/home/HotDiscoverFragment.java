/*
 * List fragment for the discover tab. It builds a LiveService and an adapter on creation, attaches
 * the adapter once the activity exists, and loads billboards through HotDiscoverPageCallback,
 * which fills the adapter and sets hasMore.
 */
package com.ixvono.air.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvono.air.service.LiveService;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.ui.base.BaseListFragment;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.util.DisplayUtils;

public class HotDiscoverFragment extends BaseListFragment {

    private LiveService liveService;
    HotDiscoverAdapter adapter;
    /**
     * HotDiscoverPageCallback sets this to false after every successful load, so no further pages
     * are offered.
     */
    protected boolean hasMore;
    String uid;

    public static HotDiscoverFragment newInstance() {
        return new HotDiscoverFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveService = new LiveServiceImpl(getActivity());
        adapter = new HotDiscoverAdapter(getActivity());
        // uid is read from getCurrentUid once at creation. Later settings changes are not seen
        // by this instance.
        uid = SettingUtils.getInstance().getCurrentUid();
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

    /**
     * Adds 8 dp of bottom padding. The adapter outlives the view because it is made in onCreate,
     * so loading shows only while it holds no items.
     */
    public void setupList() {
        getRecyclerView().setListPadding(0, 0, 0, DisplayUtils.dpToPx(getContext(), 8.0F));
        getRecyclerView().setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            setLoading(true);
        }
    }

    @Override
    protected void loadData(final int page) {
        // queryHomeBillboard takes only the uid, so every page sends the same query. The page
        // number only decides whether the callback clears the adapter.
        liveService.queryHomeBillboard(uid, new HotDiscoverPageCallback(this, page, page));
    }
}
