/*
 * Binds a user's feedback row. The text comes from the reply, the name and avatar come from the
 * current user's settings, and a sending or failed marker comes from the reply's status.
 * FeedbackAdapter creates one for the new_feedback and user_reply types. Each handled content type
 * and status sets visibility explicitly, so a reused row does not carry another reply's state.
 */
package com.ixvono.air.fb.feedback.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;
import com.ixvono.air.fb.feedback.model.FeedbackItem;
import com.ixvono.air.utils.ImageLoader;
import com.ixvono.air.utils.SettingUtils;

import lib.adapter.AdapterItem;
import lib.adapter.ViewHolder;

public class UserReplyBinder implements AdapterItem<FeedbackItem> {

    private Context context;

    public UserReplyBinder(Context context) {
        this.context = context;

    }

    @Override
    public int getLayoutResId() {
        return R.layout.umeng_fb_user_reply;
    }

    @Override
    public void bindData(ViewHolder holder, FeedbackItem model, int position) {
        TextView content = (TextView) holder.getView(R.id.content);
        final TextView username = (TextView) holder.getView(R.id.username);
        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.avatar);
        ImageView statusFailure = (ImageView) holder.getView(R.id.status_fail);
        ProgressBar statusSending = (ProgressBar) holder.getView(R.id.status_sending);

        bindContent(model, content);

        // Every user row shows the current nickname and avatar from SettingUtils, older replies
        // included, not a name stored with the reply.
        username.setText(SettingUtils.getInstance().getNickname());
        ImageLoader.loadUrl(SettingUtils.getInstance().getUserAvatar(), avatar);
        updateStatus(model.reply.status, statusSending, statusFailure);
    }

    /**
     * A content_type outside the three cases leaves the view's visibility and text as they were.
     */
    private void bindContent(FeedbackItem model, TextView content) {
        // Only text replies show content. Image and audio replies hide it, so a reused row shows no
        // earlier text.
        switch (model.reply.content_type){
            case "text_reply":
                content.setVisibility(View.VISIBLE);
                content.setText(model.reply.content);
                break;
            case "image_reply":
                content.setVisibility(View.GONE);
                break;
            case "audio_reply":
                content.setVisibility(View.GONE);
                break;
        }
    }

    private void updateStatus(String status, ProgressBar statusSending, ImageView statusFailure) {
        // not_sent shows the failure icon, sending and will_sent show the progress bar, and sent
        // hides both. Any other string changes neither view, and a null status throws, as a String
        // switch does.
        switch (status) {
            case "not_sent":
                statusSending.setVisibility(View.GONE);
                statusFailure.setVisibility(View.VISIBLE);
                break;
            case "sending":
            case "will_sent":
                statusSending.setVisibility(View.VISIBLE);
                statusFailure.setVisibility(View.GONE);
                break;
            case "sent":
                statusSending.setVisibility(View.GONE);
                statusFailure.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the shorter screen side in pixels, so the value is the same in portrait and
     * landscape: 1080 by 1920 gives 1080 either way.
     */
    private int screenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels
                : metrics.widthPixels;
    }
}
