/*
 * Combines touch handling, layout and two animations. onInterceptTouchEvent takes over a downward
 * drag once the content cannot scroll up any further. onTouchEvent then moves the content by half
 * the finger distance and fills the spinner, and on release setRefreshing(boolean, boolean)
 * animates the content from its current offset either to the drag distance or back to 0. The
 * animation classes and their listener are given this layout, and the package-visible fields and
 * static helpers are left open to them. onLayout reapplies currentOffset, so the offset survives a
 * relayout.
 */
package com.torvavan.superrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Pull-to-refresh container. Pulling its content (the first child) down past the drag distance
 * and letting go starts a refresh: the content stays moved down over a turning spinner until
 * setRefreshing(false).
 */
public class PullRefreshLayout extends ViewGroup {

    /**
     * Called when a refresh starts: directly by startRefresh(false), and otherwise by the
     * animation listener at the end of the slide.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Drag distance in dp. It is the pull needed to refresh, the offset held while refreshing, and
     * the spinner's size.
     */
    private static final int DRAG_DISTANCE_DP = 64;
    /**
     * The content moves half the finger distance: a 200 px pull moves it 100 px.
     */
    private static final float DRAG_RATE = .5F;
    private static final int ANIMATION_DURATION = 300;

    /**
     * Content view, found lazily by ensureTarget as the first child that is not the spinner.
     */
    View target;
    View progressView;
    ProgressDrawable progressDrawable;
    boolean refreshing;
    /**
     * True after a release or startRefresh(true), false after setRefreshing(boolean).
     */
    boolean notifyOnRefresh;
    OnRefreshListener listener;
    /**
     * Current top of the content in px; 0 at rest.
     */
    int currentOffset;
    int startOffset;
    int targetOffset;
    private final int totalDragDistance;
    private final int touchSlop;
    private final Animation offsetAnimation = new RefreshOffsetAnimation(this);
    private final Animation progressAnimation = new RefreshProgressAnimation(this);
    private float initialMotionY;
    private boolean beingDragged;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // For example, density 3 gives 192 px.
        totalDragDistance = (int) (DRAG_DISTANCE_DP * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        progressDrawable = new ProgressDrawable(2 * density);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(progressDrawable);
        imageView.setVisibility(GONE);
        progressView = imageView;
        // Index 0 draws the spinner under the content that is pulled away from it.
        addView(progressView, 0);
        offsetAnimation.setDuration(ANIMATION_DURATION);
        offsetAnimation.setInterpolator(new DecelerateInterpolator(2F));
        offsetAnimation.setAnimationListener(new RefreshAnimationListener(this));
        progressAnimation.setDuration(ANIMATION_DURATION);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // Calling again with the same state does nothing, so no animation restarts.
        if (this.refreshing != refreshing) {
            // Changes made from code pass notify false.
            setRefreshing(refreshing, false);
        }
    }

    /** Refreshes now: true slides the spinner in first, false only calls the listener. */
    public void startRefresh(boolean animate) {
        if (animate) {
            setRefreshing(true, true);
        } else if (listener != null) {
            listener.onRefresh();
        }
    }

    void setRefreshing(boolean refreshing, boolean notify) {
        // Looks up the content first, since this can run before the first measure.
        ensureTarget();
        this.refreshing = refreshing;
        notifyOnRefresh = notify;
        if (refreshing) {
            // The spinner is made visible before the slide so that it shows as the content moves
            // down.
            progressView.setVisibility(VISIBLE);
            progressView.startAnimation(progressAnimation);
        }
        // RefreshAnimationListener starts the spinner and the listener, or hides it, at the end.
        startOffset = currentOffset;
        targetOffset = refreshing ? totalDragDistance : 0;
        // Cancels a slide still running, so the new one starts from wherever the content is now.
        target.clearAnimation();
        target.startAnimation(offsetAnimation);
    }

    /** Puts the content back at the top with an empty spinner. */
    void reset() {
        // Offsetting by -top puts the content at top 0 and sets currentOffset to 0; the spinner's
        // visibility is left as it is.
        setTargetOffsetTop(this, -target.getTop(), false);
        setRefreshProgress(this, 0);
    }

    static void setTargetOffsetTop(PullRefreshLayout layout, int offset, boolean requiresUpdate) {
        // offsetTopAndBottom shifts by a delta, so callers pass the wanted offset minus
        // currentOffset.
        layout.target.offsetTopAndBottom(offset);
        // currentOffset is read back from the view so it stays the absolute top that onLayout
        // uses.
        layout.currentOffset = layout.target.getTop();
        if (requiresUpdate) {
            layout.invalidate();
        }
    }

    static void setRefreshProgress(PullRefreshLayout layout, float percent) {
        layout.progressDrawable.setPercent(percent);
    }

    private void ensureTarget() {
        // The loop condition checks target, so the search stops at the first match.
        for (int i = 0; target == null && i < getChildCount(); i++) {
            if (getChildAt(i) != progressView) {
                target = getChildAt(i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (target != null) {
            // The content fills the layout exactly, whatever its own layout params say.
            target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        // The spinner is a square whose side is the drag distance.
        int size = MeasureSpec.makeMeasureSpec(totalDragDistance, MeasureSpec.EXACTLY);
        progressView.measure(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int width = getMeasuredWidth();
        if (target != null) {
            // The content keeps its full height and is laid out shifted down by currentOffset, for
            // example 100 px during a pull; without this, a relayout mid-pull would snap it back
            // to the top.
            target.layout(0, currentOffset, width, currentOffset + getMeasuredHeight());
        }
        int left = (width - totalDragDistance) / 2;
        // The spinner is centred at the top, in the strip the content uncovers when pulled by the
        // full drag distance.
        progressView.layout(left, 0, left + totalDragDistance, totalDragDistance);
    }

    private boolean canPull() {
        ensureTarget();
        // No pulling while disabled, while refreshing, or while the content can still scroll up.
        return isEnabled() && target != null && !refreshing && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialMotionY = ev.getY();
            beingDragged = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only a downward move past the touch slop starts a drag. The flag is recomputed on
            // every move, so moving back within the slop hands touches to the content again.
            beingDragged = ev.getY() - initialMotionY > touchSlop;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        // Measured from the last initialMotionY before the switch; an upward drag gives 0.
        float overscroll = Math.max(0, (ev.getY() - initialMotionY) * DRAG_RATE);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the DOWN, and it resets the start point.
                initialMotionY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                progressView.setVisibility(VISIBLE);
                // Spinner fill: 96 px of overscroll with a 192 px drag distance gives 0.5, capped
                // at 1.
                setRefreshProgress(this, Math.min(1F, overscroll / totalDragDistance));
                // Moves the content by the difference to the wanted offset, capped at twice the
                // drag distance: 500 px of overscroll with a 192 px drag distance holds at 384.
                setTargetOffsetTop(this, (int) Math.min(overscroll, 2 * totalDragDistance) - currentOffset, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // Short of the drag distance the content only slides back.
                setRefreshing(overscroll > totalDragDistance, true);
                return false;
        }
        // Other actions, such as extra pointers going down, are consumed without effect.
        return true;
    }
}
