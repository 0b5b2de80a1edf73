/*
 * Text watcher that holds the account details dialog and adds no behaviour to SimpleTextWatcher.
 */
package com.ixvono.air.ui.user.setting;

import com.ixvono.air.fb.input.EditTextHelper;

/**
 * Watcher that AccountDetailsDialogFragment attaches to its signature field. Nothing in the dialog
 * reads what it sees, so it keeps the empty callbacks of SimpleTextWatcher.
 */
class FragmentSignatureTextWatcher extends EditTextHelper.SimpleTextWatcher {
    final AccountDetailsDialogFragment fragment;

    FragmentSignatureTextWatcher(AccountDetailsDialogFragment accountDetailsDialogFragment) {
        this.fragment = accountDetailsDialogFragment;
    }
}
