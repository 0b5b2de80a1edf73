package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * Stand-in for Alipay's PayTask (billing stand-in). pay() answers UNPAID (resultStatus 6001, the
 * user left without paying) unless a test has called setPaidForTest(true); then, as the payment
 * service would, it tells the stand-in server that the order (out_trade_no of the order info) is
 * paid - POST http://server.host:server.port/standin/pay/paid with parameter order - and answers
 * 9000, or 4000 if the server did not take it. Blocking: call it off the main thread.
 */
public class PayTask {
    private static volatile boolean paidForTest;
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Only a test's own call sets paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo) {
        if (!paidForTest) {
            return result("6001", "用户中途取消", "");
        }
        if (!notifyPaid(orderId(orderInfo))) {
            return result("4000", "订单支付失败", "");
        }
        return result("9000", "", orderInfo + "&success=\"true\"");
    }

    private static String result(String status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    /** The out_trade_no of an order info in the form key="value"&key="value"... */
    private static String orderId(String orderInfo) {
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("out_trade_no=")) {
                    return pair.substring("out_trade_no=".length()).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static boolean notifyPaid(String order) {
        if (order == null) {
            return false;
        }
        Properties p = new Properties();
        try (InputStream in = PayTask.class.getClassLoader().getResourceAsStream("standin.properties")) {
            if (in != null) {
                p.load(new InputStreamReader(in, "UTF-8"));
            }
            URL url = new URL("http://" + p.getProperty("server.host") + ":" + p.getProperty("server.port")
                    + "/standin/pay/paid");
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("order=" + URLEncoder.encode(order, "UTF-8")).getBytes("UTF-8"));
            }
            return c.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            return false;
        }
    }
}
