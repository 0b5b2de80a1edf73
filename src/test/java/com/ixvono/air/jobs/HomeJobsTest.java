/*
 * Drives the app's home screens from a signed-in user's side under Robolectric, with server state
 * set up through the app's own services. Each test signs accounts in with AppRun.login and creates
 * lives and follows through LiveServiceImpl and UserServiceImpl. It then opens activities with
 * start(), which records every controller so leave() can tear them down after the test.
 * Asynchronous answers are awaited with waitFor, which keeps the app running until a probe returns
 * non-null or ten seconds pass. rowWithText and hasText search only the laid-out views for text.
 * PageLoadingWebView takes the place of the WebView engine in the ad page test so that a page
 * title actually arrives.
 */
package com.ixvono.air.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvono.air.AppRun;
import com.ixvono.air.R;
import com.ixvono.air.bean.live.HotLiveBean;
import com.ixvono.air.bean.live.HotLiveBeanItem;
import com.ixvono.air.bean.live.LiveStream;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.ui.AdActivity;
import com.ixvono.air.ui.HomeUnLoginActivity;
import com.ixvono.air.ui.ShareFragment;
import com.ixvono.air.ui.home.DiscoverActivity;
import com.ixvono.air.ui.home.HotDiscoverFragment;
import com.ixvono.air.ui.home.HotFollowFragment;
import com.ixvono.air.ui.home.HotLiveFragment;
import com.ixvono.air.ui.home.MainActivity;
import com.ixvono.air.ui.home.SearchActivity;
import com.ixvono.air.ui.home.noti.NotificationPopup;
import com.ixvono.air.ui.live.LivePlayerActivity;
import com.ixvono.air.ui.user.ProfileActivity;
import com.ixvono.air.utils.SettingUtils;
import com.ixvono.air.widget.LoopViewPager;
import com.ixvono.air.widget.RankingListLinearLayout;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.service.UpdateApkService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * The home jobs, as a user runs them against the stand-in server: hot lives with the banner, the ad page,
 * followed anchors, discover, search with follow/unfollow, system notifications, the share sheet, the update check.
 * A tall screen lets every row of the short lists be laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeJobsTest {

    /**
     * Destroys every activity the test started, in the order they started, so their timers and
     * listeners stop before the next test. It then ends any chat session so the next test starts
     * signed out of chat.
     */
    @After
    public void leave() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true, null);
        }
    }

    @Test
    public void hotLivesShowBannerAndLivesOpenThemAndReportAnExpiredLogin() throws Exception {
        // login's answer is used as the account's uid (the profile extra and the row name). The
        // anchor creates its live under its own session; the second login makes a viewer, who is
        // still signed in when the home screen loads the list.
        String anchor = AppRun.login("13988080001");
        ResponseResult created = (ResponseResult) AppRun.call(cb -> new LiveServiceImpl(app()).createLive("热门直播", cb));
        String roomId = ((LiveStream) created.getParam("data")).getRoomId();
        AppRun.login("13988080002");
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = list(page(main, HotLiveFragment.class));
        // Waiting for the anchor's row also means the first fetch has been shown, so child 0 of
        // the list is the header holding the banner.
        View row = waitFor(() -> rowWithText(list, "用户" + anchor));

        // the banner: the server's two ads, dots, scrolling by itself after 5 s; an ad opens its page
        LoopViewPager banner = AppRun.find(list.getChildAt(0), LoopViewPager.class);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.indicator).getVisibility());
        assertEquals(0, banner.getCurrentItem());
        // The banner must move to item 1 by itself within waitFor's ten seconds for this to pass.
        waitFor(() -> banner.getCurrentItem() == 1 ? banner : null);
        AppRun.find(banner, com.facebook.drawee.view.SimpleDraweeView.class).performClick();
        // getNextStartedActivity consumes the recorded intent, so each later call sees only the
        // start that followed it.
        Intent ad = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("url").startsWith(AppRun.server() + "ad/"));

        // a row opens the live, its avatar area the anchor's profile
        row.performClick();
        Intent live = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(roomId, live.getStringExtra("roomId"));
        // The profile area sits inside the same row but is handled on its own: it starts the
        // profile with the anchor's uid instead of the live.
        row.findViewById(R.id.profile_layout).performClick();
        Intent profile = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(anchor, profile.getStringExtra("uid"));

        // the live ends: a pull refreshes the list without it (the empty row when no live is left)
        String viewerToken = SettingUtils.getInstance().getToken();
        // Logging in as the anchor overwrites the current uid and token in SettingUtils. Saving
        // both here and restoring them afterwards makes the refresh load as the viewer again
        // without a new login.
        String viewer = SettingUtils.getInstance().getCurrentUid();
        AppRun.login("13988080001");
        // Only the anchor's session ends the live, which is why that account signs in again here.
        AppRun.call(cb -> new LiveServiceImpl(app()).endLive(roomId, cb));
        SettingUtils.getInstance().setCurrentUid(viewer);
        SettingUtils.getInstance().setToken(viewerToken);
        pull(list);
        waitFor(() -> rowWithText(list, "用户" + anchor) == null ? list : null);
        // Other tests' lives may still run on the same server. So the empty row is expected
        // exactly when the viewer's first page of 20 hot lives is empty, and not in every run.
        ResponseResult left = (ResponseResult) AppRun.call(cb -> new LiveServiceImpl(app()).queryHomeHot(viewer, 1, 20, cb));
        assertEquals(((HotLiveBeanItem) left.getParam("data")).getBean().isEmpty(),
                rowWithText(list, app().getString(R.string.empty_live)) != null);

        // the account signs in on another phone: the next load fails with the expired-login message
        AppRun.login("13988080002");
        // The new login issues a fresh token for the same account. Putting the saved one back
        // makes the next refresh send an outdated token; the app answers with the expired-login
        // toast and opens the logged-out screen.
        SettingUtils.getInstance().setToken(viewerToken);
        pull(list);
        waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertEquals(app().getString(R.string.login_expire), ShadowToast.getTextOfLatestToast());
        assertEquals(HomeUnLoginActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the screen closes: its banner's timer stops with it
        LoopViewPager last = AppRun.find(list.getChildAt(0), LoopViewPager.class);
        // The banner is looked up again because the refresh may have rebuilt the header. Its item
        // is noted before the screen closes.
        int shown = last.getCurrentItem();
        // remove(0) takes the home screen's controller out of started, so leave() does not destroy
        // it a second time.
        started.remove(0).pause().stop().destroy();
        Thread.sleep(5500); // the timer ticks every 5 s
        // Any tick posted after the sleep runs here; an unchanged item shows the timer no longer
        // advances the banner.
        AppRun.idle(10);
        assertEquals(shown, last.getCurrentItem());
    }

    @Test
    @Config(shadows = PageLoadingWebView.class)
    public void adPageShowsItsTitleSharesItsLinkAndOpensInTheBrowser() throws Exception {
        AppRun.login("13988080003");
        String url = AppRun.server() + "ad/1";
        AdActivity page = start(AdActivity.class, new Intent(app(), AdActivity.class).putExtra("url", url));
        // The shadow keeps the URL handed to loadUrl, showing that the extra is loaded unchanged.
        assertEquals(url, Shadows.shadowOf((WebView) page.findViewById(R.id.pay_webview)).getLastLoadedUrl());
        TextView title = page.findViewById(R.id.toolbar_title);
        waitFor(() -> "新人开播礼".contentEquals(title.getText()) ? title : null);

        Toolbar toolbar = page.findViewById(R.id.toolbar);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A resolvable activity is registered for the same VIEW intent, so the menu action has
        // somewhere to send the link under Robolectric's package manager.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        Shadows.shadowOf(page.getPackageManager()).addResolveInfoForIntent(view, browser);
        toolbar.getMenu().performIdentifierAction(R.id.open_in_browser, 0);
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());

        // The share sheet gets the page's URL and its loaded title as fragment arguments.
        Bundle shared = openShareSheet(page).getArguments();
        assertEquals(url, shared.getString("url"));
        assertEquals("新人开播礼", shared.getString("content"));
    }

    @Test
    public void shareSheetSharesToEachPlatformAndCancelClosesIt() throws Exception {
        AppRun.login("13988080003");
        AdActivity page = start(AdActivity.class, new Intent(app(), AdActivity.class).putExtra("url", AppRun.server() + "ad/2"));
        // Each platform runs the same round: reset the toast, open the sheet, tap, expect the
        // completed toast and a closed sheet. The reset keeps waitFor from returning the previous
        // round's toast.
        for (int platform : new int[]{R.id.wechat, R.id.wechat_moments, R.id.weibo, R.id.qq}) {
            ShadowToast.reset();
            openShareSheet(page).getView().findViewById(platform).performClick();
            assertEquals(app().getString(R.string.share_completed), waitFor(ShadowToast::getTextOfLatestToast));
            // Dismissal is committed as a transaction. Executing pending transactions applies the
            // removal before the tag lookup checks it.
            page.getSupportFragmentManager().executePendingTransactions();
            assertNull(page.getSupportFragmentManager().findFragmentByTag("share"));
        }
        openShareSheet(page).getView().findViewById(R.id.cancel).performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("share"));

        // the sheet that the system recreates after a rotation closes as well
        openShareSheet(page);
        // started holds only the ad page's controller here. recreate() builds a new instance that
        // restores the tagged sheet, and the cancel button of that restored sheet is the one
        // tapped.
        AdActivity turned = (AdActivity) started.get(0).recreate().get();
        turned.getSupportFragmentManager().findFragmentByTag("share").getView().findViewById(R.id.cancel).performClick();
        turned.getSupportFragmentManager().executePendingTransactions();
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void followedAnchorsShowLiveMarksOpenProfilesAndReloadAfterAFollow() throws Exception {
        // Three accounts: the anchor goes live, the quiet one only registers, and the last one
        // follows the anchor and stays signed in for the home screen.
        String anchor = AppRun.login("13988080004");
        ResponseResult created = (ResponseResult) AppRun.call(cb -> new LiveServiceImpl(app()).createLive("关注的直播", cb));
        String quiet = AppRun.login("13988080005");
        AppRun.login("13988080006");
        AppRun.call(cb -> new UserServiceImpl(app()).addFollow(anchor, 1, "", cb));
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = list(page(main, HotFollowFragment.class));
        View row = waitFor(() -> rowWithText(list, "用户" + anchor));
        // A followed anchor who is live carries the on-live mark in its row.
        assertTrue(hasText(row, app().getString(R.string.onlive)));
        row.performClick();
        Intent profile = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(anchor, profile.getStringExtra("uid"));

        // Search runs in a second activity while the home screen stays alive. Following the quiet
        // account from its result row must show up in the still-open followed list without a pull,
        // marked as not live.
        SearchActivity search = start(SearchActivity.class, null);
        searchFor(search, quiet).findViewById(R.id.is_live).performClick();
        View added = waitFor(() -> rowWithText(list, "用户" + quiet));
        assertTrue(hasText(added, app().getString(R.string.un_onlive)));

        // The anchor's session ends its live so no live from this test is left on the server.
        AppRun.login("13988080004");
        AppRun.call(cb -> new LiveServiceImpl(app()).endLive(((LiveStream) created.getParam("data")).getRoomId(), cb));
    }

    @Test
    public void discoverShowsBillboardsAndMoreOpensABillboardsPagedList() throws Exception {
        // Four accounts register so the new-users board has enough entries. The zero pad keeps
        // every number the same length: i = 7 appends 07, i = 10 appends 10.
        for (int i = 7; i <= 10; i++) {
            AppRun.login("139880800" + (i < 10 ? "0" : "") + i);
        }
        MainActivity main = start(MainActivity.class, null);
        ViewPager pager = AppRun.find(main.getWindow().getDecorView(), ViewPager.class);
        // Page index 2 of the home pager is the discover page. Selecting it makes the pager create
        // that fragment, which page() then waits for.
        pager.setCurrentItem(2);
        RecyclerView boards = list(page(main, HotDiscoverFragment.class));
        View board = waitFor(() -> rowWithText(boards, "新人榜"));
        RecyclerView strip = board.findViewById(R.id.super_recycler_view);
        // On the tall screen the board's horizontal strip lays out all three of its entries.
        assertEquals(3, strip.getChildCount());

        RankingListLinearLayout ranking = AppRun.find(board, RankingListLinearLayout.class);
        // Child 2 of the ranking layout starts the board's paged list, with the board's name as
        // the title extra.
        ranking.getChildAt(2).performClick();
        Intent more = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("新人榜", more.getStringExtra("title"));
        // The recorded intent is then started for real, so the list loads with that title.
        DiscoverActivity discover = start(DiscoverActivity.class, more);
        RecyclerView grid = AppRun.find(discover.findViewById(R.id.list_layout), RecyclerView.class);
        // The four accounts registered above are enough to fill the first four cells.
        waitFor(() -> grid.getChildCount() >= 4 ? grid : null);
        assertTrue(hasText(discover.findViewById(R.id.toolbar), "新人榜"));
        grid.getChildAt(0).performClick();
        Intent profile = Shadows.shadowOf(discover).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertNotNull(profile.getStringExtra("uid"));
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void searchFindsPagesOfUsersFollowsThenUnfollowsAfterConfirmingAndIgnoresAnEmptyKeyword() throws Exception {
        String target = null;
        // Twenty-one accounts (suffixes 10 to 30) exist, so a search for the name prefix gives
        // more than one page of 20. target keeps the last uid.
        for (int i = 10; i <= 30; i++) {
            target = AppRun.login("139880801" + i);
        }
        AppRun.login("13988080006");
        SearchActivity search = start(SearchActivity.class, null);
        RecyclerView grid = AppRun.find(search.findViewById(R.id.super_recycler_view), RecyclerView.class);
        EditText key = search.findViewById(R.id.search_key);
        // With an empty keyword, tapping search must start no query: after 500 ms of running, the
        // grid still has no rows.
        key.setText("");
        search.findViewById(R.id.btn_search).performClick();
        AppRun.idle(500);
        assertEquals(0, grid.getChildCount());

        key.setText("用户");
        search.findViewById(R.id.btn_search).performClick();
        // The first page holds 20 results; the wait ends once the adapter has them all.
        waitFor(() -> grid.getAdapter().getItemCount() >= 20 ? grid : null);
        // the next page fails (no network); a scroll to the end asks for it again (the short screen makes the list scroll)
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        ShadowConnectivityManager net = Shadows.shadowOf(cm);
        // A null active network makes the app see no connection. The scroll to the end then asks
        // for page 2, which fails at once, so the toast is checked without waiting.
        net.setActiveNetworkInfo(null);
        grid.scrollBy(0, 100000);
        assertEquals(app().getString(R.string.no_connection_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        net.setActiveNetworkInfo(connected);
        // Scrolling back a little and then to the end again makes the list reach its end once more
        // and ask for the page again, now with the network restored.
        grid.scrollBy(0, -100);
        grid.scrollBy(0, 100000);
        waitFor(() -> grid.getAdapter().getItemCount() > 20 ? grid : null);
        // Page 2 is fetched directly from the service to learn which uid must appear at position
        // 20; scrolling there lays that row out.
        List<HotLiveBean> second = AppRun.data(cb -> new UserServiceImpl(app()).search("用户", 2, 20, cb));
        grid.scrollToPosition(20);
        assertNotNull(waitFor(() -> rowWithText(grid, "用户" + second.get(0).getUid())));

        String uid = target;
        // Searching the target's uid isolates its cell; its follow label starts as the add-follow
        // text.
        TextView follow = searchFor(search, uid).findViewById(R.id.is_live);
        assertEquals(app().getString(R.string.add_follow), follow.getText().toString());
        follow.performClick();
        assertEquals("关注成功", waitFor(ShadowToast::getTextOfLatestToast));
        // The label changes to the followed text only after the server accepts the follow, so
        // waitFor polls the cell until then.
        TextView label = waitFor(() -> labelOf(grid, uid, R.string.followed));
        label.performClick();
        // Tapping a followed label asks for confirmation before unfollowing. The positive button
        // sends the unfollow, and the same label view flips back.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(hasText(confirm.getWindow().getDecorView(), app().getString(R.string.tip_ask_del_follow)));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()) ? label : null);
        assertEquals(app().getString(R.string.add_follow), label.getText().toString());
    }

    @Test
    public void notificationsShowTheSystemMessagesNewestFirstWithTheirLinkAndClose() throws Exception {
        String anchor = AppRun.login("13988080011");
        String fan = AppRun.login("13988080012");
        AppRun.call(cb -> new UserServiceImpl(app()).addFollow(anchor, 1, "", cb));
        MainActivity main = start(MainActivity.class, null);
        // The home screen signs into chat on its own. Waiting for that login makes sure the
        // messages sent below reach its listener, while the bell still shows the plain icon.
        Toolbar toolbar = waitFor(() -> EMClient.getInstance().isLoggedInBefore() ? main.findViewById(R.id.toolbar) : null);
        assertEquals(R.drawable.ic_actionbar_notification, Shadows.shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());

        // the notices arrive on the chat thread while the home screen shows: the bell lights up. The home
        // screen's listener runs before this one, so once this one has had both, the bell's last post is queued.
        CountDownLatch notices = new CountDownLatch(2);
        // Each message received counts the latch down once; two are expected, one for the follow
        // and one for the live start.
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            public void onMessageReceived(List<EMMessage> messages) {
                messages.forEach(message -> notices.countDown());
            }
            public void onCmdMessageReceived(List<EMMessage> messages) { }
            public void onMessageReadAckReceived(List<EMMessage> messages) { }
            public void onMessageDeliveryAckReceived(List<EMMessage> messages) { }
            public void onMessageChanged(EMMessage message, Object change) { }
        });
        // The anchor follows the fan back and starts and ends a live. These produce the two system
        // messages that land unread in conversation "1" for the fan.
        AppRun.login("13988080011");
        AppRun.call(cb -> new UserServiceImpl(app()).addFollow(fan, 1, "", cb));
        ResponseResult created = (ResponseResult) AppRun.call(cb -> new LiveServiceImpl(app()).createLive("通知直播", cb));
        String roomId = ((LiveStream) created.getParam("data")).getRoomId();
        AppRun.call(cb -> new LiveServiceImpl(app()).endLive(roomId, cb));
        // Three conditions must all hold: this listener has seen both messages, the conversation
        // counts two unread, and the bell has switched to the highlighted icon.
        waitFor(() -> notices.getCount() == 0
                && EMClient.getInstance().chatManager().getConversation("1").getUnreadMsgCount() == 2
                && Shadows.shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId()
                == R.drawable.ic_actionbar_notification_hl ? toolbar : null);
        // Lets the bell's last queued post run before the icon is checked again after the popup
        // opens.
        AppRun.idle(10);

        AppRun.find(toolbar, ImageButton.class).performClick();
        // The popup is a child fragment of the home screen's first fragment, added under the tag
        // notification.
        NotificationPopup popup = (NotificationPopup) waitFor(() -> main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("notification"));
        RecyclerView rows = AppRun.find(popup.getView(), RecyclerView.class);
        // the list asks for older messages at its end: there are none beyond the two, so the loading row goes
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2 ? rows : null);
        // Newest first: row 0 is the live start, whose text holds a URLSpan pointing at the
        // server's share page for the room.
        TextView newest = rows.getChildAt(0).findViewById(R.id.content);
        assertTrue(newest.getText().toString().contains("开始直播了"));
        URLSpan[] link = ((Spanned) newest.getText()).getSpans(0, newest.length(), URLSpan.class);
        assertEquals(AppRun.server() + "share/" + roomId, link[0].getURL());
        assertTrue(((TextView) rows.getChildAt(1).findViewById(R.id.content)).getText().toString().contains("关注了你"));
        // Opening the list marks the messages seen, so the bell is back to the plain icon.
        assertEquals(R.drawable.ic_actionbar_notification, Shadows.shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());

        popup.getView().findViewById(R.id.close).performClick();
        // Closing the popup removes it after pending work runs, so it is no longer added to its
        // manager.
        AppRun.idle(100);
        assertFalse(popup.isAdded());
    }

    @Test
    public void updateCheckOffersTheNewVersionAndDownloadsItWithNotificationProgress() throws Exception {
        AppRun.login("13988080013");
        // Mounted external storage is needed for the download to be written to the downloads
        // folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(MainActivity.class, null);
        Dialog offer = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(hasText(offer.getWindow().getDecorView(), "修复了一些问题，提升了直播的流畅度。"));
        // A cancelable offer means this install is not forced to update.
        assertTrue(Shadows.shadowOf(offer).isCancelable());
        // A second screen starts, and the wait holds until that screen has shown a dialog of its
        // own. The first offer's positive button still works while another dialog is on top.
        start(HomeUnLoginActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != offer ? offer : null);
        offer.findViewById(R.id.dialog_positive_button).performClick();

        // Robolectric records a service start without running it, so the test builds
        // UpdateApkService from the recorded intent and runs its command itself.
        Intent start = Shadows.shadowOf(app()).getNextStartedService();
        assertEquals(UpdateApkService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(UpdateApkService.class, start).create().startCommand(0, 1);
        ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        // Notification 0 is the download's progress notification. Its text becomes the done text
        // once the file is complete.
        waitFor(() -> app().getString(R.string.done_download).equals(
                notifications.getNotification(0).extras.getString(Notification.EXTRA_TEXT)) ? notifications : null);
        // The file name carries the offered version; a non-empty file shows bytes were saved.
        File apk = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/MoJing-1.0.1.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void anOlderInstallMustUpdateAndAnUpToDateOneIsNotAsked() throws Exception {
        AppRun.login("13988080013");
        // The mutable package info changes the version the app sees for itself, without
        // reinstalling.
        PackageInfo installed = Shadows.shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        installed.versionName = "0.9";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = start(MainActivity.class, null);
        Dialog offer = waitFor(ShadowDialog::getLatestDialog);
        // Below the minimum the offer can't be dismissed: it is not cancelable and has no negative
        // button.
        assertFalse(Shadows.shadowOf(offer).isCancelable());
        assertEquals(View.GONE, offer.findViewById(R.id.dialog_negative_button).getVisibility());
        offer.findViewById(R.id.dialog_positive_button).performClick();
        // A forced update opens the installer directly with the package-archive type, instead of
        // starting the background service.
        Intent install = waitFor(() -> Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // an install named 1 is as new as the minimum 1.0: the update stays optional, downloading in the background
        installed.versionName = "1";
        // Counting the dialogs already shown lets the next wait pick up only the dialog opened by
        // the new screen.
        int before = ShadowDialog.getShownDialogs().size();
        start(MainActivity.class, null);
        Dialog optional = waitFor(() -> ShadowDialog.getShownDialogs().size() > before ? ShadowDialog.getLatestDialog() : null);
        assertTrue(Shadows.shadowOf(optional).isCancelable());
        optional.findViewById(R.id.dialog_positive_button).performClick();
        assertEquals(UpdateApkService.class.getName(), Shadows.shadowOf(app()).getNextStartedService().getComponent().getClassName());

        // A version newer than the offered one must trigger no dialog. The check gets 1.5 s to
        // answer, after which the count of shown dialogs must be unchanged.
        installed.versionCode = 100016;
        installed.versionName = "1.0.1";
        int shown = ShadowDialog.getShownDialogs().size();
        start(MainActivity.class, null);
        long end = System.currentTimeMillis() + 1500;
        AppRun.until(() -> System.currentTimeMillis() > end, 3000);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    // ------------------------------------------------------------------------------------------ helpers

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the activity as Android would (kept to be destroyed after the test: no listener outlives it). */
    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, as launching it
        // would.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Taps the toolbar's share item, then applies the pending transaction so the tag lookup finds
     * the newly added sheet.
     */
    private static ShareFragment openShareSheet(AdActivity page) {
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
        page.getSupportFragmentManager().executePendingTransactions();
        return (ShareFragment) page.getSupportFragmentManager().findFragmentByTag("share");
    }

    /** Types the keyword, taps search and answers the result cell of that user. */
    private static View searchFor(SearchActivity search, String uid) throws Exception {
        ((EditText) search.findViewById(R.id.search_key)).setText(uid);
        // The grid is looked up after the tap; waitFor then polls until the user's cell is laid
        // out.
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView grid = AppRun.find(search.findViewById(R.id.super_recycler_view), RecyclerView.class);
        return waitFor(() -> rowWithText(grid, "用户" + uid));
    }

    /** The follow label of the user's cell when it shows the given text, or null. */
    private static TextView labelOf(RecyclerView grid, String uid, int text) {
        // Answers null both when the cell isn't laid out and when the label shows other text, so
        // waitFor can poll until the label changes.
        View cell = rowWithText(grid, "用户" + uid);
        TextView label = cell == null ? null : (TextView) cell.findViewById(R.id.is_live);
        return label != null && app().getString(text).contentEquals(label.getText()) ? label : null;
    }

    /** The WebView engine for the ad page: fetches the page, reads its title and reports it loaded. */
    @Implements(WebView.class)
    public static class PageLoadingWebView extends ShadowWebView {
        /**
         * The shadowed WebView itself, handed to the chrome client as the view whose progress
         * changed.
         */
        @RealObject
        WebView real;
        /**
         * Stays null until a page with a title has loaded, so getTitle answers null before then.
         */
        private String title;

        @Implementation
        protected void loadUrl(String url) {
            // The superclass records the URL that getLastLoadedUrl reports in the ad page test.
            super.loadUrl(url);
            try (InputStream in = new URL(url).openStream()) {
                // The \A delimiter makes the whole stream a single token, so next() returns the
                // entire page.
                String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                // Adding 7, the length of the opening tag, starts the title just after it: for a
                // page that begins with the opening tag, indexOf gives 0 and the title starts at
                // 7.
                title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
            } catch (Exception e) {
                return; // about:blank
            }
            // Posting to the main looper delivers the 100 percent progress after loadUrl returns,
            // as a real engine's callback would arrive; the test then waits for the toolbar to
            // show the title.
            new Handler(Looper.getMainLooper()).post(() -> getWebChromeClient().onProgressChanged(real, 100));
        }

        @Implementation
        protected String getTitle() {
            return title;
        }
    }

    private static Application app() {
        // The application Robolectric created for this test, used for services, strings and system
        // managers.
        return RuntimeEnvironment.getApplication();
    }

    /** The home tab's page fragment of the given type (the pager creates them as it pages). */
    private static <F extends Fragment> F page(MainActivity main, Class<F> type) throws Exception {
        // The pager creates its fragments as it pages, so the lookup is polled. A fragment counts
        // only once it has a view, which list() needs to search.
        return type.cast(waitFor(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null) {
                        return f;
                    }
                }
            }
            return null;
        }));
    }

    private static RecyclerView list(Fragment fragment) {
        // The first RecyclerView inside the fragment's view is taken as its list.
        return AppRun.find(fragment.getView(), RecyclerView.class);
    }

    /** The laid-out row that shows the text (in any of its TextViews), or null. */
    private static View rowWithText(RecyclerView list, String text) {
        // Only laid-out children are searched; rows scrolled off screen are not found, which is
        // why the class uses a tall screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text with spans still
        // matches plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the app run until the supplier answers non-null (HTTP answers and chat arrive on the main looper). */
    private static <T> T waitFor(Callable<T> supplier) throws Exception {
        // A one-slot array carries the answer out of the lambda, since a lambda can't assign a
        // local. until evaluates the probe repeatedly until it is non-null or 10000 ms pass.
        Object[] found = new Object[1];
        AppRun.until(() -> (found[0] = supplier.call()) != null, 10000);
        @SuppressWarnings("unchecked") T t = (T) found[0];
        return t;
    }

    /** A finger pulls the list down from its middle (pull to refresh; the list is at its top). */
    private static void pull(RecyclerView list) {
        // Touches go to the list's parent, the layout that handles the pull gesture.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Down at mid-height, moves 50 and then 400 px down within 150 ms, then up; the 400 ms
        // idle lets the refresh start.
        int y = list.getHeight() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y + 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, y + 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, y + 400, 0));
        AppRun.idle(400);
    }
}
