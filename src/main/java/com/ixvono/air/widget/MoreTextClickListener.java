/*
 * Reads the layout's moreClickListener at every click, so a listener set later is still reached,
 * and a null listener means clicks do nothing.
 */
package com.ixvono.air.widget;

import android.view.View;

/**
 * The "more" text of a RankingListLinearLayout: tells its listener, if one is set.
 */
class MoreTextClickListener implements View.OnClickListener {
    final RankingListLinearLayout layout;

    MoreTextClickListener(RankingListLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.moreClickListener != null) {
            layout.moreClickListener.onMoreClick();
        }
    }
}
