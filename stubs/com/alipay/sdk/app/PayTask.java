package com.alipay.sdk.app;

import android.app.Activity;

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
        if (!standin.StandinSettings.notifyPaid(orderId(orderInfo))) {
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
}
