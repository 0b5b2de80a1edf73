/*
 * Returning false from onCreateActionMode aborts the action mode before it starts, so the prepare
 * and click callbacks are not reached. Those callbacks return false, and the destroy callback does
 * nothing.
 */
package com.ixvono.air.fb.input;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses the text-selection action mode, so no copy/paste menu appears.
 */
class DisabledActionModeCallback implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
