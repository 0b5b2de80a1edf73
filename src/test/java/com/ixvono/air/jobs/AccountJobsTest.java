/*
 * Drives the app's account screens end to end under Robolectric against the local server that
 * AppRun.server() starts, with AppRun.login creating accounts and AppRun.until and AppRun.idle
 * advancing the main looper until a condition holds or time passes. Each test builds an activity,
 * types into it with setText, taps with click (which also runs what the tap posted), and follows
 * the activity it started through AppRun.next. Login state is shared through SettingUtils (uid,
 * token, mobile, avatar, profile flag) and the chat client's session. logout runs after every
 * test, so each test starts logged out. The helpers read SMS codes from the server, answer chooser
 * dialogs, pick an avatar and list follows.
 */
package com.ixvono.air.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvono.air.AirApplication;
import com.ixvono.air.AppRun;
import com.ixvono.air.R;
import com.hyphenate.chat.EMClient;
import com.ixvono.air.bean.account.AuthInfo;
import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.bean.user.BaseUser;
import com.ixvono.air.service.impl.AccountServiceImpl;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.ui.HomeUnLoginActivity;
import com.ixvono.air.ui.SplashActivity;
import com.ixvono.air.ui.home.MainActivity;
import com.ixvono.air.ui.login.LoginActivity;
import com.ixvono.air.ui.photo.ImageEditActivity;
import com.ixvono.air.ui.register.BindPhoneActivity;
import com.ixvono.air.ui.register.RecommendActivity;
import com.ixvono.air.ui.user.UserBaseAdapter;
import com.ixvono.air.ui.user.setting.AccountDetailsActivity;
import com.ixvono.air.ui.user.setting.SettingActivity;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AuthFailureError;
import com.jalvalor.lib.security.HashUtils;
import com.jalvalor.lib.util.ApkInfo;
import com.pili.pldroid.player.PlayerCode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The account jobs as a user runs them against the stand-in server: the logged-out landing, phone and WeChat
 * login, binding a phone, completing the profile, recommended users, log out, forced offline and expired login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    @After
    public void logout() {
        // The signin.* properties steer the WeChat sign-in: installed=false makes the app report
        // WeChat as missing, and openid names the WeChat account. They are cleared so the next
        // test gets the defaults.
        System.clearProperty("signin.openid");
        System.clearProperty("signin.installed");
        // Ends the app's login so no uid or token carries over into the next test.
        AirApplication.getInstance().logout(null);
    }

    @Test
    public void landingPlaysTheVideoThenShowsBothLoginButtons() throws Exception {
        // The landing screen makes no account, but its requests still need the server running.
        AppRun.server();
        HomeUnLoginActivity home = Robolectric.buildActivity(HomeUnLoginActivity.class).setup().get();
        // 500 ms of looper time lets the landing video start, so the splash cover is replaced by
        // the buttons.
        AppRun.idle(500);
        assertEquals(View.GONE, home.findViewById(R.id.splash).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.phone_but).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.wechat_but).getVisibility());
        AppRun.screenshot(home, "account-landing");

        // a video that fails before it buffers shows them all the same
        HomeUnLoginActivity failed = Robolectric.buildActivity(HomeUnLoginActivity.class).create().get();
        // The error listener is called directly on an activity that was only created, so no video
        // has played. The buttons must still appear when the player fails before buffering.
        failed.onError(null, IMediaPlayer.MEDIA_ERROR_IJK_PLAYER, PlayerCode.EXTRA_CODE_IO_ERROR);
        assertEquals(View.GONE, failed.findViewById(R.id.splash).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.phone_but).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.wechat_but).getVisibility());
    }

    @Test
    public void phoneLoginSendsTheCodeAndLogsInANewUserToTheProfilePage() throws Exception {
        AppRun.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView sendCode = login.findViewById(R.id.send_code);
        // A 4-digit number is refused before any request: the error toast shows, and the send
        // button stays enabled because no countdown started.
        setText(login, R.id.phone, "1391");
        click(sendCode);
        assertEquals(login.getString(R.string.error_munber), ShadowToast.getTextOfLatestToast());
        assertTrue(sendCode.isEnabled());

        setText(login, R.id.phone, "13930070001");
        click(sendCode);
        // The sent-code toast appears only after the server answers, so the test waits for it
        // rather than asserting at once.
        AppRun.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Right after sending, the countdown reads 119 seconds. One second of looper time later it
        // reads 118, so it ticks once per second.
        assertEquals(login.getString(R.string.resend_with_seconds, 119), sendCode.getText().toString());
        AppRun.idle(1000);
        assertEquals(login.getString(R.string.resend_with_seconds, 118), sendCode.getText().toString());

        // Picks a code that surely differs from the real one: if the server's code is 000000,
        // 111111 is sent, otherwise 000000.
        setText(login, R.id.code, "000000".equals(code("13930070001")) ? "111111" : "000000");
        click(login.findViewById(R.id.login_but));
        AppRun.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);

        setText(login, R.id.code, code("13930070001"));
        click(login.findViewById(R.id.login_but));
        // A correct code for a number with no account logs in a new user. The new user's profile
        // is incomplete, so AccountDetailsActivity opens next, and a token is stored.
        AppRun.until(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null, 10000);
        assertEquals(AccountDetailsActivity.class, AppRun.next(login).getClass());
        assertFalse(SettingUtils.getInstance().getToken().isEmpty());
    }

    @Test
    public void wechatLoginOfANewUserBindsAPhoneThenComesBackRegistered() throws Exception {
        AppRun.server();
        // With WeChat reported as not installed, the button only toasts and starts nothing.
        System.setProperty("signin.installed", "false");
        HomeUnLoginActivity home = Robolectric.buildActivity(HomeUnLoginActivity.class).setup().get();
        AppRun.idle(500);
        click(home.findViewById(R.id.wechat_but));
        assertEquals(home.getString(R.string.is_not_install_wechat), ShadowToast.getTextOfLatestToast());

        System.setProperty("signin.installed", "true");
        System.setProperty("signin.openid", "wx-openid-j7-1");
        click(home.findViewById(R.id.wechat_but));
        // An openid the server has not seen leads to BindPhoneActivity. The WeChat nickname is
        // stored before the phone is bound.
        AppRun.until(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null, 10000);
        BindPhoneActivity bind = AppRun.next(home);
        assertEquals("微信用户", SettingUtils.getInstance().getWeName());

        // The bind screen applies the same local number check as the login screen.
        setText(bind, R.id.phone, "139");
        click(bind.findViewById(R.id.send_code));
        assertEquals(bind.getString(R.string.error_munber), ShadowToast.getTextOfLatestToast());
        assertTrue(bind.findViewById(R.id.send_code).isEnabled());
        setText(bind, R.id.phone, "13930070002");
        click(bind.findViewById(R.id.send_code));
        AppRun.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000);
        setText(bind, R.id.code, code("13930070002"));
        click(bind.findViewById(R.id.login_but));
        // Binding finishes the bind screen and opens the profile page with the WeChat nickname
        // already filled in.
        AppRun.until(bind::isFinishing, 10000);
        Activity details = AppRun.next(bind);
        assertEquals(AccountDetailsActivity.class, details.getClass());
        assertEquals("微信用户", ((TextView) details.findViewById(R.id.nickname)).getText().toString());

        // the same WeChat account again: now registered, its profile not yet complete
        AirApplication.getInstance().logout(null);
        // The openid is still set, so the same WeChat account signs in again. It now has a bound
        // phone, so the bind step is skipped and the stored mobile is the bound number.
        click(home.findViewById(R.id.wechat_but));
        AppRun.until(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null, 10000);
        assertEquals(AccountDetailsActivity.class, AppRun.next(home).getClass());
        assertEquals("13930070002", SettingUtils.getInstance().getMobile());
    }

    @Test
    public void signUpCompletesTheProfileInTheCodesOrderThenFollowsTheChosenRecommendedUsers() throws Exception {
        // Three other accounts exist before this user signs up, so the recommend list has users to
        // show.
        for (String other : new String[]{"13930070011", "13930070012", "13930070013"}) {
            AppRun.login(other);
        }
        // Logs in last so that SettingUtils holds this user for the rest of the test.
        String me = AppRun.login("13930070014");
        AccountDetailsActivity details = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        // fill lists the six fields in the order the save button checks them. refusals lists, at
        // the same index, the toast shown while that field is the first one missing.
        Runnable[] fill = {() -> pickAvatar(details), () -> setText(details, R.id.nickname, "小七"),
                () -> pick(details, R.id.profile_sex, 1), () -> setText(details, R.id.job, "主播"),
                () -> pick(details, R.id.city_type, -1), () -> setText(details, R.id.signature, "你好")};
        int[] refusals = {R.string.update_error_avatar, R.string.update_error_nickname, R.string.update_error_sex,
                R.string.update_error_job, R.string.update_error_city, R.string.update_error_signature};
        // Each round taps save with fields i and later still empty, checks the toast for field i,
        // then fills it. For example, at i = 2 the avatar and nickname are set, so the toast is
        // update_error_sex.
        for (int i = 0; i < fill.length; i++) {
            click(details.findViewById(R.id.star_air));
            assertEquals(details.getString(refusals[i]), ShadowToast.getTextOfLatestToast());
            fill[i].run();
        }
        // Item 1 of the sex chooser sets the female label. The city chooser's OK keeps its default
        // selection, which shows as Beijing twice.
        assertEquals("女", ((TextView) details.findViewById(R.id.profile_sex)).getText().toString());
        assertEquals("北京市 北京市", ((TextView) details.findViewById(R.id.city_type)).getText().toString());
        click(details.findViewById(R.id.star_air));
        AppRun.until(details::isFinishing, 10000);
        // Saving sets the profile-complete flag. The avatar is now the URL under /files/ that the
        // upload returned.
        assertTrue(SettingUtils.getInstance().isEditUserInfo());
        assertTrue(SettingUtils.getInstance().getUserAvatar().contains("/files/"));

        RecommendActivity recommend = AppRun.next(details);
        RecyclerView grid = recommend.findViewById(R.id.super_recycler_view);
        // Waits for both the adapter's data and the laid-out rows, since getChildAt needs rows
        // that exist.
        AppRun.until(() -> grid.getAdapter().getItemCount() >= 2 && grid.getChildCount() >= 2, 10000);
        TextView first = grid.getChildAt(0).findViewById(R.id.is_live);
        // Recommended users start out followed, so tapping the first row's button unfollows that
        // user.
        assertEquals(recommend.getString(R.string.followed), first.getText().toString());
        click(first);
        AppRun.until(() -> recommend.getString(R.string.add_follow).equals(first.getText().toString()), 10000);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // getFollowUids returns the still-chosen uids joined by commas. At least two remain after
        // one is dropped, so the list held at least three.
        Set<String> chosen = new HashSet<>(Arrays.asList(((UserBaseAdapter) grid.getAdapter()).getFollowUids().split(",")));
        assertTrue(chosen.size() >= 2);
        // The start button opens MainActivity at once and sends the follows in the background. The
        // test then polls the server until its follow list equals the chosen set.
        click(recommend.findViewById(R.id.star_air));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
        AppRun.until(() -> chosen.equals(follows(me)), 10000);
    }

    @Test
    public void launchWithAStoredLoginStoresTheVersionAndSendsThePositionAsLngAndLat() throws Exception {
        // Marks the profile as complete, so the splash leads to MainActivity instead of the
        // profile page.
        AppRun.login("13930070051");
        SettingUtils.getInstance().setEditUserInfo(true);
        // System.out is swapped for a UTF-8 stream with autoflush, so the printed request log can
        // be read back while the splash runs.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Waits until the session-refresh request has been printed, then gives one more second
            // for the splash to move on.
            AppRun.until(() -> log.toString("UTF-8").contains("user.extendSession"), 10000);
            AppRun.idle(1000);
            assertEquals(MainActivity.class, AppRun.next(splash).getClass());
            assertEquals(ApkInfo.getVersionCode(splash), SettingUtils.getInstance().getAppVersionCode());
        } finally {
            System.setOut(out);
            out.print(log.toString("UTF-8"));
        }
        // the location stand-in's position (standin.properties): longitude 116.3975, latitude 39.9087
        String sent = log.toString("UTF-8").split("user.extendSession")[1].split("\n")[0];
        assertTrue(sent, sent.contains("lng=116.3975") && sent.contains("lat=39.9087"));
    }

    @Test
    public void logoutFromSettingsEndsBothSessionsAndPhoneLoginLeadsBackToMain() throws Exception {
        String uid = AppRun.login("13930070021");
        // Sends an update whose only field is the uid, then marks the profile complete locally, so
        // a later phone login goes straight to MainActivity.
        BaseUser profile = new BaseUser();
        profile.setUid(uid);
        AppRun.call(cb -> new UserServiceImpl(RuntimeEnvironment.getApplication()).updateUser(profile, cb));
        SettingUtils.getInstance().setEditUserInfo(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity logs in to the chat server. Waiting for it lets the logout below show that
        // it also ends the chat session.
        AppRun.until(() -> EMClient.getInstance().isLoggedInBefore(), 10000);
        // Keeps the token to try again after logout.
        String token = SettingUtils.getInstance().getToken();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.setting_out_login));
        // The logout button only opens a confirm dialog; the positive button does the logout.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", SettingUtils.getInstance().getCurrentUid());
        assertEquals("", SettingUtils.getInstance().getToken());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        HomeUnLoginActivity home = AppRun.next(settings);
        // The landing is started with CLEAR_TASK, so the settings screen and everything under it
        // leave the back stack.
        assertTrue((home.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // the server ended the session too: its token is refused
        SettingUtils.getInstance().setCurrentUid(uid);
        SettingUtils.getInstance().setToken(token);
        Object refused = AppRun.call(cb -> new AccountServiceImpl(RuntimeEnvironment.getApplication()).extendSession(0, 0, cb));
        assertTrue(String.valueOf(refused), refused instanceof AuthFailureError);
        // Clears the token again so the next login starts clean.
        SettingUtils.getInstance().setToken("");

        // phone login again: the profile is complete, so MainActivity, and the landing closes
        AppRun.idle(500);
        click(home.findViewById(R.id.phone_but));
        // Keeps the intent that started the login screen so its result can be delivered back to
        // the landing below.
        Intent toLogin = Shadows.shadowOf(home).peekNextStartedActivity();
        LoginActivity login = AppRun.next(home);
        setText(login, R.id.phone, "13930070021");
        click(login.findViewById(R.id.send_code));
        AppRun.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000);
        setText(login, R.id.code, code("13930070021"));
        click(login.findViewById(R.id.login_but));
        AppRun.until(login::isFinishing, 10000);
        // The profile is complete, so a successful phone login opens MainActivity and finishes the
        // login screen.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Delivers the login screen's result code to the landing; receiving it makes the landing
        // finish.
        Shadows.shadowOf(home).receiveResult(toLogin, Shadows.shadowOf(login).getResultCode(), null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aLoginOfTheAccountElsewhereOnTheChatServerShowsTheOfflineDialogWhoseOkLogsOut() throws Exception {
        String uid = AppRun.login("13930070031");
        SettingUtils.getInstance().setEditUserInfo(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.until(() -> EMClient.getInstance().isLoggedInBefore(), 10000);

        // Posts the same user's chat credentials to the server's chat login, with the password
        // derived as a hash of the uid's hash plus the salt constant. The app's chat session is
        // then taken over.
        HttpURLConnection other = (HttpURLConnection) new URL(AppRun.server() + "chat/login").openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write(("user=" + uid + "&password=" + HashUtils.hash(HashUtils.hash(uid)
                + "PASSWORD_SALT_PLACEHOLDER")).getBytes("UTF-8"));
        assertEquals(200, other.getResponseCode());
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // The app's reaction is asynchronous and may take a while, so the wait is 30 s instead of
        // the usual 10.
        AppRun.until(() -> app.peekNextStartedActivity() != null, 30000);

        // The started activity is built from its own intent, so it opens in the offline state it
        // was asked for.
        HomeUnLoginActivity home = Robolectric.buildActivity(HomeUnLoginActivity.class, app.getNextStartedActivity()).setup().get();
        AlertDialog dialog = null; // the offline notice (the update offer shows beside it)
        // Keeps the last AlertDialog among the shown dialogs. Per the note above, that is the
        // offline notice and not the update offer.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof AlertDialog ? (AlertDialog) shown : dialog;
        }
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.connect_conflict),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // OK in the offline dialog logs out: the uid and token are cleared.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", SettingUtils.getInstance().getCurrentUid());
        assertEquals("", SettingUtils.getInstance().getToken());
    }

    @Test
    public void aCallRefusedAfterALoginElsewhereToastsLoginExpiredLogsOutAndOpensTheLanding() throws Exception {
        AppRun.login("13930070041");
        // the account logs in on another phone: the server's new token replaces the one this app holds
        AccountServiceImpl otherPhone = new AccountServiceImpl(RuntimeEnvironment.getApplication());
        AppRun.call(cb -> otherPhone.sendLoginSms("86", "13930070041", cb));
        AuthInfo info = new AuthInfo();
        info.setAccount("13930070041");
        info.setCaptcha(code("13930070041"));
        AppRun.call(cb -> otherPhone.login(info, cb));

        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // The recommend request is refused, so the screen falls back to its no-data view.
        AppRun.until(() -> recommend.findViewById(R.id.no_data_recommend).getVisibility() == View.VISIBLE, 10000);
        // Runs what was posted along with the refusal: dismissing the progress popup, the toast,
        // the logout and opening the landing.
        AppRun.idle(0);
        assertEquals(null, recommend.getSupportFragmentManager().findFragmentByTag("progress_popup"));
        assertEquals(recommend.getString(R.string.login_expire), ShadowToast.getTextOfLatestToast());
        assertEquals("", SettingUtils.getInstance().getToken());
        assertEquals(HomeUnLoginActivity.class, AppRun.next(recommend).getClass());
    }

    /** Avatar: the chooser's gallery item, a picture from the gallery, the photo editor's save, the upload. */
    private static void pickAvatar(AccountDetailsActivity details) {
        // Runs as a Runnable inside the fill array, so checked exceptions are turned into an
        // AssertionError.
        try {
            ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
            IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
            filter.addCategory(Intent.CATEGORY_OPENABLE);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            Shadows.shadowOf(details.getPackageManager()).addActivityIfNotPresent(gallery);
            Shadows.shadowOf(details.getPackageManager()).addIntentFilterForActivity(gallery, filter);
            // Writes a real 300x200 orange PNG into the cache dir, so the editor and the upload
            // get a decodable file.
            File photo = new File(details.getCacheDir(), "photo.png");
            Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(200, 120, 40));
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Item 1 of the avatar dialog is the gallery choice, and it starts the GET_CONTENT
            // request.
            pick(details, R.id.avatar, 1);
            Intent picking = Shadows.shadowOf(details).getNextStartedActivity();
            // Answers that request as the gallery would: RESULT_OK with a file URI pointing at the
            // PNG.
            Shadows.shadowOf(details).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            ImageEditActivity edit = AppRun.next(details);
            ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
            assertTrue(edit.isFinishing());
            // Hands the editor's result back to the profile page, which uploads it. The wait then
            // lasts until the avatar URL from the server is stored.
            Shadows.shadowOf(details).receiveResult(edit.getIntent(), Shadows.shadowOf(edit).getResultCode(),
                    Shadows.shadowOf(edit).getResultIntent());
            AppRun.until(() -> SettingUtils.getInstance().getUserAvatar().contains("/files/"), 10000);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view, then the item of the dialog it opened (-1: the OK button). */
    private static void pick(Activity activity, int id, int item) {
        // Tapping the view opens a dialog, and the latest shown dialog is taken to be that one.
        click(activity.findViewById(id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (item < 0) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ListView list = ((AlertDialog) dialog).getListView();
            // Passes the item's row view with the same index as both position and id, as a real
            // tap on the list would.
            list.performItemClick(list.getChildAt(item), item, item);
        }
        // Runs what the choice posted, so the view shows the chosen value before the caller
        // asserts.
        AppRun.idle(0);
    }

    /** The uids the user follows, as the server answers queryFollow. */
    @SuppressWarnings("unchecked")
    private static Set<String> follows(String uid) throws Exception {
        // Asks for page 1 with up to 100 entries, which is more than any test here follows.
        ResponseResult result = (ResponseResult) AppRun.call(cb ->
                new LiveServiceImpl(RuntimeEnvironment.getApplication()).queryFollow(uid, 1, 100, cb));
        Set<String> uids = new HashSet<>();
        for (HotLiveBean bean : (List<HotLiveBean>) result.getParam("data")) {
            uids.add(bean.getUid());
        }
        return uids;
    }

    private static String code(String mobile) throws Exception {
        // Reads from the server the code it generated for this number, as if from the received
        // SMS.
        return AppRun.standin("sms?mobile=" + mobile);
    }

    private static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap; the main looper runs what it posts (ButterKnife's debounce re-enables clicks there). */
    private static void click(View view) {
        // Clicks before the next tap would otherwise be ignored until the posted work runs.
        view.performClick();
        AppRun.idle(0);
    }
}
