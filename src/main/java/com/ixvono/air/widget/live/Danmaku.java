/*
 * Builds one lane: a translucent dark pill holding a round avatar, a yellow name and single-line
 * white text. bind fills the three from a comment. The running flag marks the lane as taken while
 * DanmakuView has it moving. onMeasure drops the width limit so the whole text fits even past the
 * screen edge.
 */
package com.ixvono.air.widget.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.bean.live.LiveMsgComment;
import com.ixvono.air.utils.ImageLoader;

/**
 * One danmaku lane of DanmakuView: the sender's round avatar, name and text on one line, as wide
 * as its text even beyond the screen.
 */
class Danmaku extends LinearLayout {
    private final SimpleDraweeView avatar;
    private final TextView name;
    private final TextView content;
    /**
     * Set by DanmakuView when it starts this lane; showNext only reuses lanes where it is false.
     */
    private boolean running;

    Danmaku(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // Scale factor for the dp sizes below; at density 3 the avatar becomes 96px square.
        int dp = (int) getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x66000000);
        background.setCornerRadius(16 * dp);
        setBackgroundDrawable(background);
        // Padding only on the right, so the avatar sits flush with the pill's left end.
        setPadding(0, 0, 10 * dp, 0);
        avatar = new SimpleDraweeView(context);
        avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        addView(avatar, new LayoutParams(32 * dp, 32 * dp));
        name = new TextView(context);
        name.setTextColor(0xFFFFD200);
        name.setPadding(6 * dp, 0, 6 * dp, 0);
        addView(name);
        content = new TextView(context);
        content.setTextColor(Color.WHITE);
        // One line keeps every lane the same height as its avatar row.
        content.setSingleLine();
        addView(content);
    }

    void bind(LiveMsgComment comment) {
        ImageLoader.loadUrl(comment.getUser().getAvatar(), avatar);
        name.setText(comment.getUser().getUsername());
        content.setText(comment.getContent());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width lets the children take their full text width whatever the parent
        // allows; the height still follows the parent.
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
    }

    boolean isRunning() {
        return running;
    }

    void setRunning(boolean running) {
        this.running = running;
    }
}
