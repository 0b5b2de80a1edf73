/*
 * Turns payment messages on the fragment's message loop into fragment state and user feedback.
 * Code 1 parses the returned string into a PayResult and reacts to its status. The PaymentUtils
 * codes switch the payInProgress flag and the loading indicator. payInProgress is set when a
 * top-up starts and cleared when a result arrives or a WeChat request is sent, so it is true only
 * between those points.
 */
package com.ixvono.air.ui.user.setting;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvono.air.R;
import com.ixvono.air.bean.PayResult;
import com.ixvono.air.event.BalanceChangedEvent;
import com.ixvono.air.utils.PaymentUtils;

/**
 * Message codes: 1 carries the result string in obj, MSG_TOPUP_START marks pay as started and
 * shows loading, MSG_RESULT_END hides loading, MSG_WXPAY_SENT clears the flag.
 */
class PayResultHandler extends Handler {
    final RechargeDetailFragment fragment;

    PayResultHandler(RechargeDetailFragment rechargeDetailFragment) {
        this.fragment = rechargeDetailFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                this.fragment.payInProgress = false;
                PayResult payResult = new PayResult((String) message.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Status "9000" shows the success toast and "8000" shows the processing toast.
                // Both post BalanceChangedEvent so EventBus subscribers learn the balance may have
                // changed. Any other status, including null, shows only the failure toast and
                // posts no event.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(this.fragment.getActivity(), R.string.pay_success, Toast.LENGTH_SHORT).show();
                    de.greenrobot.event.EventBus.getDefault().post(new BalanceChangedEvent());
                    return;
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this.fragment.getActivity(), R.string.pay_processing, Toast.LENGTH_SHORT).show();
                    de.greenrobot.event.EventBus.getDefault().post(new BalanceChangedEvent());
                    return;
                } else {
                    Toast.makeText(this.fragment.getActivity(), R.string.pay_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
            case PaymentUtils.MSG_TOPUP_START:
                this.fragment.payInProgress = true;
                this.fragment.showLoading();
                return;
            case PaymentUtils.MSG_RESULT_END:
                this.fragment.dismissLoading();
                return;
            case PaymentUtils.MSG_WXPAY_SENT:
                this.fragment.payInProgress = false;
                return;
            default:
                return;
        }
    }

}
