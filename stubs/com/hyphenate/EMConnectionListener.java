/* Stand-in for the Hyphenate SDK's com.hyphenate.EMConnectionListener (connection to the chat server). */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    /** error: an EMError code, e.g. EMError.USER_LOGIN_ANOTHER_DEVICE when the same user logged in elsewhere. */
    void onDisconnected(int error);
}
