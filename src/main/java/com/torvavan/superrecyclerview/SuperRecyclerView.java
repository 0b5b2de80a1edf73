/*
 * Builds a pull-to-refresh list in this FrameLayout: a PullRefreshLayout holding a RecyclerView,
 * with a centred empty label and a bottom progress bar stacked over it. Two flags control paging:
 * the caller sets hasMoreData, and the scroll listener raises loadingMore when the list can no
 * longer scroll down. Only finishLoading() clears loadingMore, so every onRefresh() or
 * onLoadMore() must be answered with finishLoading() or setRefreshing(false, ...), or no further
 * page is ever requested. The empty label follows the wrapped adapter's emptiness and the refresh
 * state, and is re-checked on adapter swaps, refreshes and load ends.
 */
package com.torvavan.superrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A RecyclerView inside a PullRefreshLayout, with an empty view and a "more" progress at the
 * bottom. Pulling asks the listener for a refresh; scrolling to the end while there is more data
 * asks it for the next page. The adapter is wrapped in a HeaderFooterAdapter whose footer row
 * (refresh_foot) shows while more data can be loaded.
 */
public class SuperRecyclerView extends FrameLayout {

    /** Load requests: a refresh from the first page, or the next page. */
    public interface OnLoadDataListener {
        void onRefresh();

        void onLoadMore();
    }

    PullRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyView;
    View moreProgressView;
    /**
     * Wraps the caller's adapter and is null until setAdapter gets a non-null one; while it is
     * null the scroll listener never asks for a page and the empty label stays hidden.
     */
    HeaderFooterAdapter headerFooterAdapter;
    /**
     * True while the fade-out of moreProgressView runs, so finishLoading() starts that fade only
     * once, and a new page request can cancel it.
     */
    boolean isHiding;
    /**
     * One observer instance that setAdapter moves from the old wrapper to the new one, so it never
     * stays registered on a replaced adapter.
     */
    private final SuperDataObserver dataObserver = new SuperDataObserver(this);
    private OnLoadDataListener loadDataListener;
    /**
     * Whether the listener may be asked for another page; it also sets the wrapper's footer row to
     * VISIBLE or GONE.
     */
    private boolean hasMoreData;
    /**
     * Raised before onLoadMore() is called and cleared only in finishLoading(), so repeated scroll
     * callbacks at the end of the list ask for one page at a time.
     */
    private boolean loadingMore;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new PullRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        // The list fills the refresh layout, which fills this view; the empty label and the
        // progress bar are added afterwards, so they draw on top of the list.
        refreshLayout.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(refreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        TextView empty = new TextView(context);
        empty.setText("暂无数据");
        empty.setVisibility(GONE);
        emptyView = empty;
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        moreProgressView = new ProgressBar(context);
        moreProgressView.setVisibility(GONE);
        addView(moreProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadDataListener != null) {
                    loadDataListener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Also called after each layout, so a page shorter than the list asks for the next.
                if (hasMoreData && !loadingMore && !refreshLayout.refreshing && loadDataListener != null
                        && headerFooterAdapter != null && !view.canScrollVertically(1)) {
                    // Raised before the callback, so a listener that calls finishLoading()
                    // synchronously still leaves the flag cleared.
                    loadingMore = true;
                    // Stops a fade-out still running from the last finishLoading() and resets
                    // isHiding, so the bar shows at full opacity and the next finishLoading()
                    // fades it again.
                    moreProgressView.clearAnimation();
                    isHiding = false;
                    moreProgressView.setVisibility(VISIBLE);
                    loadDataListener.onLoadMore();
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Detaches from the old wrapper before replacing it, so that wrapper's changes no longer
        // reach this view.
        if (headerFooterAdapter != null) {
            headerFooterAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        headerFooterAdapter = adapter == null ? null : new HeaderFooterAdapter(adapter);
        if (headerFooterAdapter != null) {
            headerFooterAdapter.registerAdapterDataObserver(dataObserver);
            // A new wrapper takes the current hasMoreData, so calling setHasMoreData before or
            // after setAdapter gives the same footer.
            headerFooterAdapter.setFooterState(hasMoreData
                    ? HeaderFooterAdapter.FooterState.VISIBLE : HeaderFooterAdapter.FooterState.GONE);
        }
        // A null adapter clears the list, and updateEmptyView then hides the label because a null
        // wrapper does not count as empty.
        recyclerView.setAdapter(headerFooterAdapter);
        updateEmptyView();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Only a GridLayoutManager gets a span lookup, built from this view and the manager before
        // the manager is installed; other managers are set as given.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager));
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setOnLoadDataListener(OnLoadDataListener listener) {
        loadDataListener = listener;
    }

    public void setHasMoreData(boolean hasMore) {
        hasMoreData = hasMore;
        if (headerFooterAdapter != null) {
            headerFooterAdapter.setFooterState(hasMore
                    ? HeaderFooterAdapter.FooterState.VISIBLE : HeaderFooterAdapter.FooterState.GONE);
        }
    }

    /** Sets hasMore, then starts a refresh that calls the listener's onRefresh() (true) or ends it (false). */
    public void setRefreshing(boolean refreshing, boolean hasMore) {
        // hasMore is stored first, so the footer is already right when the refresh starts or ends.
        setHasMoreData(hasMore);
        if (refreshing) {
            refreshLayout.setRefreshing(true, true);
        } else {
            finishLoading();
        }
        updateEmptyView();
    }

    /** Ends the refresh or page load; a failed load (false) also stops loading more pages. */
    public void finishLoading(boolean loaded) {
        // After a failed load no page is requested again until setHasMoreData(true) or
        // setRefreshing(..., true) is called.
        if (!loaded) {
            setHasMoreData(false);
        }
        finishLoading();
    }

    /** Ends the refresh and the page load and hides their progress. */
    public void finishLoading() {
        // Ends the refresh and the page load together, whichever of the two was running.
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        // The fade starts only if the bar is showing and no fade is running; for example, two
        // finishLoading() calls in a row start a single 300 ms fade.
        if (moreProgressView.getVisibility() == VISIBLE && !isHiding) {
            isHiding = true;
            Animation hide = new AlphaAnimation(1F, 0F);
            hide.setDuration(300);
            hide.setAnimationListener(new HideAnimationListener(this));
            moreProgressView.startAnimation(hide);
        }
        updateEmptyView();
    }

    /** Turns pull-to-refresh off. */
    public void disablePullRefresh() {
        refreshLayout.setEnabled(false);
    }

    /** Padding of the list inside. */
    public void setListPadding(int left, int top, int right, int bottom) {
        recyclerView.setPadding(left, top, right, bottom);
    }

    /** Adds a decoration to the list inside. */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /** The empty view shows when the adapter has no items and nothing is refreshing. */
    void updateEmptyView() {
        // While a refresh runs the label stays hidden, so a list that is cleared and then refilled
        // does not flash it.
        boolean empty = headerFooterAdapter != null && headerFooterAdapter.isEmpty() && !refreshLayout.refreshing;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
