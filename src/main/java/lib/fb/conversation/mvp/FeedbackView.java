package lib.fb.conversation.mvp;

import com.umeng.fb.f.k;

import java.util.List;

/**
 * The feedback screen as the presenter sees it.
 */
public interface FeedbackView {

    /** The kept conversation, once at the start. */
    void onDataLoaded(List<k> replies);

    /** The whole conversation after a sync. */
    void onDataRefreshed(List<k> replies);
}
