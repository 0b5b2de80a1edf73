/*
 * Makes a ViewPager loop by handing ViewPager a PagerAdapterWrapper around the caller's adapter,
 * and by translating positions through it. setCurrentItem maps a real position to a virtual one
 * before passing it on. getCurrentItem maps back. A LoopPageChangeListener is registered on the
 * superclass at construction, and the caller's listener is held in outerPageChangeListener.
 * Swiping can be turned off without affecting the child pages.
 */
package com.ixvono.air.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that runs on past its last page to the first and back. Its adapter is wrapped in a
 * PagerAdapterWrapper; positions taken and given here and to the page listener are real ones.
 */
public class LoopViewPager extends ViewPager {

    PagerAdapterWrapper adapterWrapper;
    ViewPager.OnPageChangeListener outerPageChangeListener;
    private boolean enableSwipe = true;

    public LoopViewPager(Context context) {
        super(context);
        // Calls super so the internal listener is really registered; this class's override would
        // only store it as the outer listener.
        super.addOnPageChangeListener(new LoopPageChangeListener(this));
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new LoopPageChangeListener(this));
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        adapterWrapper = new PagerAdapterWrapper(adapter);
        super.setAdapter(adapterWrapper);
        // Real position 0 is passed through the wrapper's mapping, jumping there without
        // animation.
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's adapter, not the wrapper; null before setAdapter.
        return adapterWrapper == null ? null : adapterWrapper.getAdapter();
    }

    @Override
    public int getCurrentItem() {
        // Before an adapter is set there is nothing to translate, so the raw position is returned.
        return adapterWrapper == null ? super.getCurrentItem() : adapterWrapper.getRealPosition(super.getCurrentItem());
    }

    /** The pager's own position, padding pages included. */
    int getVirtualItem() {
        return super.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(adapterWrapper == null ? item : adapterWrapper.getVirtualPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Both listener setters keep a single outer listener, so setting or adding one drops any
        // set before.
        outerPageChangeListener = listener;
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        outerPageChangeListener = listener;
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off this returns false without consulting the superclass, so drags
        // neither scroll pages nor are taken from child views.
        return enableSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableSwipe && super.onTouchEvent(ev);
    }
}
