package com.ixvono.air.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class BaseFragment extends Fragment {
    /**
     * Static and shared by all fragments. It names the last attached or shown fragment, or is null
     * after onDetach() or hiding.
     */
    public static String className;
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        className = getClass().getCanonicalName();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        className = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden clears the name; shown restores this fragment's name.
        className = hidden ? null : this.getClass().getCanonicalName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getHostActivity returns null from here on and before onAttach.
        activity = null;
    }

    public Activity getHostActivity() {
        return this.activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every non-null fragment of getChildFragmentManager() for which both
        // isDetached() and isRemoving() are false.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        // No list or an empty list means there is nothing to forward.
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && !fragment.isDetached() && !fragment.isRemoving()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
