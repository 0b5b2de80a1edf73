/*
 * Text watcher that holds the account details activity and adds no behaviour to SimpleTextWatcher.
 */
package com.ixvono.air.ui.user.setting;

import com.ixvono.air.fb.input.EditTextHelper;

/**
 * Watcher that AccountDetailsActivity attaches to its signature field. Nothing in the screen reads
 * what it sees, so it keeps the empty callbacks of SimpleTextWatcher.
 */
class SignatureTextWatcher extends EditTextHelper.SimpleTextWatcher {
    final AccountDetailsActivity activity;

    SignatureTextWatcher(AccountDetailsActivity accountDetailsActivity) {
        this.activity = accountDetailsActivity;
    }
}
