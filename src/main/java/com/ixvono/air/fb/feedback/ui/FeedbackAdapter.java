/*
 * List adapter over the activity's shared feedback items. For each reply type string it creates a
 * row binder, and the activity supplies the context that user rows take.
 */
package com.ixvono.air.fb.feedback.ui;

import com.ixvono.air.fb.feedback.model.FeedbackItem;

import java.util.List;

import lib.adapter.AdapterItem;
import lib.adapter.list.CommonAdapter;

class FeedbackAdapter extends CommonAdapter<FeedbackItem> {
    final UMengFbActivity activity;

    FeedbackAdapter(final UMengFbActivity activity,
            final List<FeedbackItem> mValues) {
        super(mValues);
        this.activity = activity;
    }

    @Override
    protected AdapterItem<FeedbackItem> createItem(Object type) {
        // The type is the reply's type from FeedbackItem.getDataType. new_feedback and user_reply
        // share the user binder, and any other string throws, so a new reply type needs a case
        // here.
        switch ((String) type) {
            case "dev_reply":
                return new DevReplyBinder();
            case "new_feedback":
            case "user_reply":
                return new UserReplyBinder(activity.getBaseContext());

            default:
                throw new IllegalArgumentException("model type argument error,type is " + type);
        }
    }
}
