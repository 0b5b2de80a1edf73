/*
 * A dialog fragment showing a progress popup with an optional message, always under the one tag
 * progress_popup. The message passed to show is stored first and applied in onCreateView once the
 * views are bound. A later show on an already added popup reuses that popup instead of adding
 * another.
 */
package com.ixvono.air.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.ui.base.BaseDialogFragment;

public class ProgressPopup extends BaseDialogFragment {

    /**
     * One fixed tag is what lets show find a popup that is already in the manager.
     */
    private static final String TAG = "progress_popup";
    @Bind(R.id.msg) TextView mMsg;

    private String message;

    public static ProgressPopup newInstance(){
        return new ProgressPopup();
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Popup_Progress;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.progress_popup, container, false);
        ButterKnife.bind(this, view);
        // show may have stored the message before the view existed; applying it here is what makes
        // it appear.
        setMessage(this.message);
        return view;
    }

    /**
     * Needs mMsg bound. A null or empty message sets the text view to GONE, so it takes no space
     * in the layout.
     */
    public void setMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            mMsg.setVisibility(View.GONE);
        } else {
            mMsg.setVisibility(View.VISIBLE);
            mMsg.setText(msg);
        }
    }

    // releases the views bound by ButterKnife
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void show(FragmentManager manager, String message) {
        this.message = message;
        // An existing popup under the tag is reused. If its getActivity() is null it goes through a new
        // transaction; otherwise only this instance's text changes, and only while its views are
        // bound.
        Fragment instance = manager.findFragmentByTag(TAG);
        if (instance == null) {
            super.show(manager, TAG);
        } else if (instance.getActivity() == null) {
            manager.beginTransaction().show(instance).commit();
        } else if (mMsg != null) {
            setMessage(this.message);
        }
    }

    public void showDefault(FragmentManager manager) {
        // A null message leaves the popup shown with its text view hidden.
        show(manager, null);
    }

}
