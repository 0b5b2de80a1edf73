/*
 * Each start() adds a fresh GoldAnimView filling the layout, makes this layout its animator
 * listener, and posts a GoldAnimStartTask. The end and cancel callbacks remove the view, so
 * several rains can overlap and each one cleans up after itself. release cancels every rain and
 * clears the children.
 */
package com.ixvono.air.widget.live;

import android.content.Context;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Plays a rain of gold coins over its whole area for each start(); each rain's view is removed
 * when it ends or is cancelled.
 */
public class GoldAnimLayout extends FrameLayout implements ViewPropertyAnimatorListener {

    public GoldAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        GoldAnimView view = new GoldAnimView(getContext());
        view.setAnimatorListener(this);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Laid out now, because the coins are placed from the view's size when it starts.
        view.layout(0, 0, getWidth(), getHeight());
        // Started on a later pass of the main loop rather than inside start().
        post(new GoldAnimStartTask(this, view));
    }

    public void release() {
        // Walks from the last child, so the indexes stay valid even if a cancel removes a child
        // during the loop.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ((GoldAnimView) getChildAt(i)).cancel();
        }
        // Removes whatever the cancels left behind.
        removeAllViews();
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        removeView(view);
    }

    @Override
    public void onAnimationCancel(View view) {
        removeView(view);
    }
}
