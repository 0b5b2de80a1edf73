package com.ixvono.air.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.af;
import android.support.annotation.y;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment {

    private OnDismissListener dismissListener;

    @Override
    public void b(@y Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // style 1: dialog without title
        setStyle(1, getLayoutResId());
    }

    @af
    public abstract int getLayoutResId();


    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Passing null also clears any listener left by an earlier showWithListener.
        showWithListener(fragmentManager, tag, null);
    }

    public void showWithListener(FragmentManager fragmentManager, String tag, OnDismissListener dismissListener) {
        super.show(fragmentManager, tag);
        // The listener is stored after super.show, replacing the previous one.
        this.dismissListener = dismissListener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called after super.onDismiss, at most once per dismissal.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public interface OnDismissListener {
        void onDismissed();
    }
}
