/*
 * Measures to whatever sizes the parent's measure specs carry, ignoring the image's own size.
 */
package com.ixvono.air.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A SimpleDraweeView that always takes the whole size its parent offers, even before an image
 * has loaded.
 */
public class MatchParentDraweeView extends SimpleDraweeView {

    public MatchParentDraweeView(Context context) {
        super(context);
    }

    public MatchParentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED spec the size may be 0, so the view then measures as zero in that
        // direction.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
