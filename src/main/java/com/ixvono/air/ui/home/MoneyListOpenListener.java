package com.ixvono.air.ui.home;

import android.content.Intent;

import com.ixvono.air.ui.user.MoneyListActivity;
import com.ixvono.air.widget.RankingListLinearLayout;

/**
 * Opens MoneyListActivity when the ranking row's "more" action fires. getActivity() supplies the Intent
 * context and startActivity(intent) starts it.
 */
class MoneyListOpenListener implements RankingListLinearLayout.OnMoreClickListener {
    final MineTabFragment fragment;

    MoneyListOpenListener(MineTabFragment target) {
        fragment = target;
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(fragment.getActivity(), MoneyListActivity.class);
        fragment.startActivity(intent);
    }
}
