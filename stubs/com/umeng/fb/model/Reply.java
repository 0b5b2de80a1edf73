package com.umeng.fb.model;

/**
 * Stand-in for the UMeng feedback SDK's Reply: one message of the feedback conversation.
 */
public class Reply {
    /** The text. */
    public String content;
    /** Reply type: "new_feedback" (the user's first), "user_reply" or "dev_reply". */
    public String type;
    /** Content type: "text_reply". */
    public String content_type;
    /** Status: "will_sent" until synced, then "sent". */
    public String status;

    public Reply(String content, String replyType, String contentType, String status) {
        this.content = content;
        this.type = replyType;
        this.content_type = contentType;
        this.status = status;
    }
}
