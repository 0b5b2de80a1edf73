package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for UMeng social's UMShareAPI (sign-in and share stand-in). The platform client counts
 * as installed as setting signin.installed says; OAuth and profile calls complete with the account
 * in the signin.* settings of standin.properties (every signin.* key but "installed", under its
 * name after "signin."; a system property of the same name overrides one, signin.installed too, so
 * that a test can sign in with a WeChat account of its own or without WeChat), on the main thread.
 */
public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return Boolean.parseBoolean(System.getProperty("signin.installed", standin.StandinSettings.load().getProperty("signin.installed")));
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_AUTHORIZE, listener, account());
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_GET_PROFILE, listener, account());
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_DELETE, listener, new HashMap<String, String>());
    }

    /**
     * The stand-in's OAuth answers without opening another screen, so no flow waits for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void complete(final SHARE_MEDIA platform, final int action, final UMAuthListener listener,
                          final Map<String, String> data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, action, data);
                }
            }
        });
    }

    private static Map<String, String> account() {
        Map<String, String> data = new HashMap<>();
        Properties p = standin.StandinSettings.load();
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith("signin.") && !key.equals("signin.installed")) {
                data.put(key.substring("signin.".length()), System.getProperty(key, p.getProperty(key)));
            }
        }
        return data;
    }
}
