/*
 * Abstract paged-list fragment built around a SuperRecyclerView, which must have the id
 * super_recycler_view in the layout from getLayoutResId(). onViewCreated finds that view, gives it
 * the subclass's layout manager and attaches a ListLoadListener. That listener calls loadData with
 * page + 1, and on refresh it resets page to 0 first, so a refresh always requests page 1. A
 * ListRequestCallback built with the requested page moves page to that value only on success; when
 * the request finishes, it sets has-more from hasMore() and ends the loading indicator.
 */
package com.ixvono.air.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.torvavan.superrecyclerview.SuperRecyclerView;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;

public abstract class BaseListFragment extends BaseFragment {
    private SuperRecyclerView recyclerView;

    /**
     * Holds the last page loaded successfully, where 0 means none yet; it is package-private so
     * ListLoadListener can reset and read it.
     */
    int page = 0;

    public View findView(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View contentView = getView();
        if (contentView == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        recyclerView = (SuperRecyclerView) contentView.findViewById(R.id.super_recycler_view);
        if (recyclerView == null) {
            throw new IllegalArgumentException("Fragment must contain a SuperRecyclerView whose id attribute is 'super_recycler_view'");
        }
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setOnLoadDataListener(new ListLoadListener(this));
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    @Override
    public void onDestroyView() {
        // Detaches the adapter, and nulls the field so that ListRequestCallback's null checks skip
        // UI work for requests that end after the view is gone.
        recyclerView.setAdapter(null);
        recyclerView = null;
        super.onDestroyView();
    }

    public SuperRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getLayoutResId() {
        return R.layout.fragment_pull_refresh;
    }

    /**
     * Needs recyclerView, so it throws before onViewCreated and after onDestroyView(), as do
     * setRefreshing and setLoadingState.
     */
    public void refresh() {
        setRefreshing(true);
    }

    public void setRefreshing(boolean refreshing) {
        recyclerView.finishLoading(refreshing);
    }

    public int getPage() {
        return this.page;
    }

    protected abstract void loadData(int page);

    public abstract boolean hasMore();

    public void setPage(int page) {
        this.page = page;
    }

    public void setLoading(boolean loading) {
        // setLoading(true) becomes setLoadingState(true, false) and setLoading(false) becomes
        // (false, true), so hasMore is always the opposite of loading.
        setLoadingState(loading, !loading);
    }

    public void setLoadingState(boolean loadingMore, boolean hasMore) {
        recyclerView.setRefreshing(loadingMore, hasMore);
    }

    public class ListRequestCallback extends RequestCallback {
        private int requestPage;

        public ListRequestCallback(int requestPage) {
            this.requestPage = requestPage;
        }

        @Override
        public void onSuccess(ResponseResult response) {
            // Example: page is 2 and a load-more asks for 3; page becomes 3 only when this success
            // arrives, so after a failure the next load-more asks for 3 again.
            page = requestPage;
        }

        @Override
        public void onFailure(AsyncHttpError error) {
            // Errors go to the application-wide handler with getActivity().
            AirApplication.getInstance().handleError(getActivity(), error);
        }

        public void onCancel() {
            if (recyclerView != null) {
                recyclerView.finishLoading();
            }
        }

        @Override
        public void onFinish(boolean succeeded) {
            super.onFinish(succeeded);

            if (recyclerView != null) {
                // The has-more flag comes from the subclass's hasMore() at the moment the request
                // ends, and finishLoading is then told whether the request succeeded.
                recyclerView.setHasMoreData(hasMore());
                recyclerView.finishLoading(succeeded);
            }
        }
    }
}
