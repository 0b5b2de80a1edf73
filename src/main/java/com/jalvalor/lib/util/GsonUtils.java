/*
 * Keeps one default-configured Gson instance for the whole app.
 */
package com.jalvalor.lib.util;

import com.google.gson.Gson;

public final class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * The Gson shared by the app (thread-safe).
     */
    public static Gson getGson() {
        return GSON;
    }
}
