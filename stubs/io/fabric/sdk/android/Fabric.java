package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Fabric (crash-reporting stand-in): keeps the kits it is started with. Nothing is
 * sent anywhere.
 */
public class Fabric {
    private static Fabric instance;
    final Context context;
    final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric(context.getApplicationContext(), Arrays.asList(kits));
        }
        return instance;
    }
}
