package com.ixvono.air.ui.home.profit;

import com.torvavan.superrecyclerview.SuperRecyclerView;

/**
 * a() starts again from page 1 and b() moves on one page. Page is set before loading because the
 * request reads it.
 */
class ProfitLoadListener implements SuperRecyclerView.b_2 {

    final ProfitPopup popup;

    ProfitLoadListener(ProfitPopup popup) {
        this.popup = popup;
    }

    @Override
    public void a() {
        popup.page = 1;
        popup.loadIncomeHistory();
    }

    @Override
    public void b() {
        popup.page++;
        popup.loadIncomeHistory();
    }
}
