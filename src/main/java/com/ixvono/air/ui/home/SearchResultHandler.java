package com.ixvono.air.ui.home;

import com.ixvono.air.AirApplication;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.List;

class SearchResultHandler extends RequestCallback {

    final SearchActivity activity;

    SearchResultHandler(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseResult result) {
        // Page 1 replaces the list and later pages append. The check relies on pageIndex being set
        // before the request.
        if (activity.pageIndex == 1) {
            activity.userAdapter.clearItems();
        }
        List beanList = (List) result.getParam("data");
        activity.userAdapter.addAll(beanList);
        // Only an empty or null page stops paging. Any non-empty page, however short, allows
        // another request.
        activity.mSuperRecyclerView.setHasMoreData(!CollectionUtils.isEmpty(beanList));
        activity.mSuperRecyclerView.finishLoading(true);
        activity.mSuperRecyclerView.finishLoading();
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        // Failure also calls finishLoading(), as success does, so both paths finish the same way. A later
        // page that failed is asked again at the next load.
        if (activity.pageIndex > 1) {
            activity.pageIndex--;
        }
        activity.mSuperRecyclerView.finishLoading();
        AirApplication.getInstance().handleError(activity, error);
    }
}
