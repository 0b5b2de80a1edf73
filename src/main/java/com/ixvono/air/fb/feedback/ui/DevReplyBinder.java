package com.ixvono.air.fb.feedback.ui;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;
import com.ixvono.air.fb.feedback.model.FeedbackItem;
import com.ixvono.air.utils.ImageLoader;

import lib.adapter.AdapterItem;
import lib.adapter.ViewHolder;

/**
 * Developer rows show a fixed name and app logo, whatever the reply. Only the text comes from the
 * reply's content field.
 */
public class DevReplyBinder implements AdapterItem<FeedbackItem> {
    @Override
    public int getLayoutResId() {
        return R.layout.umeng_fb_dev_reply;
    }

    @Override
    public void bindData(ViewHolder holder, FeedbackItem model, int position) {
        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.avatar);
        TextView devName = (TextView) holder.getView(R.id.username);
        TextView content = (TextView) holder.getView(R.id.content);
        content.setText(model.reply.content);
        devName.setText("官方账号");
        ImageLoader.loadResource(R.drawable.air_log, avatar);
    }
}
