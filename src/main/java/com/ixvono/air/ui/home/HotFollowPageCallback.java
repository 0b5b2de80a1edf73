/*
 * Completes one page of the follow list. Page 1 clears the adapter first, and the response's
 * "data" list is then appended.
 */
package com.ixvono.air.ui.home;

import com.ixvono.air.ui.base.BaseListFragment;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.List;

class HotFollowPageCallback extends BaseListFragment.ListRequestCallback {
    final HotFollowFragment fragment;
    final int page;

    HotFollowPageCallback(HotFollowFragment fragment, int requestPage, int page) {
        fragment.super(requestPage);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        if (fragment.getActivity() != null) {
            if (page == 1) {
                fragment.followAdapter.clearItems();
            }
            List bean = (List) result.getParam("data");
            // An empty page ends paging. For example, page 3 returning no items sets hasMore
            // false, while a page returning 20 items keeps it true.
            fragment.hasMore = !CollectionUtils.isEmpty(bean);
            fragment.followAdapter.addAll(bean);
        }
    }

    @Override
    public void onFinish(boolean hasError) {
        super.onFinish(hasError);
    }
}
