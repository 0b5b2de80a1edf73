/*
 * Screen that loads recommended users for the current uid and shows them in a three-column grid
 * with follow toggles. RecommendCallback fills the adapter through showUsers or shows the empty
 * view. FollowClickListener routes taps to toggleFollow, whose callbacks relabel the button and
 * flip the bean's isFollow. Leaving by star_air sends one follow request for the adapter's follow
 * uids and opens MainActivity.
 */
package com.ixvono.air.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.service.LiveService;
import com.ixvono.air.service.UserService;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.ui.home.MainActivity;
import com.ixvono.air.ui.user.UserBaseAdapter;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.SettingUtils;

import java.util.List;

public class RecommendActivity extends BaseActivity {
    private static final int SPAN_COUNT = 3;
    /**
     * RecommendCallback shows at most this many users, through setFixedCount.
     */
    static final int PAGE_SIZE = 20;
    @Bind(R.id.title_layout)
    TextView mTitleLayout;
    @Bind(R.id.super_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.star_air)
    TextView mStarAir;
    @Bind(R.id.no_data_recommend)
    TextView mNoDataRecommend;
    UserBaseAdapter adapter;
    private LiveService liveService;
    private UserService userService;
    /**
     * Guards toMain against a second navigation and follow request; onCreate and onResume reset
     * it.
     */
    private boolean isNavigating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_main_layout);
        ButterKnife.bind(this);
        isNavigating = false;
        showProgress();
        liveService = new LiveServiceImpl(this);
        userService = new UserServiceImpl(this);
        // The adapter must exist before the request goes out, since RecommendCallback writes to
        // activity.adapter.
        setupRecyclerView();
        loadRecommendations();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes instead of returning to the previous screen, and it
        // sends no follow request.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(RecommendActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.star_air)
    public void toMain() {
        if (!isNavigating) {
            isNavigating = true;
            // getFollowUids is sent as one uid string in a single addFollow call, and its result
            // goes to FollowCallback.
            followUser(adapter.getFollowUids());
            Intent intent = new Intent(RecommendActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    private void followUser(String uid) {
        userService.addFollow(uid, 1, "", new FollowCallback(this));
    }

    private void setupRecyclerView() {
        adapter = new UserBaseAdapter(this);
        adapter.setMode(UserBaseAdapter.MODE_FOLLOW_RECOMMEND);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        //设置itemclick listner
        adapter.setItemClickListener(new FollowClickListener(this));
    }

    private void unfollowUser(HotLiveBean bean, TextView view) {
        userService.delFollow(bean.getUid(), new CancelFollowCallback(this, view, bean));
    }

    public void toggleFollow(HotLiveBean bean, TextView view) {
        // A followed bean sends delFollow and an unfollowed one sends addFollow; each callback
        // updates the label and bean only on success.
        if (bean.getIsFollow()) {
            unfollowUser(bean, view);
        } else {
            userService.addFollow(bean.getUid(), 1, "", new AddFollowCallback(this, view, bean));
        }

    }

    void showUsers(List<HotLiveBean> value) {
        // Every recommended user starts as followed, so the first tap on one goes through
        // unfollowUser.
        for (int i = 0; i < value.size(); i++) {
            value.get(i).setIsFollow(1);
        }
        adapter.addAll(value);
        // Hides the progress shown in onCreate. On failure RecommendCallback shows the empty view
        // and hides the progress itself.
        hideProgress();
    }

    private void loadRecommendations() {
        liveService.recommendUser(SettingUtils.getInstance().getCurrentUid(), new RecommendCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.logPageView("推荐热门用户");
        // Clears the guard so toMain works again after returning to this screen.
        isNavigating = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("推荐热门用户");
    }
}
