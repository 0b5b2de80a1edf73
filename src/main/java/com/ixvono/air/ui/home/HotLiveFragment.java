/*
 * List fragment for the hot live tab. loadData asks queryHomeHot for one page of PAGE_SIZE items.
 * HotLivePageCallback clears the adapter on page 1 and sets hasMore, then renderItems wraps the
 * response into typed rows: an ad header and an empty placeholder, both only on page 1, followed
 * by one TYPE_LIVE row per bean.
 */
package com.ixvono.air.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvono.air.AppConstants;
import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.bean.live.HotLiveBeanItem;
import com.ixvono.air.bean.live.WapHotLiveBeanItem;
import com.ixvono.air.service.LiveService;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.ui.base.BaseListFragment;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.util.CollectionUtils;
import com.jalvalor.lib.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class HotLiveFragment extends BaseListFragment {

    private LiveService liveService;
    HotLiveAdapter adapter;
    /**
     * Set by HotLivePageCallback to true only when the last response held at least one bean.
     */
    protected boolean hasMore;
    String uid;

    public static HotLiveFragment newInstance() {
        return new HotLiveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveService = new LiveServiceImpl(getActivity());
        adapter = new HotLiveAdapter(getActivity());
        // Clicks go through HotLiveItemClickListener, which acts only on TYPE_LIVE rows.
        adapter.setOnItemClickListener(new HotLiveItemClickListener(this));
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

    public void setupList() {
        // Adds 13 dp of bottom padding. Loading shows only while the adapter holds no rows.
        getRecyclerView().setListPadding(0, 0, 0, DisplayUtils.dpToPx(getContext(), 13.0F));
        getRecyclerView().setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            setLoading(true);
        }
    }

    @Override
    protected void loadData(final int page) {
        // HotLivePageCallback passes page on so headers appear only on page 1.
        liveService.queryHomeHot(uid, page, AppConstants.PAGE_SIZE, new HotLivePageCallback(this, page, page));
    }

    /**
     * Nothing is added when getBean() is null, not even the ad header. The adapter then stays as
     * it was, already cleared if this is page 1.
     */
    public void renderItems(HotLiveBeanItem item, int page) {
        if (item.getBean() != null) {
            List<WapHotLiveBeanItem> beanItemList = new ArrayList<>();
            if (page == 1 && !CollectionUtils.isEmpty(item.getAd())) {
                WapHotLiveBeanItem adHeader = new WapHotLiveBeanItem();
                adHeader.setType(HotLiveAdapter.TYPE_AD);
                adHeader.setAd(item.getAd());
                beanItemList.add(adHeader);
            }
            // For example, page 1 with two ads and no beans yields [ad header, empty header],
            // while page 2 with no beans adds no rows at all.
            if (page == 1 && CollectionUtils.isEmpty(item.getBean())) {
                WapHotLiveBeanItem emptyHeader = new WapHotLiveBeanItem();
                emptyHeader.setType(HotLiveAdapter.TYPE_EMPTY);
                beanItemList.add(emptyHeader);
            }
            // Each bean becomes its own row, in response order, after any header rows.
            for (HotLiveBean bean : item.getBean()) {
                WapHotLiveBeanItem beanItem = new WapHotLiveBeanItem();
                beanItem.setBean(bean);
                beanItem.setType(HotLiveAdapter.TYPE_LIVE);
                beanItemList.add(beanItem);
            }
            adapter.addAll(beanItemList);
        }
    }
}
