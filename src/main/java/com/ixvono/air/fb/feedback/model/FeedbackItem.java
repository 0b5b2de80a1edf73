/*
 * Wraps one feedback Reply as a list-adapter model, so the reply's type string picks the row
 * binder and layout.
 */
package com.ixvono.air.fb.feedback.model;

import lib.adapter.AdapterModel;

import com.umeng.fb.model.Reply;

public class FeedbackItem implements AdapterModel {


    public Reply reply;

    @Override
    public Object getDataType() {
        return getReplyType();
    }


    public FeedbackItem(Reply reply) {
        this.reply = reply;
    }

    @Override
    public int getTypeCount() {
        // Two row kinds exist, developer and user, while FeedbackAdapter maps three type strings
        // onto them.
        return 2;
    }

    public String getReplyType() {
        return reply.type;
    }
}
