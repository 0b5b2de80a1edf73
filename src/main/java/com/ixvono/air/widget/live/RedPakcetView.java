/*
 * Queues red packets and plays each one on one of two cards on the main thread. show sends the
 * packet as a message to RedPacketHandler on the main looper. postRedPacketAnim takes the oldest
 * waiting packet onto each idle card: it undoes the card's last rise and fade, parks the card off
 * the left edge and marks it busy. It then posts a RedPacketAnimTask carrying the packet. The
 * handler, packets and listener fields are package-visible for those helpers. release drops
 * pending messages and queued packets.
 */
package com.ixvono.air.widget.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.bean.live.LiveMsgRedPacket;
import com.ixvono.air.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows each red packet as a card at the left: it slides in from the left, rises and fades
 * (RedPacketAnimTask). Packets wait in order for a free card; the listener hears of each packet
 * once its card has risen.
 */
public class RedPakcetView extends FrameLayout {

    public interface PacketSentListener {
        void onPacketSent(LiveMsgRedPacket packet);
    }

    /**
     * At most two packets are on screen at once; the rest wait in packets.
     */
    private static final int ITEM_COUNT = 2;

    /**
     * Uses the main looper, so show may be called from any thread.
     */
    Handler handler = new RedPacketHandler(this, Looper.getMainLooper());
    /**
     * A LinkedList keeps arrival order, so iterator().next() is the oldest packet.
     */
    Collection<LiveMsgRedPacket> packets = new LinkedList<>();
    /**
     * May be null.
     */
    PacketSentListener listener;
    private final List<Item> items = new ArrayList<>();

    public RedPakcetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < ITEM_COUNT; i++) {
            Item item = new Item(context);
            item.view.setVisibility(INVISIBLE);
            // Both cards share one spot, vertically centred at the left edge.
            addView(item.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL | Gravity.LEFT));
            items.add(item);
        }
    }

    public void setOnAnimFinishListener(PacketSentListener listener) {
        this.listener = listener;
    }

    public void show(LiveMsgRedPacket packet) {
        handler.obtainMessage(1, packet).sendToTarget();
    }

    /**
     * Starts the oldest waiting packet on a free card, if there are both; newPacket tells whether
     * a packet was just queued or a card has come free.
     */
    void postRedPacketAnim(boolean newPacket) {
        for (Item item : items) {
            // Checked per card, so each free card takes at most one packet per call and the loop
            // ends once the queue is empty.
            if (packets.isEmpty()) {
                return;
            }
            if (!item.isRunning()) {
                Iterator<LiveMsgRedPacket> it = packets.iterator();
                LiveMsgRedPacket packet = it.next();
                // Removed from the queue before binding, so a packet is shown only once.
                it.remove();
                item.bind(packet);
                // Resets alpha and vertical translation so a reused card starts opaque and in
                // place.
                item.view.setAlpha(1F);
                item.view.setTranslationY(0);
                // Shifted left by this view's width: with a 1080px view the card starts at
                // -1080px, off the left edge as long as it is narrower than the view.
                item.view.setTranslationX(-getWidth());
                item.view.setVisibility(VISIBLE);
                // Marked busy before posting, so a second call before the task runs skips this
                // card.
                item.setRunning(true);
                // The packet travels with the task, since the listener is told about it only once
                // the card has risen.
                handler.post(new RedPacketAnimTask(this, item, packet));
            }
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        packets.clear();
    }

    /**
     * One card: the sender's round avatar, name and the amount.
     */
    static class Item {
        final LinearLayout view;
        private final SimpleDraweeView avatar;
        private final TextView text;
        private boolean running;

        Item(Context context) {
            // Scale factor for the dp sizes; at density 3 the avatar becomes 120px.
            int dp = (int) context.getResources().getDisplayMetrics().density;
            view = new LinearLayout(context);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(4 * dp, 4 * dp, 12 * dp, 4 * dp);
            GradientDrawable background = new GradientDrawable();
            // With the 40dp avatar and 4dp top and bottom padding the card is at least 48dp tall,
            // and the 24dp radius is half of that.
            background.setColor(0xCCE8412C);
            background.setCornerRadius(24 * dp);
            view.setBackgroundDrawable(background);
            avatar = new SimpleDraweeView(context);
            avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            view.addView(avatar, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
            text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setPadding(8 * dp, 0, 0, 0);
            view.addView(text);
        }

        void bind(LiveMsgRedPacket packet) {
            ImageLoader.loadUrl(packet.getUser().getAvatar(), avatar);
            // Two lines: the sender's name, then the fixed label followed by the amount.
            text.setText(packet.getUser().getUsername() + "\n送出红包 \uffe5" + packet.getAmount());
        }

        View getView() {
            return view;
        }

        boolean isRunning() {
            return running;
        }

        void setRunning(boolean running) {
            this.running = running;
        }
    }
}
