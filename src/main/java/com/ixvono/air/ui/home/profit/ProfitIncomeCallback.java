/*
 * Handles the answer to one income history request made by ProfitPopup.loadIncomeHistory. On
 * success it replaces the list for page 1 or appends for later pages, and records whether more
 * pages may exist. On failure it steps the page back and reports the error. Calls on the recycler
 * view are skipped once its field has been cleared.
 */
package com.ixvono.air.ui.home.profit;

import com.ixvono.air.AirApplication;
import com.ixvono.air.bean.Recharge;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.List;

class ProfitIncomeCallback extends RequestCallback {
    final ProfitPopup popup;

    ProfitIncomeCallback(ProfitPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onSuccess(ResponseResult data) {
        if (popup.page == 1) {
            popup.adapter.clearItems();
        }
        // Records are read from the "data" parameter, and an empty or null list marks the last
        // page, so load-more stops.
        List<Recharge> list = (List<Recharge>) data.getParam("data");
        popup.adapter.addAll(list);
        popup.hasMoreData = !CollectionUtils.isEmpty(list);
        // The views are unbound once the popup is closed; an answer that comes later only fills
        // the adapter.
        if (popup.mSuperRecyclerView != null) {
            popup.mSuperRecyclerView.setHasMoreData(popup.hasMoreData);
            popup.mSuperRecyclerView.finishLoading(true);
            popup.mSuperRecyclerView.finishLoading();
        }
    }

    @Override
    public void onFailure(AsyncHttpError error) {
        // A later page that failed is asked again at the next load.
        if (popup.page > 1) {
            popup.page--;
        }
        if (popup.mSuperRecyclerView != null) {
            popup.mSuperRecyclerView.finishLoading();
        }
        AirApplication.getInstance().handleError(popup.getActivity(), error);
    }

    @Override
    public void onFinish(boolean success) {
        // finishLoading is called again here whatever the outcome, after the parent's handling.
        super.onFinish(success);
        if (popup.mSuperRecyclerView != null) {
            popup.mSuperRecyclerView.finishLoading();
        }
    }
}
