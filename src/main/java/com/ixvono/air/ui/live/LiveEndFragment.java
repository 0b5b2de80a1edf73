package com.ixvono.air.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.ui.base.BaseDialogFragment;

/**
 * Dialog shown when the live stream ends. Its only control is the back button, and a click on it
 * just calls dismiss().
 */
public class LiveEndFragment extends BaseDialogFragment {

    public static LiveEndFragment newInstance() {
        return new LiveEndFragment();
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Popup;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_end_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the ButterKnife.bind made in onCreateView, after super.onDestroyView() has run.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.back)
    public void onClick() {
        dismiss();
    }
}
