/*
 * Handles the reply to the recharge amount list request for RechargeDetailFragment. Both outcomes
 * hide the loading indicator first. Success shows the pay layout, replaces the adapter's items
 * with the returned "data" list and preselects the first amount. Failure hides the pay layout and
 * passes the error to the application's error handler.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import com.ixvono.air.AirApplication;
import com.ixvono.air.bean.Amount;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.util.CollectionUtils;

import java.util.List;

class AmountListCallback extends RequestCallback {
    final RechargeDetailFragment fragment;

    AmountListCallback(RechargeDetailFragment rechargeDetailFragment) {
        this.fragment = rechargeDetailFragment;
    }

    @Override
    public void onSuccess(ResponseResult responseResult) {
        this.fragment.dismissLoading();
        if (this.fragment.mPayLayout != null) {
            // The pay options show only after a successful load.
            this.fragment.mPayLayout.setVisibility(View.VISIBLE);
        }
        if (this.fragment.rechargeAdapter != null) {
            this.fragment.rechargeAdapter.clearItems();
        }
        List list = (List) responseResult.getParam("data");
        // Only the first entry is flagged as clicked and stored as fragment.amount, so the list
        // opens with that amount selected. An empty list or a null first entry leaves
        // fragment.amount as it was.
        if (!CollectionUtils.isEmpty(list) && list.get(0) != null) {
            ((Amount) list.get(0)).setClick(true);
            this.fragment.amount = (Amount) list.get(0);
        }
        this.fragment.rechargeAdapter.addAll(list);
    }

    @Override
    public void onFailure(AsyncHttpError asyncHttpError) {
        this.fragment.dismissLoading();
        if (this.fragment.mPayLayout != null) {
            // Loading failed, so the pay options are hidden.
            this.fragment.mPayLayout.setVisibility(View.GONE);
        }
        AirApplication.getInstance().handleError(this.fragment.getActivity(), asyncHttpError);
    }

}
