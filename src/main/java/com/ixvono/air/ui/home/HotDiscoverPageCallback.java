/*
 * Completes a discover-list request. After the base callback runs, it replaces the list on page 1
 * or appends otherwise, using the "data" list from the response.
 */
package com.ixvono.air.ui.home;

import com.ixvono.air.ui.base.BaseListFragment;
import com.jalvalor.lib.net.ResponseResult;

import java.util.List;

class HotDiscoverPageCallback extends BaseListFragment.ListRequestCallback {
    final HotDiscoverFragment fragment;
    final int page;

    HotDiscoverPageCallback(HotDiscoverFragment fragment, int requestPage, int page) {
        fragment.super(requestPage);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        // All adapter work is skipped when getActivity() is null.
        if (fragment.getActivity() != null) {
            if (page == 1) {
                fragment.adapter.clearItems();
            }
            List bean = (List) result.getParam("data");
            // hasMore is forced to false whatever the list holds, so the discover list never loads
            // past this result.
            fragment.hasMore = false;
            fragment.adapter.addAll(bean);
        }
    }

    @Override
    public void onFinish(boolean hasError) {
        super.onFinish(hasError);
    }
}
