package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory (billing stand-in). The WeChat client counts as
 * installed as setting signin.installed says. sendReq hands the request over and returns true;
 * a payment stays UNPAID and no answer comes back, unless a test has called
 * setPaidForTest(true): then, as the payment service would, it tells the stand-in server that the
 * order (the PayReq's prepayId) is paid - POST http://server.host:server.port/standin/pay/paid with
 * parameter order - before returning.
 */
public class WXAPIFactory {
    private static volatile boolean paidForTest;

    /** Only a test's own call sets paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(appId);
    }

    private static class Api implements IWXAPI {
        private String appId;

        Api(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            return Boolean.parseBoolean(settings().getProperty("signin.installed"));
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) {
                return false;
            }
            if (paidForTest && req instanceof PayReq) {
                notifyPaid(((PayReq) req).prepayId);
            }
            return true;
        }
    }

    private static void notifyPaid(String order) {
        if (order == null) {
            return;
        }
        Properties p = settings();
        try {
            URL url = new URL("http://" + p.getProperty("server.host") + ":" + p.getProperty("server.port")
                    + "/standin/pay/paid");
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("order=" + URLEncoder.encode(order, "UTF-8")).getBytes("UTF-8"));
            }
            c.getResponseCode();
        } catch (IOException ignored) {
        }
    }

    private static Properties settings() {
        Properties p = new Properties();
        try (InputStream in = WXAPIFactory.class.getClassLoader().getResourceAsStream("standin.properties")) {
            if (in != null) {
                p.load(new InputStreamReader(in, "UTF-8"));
            }
        } catch (IOException ignored) {
        }
        return p;
    }
}
