/*
 * Base for list fragments of users: rows are laid out vertically, the first load starts once the
 * host activity exists, and whether more pages remain comes from a public flag that the page
 * callbacks write.
 */
package com.ixvono.air.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.ui.base.BaseListFragment;
import com.ixvono.air.ui.base.BaseRecyclerAdapter;

public abstract class BaseUserListFragment extends BaseListFragment {
    
    /**
     * Set to true in onCreate. A page callback sets it false when a page comes back empty, and
     * hasMore() then reports that value.
     */
    public boolean hasMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasMore = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }
    
    public abstract void loadData();
    
    /**
     * Opens ProfileActivity with the uid of the tapped item; bounding T by HotLiveBean is what
     * supplies getUid().
     */
    public class UserClickListener<T extends HotLiveBean> implements BaseRecyclerAdapter.OnItemClickListener<T> {
        @Override
        public void onItemClick(View itemView, T t) {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXTRA_UID, t.getUid());
            startActivity(intent);
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
