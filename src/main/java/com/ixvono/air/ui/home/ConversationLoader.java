/*
 * Runnable that asks the Hyphenate chat manager to load all conversations on whatever thread runs
 * it.
 */
package com.ixvono.air.ui.home;

import com.hyphenate.chat.EMClient;

class ConversationLoader implements Runnable {
    final MainActivity activity;

    ConversationLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EMClient.getInstance().chatManager().loadAllConversations();
    }
}
