/*
 * Runs a viewer through a live room in LivePlayerActivity under Robolectric, while a Host object
 * plays the broadcaster. The Host logs in through the app, creates the live, and from then on
 * talks to the server over plain HTTP and its own chat session. Each test builds its activities
 * through open() or by replaying a started intent, and records every controller in opened so
 * leave() can take them down. Shared helpers (shown, fund, tap, item, row, field) hold the waits
 * and main-looper idling that let a tap or a server push reach the views before an assertion reads
 * them.
 */
package com.ixvono.air.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.ixvono.air.AppRun;
import com.ixvono.air.InfoService;
import com.ixvono.air.R;
import com.ixvono.air.bean.PayResultBean;
import com.ixvono.air.bean.live.LiveInfo;
import com.ixvono.air.bean.live.LiveMsg;
import com.ixvono.air.bean.live.LiveMsgRedPacket;
import com.ixvono.air.bean.live.LiveStream;
import com.ixvono.air.bean.live.LiveUser;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.service.impl.PayServiceImpl;
import com.ixvono.air.ui.home.MainActivity;
import com.ixvono.air.ui.live.LivePlayerActivity;
import com.ixvono.air.ui.user.setting.RechargeDetailActivity;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.security.HashUtils;
import com.pili.pldroid.player.PlayerCode;
import com.pili.pldroid.player.widget.VideoView;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Watching a live as a user does, against the stand-in server: one user broadcasts (createLive through the
 * server; its chat client and later calls go straight to the server as the host's own device), the other
 * joins from the hot list or the room's entry, follows the chat feed and acts in the room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWatchJobsTest {

    /**
     * Every controller a test builds goes in here, including ones from open(), so leave() can
     * destroy whatever a test did not. open() adds the controller before setup(), so a controller
     * whose setup throws is still listed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes what the test left open (room listeners, EventBus subscribers) and logs the chat client out. */
    @After
    public void leave() {
        // A controller the test already destroyed, as the first test does with its player, is
        // skipped, so each activity goes through destroy only once.
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Lets work posted by the destroys run before the chat client logs out.
        AppRun.idle(100);
        // Logging out after every test means a later test starts with no chat session, whether it
        // waits on isLoggedInBefore or calls AppRun.chatLogin itself.
        EMClient.getInstance().logout(true, null);
    }

    /**
     * The Host must be built first: its constructor logs in as the host, and the viewer's login
     * that follows replaces the current user, token included, so the app runs as the viewer.
     */
    @Test
    public void joinFromTheHotListPlaysTheRoomAndLeavesAfterTheConfirm() throws Exception {
        Host host = new Host("13921110001", "看我直播");
        AppRun.login("13921110002");
        SettingUtils.getInstance().setEditUserInfo(true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(home);
        // MainActivity logs the chat client in by itself, and joining the room needs that session,
        // so the test waits for it here. The other tests call AppRun.chatLogin instead.
        AppRun.until(() -> EMClient.getInstance().isLoggedInBefore(), 10000);
        // The hot list is reached by position: the first fragment of the home, then that
        // fragment's first child. This breaks if the home's fragment order changes.
        Fragment hot = home.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = AppRun.find(hot.getView(), RecyclerView.class);
        // Item 1 is tapped next, so the wait needs at least two rows.
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2, 10000);
        tap(item(list, 1));
        // Robolectric only records the activity that the tap started, so the recorded intent is
        // replayed into a real controller to run the player.
        ActivityController<LivePlayerActivity> c = Robolectric.buildActivity(LivePlayerActivity.class,
                Shadows.shadowOf(home.get()).getNextStartedActivity()).setup();
        opened.add(c);
        LivePlayerActivity player = shown(c.get());
        VideoView video = player.findViewById(R.id.video_view);
        // The player's path and playing state are private fields of the VideoView, read by
        // reflection. The URL ends with "air-" followed by the room id.
        assertEquals("rtmp://127.0.0.1:1935/live/air-" + host.room, field(video, "path"));
        assertEquals(true, field(video, "playing"));
        // the stream plays to its end and drops (end of stream): the player opens it again after the delay
        player.onCompletion(null);
        video.stopPlayback();
        player.onError(null, IMediaPlayer.MEDIA_ERROR_IJK_PLAYER, PlayerCode.EXTRA_CODE_EOF);
        AppRun.idle(3000);
        assertEquals("rtmp://127.0.0.1:1935/live/air-" + host.room, field(video, "path"));
        assertEquals(true, field(video, "playing"));
        assertEquals("看我直播", text(player, R.id.title));
        // Only this viewer is counted at this point. The second viewer below joins through the API
        // alone, and the count still reaches 2 on screen and in the host's room-info messages.
        assertEquals("1", text(player, R.id.audience_number));
        RecyclerView audience = player.findViewById(R.id.audience);
        assertEquals(1, audience.getAdapter().getItemCount());
        Host.viewerJoins("13921110011", host.room);
        AppRun.until(() -> "2".equals(text(player, R.id.audience_number)), 10000);
        AppRun.until(() -> audience.getAdapter().getItemCount() == 2, 10000);
        host.heard(m -> "2".equals(Host.count(m)));
        AppRun.screenshot(player, "live-watch");

        // Back opens the leave confirmation. The negative button keeps the player open; the close
        // button brings up the same dialog, and its positive button finishes the activity.
        player.onBackPressed();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(player.isFinishing());
        tap(player.findViewById(R.id.close));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(player.isFinishing());
        // The player is destroyed here, not in leave(), so that its leaving the room can be heard:
        // the host's next room-info message must carry the count 1.
        c.pause().stop().destroy();
        host.heard(m -> "1".equals(Host.count(m)));
    }

    /**
     * The steps run in a fixed order. With no chat login the join fails; after chatLogin, a room
     * id the server does not know shows a toast; then a room that ends while being watched, and
     * finally the same room opened after it ended.
     */
    @Test
    public void anEndedRoomShowsTheEndScreenAMissingRoomOrChatClosesTheScreen() throws Exception {
        Host host = new Host("13921110003", "马上结束");
        AppRun.login("13921110004");
        // The chat login is only done after this open, so the room's chat join fails and the
        // player closes with a toast.
        LivePlayerActivity noChat = open(host.room).get();
        AppRun.until(() -> "加入直播间失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(noChat.isFinishing());
        AppRun.chatLogin(SettingUtils.getInstance().getCurrentUid());
        LivePlayerActivity missing = open("999").get();
        AppRun.until(() -> "直播不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(missing.isFinishing());

        LivePlayerActivity watching = shown(open(host.room).get());
        // The host ends the live with its own token. The watching player's overlay then shows an
        // "end" dialog fragment as its own child.
        host.api("live/endLive", "roomId", host.room);
        Fragment overlay = watching.getSupportFragmentManager().findFragmentByTag("live_fragment");
        AppRun.until(() -> overlay.getChildFragmentManager().findFragmentByTag("end") != null, 10000);
        // Gives the end dialog's view time to be laid out before its back button is tapped.
        AppRun.idle(100);
        tap(((DialogFragment) overlay.getChildFragmentManager().findFragmentByTag("end")).getDialog().findViewById(R.id.back));
        assertTrue(watching.isFinishing());

        // When the room has already ended at open time, the "end" fragment belongs to the
        // activity's own manager, not to the overlay as in the previous case.
        LivePlayerActivity ended = open(host.room).get();
        AppRun.until(() -> ended.getSupportFragmentManager().findFragmentByTag("end") != null, 10000);
        // the ended room's info handed on in a Parcel stays ended
        Parcel parcel = Parcel.obtain();
        ((LiveInfo) field(ended, "liveInfo")).writeToParcel(parcel, 0);
        // The Parcel must be rewound to position 0 after writing, or createFromParcel would read
        // from the end and get nothing.
        parcel.setDataPosition(0);
        assertFalse(LiveInfo.CREATOR.createFromParcel(parcel).isLiving());
        AppRun.idle(100);
        tap(((DialogFragment) ended.getSupportFragmentManager().findFragmentByTag("end")).getDialog().findViewById(R.id.back));
        assertTrue(ended.isFinishing());
    }

    /**
     * The host's message uses type 2, the same type the viewer's comment is checked for later.
     * Rows read as "用户<uid> <text>".
     */
    @Test
    public void commentsAndDanmakuGoThroughTheRoom() throws Exception {
        Host host = new Host("13921110005", "聊聊天");
        String me = AppRun.login("13921110006");
        AppRun.chatLogin(SettingUtils.getInstance().getCurrentUid());
        LivePlayerActivity player = shown(open(host.room).get());
        RecyclerView msgs = player.findViewById(R.id.msg);
        host.say(2, "欢迎来到直播间");
        AppRun.until(() -> msgs.getAdapter().getItemCount() == 1, 10000);
        assertEquals("用户" + host.uid + " 欢迎来到直播间", row(msgs, 0));

        tap(player.findViewById(R.id.talk));
        assertEquals(View.VISIBLE, player.findViewById(R.id.input_bar).getVisibility());
        EditText input = player.findViewById(R.id.input);
        // Tapping comment with an empty input sends nothing, so the row count stays at 1.
        tap(player.findViewById(R.id.comment));
        assertEquals(1, msgs.getAdapter().getItemCount());
        // The 50-character string is cut to 40 by the input, so 40 is the input's length limit.
        input.setText(new String(new char[50]).replace('\0', '好'));
        assertEquals(40, input.length());
        input.setText("主播好");
        tap(player.findViewById(R.id.comment));
        // A sent comment clears the input and shows as the viewer's own row, index 1, and the
        // host's chat client must also receive it.
        assertEquals("", input.getText().toString());
        assertEquals("用户" + me + " 主播好", row(msgs, 1));
        host.heard(m -> "主播好".equals(m.getString("body")) && m.getJSONObject("attrs").getInt("type") == 2);

        input.setText("弹幕来了");
        // With no balance the paid danmaku is refused by toast. Six is topped up, and the text is
        // set again so the retry does not depend on whether the refused send kept it.
        tap(player.findViewById(R.id.danmaku));
        AppRun.until(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()), 10000);
        fund("6");
        input.setText("弹幕来了");
        tap(player.findViewById(R.id.danmaku));
        AppRun.until(() -> msgs.getAdapter().getItemCount() == 3, 10000);
        // The first child of danmaku_view is the danmaku's item. Its third child holds the text.
        android.view.ViewGroup danmaku = (android.view.ViewGroup) ((android.view.ViewGroup) player.findViewById(R.id.danmaku_view)).getChildAt(0);
        AppRun.until(() -> danmaku.getVisibility() == View.VISIBLE, 10000);
        assertEquals("弹幕来了", ((TextView) danmaku.getChildAt(2)).getText().toString());
        // After 5000 ms the item has slid fully out to the left: its translation equals minus its
        // width, within 1 px.
        AppRun.idle(5000);
        assertEquals(-danmaku.getWidth(), danmaku.getTranslationX(), 1);
        assertEquals("用户" + me + " 弹幕来了", row(msgs, 2));
        // A single paid danmaku raises the host's income shown in the room to 1.
        AppRun.until(() -> "收入：1".equals(text(player, R.id.live_income)), 10000);
    }

    @Test
    public void aRedPacketFromTheListReachesTheRoom() throws Exception {
        Host host = new Host("13921110007", "收红包");
        String me = AppRun.login("13921110008");
        AppRun.chatLogin(SettingUtils.getInstance().getCurrentUid());
        // The balance is 98 at the start. Syncing fetches the config that holds the red packet
        // amounts, and the sheet needs it to list them.
        fund("98");
        InfoService.syncInfo(RuntimeEnvironment.getApplication());
        InfoService.syncConfig(RuntimeEnvironment.getApplication());
        // Robolectric only records started services. The loop takes each recorded intent,
        // including ones queued while it handles another, and runs it in an InfoService until none
        // is left.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Robolectric.buildIntentService(InfoService.class, i).create().handleIntent();
        }
        AppRun.until(() -> SettingUtils.getInstance().getRedPacketList() != null, 10000);
        LivePlayerActivity player = shown(open(host.room).get());
        tap(player.findViewById(R.id.present));
        Fragment overlay = player.getSupportFragmentManager().findFragmentByTag("live_fragment");
        DialogFragment rpList = (DialogFragment) overlay.getChildFragmentManager().findFragmentByTag("rp_list");
        View sheet = rpList.getView();
        RecyclerView amounts = sheet.findViewById(R.id.red_packet_list);
        // The sheet lists five amounts. Item 4 costs more than the balance of 98 and is refused;
        // item 3 sends 50, leaving 98 − 50 = 48.
        assertEquals(5, amounts.getAdapter().getItemCount());
        assertEquals("余额：98", ((TextView) sheet.findViewById(R.id.balance)).getText().toString());
        tap(item(amounts, 4));
        tap(sheet.findViewById(R.id.give));
        AppRun.until(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()), 10000);
        tap(item(amounts, 3));
        tap(sheet.findViewById(R.id.give));
        AppRun.until(() -> "余额：48".equals(((TextView) sheet.findViewById(R.id.balance)).getText().toString()), 10000);
        // A successful send shows a card animation and one gold-rain view. That view's private
        // thread is kept so the test can later check it finishes.
        View card = ((android.view.ViewGroup) player.findViewById(R.id.red_packet_anim)).getChildAt(0);
        AppRun.until(() -> card.getVisibility() == View.VISIBLE, 10000);
        android.view.ViewGroup gold = player.findViewById(R.id.gold_animation);
        assertEquals(1, gold.getChildCount());
        Thread rain = (Thread) field(gold.getChildAt(0), "thread");
        RecyclerView history = player.findViewById(R.id.red_packet_history);
        AppRun.idle(3000);
        assertEquals("用户" + me + " 送出了50元红包", row(history, 0));
        // The sheet's recharge button opens RechargeDetailActivity. Dismissing the sheet brings
        // the room's button bar back.
        tap(sheet.findViewById(R.id.recharge));
        assertEquals(RechargeDetailActivity.class.getName(),
                Shadows.shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        rpList.dismiss();
        AppRun.idle(100);
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_bar).getVisibility());
        // the rain ends with its view's thread
        AppRun.idle(3000);
        // The rain's thread must end within 5 s after the 3000 ms idle.
        AppRun.until(() -> !rain.isAlive(), 5000);

        // a red packet that the app sends carries its amount and gold rain to the room
        LiveMsgRedPacket sent = (LiveMsgRedPacket) LiveMsg.createMsg(new LiveMsgRedPacket(new LiveUser(), "50", 1).toEMMessage(host.room));
        assertEquals("50", sent.getAmount());
        assertEquals(1, sent.getShowGoldAnimation());
    }

    /**
     * Report, share and profile cards, run in order in one room. The share sheet hides the button
     * bar while it is open, and sharing also posts a row to the room's chat.
     */
    @Test
    public void reportShareAndAUsersCardWithFollow() throws Exception {
        Host host = new Host("13921110009", "分享我");
        String me = AppRun.login("13921110010");
        AppRun.chatLogin(SettingUtils.getInstance().getCurrentUid());
        LivePlayerActivity player = shown(open(host.room).get());
        tap(player.findViewById(R.id.report));
        AppRun.until(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()), 10000);

        tap(player.findViewById(R.id.share));
        AppRun.until(() -> player.getSupportFragmentManager().findFragmentByTag("share") != null, 10000);
        Fragment share = player.getSupportFragmentManager().findFragmentByTag("share");
        // The share URL is the server address, then "share/", then the room id.
        assertEquals(AppRun.server() + "share/" + host.room, share.getArguments().getString("url"));
        View sheet = share.getView();
        assertEquals(View.GONE, player.findViewById(R.id.btn_bar).getVisibility());
        tap(sheet.findViewById(R.id.wechat));
        AppRun.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        RecyclerView msgs = player.findViewById(R.id.msg);
        AppRun.until(() -> msgs.getAdapter().getItemCount() == 1, 10000);
        assertEquals("用户" + me + " 分享了直播", row(msgs, 0));
        tap(sheet.findViewById(R.id.cancel));
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_bar).getVisibility());

        Fragment overlay = player.getSupportFragmentManager().findFragmentByTag("live_fragment");
        tap(player.findViewById(R.id.live_user));
        // Tapping the host's name opens a "dialog" child fragment. Follow flips its label at once,
        // and the server's fan count of the host is polled until it agrees: 1 after following, 0
        // after the second tap.
        DialogFragment card = (DialogFragment) overlay.getChildFragmentManager().findFragmentByTag("dialog");
        View v = card.getView();
        AppRun.until(() -> v.findViewById(R.id.user_info).getVisibility() == View.VISIBLE, 10000);
        TextView follow = v.findViewById(R.id.follow);
        assertEquals("粉丝 0", ((TextView) v.findViewById(R.id.fan_num)).getText().toString());
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        assertEquals("已关注", follow.getText().toString());
        AppRun.until(() -> host.fans() == 1, 10000);
        tap(follow);
        assertEquals("关注", follow.getText().toString());
        AppRun.until(() -> host.fans() == 0, 10000);
        card.dismiss();

        RecyclerView audience = player.findViewById(R.id.audience);
        // Audience item 0 is the viewer themself. Their card shows their own name and hides follow
        // as INVISIBLE, which keeps its space.
        tap(item(audience, 0));
        View own = ((DialogFragment) overlay.getChildFragmentManager().findFragmentByTag("dialog")).getView();
        AppRun.until(() -> own.findViewById(R.id.user_info).getVisibility() == View.VISIBLE, 10000);
        assertEquals("用户" + me, ((TextView) own.findViewById(R.id.username)).getText().toString());
        assertEquals(View.INVISIBLE, own.findViewById(R.id.follow).getVisibility());
    }

    /** Opens the player on the room as LivePlayerActivity.start does. */
    ActivityController<LivePlayerActivity> open(String room) {
        // The only extra is "roomId". The controller is recorded before setup so leave() can still
        // destroy it if setup fails.
        ActivityController<LivePlayerActivity> c = Robolectric.buildActivity(LivePlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class).putExtra("roomId", room));
        opened.add(c);
        return c.setup();
    }

    /** Waits until the player shows its overlay and the overlay has joined the chat room. */
    static LivePlayerActivity shown(LivePlayerActivity player) throws Exception {
        // The uid is matched with its quotes around it, so uid "12" is not found inside a member
        // list holding "123".
        String room = player.getIntent().getStringExtra("roomId"), me = SettingUtils.getInstance().getCurrentUid();
        AppRun.until(() -> player.getSupportFragmentManager().findFragmentByTag("live_fragment") != null, 10000);
        AppRun.until(() -> Host.post("chat/members", "room", room).getJSONArray("members").toString().contains("\"" + me + "\""), 10000);
        AppRun.idle(100);
        return player;
    }

    /** Tops up the current user's balance: the app's order, paid through the server's payment hook. */
    static void fund(String price) throws Exception {
        // The top-up goes through the app's PayServiceImpl. Its prepay id is then marked paid at
        // the server's "pay/paid" path, which is what makes the balance usable.
        ResponseResult r = (ResponseResult) AppRun.call(cb -> new PayServiceImpl(RuntimeEnvironment.getApplication())
                .topup(price, "充值", "红包充值", "wx", cb));
        AppRun.standin("pay/paid?order=" + ((PayResultBean) r.getParam("info")).getPrepayId());
    }

    /** A user's tap; lets the main looper run what the tap posted (ButterKnife's click debounce, dialog buttons). */
    static void tap(View view) {
        // performClick runs the listener at once; the 100 ms idle runs whatever it posted.
        view.performClick();
        AppRun.idle(100);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the idle
     * first lets the list lay out its newest items. A row still off screen would give a
     * NullPointerException.
     */
    static View item(RecyclerView list, int position) {
        AppRun.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a row's R.id.content text, the "name text" line of a chat or history row.
     */
    static String row(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.content)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks only at fields declared on the target's runtime class. A field declared in a
     * superclass throws NoSuchFieldException.
     */
    static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * The broadcaster's device: logs in through the app and creates the live; afterwards talks to the server
     * directly (its API with its token, and its chat client joined to the room).
     */
    static final class Host {
        /**
         * All four values are fixed in the constructor and used by every later host request: uid
         * and token sign API calls, room is the created live, and session is the host's chat
         * login.
         */
        final String uid, token, room, session;

        /**
         * The token is read right after the host's login because SettingUtils holds the current
         * user's token, and the viewer's later login replaces it. createLive also runs under the
         * host's login.
         */
        Host(String mobile, String title) throws Exception {
            uid = AppRun.login(mobile);
            token = SettingUtils.getInstance().getToken();
            ResponseResult r = (ResponseResult) AppRun.call(cb -> new LiveServiceImpl(RuntimeEnvironment.getApplication()).createLive(title, cb));
            room = ((LiveStream) r.getParam("data")).getRoomId();
            // The chat password is a hash of the uid's hash joined to a fixed suffix. The session
            // returned here is then joined to the room so the host's client receives room
            // messages.
            session = post("chat/login", "user", uid, "password", HashUtils.hash(HashUtils.hash(uid) + "PASSWORD_SALT_PLACEHOLDER")).getString("session");
            post("chat/join", "session", session, "room", room);
        }

        /**
         * The pairs are extended by four slots and filled with the host's identity. For example
         * ("roomId", "7") becomes ["roomId", "7", "air_id", uid, "token", token].
         */
        JSONObject api(String path, String... keyValues) throws Exception {
            String[] all = java.util.Arrays.copyOf(keyValues, keyValues.length + 4);
            all[keyValues.length] = "air_id";
            all[keyValues.length + 1] = uid;
            all[keyValues.length + 2] = "token";
            all[keyValues.length + 3] = token;
            return post("api/v1/" + path, all);
        }

        /** Another viewer's device: logs in with the code of the server's SMS log and joins the room. */
        static void viewerJoins(String mobile, String room) throws Exception {
            // The login code is not known to the test. It is read from the server's SMS log for
            // that mobile number. The viewer joins through clickLive only and never logs in to
            // chat.
            post("api/v1/user/sendLoginSms", "areaCode", "86", "mobile", mobile);
            JSONObject u = post("api/v1/user/login", "mobile", mobile, "code", AppRun.standin("sms?mobile=" + mobile)).getJSONObject("data");
            post("api/v1/live/clickLive", "air_id", u.getString("uid"), "token", u.getString("token"), "roomId", room, "action", "join");
        }

        /**
         * Reads the host's fansNumber as the server reports it, which the follow taps in the
         * fourth test change.
         */
        int fans() throws Exception {
            return api("user/getUser", "uid", uid).getJSONObject("data").getJSONObject("user").getInt("fansNumber");
        }

        /** A message of the host's chat client into the room, as the app's LiveMsgComment makes it. */
        void say(int type, String text) throws Exception {
            // The id takes "h" plus nanoTime so every call sends a new message. attrs goes as one
            // JSON string holding type and the sender dict.
            JSONObject dict = new JSONObject().put("username", "用户" + uid).put("uid", uid).put("avatar", "").put("isVerified", 0);
            post("chat/send", "session", session, "id", "h" + System.nanoTime(), "to", room, "chatType", "ChatRoom",
                    "body", text, "attrs", new JSONObject().put("type", type).put("dict", dict).toString());
        }

        /** The audience count of a room-info message (type 1), or null. */
        static String count(JSONObject message) throws Exception {
            // Messages other than type 1 give null, so a check such as "2".equals(count(m)) skips
            // them instead of failing.
            JSONObject attrs = message.getJSONObject("attrs");
            return attrs.getInt("type") == 1 ? attrs.getJSONObject("dict").getString("count") : null;
        }

        /** Waits until the host's chat client has received a room message that matches. */
        void heard(Match match) throws Exception {
            // Polls for up to 10 s, each poll waiting up to 500 ms. Between polls the app's main
            // looper is idled so work it posted meanwhile still runs. If nothing matches, an
            // AssertionError is thrown.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                JSONArray got = post("chat/poll", "session", session, "wait", "500").getJSONArray("messages");
                for (int i = 0; i < got.length(); i++) {
                    if (match.test(got.getJSONObject(i))) {
                        return;
                    }
                }
                AppRun.idle(10);
            }
            throw new AssertionError("the host heard no such message");
        }

        /**
         * Its own interface rather than a java.util.function type so a matcher can call JSONObject
         * getters, which throw checked exceptions.
         */
        interface Match {
            boolean test(JSONObject message) throws Exception;
        }

        /**
         * The arguments must be key/value pairs: an odd count throws
         * ArrayIndexOutOfBoundsException. Only values are URL-encoded. setDoOutput makes the
         * request a POST. A non-2xx answer makes getInputStream throw, and the body must be one
         * JSON object.
         */
        static JSONObject post(String path, String... keyValues) throws Exception {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    body.write(b, 0, n);
                }
            }
            return new JSONObject(body.toString("UTF-8"));
        }
    }
}
