/*
 * Handles the "more" action of one billboard ranking row in the discover list by opening
 * DiscoverActivity for that board.
 */
package com.ixvono.air.ui.home;

import android.content.Intent;

import com.ixvono.air.bean.live.BillBoard;
import com.ixvono.air.widget.RankingListLinearLayout;

class BillboardClickListener implements RankingListLinearLayout.OnMoreClickListener {
    /**
     * The holder gives access to the adapter's activity, which serves as both the Intent context
     * and the caller of startActivity.
     */
    final HotDiscoverAdapter.BillboardHolder holder;

    /**
     * The board is captured when the listener is built, so a rebound row needs a new listener to
     * open a different board.
     */
    final BillBoard board;

    BillboardClickListener(HotDiscoverAdapter.BillboardHolder target,
            BillBoard board) {
        this.holder = target;
        this.board = board;
    }

    /**
     * Opens DiscoverActivity with the board name and id under its EXTRA_TITLE and EXTRA_BID keys.
     */
    @Override
    public void onMoreClick() {
        Intent intent = new Intent(holder.adapter.activity, DiscoverActivity.class);
        intent.putExtra(DiscoverActivity.EXTRA_TITLE, board.getBname());
        intent.putExtra(DiscoverActivity.EXTRA_BID, board.getBid());
        holder.adapter.activity.startActivity(intent);
    }

}
