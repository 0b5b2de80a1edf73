/*
 * Applies one page of the follow list to FollowListFragment: page 1 clears the adapter before
 * adding, later pages append, and an empty page sets hasMore to false. Errors are passed to the
 * application's shared handler.
 */
package com.ixvono.air.ui.user;

import com.ixvono.air.AirApplication;
import com.ixvono.air.ui.base.BaseListFragment;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.List;

class FollowPageCallback extends BaseListFragment.ListRequestCallback {

    FollowPageCallback(FollowActivity.FollowListFragment thisFragment, int requestType, int page) {
        // The fragment is the enclosing instance that the inner class ListRequestCallback needs.
        thisFragment.super(requestType);
        this.owner = thisFragment;
        this.page = page;
    }

    final FollowActivity.FollowListFragment owner;
    final int page;

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        // When getActivity() returns null the response is dropped and the list stays as it was.
        if (owner.getActivity() != null) {
            if (page == 1) {
                owner.adapter.clearItems();
            }
            List list = (List) response.getParam("data");
            // Example: if page 3 returns an empty list, earlier rows stay, nothing is added and
            // hasMore becomes false.
            owner.hasMore = !CollectionUtils.isEmpty(list);
            owner.adapter.addAll(list);
        }
    }

    @Override
    public void onFinish(boolean blnIsSuccess) {
        super.onFinish(blnIsSuccess);
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        AirApplication.getInstance().handleError(owner.getActivity(), error);
    }

}
