/*
 * Runs the launch flow end to end under Robolectric with native graphics, so the screenshots hold
 * real pixels. launch() builds SplashActivity, advances one second of looper time for it to
 * finish, then starts whichever screen it opened. The two tests differ only in what is stored
 * before launch: nothing, or a login made through AppRun.login, where the user logged in last is
 * the one the splash sees.
 */
package com.ixvono.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.ixvono.air.bean.live.LiveStream;
import com.ixvono.air.service.impl.LiveServiceImpl;
import com.ixvono.air.ui.HomeUnLoginActivity;
import com.ixvono.air.ui.SplashActivity;
import com.ixvono.air.ui.home.HotLiveFragment;
import com.ixvono.air.ui.home.MainActivity;
import com.ixvono.air.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Android (here Robolectric) creates AirApplication from the manifest and starts the launcher
 * SplashActivity, which routes by the stored login. README's start command runs this: it prints the screen that
 * shows after the splash and writes its screenshot to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void withoutStoredLoginTheSplashOpensTheLoggedOutLanding() throws Exception {
        // Readies the server and config only; no login is made here.
        AppRun.server();
        Activity shown = launch("launch-logged-out");
        assertTrue(RuntimeEnvironment.getApplication() instanceof AirApplication);
        assertEquals(HomeUnLoginActivity.class, shown.getClass());
    }

    @Test
    public void withStoredLoginTheSplashOpensMainWithTheServersHotLives() throws Exception {
        // The first user opens a live so the hot list has content; the second user, logged in
        // last, is the stored login when the splash starts.
        AppRun.login("13911110001");
        LiveStream live = AppRun.data(cb -> new LiveServiceImpl(RuntimeEnvironment.getApplication()).createLive("开播啦", cb));
        AppRun.login("13911110002");
        SettingUtils.getInstance().setEditUserInfo(true);

        Activity shown = launch("launch-main");
        assertEquals(MainActivity.class, shown.getClass());
        // Takes the first child fragment of MainActivity's first fragment, which must be the hot
        // list.
        Fragment hot = ((MainActivity) shown).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        assertTrue(hot instanceof HotLiveFragment);
        RecyclerView list = AppRun.find(hot.getView(), RecyclerView.class);
        // The list fetch is asynchronous, so this waits up to 10 s for the adapter to report two
        // or more items.
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2, 10000);
        AppRun.screenshot(shown, "launch-main");

        // leave no live and no chat session behind for other tests
        EMClient.getInstance().logout(true, null);
        // The first user, who created the live, is logged in again before the live is ended.
        AppRun.login("13911110001");
        AppRun.ok(cb -> new LiveServiceImpl(RuntimeEnvironment.getApplication()).endLive(live.getRoomId(), cb));
    }

    /** Starts the launcher, lets the splash move on, and answers the screen it opened. */
    private static Activity launch(String name) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs delayed posts up to one second of looper time, after which the splash must already
        // be finishing.
        AppRun.idle(1000);
        assertTrue(splash.isFinishing());
        Activity shown = AppRun.next(splash);
        // Another 500 ms lets the new screen's posted work run before the screenshot is taken.
        AppRun.idle(500);
        System.out.println("showing: " + shown.getClass().getName() + " (screenshot "
                + AppRun.screenshot(shown, name) + ")");
        return shown;
    }
}
