/*
 * Handles one page of the billboard list request for DiscoverActivity.BillboardFragment. Page 1
 * replaces the adapter's items and later pages append to them. An empty page ends paging, and
 * failures go to the application's error handler.
 */
package com.ixvono.air.ui.home;

import com.ixvono.air.AirApplication;
import com.ixvono.air.ui.base.BaseListFragment;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.List;

class DiscoverDataCallback extends BaseListFragment.ListRequestCallback {
    final DiscoverActivity.BillboardFragment owner;
    final int page;


    /**
     * The qualified super call is needed because ListRequestCallback is an inner class of
     * BaseListFragment. The fragment is its enclosing instance, and superPage goes to that base
     * constructor.
     */
    DiscoverDataCallback(DiscoverActivity.BillboardFragment fragment, int superPage, int page) {
        fragment.super(superPage);
        this.owner = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);

        // Clearing only on page 1 makes a refresh replace the list, while a later page, such as
        // page 3, adds to what is already shown.
        if (page == 1) {
            owner.adapter.clearItems();
        }

        List data = (List) result.getParam("data");
        // An empty result sets hasMore to false, which marks the end of paging for the owner.
        owner.hasMore = !CollectionUtils.isEmpty(data);
        owner.adapter.addAll(data);
    }

    @Override public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(owner.getActivity(), error);
    }

}
