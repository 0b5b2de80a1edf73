/*
 * Runs the live-broadcast screens and the app's background work under Robolectric against the same
 * local server, logging in through AppRun and waiting with AppRun.until. startScreen brings up
 * MainActivity, waits for its chat login and taps the live button. open turns the intent a
 * finished screen started into a running activity controller. as sends a request as another user
 * by briefly swapping SettingUtils' current uid. await advances the looper 20 ms per check so
 * delayed posts fire. Reflection reads private fields of the streaming manager, MediaHolder and
 * AirApplication that have no getters. chatLogout ends the chat session after each test, so the
 * next MainActivity logs in again.
 */
package com.ixvono.air.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.ixvono.air.AirApplication;
import com.ixvono.air.AppRun;
import com.ixvono.air.R;
import com.ixvono.air.bean.PayResultBean;
import com.ixvono.air.bean.live.LiveInfo;
import com.ixvono.air.bean.live.LiveStream;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.service.impl.PayServiceImpl;
import com.ixvono.air.service.impl.RedPacketServiceImpl;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.ui.SplashActivity;
import com.ixvono.air.ui.home.MainActivity;
import com.ixvono.air.ui.live.LiveStartActivity;
import com.ixvono.air.ui.live.LiveStreamActivity;
import com.ixvono.air.ui.live.LiveStreamHWActivity;
import com.ixvono.air.ui.live.LiveStreamSWActivity;
import com.ixvono.air.utils.AppUtils;
import com.ixvono.air.utils.CrashHandler;
import com.ixvono.air.utils.MediaHolder;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.security.HashUtils;
import com.jalvalor.lib.util.GsonUtils;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.Permission;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Broadcasting and the background work, as a user runs them against the stand-in server: prepare a live from
 * MainActivity's live button, stream it, switch the camera, end it; chat-message notifications, the location
 * and session refresh, the crash log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BroadcastJobsTest {

    @After
    public void chatLogout() {
        // Logs the chat client out after each test, so later tests see isLoggedInBefore turn true
        // only after their own chat login.
        EMClient.getInstance().logout(true, null);
    }

    @Test
    public void prepareChecksTheTitleTogglesBeautyOpensTheBroadcastAndCloseEndsIt() throws Exception {
        AppRun.login("13912120001");
        LiveStartActivity start = startScreen();
        // Gives the camera preview 100 ms of looper time to come up before frames are drawn.
        AppRun.idle(100); // the preview: the stand-in's surface comes up

        // beauty off: a camera frame passes as it is; on: it is drawn through the filter into another texture
        int frame = 100000; // a camera frame's texture, as the streaming SDK hands it over
        CheckBox beautify = start.findViewById(R.id.beautify);
        assertFalse(beautify.isChecked());
        // With beauty off, the frame passes through: the same id comes back. Once the box is
        // checked, the setting is stored and a different texture is returned.
        assertEquals(frame, start.onDrawFrame(frame, 360, 640));
        beautify.performClick();
        assertTrue(SettingUtils.getInstance().isBeautify());
        assertNotEquals(frame, start.onDrawFrame(frame, 360, 640));

        start.findViewById(R.id.go).performClick();
        // An empty title is refused with a toast and nothing starts.
        assertEquals(start.getString(R.string.please_input_title), ShadowToast.getTextOfLatestToast());
        AppRun.idle(100);
        ((EditText) start.findViewById(R.id.title)).setText("夜跑直播");
        start.findViewById(R.id.go).performClick();
        // With a title, the start screen creates the live and finishes. open then starts the
        // broadcast activity it requested, here the hardware-encoder one.
        AppRun.until(start::isFinishing, 10000);
        ActivityController<Activity> controller = open(start);
        LiveStreamHWActivity live = (LiveStreamHWActivity) controller.get();
        LiveStream stream = live.getIntent().getParcelableExtra("live_stream");
        // The stream JSON's id is "live.air-" followed by the room id.
        assertEquals("live.air-" + stream.getRoomId(), new JSONObject(stream.getStreamJSON()).getString("id"));
        // await, not a plain until, because the spinner is hidden by delayed posts.
        await(() -> !progressShowing(live));
        // The beauty setting stored on the start screen also applies on the broadcast.
        assertNotEquals(frame, live.onDrawFrame(frame, 360, 640)); // beauty on the broadcast too
        AppRun.screenshot(live, "broadcast");

        // close, and OK in the quit dialog: the screen closes and the live ends on the server
        live.findViewById(R.id.close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(0);
        assertTrue(live.isFinishing());
        // Drives the activity to destroy so the stream is released. The server is then polled
        // until joinLive reports the room as no longer living.
        controller.pause().stop().destroy();
        AppRun.until(() -> !((LiveInfo) ((ResponseResult) AppRun.call(cb -> new LiveServiceImpl(app())
                .joinLive(stream.getRoomId(), cb))).getParam("data")).isLiving(), 10000);
    }

    @Test
    public void streamShowsTheRoomToTheHostFollowsTheChatConnectionSwitchesTheCameraAndEnds() throws Exception {
        String viewer = AppRun.login("13912120012");
        // The viewer tops up 30 through wx, and the server is told the order is paid, so the
        // viewer can afford the red packet below.
        PayResultBean order = (PayResultBean) ((ResponseResult) AppRun.call(cb -> new PayServiceImpl(app()).topup("30", "充值", "红包充值", "wx", cb))).getParam("info");
        AppRun.standin("pay/paid?order=" + order.getPrepayId());
        // The host logs in last, so the app acts as the host from here on.
        String host = AppRun.login("13912120011");
        LiveStartActivity start = startScreen();
        ((EditText) start.findViewById(R.id.title)).setText("晚间直播");
        start.findViewById(R.id.go).performClick();
        AppRun.until(start::isFinishing, 10000);
        ActivityController<Activity> controller = open(start);
        LiveStreamSWActivity live = (LiveStreamSWActivity) controller.get();
        // connecting: the buffering spinner; streaming: gone
        AppRun.idle(10);
        assertTrue(progressShowing(live));
        await(() -> !progressShowing(live));
        String room = ((LiveStream) live.getIntent().getParcelableExtra("live_stream")).getRoomId();

        // a viewer comes in, fires a danmaku and gives a red packet
        as(viewer, cb -> new LiveServiceImpl(app()).joinLive(room, cb));
        TextView audience = live.findViewById(R.id.audience_number);
        AppRun.until(() -> "1".equals(audience.getText().toString()), 10000);
        RecyclerView avatars = live.findViewById(R.id.audience);
        AppRun.until(() -> avatars.getAdapter().getItemCount() == 1, 10000);
        // A danmaku and a red packet of 5 sent as the viewer, both to this host and room.
        as(viewer, cb -> new RedPacketServiceImpl(app()).fireBullet(room, host, "主播加油", cb));
        as(viewer, cb -> new RedPacketServiceImpl(app()).send("5", host, room, cb));
        RecyclerView msgs = live.findViewById(R.id.msg), packets = live.findViewById(R.id.red_packet_history);
        TextView income = live.findViewById(R.id.live_income);
        // Waits for one chat message, an income label containing 6, and one entry in the
        // red-packet history.
        await(() -> msgs.getAdapter().getItemCount() == 1 && income.getText().toString().contains("6")
                && packets.getAdapter().getItemCount() == 1); // the red packet goes to the history after its animation
        AppRun.screenshot(live, "broadcast-room");
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Messages inside the live room raise no system notification.
        assertEquals(0, Shadows.shadowOf(notifications).size()); // room messages make no notification

        // switch camera: two taps within 100 ms flip it once
        View flip = live.findViewById(R.id.switch_camera);
        // The second tap comes 50 ms after the first and is ignored, so the camera flips once.
        // After 200 ms the open camera is the back one.
        flip.performClick();
        AppRun.idle(50);
        flip.performClick();
        AppRun.idle(200);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, camera(live));

        // the chat connection drops (the host's chat logs in elsewhere): streaming pauses; back: it resumes
        chatLoginElsewhere(host);
        AppRun.until(() -> progressShowing(live), 10000);
        AppRun.chatLogin(host);
        await(() -> !progressShowing(live));

        // the live ends on the server (the host's other device): the end screen; its back button closes
        AppRun.call(cb -> new LiveServiceImpl(app()).endLive(room, cb));
        // The overlay fragment in R.id.container hosts the end dialog, tagged "end". The wait
        // lasts until it is added, then its back button is tapped.
        Fragment overlay = live.getSupportFragmentManager().findFragmentById(R.id.container);
        AppRun.until(() -> overlay.getChildFragmentManager().findFragmentByTag("end") != null, 10000);
        AppRun.idle(100);
        ((DialogFragment) overlay.getChildFragmentManager().findFragmentByTag("end")).getDialog().findViewById(R.id.back).performClick();
        AppRun.idle(100);
        assertTrue(live.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void theBroadcastClosesWithAToastOnABadStreamJsonOrARoomItCannotJoin() throws Exception {
        // StreamJSON is not valid JSON, so the broadcast screen toasts create_live_failed and
        // finishes during setup.
        LiveStream bad = GsonUtils.getGson().fromJson("{\"ID\":\"9\",\"Status\":0,\"StreamJSON\":\"{bad\"}", LiveStream.class);
        Activity live = Robolectric.buildActivity(LiveStreamSWActivity.class,
                new Intent(app(), LiveStreamSWActivity.class).putExtra("live_stream", bad)).setup().get();
        assertEquals(live.getString(R.string.create_live_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(live.isFinishing());

        // without the chat login the room's chat can't be joined
        AppRun.login("13912120021");
        // The live is created through the service with no chat login. The broadcast screen then
        // fails to join the room's chat, toasts join_live_failed and finishes.
        LiveStream stream = (LiveStream) ((ResponseResult) AppRun.call(cb -> new LiveServiceImpl(app()).createLive("无聊天", cb))).getParam("data");
        Activity unjoined = Robolectric.buildActivity(LiveStreamSWActivity.class,
                new Intent(app(), LiveStreamSWActivity.class).putExtra("live_stream", stream)).setup().get();
        AppRun.until(unjoined::isFinishing, 10000);
        assertEquals(live.getString(R.string.join_live_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChatMessageOutsideALiveRoomIsNotifiedAndItsToneStops() throws Exception {
        // Every media source the ringtone loads reports a 5000 ms length, so a tone still playing
        // at 3.5 s would show it was not stopped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0)); // a 5 s tone
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Clears MediaHolder's cached tone, which a previous test in the same JVM may have left
        // set to a player of another app instance.
        tone().set(MediaHolder.getInstance(), null); // a tone of an earlier app in this JVM
        // The fan logs in first and this user last, so the app holds this user, whose chat session
        // receives the server's notice.
        String fan = AppRun.login("13912120032");
        String me = AppRun.login("13912120031");
        AppRun.chatLogin(me);
        // The follow makes the server send a chat notice to this user outside any live room.
        as(fan, cb -> new UserServiceImpl(app()).addFollow(me, 2, "", cb)); // the server's notice "... 关注了你"

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.until(() -> Shadows.shadowOf(manager).size() > 0, 10000);
        Notification n = Shadows.shadowOf(manager).getAllNotifications().get(0);
        // Title and text are both the notice's text, the small icon is the app's notification
        // icon, and tapping opens SplashActivity.
        assertEquals("用户" + fan + " 关注了你", Shadows.shadowOf(n).getContentTitle());
        assertEquals("用户" + fan + " 关注了你", Shadows.shadowOf(n).getContentText());
        assertEquals(R.drawable.ic_notification, n.getSmallIcon().getResId());
        assertEquals(SplashActivity.class.getName(), Shadows.shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Waits until MediaHolder holds a Ringtone that is playing, then keeps that instance.
        AppRun.until(() -> tone().get(MediaHolder.getInstance()) != null
                && ((Ringtone) tone().get(MediaHolder.getInstance())).isPlaying(), 10000);
        Ringtone ringing = (Ringtone) tone().get(MediaHolder.getInstance());
        // Real time, not looper time. After 3.5 s of the 5 s tone it has stopped, so the app ends
        // it before its natural end.
        Thread.sleep(3500);
        assertFalse(ringing.isPlaying());
    }

    @Test
    public void theLocationTimerRefreshesThePositionAndTheSessionRefreshSendsIt() throws Exception {
        String me = AppRun.login("13912120041");
        // Grants fine location, enables GPS and seeds 1 and 2 as the stored position, so a change
        // shows the refresh ran.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Shadows.shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SettingUtils.getInstance().saveLocation(1f, 2f);
        Robolectric.buildActivity(MainActivity.class).setup(); // location on: it starts the 5-minute timer
        // Runs the private timer task once by reflection instead of waiting 5 minutes for the
        // timer.
        Field task = AirApplication.class.getDeclaredField("locationTask");
        task.setAccessible(true);
        ((TimerTask) task.get(AirApplication.getInstance())).run(); // what the timer runs every 5 minutes
        AppRun.until(() -> SettingUtils.getInstance().getLatitude() != 1f, 10000);
        // The exact coordinates the location provider returns in these tests, stored as floats.
        assertEquals(39.9087f, SettingUtils.getInstance().getLatitude(), 0f);
        assertEquals(116.3975f, SettingUtils.getInstance().getLongitude(), 0f);

        // the session refresh at the next launch sends it: latitude as lat, longitude as lng
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.until(() -> AppRun.standin("position?uid=" + me).equals("39.9087,116.3975"), 10000);
        // Stops the timer so it does not keep running into later tests.
        AirApplication.getInstance().stopLocationTimer();
    }

    @Test
    public void anUncaughtExceptionIsWrittenToTheCrashLogThenTheAppExits() throws Exception {
        // nanoTime makes the message unique, so the report read back belongs to this crash.
        String crash = "crash " + System.nanoTime();
        // An array lets the anonymous SecurityManager record the exit status.
        int[] exit = new int[1];
        // Allows every permission but turns System.exit into an exception, so the JVM survives and
        // the status the crash handler passes is recorded.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // The exception escapes the thread, so the default uncaught-exception handler, the
            // app's crash handler, handles it.
            Thread thread = new Thread(() -> {
                throw new IllegalStateException(crash);
            });
            thread.start();
            thread.join();
        } finally {
            // Removes the security manager even if join was interrupted, so later tests can exit
            // normally.
            System.setSecurityManager(null);
        }
        // The crash handler exits with status -1 and marks the app as exiting.
        assertEquals(-1, exit[0]);
        assertTrue(AirApplication.getInstance().isExiting());
        File log = new File(AppUtils.getTmpLogDir(), "log").listFiles()[0];
        // The report is read as ISO-8859-1 and its colon appears as \: because it is written in
        // Java properties format.
        String report = new String(Files.readAllBytes(log.toPath()), "ISO-8859-1");
        // Clearing the reports deletes the file just read.
        CrashHandler.getInstance().clearCrashReports();
        assertFalse(log.exists());
        assertTrue(report, report.contains("STACK_TRACE=java.lang.IllegalStateException\\: " + crash));
    }

    /** MainActivity (which logs in to the chat), its live button: the start screen. */
    private static LiveStartActivity startScreen() throws Exception {
        // MainActivity logs in to the chat on setup. The live screens need that session, so the
        // test waits for it before tapping the live button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.until(() -> EMClient.getInstance().isLoggedInBefore(), 10000);
        main.findViewById(R.id.live).performClick();
        return AppRun.next(main);
    }

    /** Starts the activity that the given one started, as Android would. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Activity from) throws Exception {
        // Only the intent was recorded, so the activity class is loaded by the name of its
        // component and built with that intent, as Android would start it.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** A call made by another user's app (the user given, with the token stored at their login). */
    private static void as(String uid, java.util.function.Consumer<RequestCallback> request) throws Exception {
        // Swaps the current uid so the request is signed as the other user, and restores it in
        // finally even when the assertion fails.
        String me = SettingUtils.getInstance().getCurrentUid();
        SettingUtils.getInstance().setCurrentUid(uid);
        try {
            assertTrue(AppRun.call(request) instanceof ResponseResult);
        } finally {
            SettingUtils.getInstance().setCurrentUid(me);
        }
    }

    /** Waits while the app's clock runs (delayed posts included). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Each check first advances the looper by 20 ms, so posted and delayed work runs between
        // checks.
        AppRun.until(() -> {
            AppRun.idle(20);
            return condition.call();
        }, 10000);
    }

    private static String chatPassword(String uid) {
        // Derived the same way as the chat login in AccountJobsTest: a hash of the uid's hash plus
        // the salt constant.
        return HashUtils.hash(HashUtils.hash(uid) + "PASSWORD_SALT_PLACEHOLDER");
    }

    /** The same user's chat login on another device. */
    private static void chatLoginElsewhere(String uid) throws Exception {
        // A direct POST to the server's chat login with the user's credentials, taking over the
        // session this app holds.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server() + "chat/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("user=" + uid + "&password=" + chatPassword(uid)).getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    /** The camera that the streaming stand-in has open. */
    private static int camera(LiveStreamActivity live) throws Exception {
        // Walks the private chain activity → streamingManager → setting → cameraId, since the
        // camera has no public getter.
        Field manager = LiveStreamActivity.class.getDeclaredField("streamingManager");
        Field setting = CameraStreamingManager.class.getDeclaredField("setting");
        Field id = CameraStreamingSetting.class.getDeclaredField("cameraId");
        manager.setAccessible(true);
        setting.setAccessible(true);
        id.setAccessible(true);
        return id.getInt(setting.get(manager.get(live)));
    }

    /** MediaHolder's notification tone. */
    private static Field tone() throws Exception {
        // The private field that holds the current notification tone. Tests read it and reset it
        // through this Field.
        Field player = MediaHolder.class.getDeclaredField("player");
        player.setAccessible(true);
        return player;
    }

    private static boolean progressShowing(FragmentActivity activity) {
        // Counts the popup as showing only while it is still added, since a removed fragment can
        // still be found briefly under its tag.
        Fragment progress = activity.getSupportFragmentManager().findFragmentByTag("progress_popup");
        return progress != null && progress.isAdded();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
