package com.ixvono.air.ui.home.profit;

import com.torvavan.superrecyclerview.SuperRecyclerView;

/**
 * A refresh starts again from page 1 and loading more moves on one page. Page is set before loading because the
 * request reads it.
 */
class ProfitLoadListener implements SuperRecyclerView.OnLoadDataListener {

    final ProfitPopup popup;

    ProfitLoadListener(ProfitPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onRefresh() {
        popup.page = 1;
        popup.loadIncomeHistory();
    }

    @Override
    public void onLoadMore() {
        popup.page++;
        popup.loadIncomeHistory();
    }
}
