/*
 * SettingUtils keeps the saved Account per uid. The getters read the account of whichever uid is
 * current, so setCurrentUid switches what they return. toBaseUser builds a BaseUser from the
 * current account's fields. The red-packet list survives a save and read-back with its order kept.
 */
package com.ixvono.air.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.ixvono.air.bean.Amount;
import com.ixvono.air.bean.account.Account;
import com.ixvono.air.bean.user.BaseUser;
import com.jalvalor.lib.util.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The account stored at login, kept per user, and what the app reads back from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingUtilsTest {

    private SettingUtils settings;

    @Before
    public void setUp() {
        settings = SettingUtils.getInstance();
        settings.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Parses with the app's shared Gson, so the JSON field names map onto Account as at login.
     */
    private static Account account(String json) {
        return GsonUtils.getGson().fromJson(json, Account.class);
    }

    @Test
    public void loginStoresTheAccountPerUser() {
        settings.setCurrentUid("42");
        // The visit count is set before the save; the account JSON has no such field, so the
        // stored 3 stays.
        settings.setNewVisitNum(3);
        settings.saveAccount(account("{\"uid\":\"42\",\"token\":\"tok-42\",\"isEditUserInfo\":true,"
                + "\"nickname\":\"小明\",\"avatar\":\"http://a/1.png\",\"city\":\"深圳\",\"level\":\"3\","
                + "\"isVerified\":1,\"fansNumber\":5,\"followNumber\":2,\"isBindWx\":true}"));
        assertEquals("42", settings.getCurrentUid());
        assertEquals("tok-42", settings.getToken());
        assertTrue(settings.isEditUserInfo());
        assertTrue(settings.isBindWx());
        BaseUser me = settings.toBaseUser();
        assertEquals("42", me.getUid());
        assertEquals("小明", me.getNickname());
        assertEquals("深圳", me.getCity());
        assertEquals("3", me.getLevel());
        assertEquals(1, me.getIsVerified());
        assertEquals(5, me.getFansNumber());
        assertEquals(2, me.getFollowNumber());
        // the account carries no visit count: the stored one stays
        assertEquals(3, settings.getNewVisitNum());

        // another login keeps its own token; switching back finds the first one again
        settings.saveAccount(account("{\"uid\":\"7\",\"token\":\"tok-7\"}"));
        assertEquals("tok-7", settings.getToken());
        assertEquals(false, settings.isEditUserInfo());
        // Switching back to 42 finds its token and nickname again, so one login never overwrites
        // another.
        settings.setCurrentUid("42");
        assertEquals("tok-42", settings.getToken());
        assertEquals("小明", settings.getNickname());
    }

    @Test
    public void logoutClearsTheTokenOfTheLastUser() {
        settings.saveAccount(account("{\"uid\":\"42\",\"token\":\"tok-42\"}"));
        // as AirApplication.logout does
        settings.setCurrentUid("");
        settings.setToken("");
        // Although the current uid is emptied first, setToken("") still clears 42's token, as
        // reading it after switching back to 42 shows.
        assertEquals("", settings.getToken());
        settings.setCurrentUid("42");
        assertEquals("", settings.getToken());
    }

    @Test
    public void redPacketListReadsBackAsSaved() {
        List<Amount> list = GsonUtils.getGson().fromJson("[{\"amount\":\"10\",\"price\":\"1.0\"},"
                + "{\"amount\":\"100\",\"price\":\"10.0\"}]", new TypeToken<List<Amount>>() { }.getType());
        // Two entries go in, and the read-back keeps both their order and their field values.
        settings.saveRedPacketList(list);
        List<Amount> back = settings.getRedPacketList();
        assertEquals(2, back.size());
        assertEquals("100", back.get(1).getAmount());
        assertEquals("10.0", back.get(1).getPrice());
    }
}
