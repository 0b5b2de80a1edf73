/*
 * Completes one hot-live request. Page 1 clears the adapter, then the response's "data"
 * HotLiveBeanItem is rendered through the fragment's renderItems with the page number.
 */
package com.ixvono.air.ui.home;

import com.ixvono.air.bean.live.HotLiveBeanItem;
import com.ixvono.air.ui.base.BaseListFragment;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.util.CollectionUtils;

class HotLivePageCallback extends BaseListFragment.ListRequestCallback {
    final HotLiveFragment fragment;
    final int page;

    HotLivePageCallback(HotLiveFragment fragment, int requestPage, int page) {
        fragment.super(requestPage);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        if (fragment.getActivity() != null) {
            if (page == 1) {
                fragment.adapter.clearItems();
            }
            HotLiveBeanItem item = (HotLiveBeanItem) result.getParam("data");
            // A null item or an empty bean list ends paging, and ads alone do not count. For
            // example, page 1 with ads but no beans sets hasMore false.
            fragment.hasMore = item != null && !CollectionUtils.isEmpty(item.getBean());
            if (item != null) {
                fragment.renderItems(item, page);
            }
        }
    }

    @Override
    public void onFinish(boolean hasError) {
        super.onFinish(hasError);
    }
}
