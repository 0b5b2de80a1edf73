/*
 * HeaderFooterAdapter wraps an inner adapter and orders positions as headers, inner items,
 * footers, then a "more" row. That row's view type is R.layout.refresh_foot once the footer state
 * is VISIBLE. Inner positions and change notifications are shifted by the header count.
 * SuperRecyclerView calls onRefresh for the first page. It calls onLoadMore when layout brings the
 * list's end into view, but only while more data was reported, no page is loading and the last
 * load succeeded. Items and Loads are counting doubles.
 */
package com.torvavan.superrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.air.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The list wrapper's positions around headers and footers, and when it asks for data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperRecyclerViewTest {

    static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Mutable, so addRow can grow the list before notifying.
         */
        int count;
        /**
         * The inner positions bound, to check the wrapper's translation.
         */
        final List<Integer> bound = new ArrayList<>();

        Items(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            view.setMinimumHeight(50);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // A fixed type of 7 tells inner rows apart from the wrapper's own rows.
            return 7;
        }
    }

    static class Loads implements SuperRecyclerView.OnLoadDataListener {
        int refreshes;
        int pages;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoadMore() {
            pages++;
        }
    }

    @Test
    public void positionsRunHeadersItemsFootersThenMoreRow() {
        Items items = new Items(3);
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(items);
        adapter.addHeaderView(new View(RuntimeEnvironment.application));
        adapter.addHeaderView(new View(RuntimeEnvironment.application));
        adapter.addFooterView(new View(RuntimeEnvironment.application));
        adapter.setFooterState(HeaderFooterAdapter.FooterState.VISIBLE);

        // 2 headers + 3 items + 1 footer + 1 more row = 7.
        assertEquals(7, adapter.getItemCount());
        // Position 1 is the second header.
        assertTrue(adapter.isHeaderOrFooter(1));
        assertEquals(7, adapter.getItemViewType(2));
        // Wrapper position 4 minus 2 headers is inner position 2. A null holder is fine because
        // Items ignores it.
        adapter.onBindViewHolder(null, 4);
        assertEquals(Integer.valueOf(2), items.bound.get(0));
        // Position 5 = 2 + 3 is the footer, and 6 is the more row.
        assertTrue(adapter.isHeaderOrFooter(5));
        assertEquals(R.layout.refresh_foot, adapter.getItemViewType(6));
        // The more row spans all 4 columns of a grid.
        assertEquals(4, adapter.getSpanSize(6, 4));

        // Changes of the inner adapter reach the wrapper's observers shifted past the headers.
        final int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        items.notifyItemRangeInserted(1, 2);
        // Inner position 1 plus 2 headers gives 3.
        assertEquals(3, inserted[0]);
        assertEquals(2, inserted[1]);

        // Straight from UNKNOWN to GONE: no refresh row was counted, so none is removed.
        HeaderFooterAdapter fresh = new HeaderFooterAdapter(new Items(1));
        final int[] removed = new int[1];
        fresh.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] += itemCount;
            }
        });
        // The call returns true because the state did change.
        assertTrue(fresh.setFooterState(HeaderFooterAdapter.FooterState.GONE));
        assertEquals(0, removed[0]);
    }

    @Test
    public void asksForFirstPageThenNextPageAtTheEndWhileMoreData() {
        SuperRecyclerView view = new SuperRecyclerView(RuntimeEnvironment.application);
        Loads loads = new Loads();
        view.setOnLoadDataListener(loads);
        view.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.application));
        view.setAdapter(new Items(0));

        view.setRefreshing(true, false);
        // Idling the main looper lets the posted refresh run, so onRefresh is counted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, loads.refreshes);

        // The first page is shorter than the list, so its end is in view at once.
        Items items = new Items(3);
        view.setAdapter(items);
        // The order matters: set the adapter, report more data, finish the load successfully, then
        // lay out, so the end check runs with loading allowed.
        view.setHasMoreData(true);
        view.finishLoading(true);
        layout(view);
        assertEquals(1, loads.pages);
        // Not again while that page loads, nor after it failed.
        addRow(view, items);
        assertEquals(1, loads.pages);
        // finishLoading(false) records a failed load, so even the next layout asks for no page.
        view.finishLoading(false);
        addRow(view, items);
        assertEquals(1, loads.pages);
        // Finishing the load also stopped the refresh indicator.
        assertFalse(view.refreshLayout.refreshing);
    }

    /**
     * Grows the list by one row, notifies, and lays out again so the end check runs.
     */
    private static void addRow(View view, Items items) {
        items.count++;
        items.notifyItemInserted(items.count - 1);
        layout(view);
    }

    /**
     * Exactly 480x800; with rows at least 50 high, 3 to 5 rows (at most 250) leave the end in
     * view.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
