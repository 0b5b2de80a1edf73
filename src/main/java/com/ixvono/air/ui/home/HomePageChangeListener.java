/*
 * Records the index of each newly selected home page in the fragment's currentPosition, after the
 * base listener has run.
 */
package com.ixvono.air.ui.home;

import android.support.v4.view.ViewPager;

class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HomeTabFragment fragment;

    HomePageChangeListener(final HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        fragment.currentPosition = position;
    }
}
