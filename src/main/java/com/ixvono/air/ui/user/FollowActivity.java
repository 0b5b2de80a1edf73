/*
 * Shows the users that one person follows, as a four-column grid. The activity binds its toolbar,
 * reads the uid extra and hands it to a FollowListFragment placed in the list container. The
 * fragment requests pages through queryFollow with the uid, the page index and the page size,
 * using the current user's uid whenever its argument is empty. It restarts loading when a
 * UserChangedEvent arrives on the main thread. Its EventBus registration lasts from onCreate to
 * onDestroy.
 */
package com.ixvono.air.ui.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.AppConstants;
import com.ixvono.air.R;
import com.ixvono.air.event.UserChangedEvent;
import com.ixvono.air.service.LiveService;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.SettingUtils;

public class FollowActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_toolbar);
        ButterKnife.bind(this); 
		setupToolbarTitle(R.string.follow_title,mToolbar);
        // The extra must be read before newInstance below, which copies it into the fragment's
        // arguments. A missing extra gives null.
        uid = getIntent().getStringExtra(EXTRA_UID);
		FollowListFragment fragment = FollowListFragment.newInstance(uid);
		getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, fragment).commit();
	}
	
	   @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Clears the bound toolbar reference through the generated binder.
	        ButterKnife.unbind(this);
	    }
	  public static final String EXTRA_UID="uid";
	  private String uid;
	   public static class FollowListFragment extends BaseUserListFragment{
		  public static FollowListFragment newInstance(String uid) {
		    	FollowListFragment fragment = new FollowListFragment();
	            putArguments(fragment, uid);
	            return fragment;
	        }
	        protected static void putArguments(FollowListFragment fragment, String uid) {
	            Bundle args = new Bundle();
	            // This key must match the "id" key read in onCreate(). A missing or null uid comes back
	            // as "".
	            args.putString("id", uid);
	            fragment.setArguments(args); // 此时已经调用了构造函数
	        }
	        UserBaseAdapter adapter;
	        @Override
	        public void loadData() {
	            adapter = new UserBaseAdapter(getActivity());
	            adapter.setOnItemClickListener(new UserClickListener());
	            getRecyclerView().setAdapter(adapter);
	            getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 4));
	            setLoading(true);
	        }
	        
	        LiveService liveService;
	        String uid;
	        @Override
	        public void onCreate(Bundle savedInstanceState){
	        	super.onCreate(savedInstanceState);
	            liveService = new LiveServiceImpl(getActivity());
                // If there are no arguments, uid stays null, which loadData(int) handles like an
                // empty string.
                if(getArguments() != null)uid =  getArguments().getString("id", "");
                // EventBus throws on a second registration of the same subscriber, so registration
                // happens only when it is not already registered.
                if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) de.greenrobot.event.EventBus.getDefault().register(this);
	        }
	        @Override
	        protected void loadData(int pageIdx) {
	            if(TextUtils.isEmpty(uid)){
	                // The current uid is stored back into the field, so every later page queries
	                // the same user without reading settings again.
	                uid = SettingUtils.getInstance().getCurrentUid();
	        }
	            liveService.queryFollow(uid, pageIdx, AppConstants.PAGE_SIZE, new FollowPageCallback(this, pageIdx, pageIdx));
	        }
	        /**
	         * Called by EventBus on the UI thread. It restarts loading so the list reflects the
	         * changed user.
	         */
	        public void onEventMainThread(UserChangedEvent event){
	            setLoading(true);
	        }
			@Override
			public void onDestroy() {
				super.onDestroy();
				 // Undoes the register from onCreate, so the bus drops its reference to this
				 // fragment.
				 de.greenrobot.event.EventBus.getDefault().unregister(this);
			}
			@Override
			public void onResume() {
				super.onResume();
				// Each resume logs a page view, which the page end in onPause closes under the
				// same name.
				AnalyticsUtils.logPageView("关注页面");
			}
			@Override
			public void onPause() {
				super.onPause();
				AnalyticsUtils.logPageEnd("关注页面");
			}
	    }
	  
}
