/*
 * Shows the fans of one user as a four-column grid. The activity reads the uid extra, binds its
 * toolbar and places a FansListFragment carrying that uid into the list container. The fragment
 * builds its adapter in loadData(). Each page request then sends the uid, the page index and the
 * page size to queryFans, using the current user's uid whenever the argument is empty. A
 * UserChangedEvent delivered on the main thread restarts loading, and the fragment stays
 * registered with the EventBus from its onCreate until its onDestroy.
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
import com.jalvalor.lib.util.LogUtils;

public class FansActivity extends BaseActivity { 

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    
    private String uid;
    
    public static final String EXTRA_UID="uid";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_toolbar);
		uid = getIntent().getStringExtra(EXTRA_UID);
        // Binding has to follow setContentView so the toolbar exists in the view hierarchy, and
        // setupToolbarTitle on the next line needs mToolbar to be set already.
        ButterKnife.bind(this); 
		setupToolbarTitle(R.string.fans_title,mToolbar);
		
		FansListFragment fragment = FansListFragment.newInstance(uid);
		getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, fragment).commit();
	}
	
	   @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Lets the generated binder clear the toolbar reference once the activity is gone.
	        ButterKnife.unbind(this);
	    }
	   
	   public static class FansListFragment extends BaseUserListFragment{
	        public static FansListFragment newInstance(String uid) {
	    	     FansListFragment fragment = new FansListFragment();
	            putArguments(fragment, uid);
	            return fragment;
	        }
	        protected static void putArguments(FansListFragment fragment, String uid) {
	            Bundle args = new Bundle();
	            // This key must match the "id" key read back in onCreate(). A missing or null value comes
	            // back as "", which triggers the current-user fallback.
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
                // If there are no arguments, uid stays null, and loadData(int) treats null the
                // same as an empty string.
                if(getArguments() != null) uid = getArguments().getString("id", "");
                // EventBus throws if a subscriber registers twice, so the isRegistered check
                // guards this call.
                if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) de.greenrobot.event.EventBus.getDefault().register(this);
	        	
	        }
	        @Override
	        protected void loadData(int pageIdx) {
	            // The fallback is written back into the field, so later pages reuse it. For
	            // example, an empty argument with current uid "42" makes page 1, page 2 and every
	            // later page query "42".
	            if(TextUtils.isEmpty(uid)){
	                uid = SettingUtils.getInstance().getCurrentUid();
	        }
	    	  liveService.queryFans(uid, pageIdx, AppConstants.PAGE_SIZE, new FansPageCallback(this, pageIdx, pageIdx));
	        }
	        
	        /**
	         * EventBus finds this handler by its onEventMainThread name and calls it on the UI
	         * thread, so restarting the list load here touches views on the right thread.
	         */
	        public void onEventMainThread(UserChangedEvent event){
	            LogUtils.debug("FansActivity-----RefreshProfileEvent");
	            setLoading(true);
	        }
		@Override
		public void onDestroy() {
			super.onDestroy();
			 // Pairs with the register in onCreate, so the bus no longer holds this destroyed
			 // fragment.
			 de.greenrobot.event.EventBus.getDefault().unregister(this);
		}
		@Override
		public void onResume() {
			super.onResume();
			// A page view is logged on each resume and is matched by the page end that onPause
			// logs under the same name.
			AnalyticsUtils.logPageView("粉丝页面");
		}
		@Override
		public void onPause() {
			super.onPause();
			AnalyticsUtils.logPageEnd("粉丝页面");
		}
	        
	    }
}
