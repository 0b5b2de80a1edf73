/*
 * Wraps an inner adapter and places fixed header views before its items, then footer views, then
 * an optional refresh footer as the last row. getItemViewType maps each wrapper position to a kind
 * of row: headers and footers get negative types that encode their list index, and the refresh
 * footer uses its layout resource id. onCreateViewHolder decodes these types and onBindViewHolder
 * skips the fixed rows. All other rows go to the inner adapter with positions shifted by the
 * header count. A WrapperDataObserver registered on the inner adapter forwards its change events
 * with the same shift.
 */
package com.torvavan.superrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.air.R;
import com.jalvalor.lib.util.CollectionUtils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Header and footer lists keep insertion order, and a view's index in its list is encoded in
     * its view type.
     */
    private RecyclerView.Adapter<VH> innerAdapter;
    private List<View> headerViews;
    private List<View> footerViews;

    private boolean showOnEmpty;
    /**
     * The refresh footer is counted and shown only in VISIBLE; UNKNOWN and GONE both hide it.
     */
    private FooterState footerState;

    // Header and footer view types are the negated value of (flag | index).
    private static int headerViewTypeFlag = 0x10000;
    private static int footerViewTypeFlag = 0x20000;

    public HeaderFooterAdapter(RecyclerView.Adapter<VH> adapter) {
        this(adapter, false);
    }

    public HeaderFooterAdapter(RecyclerView.Adapter<VH> adapter, boolean showOnEmpty) {
        innerAdapter = adapter;
        // Registering here means changes made through the inner adapter reach this wrapper's
        // observers already shifted past the headers.
        innerAdapter.registerAdapterDataObserver(new WrapperDataObserver(this));
        headerViews = new ArrayList<>();
        footerViews = new ArrayList<>();
        footerState = FooterState.UNKNOWN;
        this.showOnEmpty = showOnEmpty;
    }

    public enum FooterState {
        UNKNOWN, VISIBLE, GONE
    }

    public class FixedViewHolder extends RecyclerView.ViewHolder {
        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0) {
            VH vh;
            // Decodes a type from getItemViewType. Header index 2 is encoded as -(0x10000 | 2), so
            // realIndex is 0x10002 and XOR with the flag gives back 2.
            int realIndex = -viewType;
            if ((headerViewTypeFlag & realIndex) == headerViewTypeFlag) {
                vh = (VH) new FixedViewHolder(headerViews.get(realIndex ^ headerViewTypeFlag));
            } else if ((footerViewTypeFlag & realIndex) == footerViewTypeFlag) {
                vh = (VH) new FixedViewHolder(footerViews.get(realIndex ^ footerViewTypeFlag));
            } else {
                throw new InvalidParameterException("Unknown viewType: " + realIndex);
            }
            return vh;
        } else if (viewType == R.layout.refresh_foot) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_foot, parent, false);
            return (VH) new FixedViewHolder(footerView);
        } else {
            // Non-negative types other than the refresh layout id belong to the inner adapter.
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Fixed rows are not bound. For inner rows the header count is subtracted, so with 2
        // headers position 5 binds inner item 3.
        if (!isHeaderOrFooter(position))
            innerAdapter.onBindViewHolder(holder, position - CollectionUtils.size(headerViews));
    }

    @Override
    public int getItemCount() {
        // Total rows are inner items plus headers plus footer views, plus one for the refresh
        // footer when it is VISIBLE.
        int totalCount = innerAdapter.getItemCount() + CollectionUtils.size(headerViews) + CollectionUtils.size(footerViews);
        if (footerState == FooterState.VISIBLE) {
            totalCount += 1;
        }
        return totalCount;
    }

    public boolean isEmpty() {
        boolean isEmpty;
        // With showOnEmpty, headers and footers count as content. Otherwise only inner items
        // decide emptiness.
        if (showOnEmpty) {
            isEmpty = getItemCount() == 0;
        } else {
            isEmpty = innerAdapter.getItemCount() == 0;
        }
        return isEmpty;
    }

    public void setShowOnEmpty(boolean showOnEmpty) {
        this.showOnEmpty = showOnEmpty;
        notifyDataSetChanged();
    }

    /**
     * Returns true only when the state changed. Setting the same state again sends no
     * notification.
     */
    public boolean setFooterState(FooterState state) {
        if (footerState != state) {
            boolean footerShown = footerState == FooterState.VISIBLE;
            footerState = state;
            switch (state) {
                case VISIBLE:
                    // Showing the footer, or moving to UNKNOWN, triggers a full refresh rather
                    // than a single insert.
                    notifyDataSetChanged();
                    break;
                case GONE:
                    // footerState is already GONE here, so getItemCount() no longer counts the
                    // refresh footer and equals its former position. From UNKNOWN no row goes.
                    if (footerShown) {
                        notifyItemRemoved(getItemCount());
                    }
                    break;
                default:
                    notifyDataSetChanged();
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public boolean removeHeaderView(View view) {
        boolean result = headerViews.remove(view);
        if (result) {
            notifyDataSetChanged();
        }
        return result;
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
        notifyDataSetChanged();
    }

    public boolean removeFooterView(View view) {
        boolean result = footerViews.remove(view);
        if (result) {
            notifyDataSetChanged();
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Positions run headers, then inner items, then footer views, with the refresh footer last
        // when it is VISIBLE.
        if (position < CollectionUtils.size(headerViews)) {
            viewType = headerViewTypeFlag | position;
            viewType = -viewType;
        } else {
            // The refresh footer is tested before footer views because it takes the last position,
            // after all footer views.
            if (footerState == FooterState.VISIBLE && position == getItemCount() - 1) {
                viewType = R.layout.refresh_foot;
            } else {
                // A non-negative footerPosition means the row lies past the inner items. Example:
                // 1 header and 3 inner items put position 4 at footer index 0.
                int footerPosition = position - CollectionUtils.size(headerViews) - innerAdapter.getItemCount();
                if (footerPosition >= 0) {
                    viewType = footerViewTypeFlag | footerPosition;
                    viewType = -viewType;
                } else {
                    viewType = innerAdapter.getItemViewType(position - CollectionUtils.size(headerViews));
                }
            }
        }
        return viewType;
    }

    /**
     * Span size for a {@code GridLayoutManager}:
     * header and footer views take the whole row, other items take one span.
     */
    public int getSpanSize(int position, int spanCount) {
        // Header, footer and refresh rows fill the row, for example 3 spans in a 3-column grid.
        // Inner items take 1.
        return !isHeaderOrFooter(position) ? 1 : spanCount;
    }

    /**
     * @param position position in {@link #getItemCount()}
     * @return Is this view a header or footer view.
     */
    public boolean isHeaderOrFooter(int position) {
        int viewType = getItemViewType(position);
        // Negative types are header or footer views. The refresh footer is matched by its layout
        // id.
        return viewType < 0 || viewType == R.layout.refresh_foot;
    }

    /**
     * Get the position in this adapter.
     *
     * @param innerPosition position in {@link #innerAdapter}
     * @return position in {@link HeaderFooterAdapter}
     */
    final int toWrapperPosition(int innerPosition) {
        // Shifts an inner position past the headers, for example inner 0 with 2 headers becomes 2.
        return innerPosition + CollectionUtils.size(headerViews);
    }
}
