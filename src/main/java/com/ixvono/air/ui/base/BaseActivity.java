/*
 * Base activity that gives subclasses a back-arrow toolbar, analytics hooks on resume and pause,
 * cancellation of HttpClient requests on destroy, and one shared progress popup. onCreate stores
 * the concrete class's canonical name in the static className, so that field holds the last
 * BaseActivity whose onCreate ran. The toolbar's navigation click goes to NavigationClickListener,
 * which runs backHandler when one is set and otherwise finishes the activity. Progress calls are
 * posted through runOnUiThread to ShowProgressTask and HideProgressTask, which create, show,
 * update and dismiss the single progressPopup field.
 */
package com.ixvono.air.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ixvono.air.R;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.Callback;
import com.ixvono.air.utils.CustomToolbar;
import com.ixvono.air.widget.ProgressPopup;
import com.jalvalor.lib.net.HttpClient;

public class BaseActivity extends AppCompatActivity {
    public static String className;
    /**
     * Created lazily by ShowProgressTask on the first show and reused after that; hideProgress
     * does nothing while it is still null.
     */
    ProgressPopup progressPopup;
    Callback backHandler;

    public void setBackHandler(Callback backHandler) {
        this.backHandler = backHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = getClass().getCanonicalName();
    }

    public void setupToolbarTitle(int title, Toolbar toolbar) {
        if (toolbar != null) {
            setupToolbar(getString(title), toolbar);
        }
    }

    public void setupToolbar(String title, Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        new CustomToolbar.TitleView(this, toolbar).setTitle(title);
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests made with this activity as their context are cancelled when it is destroyed.
        HttpClient.cancelRequests(this);
    }

    public void showProgress(@StringRes int msgResId) {
        showProgress(getString(msgResId));
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        runOnUiThread(new ShowProgressTask(this, message));
    }

    public void hideProgress() {
        if (progressPopup != null) {
            runOnUiThread(new HideProgressTask(this));
        }
    }

    public Context asContext() {
        return this;
    }
}
