/*
 * Runs one Alipay payment for payInfo with paymentUtils.activity, then posts the result string to
 * paymentUtils.handler as a Message with what 1, where the handler's thread receives it.
 */
package com.ixvono.air.utils;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    final PaymentUtils paymentUtils;
    final String payInfo;

    PayRunnable(PaymentUtils paymentUtils, String payInfo) {
        this.paymentUtils = paymentUtils;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(paymentUtils.activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        paymentUtils.handler.sendMessage(msg);
    }
}
