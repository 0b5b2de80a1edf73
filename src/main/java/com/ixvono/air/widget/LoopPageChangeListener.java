/*
 * Listens to a LoopViewPager for the wrapped adapter's extra edge pages. When the pager comes to
 * rest on one of them, it calls pager.setCurrentItem with the mapped real index, without
 * animation. It forwards scroll, state and selection events to the outer listener with positions
 * mapped to real indices.
 */
package com.ixvono.air.widget;

import android.support.v4.view.ViewPager;

class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
    
    final LoopViewPager pager;
    private float lastPositionOffset;
    private float lastSelectedPosition;

    LoopPageChangeListener(LoopViewPager pager) {
        this.pager = pager;
        // -1 matches no real offset or page, so the first scroll cannot pass the double-zero
        // check, and the first selection is always reported.
        lastPositionOffset = -1;
        lastSelectedPosition = -1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.adapterWrapper != null) {
            int position = pager.getVirtualItem();
            int realPos = pager.adapterWrapper.getRealPosition(position);
            // Jumps only when idle and only on virtual 0 or count-1. For example, with 3 real
            // pages the count is 5, and resting on virtual 4 maps to real (4-1)%3 = 0.
            if (state == ViewPager.SCROLL_STATE_IDLE
                    && (position == 0 || position == pager.adapterWrapper.getCount() - 1)) {
                pager.setCurrentItem(realPos, false);
            }
        }
        if (pager.outerPageChangeListener != null) {
            pager.outerPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pager.adapterWrapper != null) {
            int realPos = pager.adapterWrapper.getRealPosition(position);
            // Two consecutive zero offsets are required, so the jump happens only once scrolling
            // has fully stopped on an edge copy.
            if (positionOffset == 0
                    && lastPositionOffset == 0
                    && (position == 0 || position == pager.adapterWrapper
                            .getCount() - 1)) {
                pager.setCurrentItem(realPos, false);
            }
            position = realPos;
        }
        lastPositionOffset = positionOffset;
        if (pager.outerPageChangeListener != null) {
            // On the last real page, the scroll toward the copy of page 0 is reported without an
            // offset. Past halfway it is reported as position 0, otherwise as the last page, so
            // the outer listener never sees an offset running past its last page.
            if (position != pager.adapterWrapper.getRealCount() - 1) {
                pager.outerPageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            } else {
                if (positionOffset > .5) {
                    pager.outerPageChangeListener.onPageScrolled(0, 0, 0);
                } else {
                    pager.outerPageChangeListener.onPageScrolled(position, 0, 0);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        int realPosition = pager.adapterWrapper.getRealPosition(position);
        // Repeated selections that map to the same real page are reported only once.
        if (lastSelectedPosition != realPosition) {
            lastSelectedPosition = realPosition;
            if (pager.outerPageChangeListener != null) {
                pager.outerPageChangeListener.onPageSelected(realPosition);
            }
        }
    }
}
