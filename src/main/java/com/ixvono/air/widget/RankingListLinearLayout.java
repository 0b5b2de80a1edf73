/*
 * A horizontal row made of a left text label on a background drawable, a DotIndicator, and
 * optionally a clickable right text. Both texts come from the view_style attributes, and the left
 * one can also be set through setLeftText. setIsViewableMore rebuilds the children with or without
 * the right view. Weights split the width 0.3/0.6/0.1 with it and 0.3/0.7 without.
 */
package com.ixvono.air.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.air.R;
import com.jalvalor.lib.util.DisplayUtils;

public class RankingListLinearLayout extends LinearLayout {

    OnMoreClickListener moreClickListener;
    private TextView leftView = null;
    private TextView rightView = null;
    private DotIndicator circleView = null;
    Context context;
    private float radius;
    private String leftText;
    private String rightText;
    private boolean viewableMore;

    public RankingListLinearLayout(Context context) {
        this(context, null);
    }

    public RankingListLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankingListLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // Indexes 0 and 1 are the first two entries of the view_style styleable. A missing
        // attribute gives null, which is turned into empty text later.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.view_style);

        leftText = ta.getString(0);
        rightText = ta.getString(1);
        ta.recycle();

        // Must come after the texts are read, because it puts them on the views.
        initViews();
    }

    public void setLeftText(String text) {
        this.leftText = text;
        // Both null and an empty string give empty text.
        if (TextUtils.isEmpty(leftText)) {
            leftView.setText("");
        } else {
            leftView.setText(leftText);
        }
    }

    public void setIsViewableMore(boolean isViewable) {
        this.viewableMore = isViewable;
        updateLayout(viewableMore);
    }

    private void initViews() {
        // A ViewGroup skips its own drawing by default; this turns it back on.
        setWillNotDraw(false);
        setGravity(Gravity.CENTER);
        leftView = new TextView(context);
        leftView.setTextColor(Color.BLACK);
        leftView.setTextSize(12);
        leftView.setPadding(DisplayUtils.dpToPx(context, 10), 0, DisplayUtils.dpToPx(context, 10), 0);
        leftView.setSingleLine();
        leftView.setBackgroundResource(R.drawable.left_but_normal);
        leftView.setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(leftText)) {
            leftView.setText("");
        } else {
            leftView.setText(leftText);
        }

        circleView = new DotIndicator(context);
        // 5 is in dp; setCircleRadius converts it to pixels.
        circleView.setCircleRadius(5f);

        rightView = new TextView(context);
        rightView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        rightView.setTextColor(Color.BLACK);
        rightView.setSingleLine();
        rightView.setTextSize(12);
        if (TextUtils.isEmpty(rightText)) {
            rightView.setText("");
        } else {
            rightView.setText(rightText);
        }
        // Only the right view takes clicks.
        rightView.setOnClickListener(new MoreTextClickListener(this));

        // viewableMore is still false here, so the row starts without the right view until
        // setIsViewableMore(true) is called.
        updateLayout(viewableMore);
    }

    /**
     * Falls back to the system resources when there is no context. For example,
     * toDimension(COMPLEX_UNIT_DIP, 10) gives 10 at density 1 and 20 at density 2.
     */
    public float toDimension(int unit, float value) {
        Context c = getContext();
        Resources r;
        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();
        return TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
    }

    private void updateLayout(boolean withMore) {
        // Clearing first keeps repeated calls from adding the views twice. addView also throws if
        // a child still has a parent.
        removeAllViews();
        // A width of 0 lets the weights share out the row. For example, on a 1000 px row without
        // the right view the split is about 300 and 700.
        LayoutParams lpLeft = new LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.3f);
        // Pulls the left label 5 px past the row's left edge.
        lpLeft.setMargins(-5, 0, 0, 0);
        leftView.setLayoutParams(lpLeft);
        if (withMore) {
            LayoutParams lpMiddle = new LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0.6f);
            lpMiddle.gravity = Gravity.CENTER;
            circleView.setLayoutParams(lpMiddle);

            LayoutParams lpRight = new LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0.1f);
            rightView.setLayoutParams(lpRight);

            addView(leftView);
            addView(circleView);
            addView(rightView);
        } else {
            LayoutParams lpMiddle = new LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0.7f);
            lpMiddle.gravity = Gravity.CENTER;
            circleView.setLayoutParams(lpMiddle);
            addView(leftView);
            addView(circleView);
        }
        requestLayout();
    }

    public void setMoreOnClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    public interface OnMoreClickListener {
        public void onMoreClick();
    }

    /**
     * dp转换为px
     *
     * @param dp
     * @return int px
     */
    public int dpToPx(float dp) {
        // The cast truncates; for example, 1.5 dp at density 1.5 is 2.25 and becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }

}
