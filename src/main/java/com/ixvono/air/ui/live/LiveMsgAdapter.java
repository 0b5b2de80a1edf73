/*
 * Shows live chat messages in a RingBufferAdapter whose maximum size is set by the caller. Each
 * item's type, using LiveFragment's TYPE_ constants, becomes its view type, and onCreateViewHolder
 * builds the matching holder. Each holder fills one content TextView from the message: normal and
 * danmaku rows get a colored name, admin rows plain text, and red packet rows a formatted string.
 */
package com.ixvono.air.ui.live;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.bean.live.LiveMsg;
import com.ixvono.air.bean.live.LiveMsgComment;
import com.ixvono.air.bean.live.LiveMsgRedPacket;
import com.ixvono.air.ui.base.ListAdapter;
import com.ixvono.air.ui.base.RingBufferAdapter;

import java.util.Locale;

public class LiveMsgAdapter extends RingBufferAdapter<LiveMsg> {

    @Override
    public int getItemViewType(int position) {
        // The message's own type doubles as the view type, so it must be one of LiveFragment's
        // TYPE_ constants to get a real row.
        return getItem(position).getType();
    }

    public LiveMsgAdapter(Context context, int maxSize) {
        super(context, maxSize);
    }

    @Override
    public ListAdapter<LiveMsg>.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListAdapter<LiveMsg>.ItemViewHolder viewHolder;
        switch (viewType) {
            case LiveFragment.TYPE_ADMIN_MSG:
                viewHolder = new LiveMsgAdminViewHolder(inflateView(parent, R.layout.live_msg_admin_item));
                break;

            case LiveFragment.TYPE_NORMAL_MSG:
            // Normal messages and danmaku share one layout and holder.
            case LiveFragment.TYPE_DANMAKU:
                viewHolder = new LiveMsgViewHolder(inflateView(parent, R.layout.live_msg_normal_item));
                break;

            case LiveFragment.TYPE_RED_PACKET:
                viewHolder = new RedPacketMsgViewHolder(inflateView(parent, R.layout.live_red_packet_msg_item));
                break;

            // Any other type, such as TYPE_INFO, gets a PlaceholderViewHolder instead of a content
            // row.
            default:
                viewHolder = new PlaceholderViewHolder();
                break;
        }
        return viewHolder;
    }

    public class LiveMsgViewHolder extends ListAdapter<LiveMsg>.ItemViewHolder {

        @Bind(R.id.content)
        TextView mContent;

        private ForegroundColorSpan nameColorSpan;

        public LiveMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The span is created once per holder and reused on each bind.
            nameColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.green));
        }

        @Override
        public void bind(LiveMsg msg, int position) {
            super.bind(msg, position);
            LiveMsgComment comment = (LiveMsgComment) msg;

            SpannableStringBuilder builder = new SpannableStringBuilder(comment.getUser().getUsername());
            // The span covers only the username; SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing
            // over the text appended after it. For example, user "ann" with "hi" gives "ann hi"
            // with green on characters 0 to 3.
            builder.setSpan(nameColorSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ").append(comment.getContent());
            mContent.setText(builder);
        }
    }

    public class LiveMsgAdminViewHolder extends ListAdapter<LiveMsg>.ItemViewHolder {

        @Bind(R.id.content)
        TextView mContent;

        public LiveMsgAdminViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(LiveMsg msg, int position) {
            super.bind(msg, position);
            LiveMsgComment comment = (LiveMsgComment) msg;
            // Admin rows show name and content as uncolored text, separated by one space.
            mContent.setText(String.format(Locale.getDefault(), "%s %s",
                    comment.getUser().getUsername(), comment.getContent()));
        }
    }

    public class RedPacketMsgViewHolder extends ListAdapter<LiveMsg>.ItemViewHolder {

        @Bind(R.id.content)
        TextView mContent;

        public RedPacketMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(LiveMsg msg, int position) {
            super.bind(msg, position);
            LiveMsgRedPacket redPacket = (LiveMsgRedPacket) msg;
            // The red_packet_msg string resource is filled with the sender's username and the
            // packet amount.
            mContent.setText(getContext().getString(
                    R.string.red_packet_msg, redPacket.getUser().getUsername(), redPacket.getAmount()));
        }
    }
}
