package com.pili.pldroid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Pili streaming's AspectFrameLayout (streaming stand-in): the frame around the
 * camera preview; a plain FrameLayout that keeps its show mode.
 */
public class AspectFrameLayout extends FrameLayout {
    public enum SHOW_MODE { FULL }

    private SHOW_MODE showMode = SHOW_MODE.FULL;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(SHOW_MODE mode) {
        showMode = mode;
    }
}
