package lib.fb.conversation.mvp;

import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * The feedback screen as the presenter sees it.
 */
public interface FeedbackView {

    /** The kept conversation, once at the start. */
    void onDataLoaded(List<Reply> replies);

    /** The whole conversation after a sync. */
    void onDataRefreshed(List<Reply> replies);
}
