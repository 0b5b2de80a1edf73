/*
 * ButterKnife debounced click binding for the search button. Each accepted click calls
 * activity.search(), and the binder reference is only stored.
 */
package com.ixvono.air.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchButtonClickListener extends DebouncingOnClickListener {
    final SearchActivity$$ViewBinder binder;
    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity$$ViewBinder target,
            SearchActivity source) {
        super();
        this.binder = target;
        this.activity = source;
    }

    @Override public void doClick(View view) {
        activity.search();
    }
}
