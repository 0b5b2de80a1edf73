/*
 * Persistent cookie store shared by both HTTP clients. It stores every cookie as given, except the
 * one named captcha_token, which it rebuilds first.
 */
package com.jalvalor.lib.net;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

final class CaptchaCookieStore extends PersistentCookieStore {

    CaptchaCookieStore(final Context ctx) {
        super(ctx);
    }

    @Override
    public void addCookie(Cookie cookie) {
        // A captcha_token cookie is copied with only its name, value and domain, and its path is
        // set to "/", so it goes with requests to any path on that domain. Other attributes of the
        // received cookie, such as expiry, are not carried into the copy.
        if (TextUtils.equals("captcha_token", cookie.getName())) {
            BasicClientCookie nc = new BasicClientCookie(cookie.getName(), cookie.getValue());
            nc.setPath("/");
            nc.setDomain(cookie.getDomain());
            super.addCookie(nc);
        } else {
            super.addCookie(cookie);
        }
    }

}
