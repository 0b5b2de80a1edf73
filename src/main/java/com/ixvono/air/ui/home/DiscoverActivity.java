package com.ixvono.air.ui.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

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
        bid = getIntent().getStringExtra(EXTRA_BID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        ButterKnife.bind(this);
        setupToolbar(title, mToolbar);
        BillboardFragment fragment = BillboardFragment.newInstance(bid);
        j().a().b(R.id.list_layout, fragment).h();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
            fragment.g(bundle);
        }

        @Override
        public void loadData() {
            adapter = new UserBaseAdapter(r());
            adapter.setItemClickListener(new UserClickListener());
            getRecyclerView().setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(r(),4);
            getRecyclerView().setLayoutManager(layoutManager);
            setLoading(true);
        }

        @Override
        public void b(Bundle savedInstanceState) {
            super.b(savedInstanceState);
            liveService = new LiveServiceImpl(r());
            if (null != n()) {
                bid = n().getString("id", "");
            }
        }

        @Override
        protected void loadData(final int requestPage) {
            if (!TextUtils.isEmpty(bid)) {
                long timestamp = 0;
                if (adapter != null) {
                    HotLiveBean liveBean = (HotLiveBean) adapter.getLastItem();
                    if (liveBean != null) {
                        timestamp = liveBean.getTimestamp();
                    }
                }
                liveService.queryBillboardById(SettingUtils.getInstance().getCurrentUid(), bid, requestPage, 20, timestamp, new DiscoverDataCallback(this, requestPage, requestPage));
            }
        }

        @Override
        public void K() {
            super.K();
            AnalyticsUtils.logPageView("榜单页面");
        }

        @Override
        public void L() {
            super.L();
            AnalyticsUtils.logPageEnd("榜单页面");
        }
    }
}
