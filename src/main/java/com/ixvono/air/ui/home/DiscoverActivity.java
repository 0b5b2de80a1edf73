/*
 * Shows one billboard list screen. The activity reads a bid and a title from the intent that
 * started it, puts the title on its toolbar, and places a BillboardFragment built for that bid
 * into the list container. The fragment stores the bid in its arguments under the key "id" and
 * reads it back in onCreate. For each page it asks LiveService for that billboard's entries,
 * passing the timestamp of the adapter's last item so the next page starts after it. Results go to
 * a DiscoverDataCallback, and page views are logged while the fragment is resumed.
 */
package com.ixvono.air.ui.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.AppConstants;
import com.ixvono.air.R;
import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.service.LiveService;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.ui.user.BaseUserListFragment;
import com.ixvono.air.ui.user.UserBaseAdapter;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.SettingUtils;

/**
 * 发现页面
 */
public class DiscoverActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    public static final String EXTRA_BID = "bid";
    public static final String EXTRA_TITLE = "title";
    private String bid;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_toolbar);
        // Either extra may be absent. A missing bid travels into the fragment as null, and the
        // fragment then never requests data.
        bid = getIntent().getStringExtra(EXTRA_BID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // Binding has to come after setContentView so the toolbar exists in the inflated layout;
        // setupToolbar needs the bound view, so it runs after this.
        ButterKnife.bind(this);
        setupToolbar(title, mToolbar);
        BillboardFragment fragment = BillboardFragment.newInstance(bid);
        getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears mToolbar after destruction so the finished activity no longer holds the view.
        ButterKnife.unbind(this);
    }

    public static class BillboardFragment extends BaseUserListFragment {

        LiveService liveService;
        UserBaseAdapter adapter;
        String bid;

        /**
         * 根据bid创建Fragment
         */
        public static BillboardFragment newInstance(String bid) {
            BillboardFragment fragment = new BillboardFragment();
            BillboardFragment.putBid(fragment, bid);
            return fragment;
        }

        protected static void putBid(BillboardFragment fragment, String bid){
            Bundle bundle = new Bundle();
            bundle.putString("id",bid);
            fragment.setArguments(bundle);
        }

        @Override
        public void loadData() {
            adapter = new UserBaseAdapter(getActivity());
            adapter.setOnItemClickListener(new UserClickListener());
            getRecyclerView().setAdapter(adapter);
            // Shows four users in each grid row.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),4);
            getRecyclerView().setLayoutManager(layoutManager);
            setLoading(true);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            liveService = new LiveServiceImpl(getActivity());
            if (null != getArguments()) {
                // The key is "id", not EXTRA_BID. A null bid stored by putBid comes back here as
                // the default "", so loadData(int) sends no request.
                bid = getArguments().getString("id", "");
            }
        }

        @Override
        protected void loadData(final int requestPage) {
            if (!TextUtils.isEmpty(bid)) {
                // Stays 0 for the first page, when there is no adapter or no item yet. After that
                // it is the last loaded entry's timestamp, and the request continues from there.
                long timestamp = 0;
                if (adapter != null) {
                    HotLiveBean liveBean = adapter.getLastItem();
                    if (liveBean != null) {
                        timestamp = liveBean.getTimestamp();
                    }
                }
                liveService.queryBillboardById(SettingUtils.getInstance().getCurrentUid(), bid, requestPage, AppConstants.PAGE_SIZE, timestamp, new DiscoverDataCallback(this, requestPage, requestPage));
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            AnalyticsUtils.logPageView("榜单页面");
        }

        @Override
        public void onPause() {
            super.onPause();
            AnalyticsUtils.logPageEnd("榜单页面");
        }
    }
}
