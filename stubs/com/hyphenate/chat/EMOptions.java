/* Stand-in for the Hyphenate SDK's com.hyphenate.chat.EMOptions (kept; the stand-in has no push service). */
package com.hyphenate.chat;

public class EMOptions {
    String mipushAppId, mipushAppKey;
    boolean deleteMessagesAsExitGroup = true;

    public void setMipushConfig(String appId, String appKey) {
        mipushAppId = appId;
        mipushAppKey = appKey;
    }

    public void setDeleteMessagesAsExitGroup(boolean delete) {
        deleteMessagesAsExitGroup = delete;
    }
}
