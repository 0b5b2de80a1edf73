/*
 * Holds one notification built from a Hyphenate EMMessage, with Gson-mapped fields for other
 * sources. fromMsg copies the message id, reads avatar, username and the two html5 strings as
 * string attributes defaulting to "", reads the type as an int defaulting to 0, takes the content
 * only from a text body, and parses the timestamp from a string attribute, falling back to the
 * message's own time.
 */
package com.ixvono.air.bean.notification;

import com.google.gson.annotations.SerializedName;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class Notification {
    @SerializedName(value = "avatar")
    private String mAvatar;
    /**
     * Never set by fromMsg, so it stays null there unless setDict is called.
     */
    @SerializedName(value = "dict")
    private String mDict;
    @SerializedName(value = "username")
    private String mUsername;
    @SerializedName(value = "timestamp")
    private long mTimestamp;
    private String mContent;
    @SerializedName(value = "html5Name")
    private String mH5Name;
    @SerializedName(value = "html5Url")
    private String mH5Url;
    @SerializedName(value = "type")
    private int mType;

    /**
     * Has no setter; it is assigned only in fromMsg, from the message id.
     */
    private String mId;

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public String getDict() {
        return mDict;
    }

    public void setDict(String dict) {
        this.mDict = dict;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getH5Name() {
        return mH5Name;
    }

    public void setH5Name(String h5Name) {
        this.mH5Name = h5Name;
    }

    public String getH5Url() {
        return mH5Url;
    }

    public void setH5Url(String h5Url) {
        this.mH5Url = h5Url;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getId() {
        return mId;
    }

    public Notification() {

    }

    public static Notification fromMsg(EMMessage msg) {
        Notification notification = new Notification();
        notification.mId = msg.getMsgId();
        notification.mAvatar = msg.getStringAttribute("avatar", "");
        notification.mUsername = msg.getStringAttribute("username", "");
        notification.mH5Name = msg.getStringAttribute("html5Name", "");
        notification.mH5Url = msg.getStringAttribute("html5Url", "");
        notification.mType = msg.getIntAttribute("type", 0);
        // For any non-text body the content stays null.
        if (msg.getBody() instanceof EMTextMessageBody) {
            notification.mContent = ((EMTextMessageBody) msg.getBody()).getMessage();
        }
        // A missing attribute yields "", which parseLong rejects like any non-numeric text, so the
        // catch takes the message time instead; "1500" would give 1500.
        try {
            notification.mTimestamp = Long.parseLong(msg.getStringAttribute("timestamp", ""));
        } catch (NumberFormatException e) {
            notification.mTimestamp = msg.getMsgTime();
        }
        return notification;
    }
}
