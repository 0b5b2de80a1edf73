/*
 * Runs the Mine tab and the screens it leads to (profile, fans and follows, level, settings,
 * feedback, account binding) as a user would, under Robolectric against a local server. Users and
 * data are made through the app's own service classes under AppRun.login, which switches the
 * current user, so the order of logins decides who each step acts as. Gallery picks and editor
 * results are handed between activities by hand, and helpers such as drag and pull send raw touch
 * events. Reflection reaches private state where no view shows it: ButterKnife's click flag,
 * Fresco's request, a fragment's follow flag.
 */
package com.ixvono.air.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ixvono.air.AirApplication;
import com.ixvono.air.AppRun;
import com.ixvono.air.R;
import com.ixvono.air.bean.PayResultBean;
import com.ixvono.air.bean.user.MineUserInfo;
import com.ixvono.air.fb.feedback.ui.UMengFbActivity;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.service.impl.PayServiceImpl;
import com.ixvono.air.service.impl.RedPacketServiceImpl;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.ui.HomeUnLoginActivity;
import com.ixvono.air.ui.home.MainActivity;
import com.ixvono.air.ui.live.LivePlayerActivity;
import com.ixvono.air.ui.photo.ImageEditActivity;
import com.ixvono.air.ui.user.FansActivity;
import com.ixvono.air.ui.user.FollowActivity;
import com.ixvono.air.ui.user.LevelActivity;
import com.ixvono.air.ui.user.MoneyListActivity;
import com.ixvono.air.ui.user.ProfileActivity;
import com.ixvono.air.ui.user.setting.AccountAdminActivity;
import com.ixvono.air.ui.user.setting.SettingActivity;
import com.ixvono.air.utils.SettingUtils;
import com.ixvono.air.widget.TabLayout;
import com.jalvalor.lib.net.ResponseResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

/**
 * The Mine tab, the avatar change, a user's profile, fans/follows, level, settings, the profile dialog, feedback and
 * binding WeChat, run as a user runs them against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /** ButterKnife's click debouncing is one static flag, set again by a post that a test's end may drop. */
    @Before
    public void clicksEnabled() throws Exception {
        // This runs before each test, because a test that ends between a click and the flag's
        // reset would leave clicks disabled for the next test.
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void logout() {
        // Logging the current user out keeps one test's stored uid from reaching the next test.
        AirApplication.getInstance().logout(null);
    }

    @Test
    public void mineTabShowsTheStoredUserThenTheServersWithTopContributorsAndOpensItsShortcuts() throws Exception {
        // threeGive logs in other users, so the host logs in again afterwards. The nickname is set
        // locally and must show before the server's user arrives.
        String host = AppRun.login("13920090001");
        String giver = threeGive("1392009001", host);
        AppRun.login("13920090001");
        SettingUtils.getInstance().setNickname("本地的我");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment mine = mineTab(main);
        View root = mine.getView();
        assertEquals("本地的我", text(root, R.id.username));
        // The givers gave 1, 2 and 3 yuan, so the first ranking slot reads 3元 and the third reads
        // 1元.
        AppRun.until(() -> "3元".equals(text(root, R.id.offer_price_1)), 10000);
        assertEquals("1元", text(root, R.id.offer_price_3));
        assertEquals("0", text(root, R.id.fansnum));

        // a fan arrives; pulling the tab down shows it
        AppRun.login("13920090011");
        follow(host);
        AppRun.login("13920090001");
        pull(root.findViewById(R.id.pull_refresh_layout));
        AppRun.until(() -> "1".equals(text(root, R.id.fansnum)), 10000);

        ViewGroup ranking = root.findViewById(R.id.ranking_list);
        // The taps and the expected activity names are paired by index. getNextStartedActivity
        // takes each started intent off the queue, and the 10 ms idle between taps keeps
        // ButterKnife's debounce from dropping the next click.
        View[] taps = {root.findViewById(R.id.setting), root.findViewById(R.id.level_air), root.findViewById(R.id.fansnum_layout),
                root.findViewById(R.id.follownum_layout), root.findViewById(R.id.balance), root.findViewById(R.id.to_wallet_btn),
                ranking.getChildAt(2), root.findViewById(R.id.money_layout_1)};
        String[] opened = {"SettingActivity", "LevelActivity", "FansActivity", "FollowActivity", "RechargeActivity",
                "ProfitActivity", "MoneyListActivity", "ProfileActivity"};
        Intent started = null;
        for (int i = 0; i < taps.length; i++) {
            taps[i].performClick();
            AppRun.idle(10);
            started = Shadows.shadowOf(main).getNextStartedActivity();
            assertTrue(opened[i], started != null && started.getComponent().getClassName().endsWith(opened[i]));
        }
        // The last tap, the top contributor slot, opens a profile with the uid of the giver of 3,
        // the most.
        assertEquals(giver, started.getStringExtra("uid"));

        // no stored uid: the tab logs out to the landing screen
        AirApplication.getInstance().logout(null);
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(loggedOut);
        assertEquals(HomeUnLoginActivity.class.getName(),
                Shadows.shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarPickedFromTheGalleryIsEditedUploadedAndShown() throws Exception {
        AppRun.login("13920090501");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = mineTab(main).getView();

        // no camera app: the chooser's first item says so
        root.findViewById(R.id.avatar).performClick();
        // Chooser item 0 is the camera and item 1 is the gallery. No camera app is registered, so
        // item 0 shows a toast.
        choose(0);
        assertEquals("没有可用的相机", ShadowToast.getTextOfLatestToast());

        // the gallery app answers with a picture of the test's own; the editor is left once without saving
        File picture = galleryWithPicture(main);
        ImageEditActivity editor = pickAndEdit(main, root.findViewById(R.id.avatar), picture);
        // Back, then the positive button of the confirmation, leaves the editor without saving.
        // Its result is handed back and nothing else starts, so no upload happens.
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(10);
        assertTrue(editor.isFinishing());
        Shadows.shadowOf(main).receiveResult(editor.getIntent(), Shadows.shadowOf(editor).getResultCode(), null);
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());

        // the edited photo cannot be written (its file's place is taken by a folder): the editor answers cancelled
        editor = pickAndEdit(main, root.findViewById(R.id.avatar), picture);
        // The editor's output file is replaced by a folder of the same name, so saving cannot
        // write it and the result is RESULT_CANCELED.
        File dest = new File(editor.getIntent().getStringExtra("dest_file"));
        assertTrue(dest.delete() && dest.mkdir());
        save(main, editor);
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(editor).getResultCode());

        editor = pickAndEdit(main, root.findViewById(R.id.avatar), picture);
        // Rotating left and then right cancels out. The save uploads, and the URL must sit under
        // the server's files/ path, be shown by the avatar view and be stored on the server's
        // user.
        editor.findViewById(R.id.rotate_left).performClick();
        editor.findViewById(R.id.rotate_right).performClick();
        save(main, editor);
        AppRun.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        String url = SettingUtils.getInstance().getUserAvatar();
        assertTrue(url, url.startsWith(AppRun.server() + "files/"));
        assertEquals(url, shownUrl(root.findViewById(R.id.avatar)));
        MineUserInfo info = (MineUserInfo) ((ResponseResult) AppRun.call(cb -> new UserServiceImpl(main)
                .getUser(SettingUtils.getInstance().getCurrentUid(), cb))).getParam("data");
        assertEquals(url, info.getUser().getAvatar());

        // a GIF is not edited: its copy is uploaded as it is and becomes the avatar
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};
        File picked = new File(main.getCacheDir(), "picked.gif");
        Files.write(picked.toPath(), gif);
        // Picked through the gallery like the JPEG, but with no editor step. The wait ends once
        // the stored avatar URL differs from the JPEG's.
        pick(main, root.findViewById(R.id.avatar), picked);
        AppRun.until(() -> !url.equals(SettingUtils.getInstance().getUserAvatar()), 10000);
        // readFully fails if the served file is shorter, and the final read of -1 shows it is no
        // longer: the upload is byte for byte the picked file.
        try (DataInputStream served = new DataInputStream(new URL(SettingUtils.getInstance().getUserAvatar()).openStream())) {
            byte[] uploaded = new byte[gif.length];
            served.readFully(uploaded);
            assertArrayEquals(gif, uploaded);
            assertEquals(-1, served.read());
        }
    }

    @Test
    public void profileShowsTheUserAndTheirLiveAndContributorsAndFollowsAndUnfollows() throws Exception {
        String host = AppRun.login("13920090101");
        // Creating a live makes the profile's live row open LivePlayerActivity with a non-empty
        // room id.
        AppRun.call(cb -> new LiveServiceImpl(RuntimeEnvironment.getApplication()).createLive("我的直播", cb));
        String giver = threeGive("1392009011", host);

        ActivityController<ProfileActivity> page = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("uid", host)).setup();
        ProfileActivity profile = page.get();
        View root = profile.getWindow().getDecorView();
        // The profile is ready once the 3元 contributor shows. Its name, ID, level one, zero fans
        // and hidden verified badge come from the server's new user.
        AppRun.until(() -> "3元".equals(text(root, R.id.offer_price_1)), 10000);
        assertEquals("用户" + host, text(root, R.id.username));
        assertEquals("ID:" + host, text(root, R.id.user_id));
        assertEquals("一级", text(root, R.id.level_air));
        assertEquals("0", text(root, R.id.fansnum));
        assertEquals(View.GONE, root.findViewById(R.id.is_verified).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.loading).getVisibility());

        root.findViewById(R.id.is_live_layout).performClick();
        Intent live = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(!live.getStringExtra("roomId").isEmpty());
        // Ranking child 2 opens MoneyListActivity. It lists the three givers, and its first row
        // opens the top giver's profile.
        AppRun.idle(10);
        ((ViewGroup) root.findViewById(R.id.ranking_list)).getChildAt(2).performClick();
        MoneyListActivity money = AppRun.next(profile);
        RecyclerView grid = AppRun.find(money.getWindow().getDecorView(), RecyclerView.class);
        AppRun.until(() -> grid.getChildCount() == 3, 10000);
        grid.getChildAt(0).performClick();
        assertEquals(giver, Shadows.shadowOf(money).getNextStartedActivity().getStringExtra("uid"));

        TextView follow = root.findViewById(R.id.follow_but);
        String addFollow = profile.getString(R.string.add_follow);
        assertEquals(addFollow, follow.getText().toString());
        // Following shows 已关注 and a toast, and a pull refresh brings the fan count to 1.
        // Unfollowing needs the confirmation's positive button.
        root.findViewById(R.id.is_follow_layout).performClick();
        AppRun.until(() -> "已关注".contentEquals(follow.getText()), 10000);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        pull(root.findViewById(R.id.pull_refresh_layout));
        AppRun.until(() -> "1".equals(text(root, R.id.fansnum)), 10000);

        root.findViewById(R.id.is_follow_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> addFollow.contentEquals(follow.getText()), 10000);

        // a follow answered (the server logs its answer) while the page closes: the answer waits in the main looper's
        // queue, which runs only when the test idles it, until the page is gone
        Fragment fragment = profile.getSupportFragmentManager().findFragmentById(R.id.list_layout);
        // The idle clears ButterKnife's debounce before the next click.
        AppRun.idle(10);
        // stdout is captured so the test can wait, for at most 1000 × 10 ms, until the request log
        // shows user.addFollow. stdout is restored in finally even if the wait throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            root.findViewById(R.id.is_follow_layout).performClick();
            for (int i = 0; i < 1000 && !log.toString().contains("user.addFollow"); i++) {
                Thread.sleep(10);
            }
        } finally {
            System.setOut(out);
        }
        // The extra 300 ms lets the answer arrive and be queued before the page is destroyed.
        // Idling in until then runs it after the destroy, and the fragment's private isFollowing
        // must still turn true.
        Thread.sleep(300);
        page.pause().stop().destroy();
        AppRun.until(() -> (Boolean) field(fragment, fragment.getClass(), "isFollowing"), 10000);
    }

    @Test
    public void anUnknownUsersProfileShowsTheServersRefusal() throws Exception {
        // An unknown uid gets the server's refusal as a toast, and the loading view is hidden.
        AppRun.login("13920090201");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("uid", "99999")).setup().get();
        AppRun.until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(View.GONE, profile.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void fansAndFollowsListsOpenTheProfiles() throws Exception {
        String me = AppRun.login("13920090301");
        String fan = AppRun.login("13920090302");
        follow(me);
        AppRun.login("13920090303");
        follow(me);
        AppRun.login("13920090301");
        follow(fan);

        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        RecyclerView grid = AppRun.find(fans.getWindow().getDecorView(), RecyclerView.class);
        AppRun.until(() -> grid.getChildCount() == 2, 10000);
        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class).setup().get();
        RecyclerView list = AppRun.find(follows.getWindow().getDecorView(), RecyclerView.class);
        AppRun.until(() -> list.getChildCount() == 1, 10000);
        list.getChildAt(0).performClick();
        assertEquals(fan, Shadows.shadowOf(follows).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void levelShowsTheTitleAndValueRows() throws Exception {
        AppRun.login("13920090401");
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
        RecyclerView rows = AppRun.find(level.getWindow().getDecorView(), RecyclerView.class);
        // The level list has six rows. Row 1 has both the title and the value among its TextViews
        // at any depth.
        AppRun.until(() -> rows.getAdapter().getItemCount() == 6, 10000);
        AppRun.idle(100);
        View second = rows.getChildAt(1);
        assertTrue(hasText(second, "当前等级") && hasText(second, "Lv.1"));
    }

    @Test
    public void settingsShowTheCacheSizeAndVersionAndClearTheCache() throws Exception {
        AppRun.login("13920090601");
        Application app = RuntimeEnvironment.getApplication();
        // One file is in filesDir and one in cacheDir/air. The displayed size counts both, and
        // clearing deletes both.
        File kept = new File(app.getFilesDir(), "old.jpg");
        File cached = new File(app.getCacheDir(), "air/tmp.jpg");
        cached.getParentFile().mkdirs();
        Files.write(kept.toPath(), new byte[1000000]);
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView clear = setting.findViewById(R.id.setting_clear);
        AppRun.until(() -> clear.getText().toString().matches("清除缓存\\(\\d+\\.\\dK\\)"), 10000);
        // the files that clearing deletes are in the size: 1000000 bytes are 976.6K
        String size = clear.getText().toString();
        // The label is "清除缓存(" plus a number plus "K)". substring(5, length − 2) keeps just the
        // number, and 1000000 / 1024 = 976.5625 rounds to 976.6.
        assertTrue(size, Double.parseDouble(size.substring(5, size.length() - 2)) >= 976.6);
        assertEquals("当前版本 1.0", text(setting.getWindow().getDecorView(), R.id.setting_v));

        clear.performClick();
        AppRun.until(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After clearing, the label uses a "kb" form with 0.0, and neither file exists.
        assertEquals("清除缓存(0.0kb)", clear.getText().toString());
        assertTrue(!kept.exists() && !cached.exists());
    }

    @Test
    public void profileDialogChecksEachFieldInTurnThenSavesWhatWasPickedAndTheMineTabShowsIt() throws Exception {
        String me = AppRun.login("13920090701");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = mineTab(main);
        View mine = tab.getView();
        java.lang.reflect.Field loaded = tab.getClass().getDeclaredField("userInfo");
        loaded.setAccessible(true);
        // The test waits until the tab holds the server's user so no later load overwrites what
        // the test changes. Then the stored avatar is cleared so the first check refuses.
        AppRun.until(() -> loaded.get(tab) != null, 10000); // the server's user is in: nothing reloads it now
        AppRun.idle(10);
        SettingUtils.getInstance().setUserAvatar("");
        mine.findViewById(R.id.setting).performClick();
        SettingActivity setting = AppRun.next(main);
        setting.findViewById(R.id.setting_account_profile).performClick();
        setting.getSupportFragmentManager().executePendingTransactions();
        View dialog = setting.getSupportFragmentManager().findFragmentByTag("account").getView();
        View save = dialog.findViewById(R.id.star_air);
        EditText nickname = dialog.findViewById(R.id.nickname);

        // Each pass taps save, expects the next refusal, then fills that field. A blank nickname
        // counts as none, so index 1 still refuses the nickname.
        String[] refusals = {"请上传头像", "请输入昵称", "请选择性别", "请输入职业", "请选择城市", "请输入个性签名"};
        for (int i = 0; i < refusals.length; i++) {
            if (i == 1) {
                nickname.setText(" ");
            } else if (i == 2) {
                nickname.setText("小红");
            }
            // Each pass idles before the save tap so ButterKnife's debounce does not drop it.
            AppRun.idle(10);
            save.performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) {
                save(setting, pickAndEdit(setting, dialog.findViewById(R.id.avatar), galleryWithPicture(setting)));
                AppRun.until(() -> !SettingUtils.getInstance().getUserAvatar().isEmpty(), 10000);
            } else if (i == 2) {
                AppRun.idle(10);
                dialog.findViewById(R.id.profile_sex).performClick();
                // Sex chooser item 1 gives 女, as the Mine tab shows later.
                choose(1);
            } else if (i == 3) {
                ((EditText) dialog.findViewById(R.id.job)).setText("歌手");
            } else if (i == 4) {
                AppRun.idle(10);
                dialog.findViewById(R.id.city_type).performClick();
                // the province wheel is turned up two rows (北京市, 上海市, 广东省)
                android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
                // The custom view's first child holds the wheels, and the first wheel is the
                // province. Down at 100, moved to 40 and lifted at 40 moves it up by 60 px.
                ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
                drag(wheels.getChildAt(0), 100, 40, 40);
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                AppRun.idle(10);
            }
        }
        ((EditText) dialog.findViewById(R.id.signature)).setText("唱歌给你听");
        AppRun.idle(10);
        save.performClick();
        AppRun.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppRun.until(() -> "歌手".equals(text(mine, R.id.occupation)), 10000);
        assertEquals("小红", text(mine, R.id.username));
        assertEquals("女", text(mine, R.id.sex));
        // Province and city show in the tab. The district, not shown there, is read from the
        // server's user.
        assertEquals("广东省 广州市", text(mine, R.id.city));
        assertEquals("唱歌给你听", text(mine, R.id.sign));
        MineUserInfo info = (MineUserInfo) ((ResponseResult) AppRun.call(cb -> new UserServiceImpl(main).getUser(me, cb))).getParam("data");
        assertEquals("越秀区", info.getUser().getArea());
        assertEquals(SettingUtils.getInstance().getUserAvatar(), info.getUser().getAvatar());

        // saved again without picking a place: the stored one is kept
        ShadowToast.reset();
        AppRun.idle(10);
        setting.findViewById(R.id.setting_account_profile).performClick();
        setting.getSupportFragmentManager().executePendingTransactions();
        AppRun.idle(10);
        setting.getSupportFragmentManager().findFragmentByTag("account").getView().findViewById(R.id.star_air).performClick();
        AppRun.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        info = (MineUserInfo) ((ResponseResult) AppRun.call(cb -> new UserServiceImpl(main).getUser(me, cb))).getParam("data");
        // The province and district picked before are still on the server.
        assertEquals("广东省", info.getUser().getProvince());
        assertEquals("越秀区", info.getUser().getArea());
    }

    @Test
    public void feedbackCarriesTheUserAndSendsOnlyWrittenReplies() throws Exception {
        String me = AppRun.login("13920090801");
        SettingUtils.getInstance().setNickname("反馈人");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_fec).performClick();
        // The feedback agent's contact carries the current uid and the stored nickname.
        Map<String, String> contact = new com.umeng.fb.FeedbackAgent(setting).getUserInfo().getContact();
        assertEquals(me, contact.get("id"));
        assertEquals("反馈人", contact.get("username"));
        UMengFbActivity feedback = AppRun.next(setting);

        Button send = feedback.findViewById(R.id.sendMsg_button);
        EditText input = feedback.findViewById(R.id.inputBox_editText);
        // Send is enabled only while the input has text. A tap sends and clears it, and the Enter
        // key sends the second message the same way.
        assertTrue(!send.isEnabled());
        input.setText("直播卡顿");
        assertTrue(send.isEnabled());
        send.performClick();
        assertEquals("", input.getText().toString());
        assertTrue(!send.isEnabled());
        input.setText("还有声音小");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        ListView list = feedback.findViewById(R.id.fb_conversation_listView);
        AppRun.idle(100);
        // Both messages are in the list. Row 1, the second, shows the nickname and neither the
        // sending nor the failed status.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("还有声音小", text(row, R.id.content));
        assertEquals("反馈人", text(row, R.id.username));
        assertEquals(View.GONE, row.findViewById(R.id.status_sending).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.status_fail).getVisibility());

        // A pull starts refreshing. Once the listener is called directly, refreshing stops and no
        // rows are added.
        SwipeRefreshLayout refresh = feedback.findViewById(R.id.swipe_container);
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        // the spinner's slide ends in View.onAnimationEnd, which Robolectric's animation runner does not call: the
        // widget's refresh listener is told as the slide's end would tell it
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, SwipeRefreshLayout.class, "mListener")).onRefresh();
        assertTrue(!refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void bindingWechatShowsItBoundAndABoundOrMissingWechatDoesNothing() throws Exception {
        // The system properties steer WeChat sign-in: signin.openid is the openid that gets bound,
        // and signin.installed=false makes WeChat count as not installed. Both are cleared in
        // finally.
        System.setProperty("signin.openid", "wx-openid-mine-0901");
        try {
            AppRun.login("13920090901");
            AccountAdminActivity admin = Robolectric.buildActivity(AccountAdminActivity.class).setup().get();
            View root = admin.getWindow().getDecorView();
            // The bound phone shows with its middle four digits masked.
            assertEquals("139****0901", text(root, R.id.bind_phone));
            assertEquals("未绑定", text(root, R.id.is_bind));

            System.setProperty("signin.installed", "false");
            root.findViewById(R.id.bind_wechat_layout).performClick();
            assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
            System.clearProperty("signin.installed");

            AppRun.idle(10);
            root.findViewById(R.id.bind_wechat_layout).performClick();
            AppRun.until(() -> "微信绑定成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertEquals("已绑定", text(root, R.id.is_bind));
            assertEquals("wx-openid-mine-0901", SettingUtils.getInstance().getOpenid());

            AppRun.idle(10);
            root.findViewById(R.id.bind_wechat_layout).performClick();
            AppRun.idle(500);
            // Two toasts were shown, "not installed" and "bound". The tap on an already bound
            // account adds none.
            assertEquals(2, ShadowToast.shownToastCount());
        } finally {
            System.clearProperty("signin.openid");
            System.clearProperty("signin.installed");
        }
    }

    /** Opens the Mine tab of MainActivity as a tap on its tab does. */
    private static Fragment mineTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // executePendingTransactions commits the tab switch at once, so the "mine" tag can be
        // found in the same call.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentByTag("mine");
    }

    private static void follow(String uid) throws Exception {
        // The current user follows uid. Who the follower is depends on the last AppRun.login.
        AppRun.call(cb -> new UserServiceImpl(RuntimeEnvironment.getApplication()).addFollow(uid, 1, "", cb));
    }

    /** Three new users give the host 1, 2 and 3 yuan; answers the one who gave most. */
    private static String threeGive(String mobilePrefix, String to) throws Exception {
        // Mobiles are the prefix plus 1, 2 and 3, giving 1, 2 and 3 yuan. uid holds the last
        // giver, the one who gave 3.
        String uid = null;
        for (int i = 1; i <= 3; i++) {
            uid = give(mobilePrefix + i, to, String.valueOf(i));
        }
        return uid;
    }

    /** A new user tops up (paid by the test's own call) and gives the host a red packet of the amount. */
    private static String give(String mobile, String to, String amount) throws Exception {
        // Each giver tops up exactly the amount it then gives, so the red packet send never lacks
        // balance.
        String uid = AppRun.login(mobile);
        PayResultBean order = (PayResultBean) ((ResponseResult) AppRun.call(cb ->
                new PayServiceImpl(RuntimeEnvironment.getApplication()).topup(amount, "充值", "红包充值", "wx", cb))).getParam("info");
        AppRun.standin("pay/paid?order=" + order.getPrepayId());
        AppRun.call(cb -> new RedPacketServiceImpl(RuntimeEnvironment.getApplication()).send(amount, to, "", cb));
        return uid;
    }

    /** The gallery app (another app) is there; answers the picture (a file of the test's own) that it will give. */
    private static File galleryWithPicture(Activity host) throws Exception {
        // The ResolveInfo is registered for this exact intent, so the app finds a gallery only if
        // it asks with the same action, type, category and extra.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        Shadows.shadowOf(host.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        // A 400×300 solid red JPEG at quality 90. The same cache file is rewritten on every call.
        File picture = new File(host.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** Taps the avatar, picks the gallery, lets the gallery answer with the picture and opens the editor it starts. */
    private static ImageEditActivity pickAndEdit(Activity host, View avatar, File picture) {
        // AppRun.next takes the editor that the gallery's result started.
        pick(host, avatar, picture);
        return AppRun.next(host);
    }

    /** Taps the avatar, picks the gallery and lets the gallery answer with the picture. */
    private static void pick(Activity host, View avatar, File picture) {
        // The idle clears ButterKnife's debounce. Chooser item 1 is the gallery, and the gallery's
        // answer is the picture's file Uri with RESULT_OK.
        AppRun.idle(10);
        avatar.performClick();
        choose(1);
        Intent gallery = Shadows.shadowOf(host).getNextStartedActivity();
        Shadows.shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Saves in the editor (its toolbar's save) and hands its answer back to the host. */
    private static void save(Activity host, ImageEditActivity editor) {
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        // Saving must finish the editor. Its result code and intent are handed back to the host as
        // the system would.
        assertTrue(editor.isFinishing());
        Shadows.shadowOf(host).receiveResult(editor.getIntent(), Shadows.shadowOf(editor).getResultCode(),
                Shadows.shadowOf(editor).getResultIntent());
    }

    /** Taps an item of the chooser dialog. */
    private static void choose(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    /** The URL that a drawee view was last given to show (Fresco keeps it in its controller's data source supplier). */
    private static String shownUrl(View drawee) throws Exception {
        // The URL comes from the supplier inside Fresco's controller and from the image request
        // held in that supplier's own field.
        Object supplier = field(((SimpleDraweeView) drawee).getController(), PipelineDraweeController.class, "mDataSourceSupplier");
        return ((ImageRequest) field(supplier, supplier.getClass(), "val$imageRequest")).getSourceUri().toString();
    }

    /**
     * Unlike the other test class's helper, the declaring class is given here, so fields of a
     * superclass such as SwipeRefreshLayout's can be read.
     */
    private static Object field(Object of, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /** Pulls the layout's content down past the drag distance and lets go. */
    private static void pull(View layout) {
        // Down at 10, moves to 40 and 400, up at 400: a 390 px pull. The idle lets the refresh and
        // its load run.
        drag(layout, 10, 40, 400, 400);
        AppRun.idle(1000);
    }

    /** A finger goes down at the first height, moves through the next ones and lifts at the last. */
    private static void drag(View view, float... ys) {
        // Every event shares one down time and comes 10 ms after the one before, at x = 100. The
        // first is DOWN, the last is UP, and the ones between are MOVE.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0));
        }
    }

    /**
     * Searches depth-first. contentEquals compares the text even when getText returns a styled
     * CharSequence rather than a String.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
