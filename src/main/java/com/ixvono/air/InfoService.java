/*
 * Runs one of two background fetches through the red-packet service, chosen by the intent action.
 * syncConfig asks for the red-packet list and syncInfo asks for the balance. IntentService handles
 * queued intents one at a time on its worker thread, and both callbacks save their results into
 * settings.
 */
package com.ixvono.air;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvono.air.service.impl.RedPacketServiceImpl;

public class InfoService extends IntentService {

    private RedPacketServiceImpl redPacketService;
    private static final String ACTION_GET_RP_LIST = "com.ixvono.air.action.GET_RP_LIST";
    private static final String ACTION_GET_BALANCE = "com.ixvono.air.action.GET_BALANCE";

    public InfoService() {
        super("InfoService");
        redPacketService = new RedPacketServiceImpl(this);
    }

    public static void syncConfig(Context context) {
        Intent intent = new Intent(context, InfoService.class);
        intent.setAction(ACTION_GET_RP_LIST);
        context.startService(intent);
    }

    public static void syncInfo(Context context) {
        Intent intent = new Intent(context, InfoService.class);
        intent.setAction(ACTION_GET_BALANCE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Any other action, or a missing one, does nothing.
        if (TextUtils.equals(ACTION_GET_RP_LIST, action)) {
            fetchRedPacketList();
        } else if (TextUtils.equals(ACTION_GET_BALANCE, action)) {
            fetchBalance();
        }
    }

    private void fetchRedPacketList() {
        redPacketService.getRedPacketCenterSend(new RedPacketListCallback(this));
    }

    private void fetchBalance() {
        redPacketService.topupBalance(true, new BalanceCallback(this));
    }
}
