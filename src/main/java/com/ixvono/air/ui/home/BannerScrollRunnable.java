/*
 * Moves the banner ViewPager forward one page with a smooth scroll on each tick, and goes back to
 * page 0 after the last page.
 */
package com.ixvono.air.ui.home;

class BannerScrollRunnable implements Runnable {
    final BannerAutoScrollTask task;

    BannerScrollRunnable(BannerAutoScrollTask target) {
        this.task = target;
    }

    @Override
    public void run() {
        // A null adapter or zero pages skips the move. For example, with 3 pages and current item
        // 2, 2 + 1 == 3, so the pager jumps to 0.
        if (task.holder.adPagerAdapter != null && task.holder.adPagerAdapter.getCount() > 0) {
            // wrap around to the first page after the last one
            if (task.holder.adPagerAdapter.getCount() == task.holder.viewPager.getCurrentItem() + 1) {
                task.holder.viewPager.setCurrentItem(0, true);
            } else {
                task.holder.viewPager.setCurrentItem(task.holder.viewPager.getCurrentItem() + 1, true);
            }
        }
    }
}
