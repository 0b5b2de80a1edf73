package com.jalvalor.lib.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Key/value configuration of the app, read from a raw resource in java.util.Properties format
 * (UTF-8).
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private volatile Properties properties = new Properties();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the raw resource on a background thread; until it is read, getString gives null.
     */
    public void loadResourceAsync(Context context, final int rawResId) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Properties loaded = new Properties();
                try (InputStream in = appContext.getResources().openRawResource(rawResId)) {
                    loaded.load(new InputStreamReader(in, "UTF-8"));
                    properties = loaded;
                } catch (IOException e) {
                    LogUtils.error("Failed to load config", e);
                }
            }
        }, "AppConfig").start();
    }

    /**
     * Value of key, or null when it is absent.
     */
    public String getString(String key) {
        return properties.getProperty(key);
    }
}
