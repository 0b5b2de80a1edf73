package com.ixvono.air.ui.user.setting;

import android.view.View;

/**
 * Plain, non-debounced listener that calls the fragment's dismiss() on every click.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final AccountDetailsDialogFragment fragment;

    DialogDismissClickListener(AccountDetailsDialogFragment accountDetailsDialogFragment) {
        this.fragment = accountDetailsDialogFragment;
    }

    public void onClick(View view) {
        this.fragment.dismiss();
    }

}
