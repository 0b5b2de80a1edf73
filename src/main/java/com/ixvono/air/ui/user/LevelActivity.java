/*
 * Shows the current user's level as a vertical list. onCreate binds the toolbar and the recycler
 * view and shows a progress indicator. It then fits the recycler with a LevelAdapter, a linear
 * layout manager, dividers and a refresh listener, and only after that calls loadLevel. loadLevel
 * asks the user service for the current uid's level and passes the result to a LevelPageCallback.
 */
package com.ixvono.air.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.service.UserService;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.SettingUtils;
import com.torvavan.superrecyclerview.SuperRecyclerView;

public class LevelActivity extends BaseActivity {
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.super_recycler_view)
	SuperRecyclerView mSuperRecyclerView;
	UserService userService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.air_level_layout);
		ButterKnife.bind(this);
		setupToolbarTitle(R.string.user_level, mToolbar);
		showProgress();
		// The service must exist before loadLevel runs two lines below, because loadLevel calls it
		// straight away.
		userService = new UserServiceImpl(this);
		initRecyclerView();
		loadLevel();
	}
	
	private void initRecyclerView() {
		adapter = new LevelAdapter(this);
		mSuperRecyclerView.setAdapter(adapter);
		mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mSuperRecyclerView.addItemDecoration(new com.torvavan.superrecyclerview.DividerItemDecoration(this));
		mSuperRecyclerView.setOnLoadDataListener(new LevelRefreshListener(this));
	}
	
	LevelAdapter adapter;
	final void loadLevel() {
		// This screen takes no uid extra, so it always asks for the level of the signed-in uid
		// from settings.
		userService.getLevel(SettingUtils.getInstance().getCurrentUid(), new LevelPageCallback(this));
	}
	
	@Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.logPageView("等级页面");
    }
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("等级页面");
    }
}
