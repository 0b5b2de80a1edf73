/*
 * Abstract dialog fragment that removes the title bar and applies the subclass's getTheme() style
 * in onCreate. It can also report dismissal to an optional listener: show() routes through
 * showWithListener with a null listener, and onDismiss calls the stored listener only when one was
 * given.
 */
package com.ixvono.air.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment {

    private OnDismissListener dismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @StyleRes
    public abstract int getTheme();


    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        showWithListener(fragmentManager, tag, null);
    }

    public void showWithListener(FragmentManager fragmentManager, String tag, OnDismissListener dismissListener) {
        super.show(fragmentManager, tag);
        // Each show replaces the previous listener, so a plain show() clears any listener set
        // earlier.
        this.dismissListener = dismissListener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public interface OnDismissListener {
        void onDismissed();
    }
}
