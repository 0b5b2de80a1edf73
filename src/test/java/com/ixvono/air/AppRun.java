/*
 * Test helpers that drive the app under Robolectric against StandinServer. Every network wait goes
 * through until(), which runs the main looper in real time until a flag set by a callback flips,
 * because async HTTP results and chat callbacks are delivered on that looper. call(), ok(),
 * refused() and data() wrap a service request in that wait. login() and standin() call server()
 * themselves, so the server and the app config are ready before any request is made. next(),
 * find() and screenshot() then inspect the screens the app opens.
 */
package com.ixvono.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixvono.air.bean.account.AuthInfo;
import com.ixvono.air.service.impl.AccountServiceImpl;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.util.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.server.StandinServer;

/**
 * Runs the app as a user would under Robolectric, against the stand-in server: shared by the launcher and the job tests.
 */
public final class AppRun {
    private AppRun() {
    }

    /** Starts the stand-in server (or finds the one running) and waits until the app has read res/raw/app_config. */
    public static String server() throws Exception {
        String base = StandinServer.start();
        // A value for the login URL key is taken as the sign that the config has been read; the
        // wait lasts at most 5 s.
        until(() -> AppConfig.getInstance().getString("api.v1.user.login") != null, 5000);
        return base;
    }

    /** Lets the main looper run (async HTTP results and chat messages arrive there) until the condition holds. */
    public static void until(Callable<Boolean> condition, long timeoutMs) throws Exception {
        // The deadline is wall-clock time, not looper time; with 10000 the loop gives up after
        // about 10 s, checking roughly every 10 ms plus the time the looper work takes.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Runs what is queued on the main looper now; the sleep gives network threads time to
            // post their results before the next check.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Lets the main looper run the given time of the app's clock (delayed posts, timers on it). */
    public static void idle(long ms) {
        // Advances the looper clock by ms, so a task posted with a 1000 ms delay runs after
        // idle(1000).
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A GET of one of the stand-in server's own hooks (/standin/...), answering its "data". */
    public static String standin(String path) throws Exception {
        // Gets the base URL through server(), which finds a server already running.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(server() + "standin/" + path).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the whole body one token.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // optString answers an empty string when the response has no data.
            return new org.json.JSONObject(body).optString("data");
        }
    }

    /** Phone login as LoginActivity makes it, with the code that the server's SMS log shows; answers the uid. */
    public static String login(String mobile) throws Exception {
        server();
        // a request in flight when an earlier screen is destroyed is cancelled with it (HttpClient.cancelRequests): ask again
        for (int i = 0; i < 3 && !(call(cb -> new AccountServiceImpl(RuntimeEnvironment.getApplication())
                .sendLoginSms("86", mobile, cb)) instanceof ResponseResult); i++) {
            // Up to three tries: the loop stops at the first ResponseResult, and after each
            // failure it waits 10 ms of looper time and asks again; no error is raised here if all
            // three fail.
            idle(10);
        }
        AuthInfo info = new AuthInfo();
        info.setAccount(mobile);
        // The code the server logged for this number becomes the captcha, as a user would type it.
        info.setCaptcha(standin("sms?mobile=" + mobile));
        // A one-element array, so the anonymous listener can set a value that the lambda in
        // until() reads.
        Object[] done = new Object[1];
        AirApplication.getInstance().login(info, new AirApplication.SessionListener() {
            @Override
            public void onSuccess() {
                done[0] = "ok";
            }

            @Override
            public void onError(AsyncHttpError error) {
                done[0] = error;
            }
        });
        until(() -> done[0] != null, 10000);
        // An AsyncHttpError in done[0] fails this assertion and shows the error.
        assertEquals("ok", done[0]);
        return SettingUtils.getInstance().getCurrentUid();
    }

    /** The chat login that MainActivity makes for the given user (password as it builds it). */
    public static void chatLogin(String uid) throws Exception {
        boolean[] done = new boolean[1];
        // onError is ignored, so a refused chat login shows up as the 10 s timeout in until().
        com.hyphenate.chat.EMClient.getInstance().login(uid,
                com.jalvalor.lib.security.HashUtils.hash(com.jalvalor.lib.security.HashUtils.hash(uid) + "PASSWORD_SALT_PLACEHOLDER"),
                new com.hyphenate.EMCallBack() {
                    @Override
                    public void onSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onError(int code, String error) {
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
        until(() -> done[0], 10000);
    }

    /** Makes a service call and answers its ResponseResult or AsyncHttpError. */
    public static Object call(java.util.function.Consumer<RequestCallback> request) throws Exception {
        // Either callback fills result; until() returns once one has, and throws AssertionError
        // after 10 s if neither does.
        Object[] result = new Object[1];
        request.accept(new RequestCallback() {
            @Override
            public void onSuccess(ResponseResult r) {
                result[0] = r;
            }

            @Override
            public void onFailure(AsyncHttpError error) {
                result[0] = error;
            }
        });
        until(() -> result[0] != null, 10000);
        return result[0];
    }

    /** A service call that must succeed. */
    public static ResponseResult ok(java.util.function.Consumer<RequestCallback> request) throws Exception {
        Object result = call(request);
        if (!(result instanceof ResponseResult)) {
            throw new AssertionError("expected success, got " + result);
        }
        return (ResponseResult) result;
    }

    /** A service call that must be refused. */
    public static AsyncHttpError refused(java.util.function.Consumer<RequestCallback> request) throws Exception {
        Object result = call(request);
        if (!(result instanceof AsyncHttpError)) {
            throw new AssertionError("expected a refusal, got " + result);
        }
        return (AsyncHttpError) result;
    }

    /** The "data" of a service call that must succeed. */
    @SuppressWarnings("unchecked")
    public static <T> T data(java.util.function.Consumer<RequestCallback> request) throws Exception {
        // The cast is unchecked, so a wrong T fails with a ClassCastException at the caller's
        // assignment, not here.
        return (T) ok(request).getParam("data");
    }

    /** Starts the activity that the given one started last (as Android would) and answers it, resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Robolectric records started intents instead of launching them, so a null here means the
        // activity started nothing.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
        try {
            // The class comes from the intent's component, so the intent must name one explicitly.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible, so the activity returned
            // is resumed and attached to a window.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view of the given class in the tree under root (depth first), or null. */
    public static <V extends View> V find(View root, Class<V> type) {
        // Pre-order search: the root is checked first, then each child's subtree in index order; a
        // RecyclerView under the second child is found only if the first child's subtree has none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG file under target/ and answers it. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Before layout the decor can be 0 wide, so 480 x 800 is used instead and createBitmap
        // gets a positive size.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target", name + ".png");
        // Creates target/ if it is missing; a file of the same name is overwritten on each run.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
