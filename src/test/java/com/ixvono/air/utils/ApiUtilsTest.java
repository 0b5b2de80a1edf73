/*
 * Checks the parameters ApiUtils.RequestParams adds to every request, taken from SettingUtils'
 * session and from static device values. Also checks that SignedRequest adds a total, a random
 * string and a sign computed over the sent values. The @Before stores uid 42 and token tok-42,
 * which both tests expect to find.
 */
package com.ixvono.air.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.jalvalor.lib.security.HashUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The parameters every API request carries, and the signature of the money requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiUtilsTest {

    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        SettingUtils.getInstance().init(app);
        SettingUtils.getInstance().setCurrentUid("42");
        SettingUtils.getInstance().setToken("tok-42");
    }

    @Test
    public void requestsCarrySessionDeviceAndLanguage() {
        // Static setters, so these values hold for every RequestParams built afterwards.
        ApiUtils.RequestParams.setDeviceId("dev-1");
        ApiUtils.RequestParams.setZankChannel("xiaomi");
        ApiUtils.RequestParams.setAppVersion("1.0");
        Map<String, String> p = new ApiUtils.RequestParams(app).addParam("mobile", null).buildParams();
        assertEquals("tok-42", p.get("token"));
        assertEquals("42", p.get("air_id"));
        assertEquals("42", p.get("uid"));
        assertEquals("Android", p.get("device"));
        assertEquals("dev-1", p.get("device_id"));
        assertEquals("xiaomi", p.get("zank_channel"));
        assertEquals("1.0", p.get("version"));
        assertEquals("CN", p.get("I18N"));
        // A null value is sent as an empty string.
        assertEquals("", p.get("mobile"));

        // login goes without a token; a uid set by the caller (another user's profile) stays
        Map<String, String> q = new ApiUtils.RequestParams(app).setTokenEnabled(false)
                .addParam("uid", "7").buildParams();
        // With the token disabled, no token key is sent at all. The uid the caller passed wins,
        // while air_id still comes from the session.
        assertFalse(q.containsKey("token"));
        assertEquals("7", q.get("uid"));
        assertEquals("42", q.get("air_id"));
    }

    @Test
    public void signatureCoversTheSentValues() {
        Map<String, String> p = new ApiUtils.SignedRequest(app, "5.0").addParam("money", "5.0").buildParams();
        assertEquals("5.0", p.get("total_fee"));
        // rand is always 16 characters long.
        assertEquals(16, p.get("rand").length());
        // what a server recomputes from the request and the session
        String signed = "Android" + p.get("ip") + p.get("rand") + "5.0" + p.get("timestamp") + "tok-42" + "42";
        // The inner hash covers device, ip, rand, total, timestamp, token and uid, in that order.
        // The salt is appended to that hash before hashing again.
        assertEquals(HashUtils.hash(HashUtils.hash(signed) + "SIGN_SALT_PLACEHOLDER"), p.get("sign"));
    }
}
