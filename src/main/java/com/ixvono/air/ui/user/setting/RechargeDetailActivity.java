/*
 * Hosts RechargeDetailFragment inside a shared toolbar layout titled with the balance string.
 */
package com.ixvono.air.ui.user.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.ui.base.BaseActivity;

public class RechargeDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Lets callers open this screen from any Context without building the Intent themselves.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_toolbar);
        ButterKnife.bind(this);
        setupToolbarTitle(R.string.balance, mToolbar);
        // A new fragment replaces whatever list_layout holds on every onCreate, so after
        // re-creation any restored fragment is swapped for a fresh one.
        RechargeDetailFragment fragment = new RechargeDetailFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, fragment).commit();
    }
}
