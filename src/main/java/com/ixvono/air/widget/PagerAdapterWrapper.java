/*
 * Wraps a PagerAdapter so that a pager can loop. With two or more real items it reports two extra
 * virtual positions, 0 and realCount+1, and these map onto the last and the first real item.
 * Virtual positions become real ones through getRealPosition, except for fragment adapters, which
 * get the virtual position unchanged. With looping on, pages at the first and last real virtual
 * positions are kept in cachedItems instead of being destroyed, and instantiateItem hands them
 * back for that same position. The remaining PagerAdapter calls go straight to the wrapped
 * adapter.
 */
package com.ixvono.air.widget;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class PagerAdapterWrapper extends PagerAdapter {
    
    private PagerAdapter adapter;
    private boolean loopEnabled;
    private SparseArray<CachedItem> cachedItems = new SparseArray<>();
    
    PagerAdapterWrapper(PagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    void setLoopEnabled(boolean enable) {
        this.loopEnabled = enable;
    }
    
    @Override
    public void notifyDataSetChanged() {
        // Entries are keyed by virtual position, which may no longer fit the new data, so the
        // cache is replaced rather than kept.
        cachedItems = new SparseArray<>();
        super.notifyDataSetChanged();
    }

    int getRealPosition(int virtualPos) {
        int realCount = getRealCount();
        if (realCount == 0) return 0;
        // Virtual 1 is real 0. Java's % keeps the sign of the dividend, so the correction below is
        // needed. With 3 real items, virtual 0 gives -1%3 = -1, then 2; virtual 4 gives 3%3 = 0.
        // An empty adapter yields 0.
        int realPos = (virtualPos - 1) % realCount;
        if (realPos < 0) realPos += realCount;
        return realPos;
    }
    
    public int getVirtualPosition(int realPos) {
        return realPos + getFirstVirtualPosition();
    }
    
    private int getFirstVirtualPosition() {
        return 1;
    }
    
    private int getLastVirtualPosition() {
        // With 3 real items this is 3, the virtual slot of the last real item.
        return getFirstVirtualPosition() + getRealCount() - 1;
    }

    @Override
    public int getCount() {
        // Below two items no edge copies are added, so a single page does not loop. For example, 3
        // real items give 5.
        return adapter.getCount()>=2? adapter.getCount()+2 : adapter.getCount();
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int virtualPos) {
        int realPos = 0;
        // For fragment adapters the virtual position is passed unmapped.
        if(adapter instanceof FragmentPagerAdapter||adapter instanceof FragmentStatePagerAdapter)
            realPos = virtualPos;
        else
            realPos = getRealPosition(virtualPos);
        if (loopEnabled) {
            // A cached page is handed out once and removed, so the next destroy of that position
            // caches it again.
            CachedItem cachedItem = cachedItems.get(virtualPos);
            if (cachedItem != null) {
                cachedItems.remove(virtualPos);
                return cachedItem.object;
            }
        }
        return adapter.instantiateItem(container, realPos);
    }

    @Override
    public void destroyItem(ViewGroup container, int virtualPos, Object object) {
        int realFirst = getFirstVirtualPosition();
        int realLast = getLastVirtualPosition();
        int realPos = 0;
        if(adapter instanceof FragmentPagerAdapter||adapter instanceof FragmentStatePagerAdapter)
            realPos = virtualPos;
        else
            realPos = getRealPosition(virtualPos);
        // edge pages are kept so the looped copies can reuse them
        if (loopEnabled
                && (virtualPos == realFirst || virtualPos == realLast)) {
            cachedItems.put(virtualPos, new CachedItem(
                    container, realPos, object));
        } else {
            adapter.destroyItem(container, realPos, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Unlike instantiateItem and destroyItem, the position reaches the wrapped adapter without
        // mapping.
        adapter.setPrimaryItem(container, position, object);
    }
    
    /**
     * A page that destroyItem held back, with its container and mapped position; instantiateItem
     * reads back only object.
     */
    static class CachedItem {
        ViewGroup container;
        int position;
        Object object;

        public CachedItem(ViewGroup container, int position, Object object) {
            this.container = container;
            this.position = position;
            this.object = object;
        }
    }

}
