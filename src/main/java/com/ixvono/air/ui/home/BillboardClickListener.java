package com.ixvono.air.ui.home;

import android.content.Intent;

import com.ixvono.air.bean.live.BillBoard;
import com.ixvono.air.widget.RankingListLinearLayout;

class BillboardClickListener implements RankingListLinearLayout.OnMoreClickListener {
    final HotDiscoverAdapter.HotLiveHolder holder;

    final BillBoard board;

    BillboardClickListener(HotDiscoverAdapter.HotLiveHolder target,
            BillBoard board) {
        this.holder = target;
        this.board = board;
    }

    /**
     * "title" and "bid" are fixed extra keys carrying the board name and id. Any reader of this
     * Intent must use the same strings.
     */
    @Override
    public void onMoreClick() {
        Intent intent = new Intent(holder.adapter.activity, DiscoverActivity.class);
        intent.putExtra("title", board.getBname());
        intent.putExtra("bid", board.getBid());
        holder.adapter.activity.startActivity(intent);
    }

}
