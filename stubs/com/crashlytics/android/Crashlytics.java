package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (crash-reporting stand-in): keeps the core it is built with, the custom
 * keys and the user it is given. Nothing is sent anywhere.
 */
public class Crashlytics extends Kit {
    static final Map<String, String> keys = Collections.synchronizedMap(new HashMap<String, String>());
    static volatile String userIdentifier;
    static volatile String userName;
    final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void setString(String key, String value) {
        // Keys and values are stored as given, without the real Crashlytics' null-key check or its
        // limits on key count and value length.
        keys.put(key, value);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
