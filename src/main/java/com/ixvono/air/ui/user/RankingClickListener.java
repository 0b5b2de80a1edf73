/*
 * Opens MoneyListActivity when the ranking strip's more entry is tapped. It passes
 * fragment.profileUid as MoneyListActivity.EXTRA_UID and starts the activity from the fragment.
 */
package com.ixvono.air.ui.user;

import android.content.Intent;

import com.ixvono.air.widget.RankingListLinearLayout;

class RankingClickListener implements RankingListLinearLayout.OnMoreClickListener {

    RankingClickListener(ProfileFragment thisFragment) {
        this.fragment = thisFragment;
    }

    final ProfileFragment fragment;

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(fragment.getActivity(), MoneyListActivity.class);
        intent.putExtra(MoneyListActivity.EXTRA_UID, fragment.profileUid);
        fragment.startActivity(intent);
    }

}
