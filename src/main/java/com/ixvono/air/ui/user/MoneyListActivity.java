/*
 * Shows a four-column grid of users along with an offer money amount tied to a given uid. The
 * activity reads the uid extra, binds its toolbar and puts a MoneyListFragment carrying that uid
 * into the list container. The fragment's adapter runs in money mode. Each page is requested
 * through queryMoneyForMeTop with the uid, the page index and the page size, and the current
 * user's uid is used when the argument is empty. This fragment does not register with the
 * EventBus.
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
import com.ixvono.air.service.UserService;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.SettingUtils;

public class MoneyListActivity extends BaseActivity { 

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    
    private String uid;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_toolbar);
		// A missing extra yields null, which the fragment later replaces with the current user's
		// uid.
		uid = getIntent().getStringExtra(EXTRA_UID);
        ButterKnife.bind(this); 
		setupToolbarTitle(R.string.money_title,mToolbar);
		
		MoneyListFragment fragment = MoneyListFragment.newInstance(uid);
		getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, fragment).commit();
	}
	public static final String EXTRA_UID="uid";
	public static class MoneyListFragment extends BaseUserListFragment{
        public static MoneyListFragment newInstance(String uid) {
            MoneyListFragment fragment = new MoneyListFragment();
            putArguments(fragment, uid);
            return fragment;
        }
        protected static void putArguments(MoneyListFragment fragment, String uid) {
            Bundle args = new Bundle();
            // This key must match the "id" key read in onCreate(). A null uid comes back as "".
            args.putString("id", uid);
            fragment.setArguments(args); // 此时已经调用了构造函数
        }
        UserBaseAdapter adapter;
        
        @Override
        public void loadData() {
            adapter = new UserBaseAdapter(getActivity());
            // Each cell shows the offer money instead of live status.
            adapter.setMode(UserBaseAdapter.MODE_MONEY);
            adapter.setOnItemClickListener(new UserClickListener());
            getRecyclerView().setAdapter(adapter);
            getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 4));
            // Called after the adapter and layout manager are in place, so whatever setLoading
            // triggers finds a ready list.
            setLoading(true);
        }
        
        UserService userService;
        String uid;

        @Override
        public void onCreate(Bundle savedInstanceState){
        	super.onCreate(savedInstanceState);
            userService = new UserServiceImpl(getActivity());
            if(getArguments() != null) {
                // getString with a default returns "" when the key is absent or holds null, so uid
                // is never null after this line.
                uid =  getArguments().getString("id", "");
            }
        }
        
        @Override
        protected void loadData(int pageIdx) {
            if(TextUtils.isEmpty(uid)){
                // For example, with no uid passed and current uid "42", every page, from the first
                // one on, is queried for "42".
                uid = SettingUtils.getInstance().getCurrentUid();
        }
            userService.queryMoneyForMeTop(uid, pageIdx, AppConstants.PAGE_SIZE, new MoneyListPageCallback(this, pageIdx, pageIdx));
        }
    	@Override
    	public void onResume() {
    		super.onResume();
    		// Each resume logs a page view, paired with the page end logged in onPause under the
    		// same name.
    		AnalyticsUtils.logPageView("粉丝页面");
    	}
    	@Override
    	public void onPause() {
    		super.onPause();
    		AnalyticsUtils.logPageEnd("粉丝页面");
    	}
    }
   
}
