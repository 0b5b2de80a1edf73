/*
 * Completes the reload started by HotFollowFragment.reloadFirstPage. Unlike the paging callback,
 * it clears the adapter on every success, whatever page was requested, and then appends the new
 * list.
 */
package com.ixvono.air.ui.home;

import com.ixvono.air.ui.base.BaseListFragment;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.List;

class HotFollowRefreshCallback extends BaseListFragment.ListRequestCallback {
    final HotFollowFragment fragment;

    HotFollowRefreshCallback(HotFollowFragment fragment, int requestPage) {
        fragment.super(requestPage);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        if (fragment.getActivity() != null) {
            fragment.followAdapter.clearItems();
            List bean = (List) result.getParam("data");
            // hasMore follows the same rule as paging: any returned items allow a further load.
            fragment.hasMore = !CollectionUtils.isEmpty(bean);
            fragment.followAdapter.addAll(bean);
        }
    }

    @Override
    public void onFinish(boolean hasError) {
        super.onFinish(hasError);
    }
}
