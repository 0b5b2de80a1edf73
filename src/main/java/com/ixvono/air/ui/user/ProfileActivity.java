/*
 * Hosts a ProfileFragment for the uid passed in the EXTRA_UID extra. It replaces whatever sits in
 * the list_layout container of the common layout. A missing extra passes null to
 * ProfileFragment.newInstance.
 */
package com.ixvono.air.ui.user;

import android.os.Bundle;

import com.ixvono.air.R;
import com.ixvono.air.ui.base.BaseActivity;

public class ProfileActivity extends BaseActivity { 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		uid = getIntent().getStringExtra(EXTRA_UID);
		addProfileFragment();
	}
	
	  @Override
	    protected void onDestroy() {
	        super.onDestroy();
	    }
	private String uid;
	public static final String EXTRA_UID="uid";

	/**
	 * 添加主页
	 */
	private void addProfileFragment() {
		ProfileFragment fragment = ProfileFragment.newInstance(uid);
		getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, fragment).commit();
	}
	   
}
