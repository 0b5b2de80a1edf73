/*
 * Connects a FeedbackView to a FeedbackAgent. attachView comes before init, which shows the stored
 * replies at once. sendReply adds the text and then syncs, and each sync passes the whole
 * conversation to the view.
 */
package lib.fb.conversation.mvp;

import android.app.Activity;
import android.content.Intent;

import com.umeng.fb.FeedbackAgent;

/**
 * Drives the feedback conversation of the UMeng feedback agent for a FeedbackView: loads it,
 * sends the user's replies and syncs.
 */
public class FeedbackPresenter {
    private FeedbackView view;
    private FeedbackAgent agent;

    public void attachView(FeedbackView view) {
        this.view = view;
    }

    public void init(Activity activity) {
        agent = new FeedbackAgent(activity);
        view.onDataLoaded(agent.getReplies());
    }

    public void refresh() {
        // After destroy() the view is null, so a sync is neither run nor delivered.
        if (view != null) {
            view.onDataRefreshed(agent.sync());
        }
    }

    public void sendReply(String content) {
        agent.addUserReply(content);
        refresh();
    }

    /** Text replies only: no result from another screen (picked image) is used. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
        view = null;
    }
}
