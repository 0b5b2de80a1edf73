/*
 * Screen that binds a phone number to the account identified by SettingUtils' Mopenid. Tapping
 * send-code asks the server for an SMS code and starts a 120-second countdown in CountdownHandler.
 * That handler reads and writes the package-visible fields countdownSeconds, canResend and
 * keepCounting. Tapping the confirm button sends phone and code to bindMobile, and
 * BindPhoneCallback then stores the account and calls goToAccountDetails.
 */
package com.ixvono.air.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.service.AccountService;
import com.ixvono.air.service.impl.AccountServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.ui.user.setting.AccountDetailsActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.util.PhoneUtils;

public class BindPhoneActivity extends BaseActivity {
    private static final int REQUEST_CODE_SMS = 101;
    private static final int REQUEST_CODE_BIND = 102;
    public static final int MSG_COUNTDOWN_END = -1;
    public static final int MSG_COUNTDOWN_TICK = 1;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.phone)
    EditText mPhone;
    @Bind(R.id.code)
    EditText mCode;
    @Bind(R.id.send_code)
    TextView mSendCode;
    @Bind(R.id.login_but)
    TextView mLoginBut;
    AccountService accountService;
    /**
     * Every SMS request goes out with this fixed country code; bindMobile does not take one.
     */
    private String countryCode = "86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        setupToolbarTitle(R.string.bind_phone, mToolbar);
        accountService = new AccountServiceImpl(this);
        setLoginButtonText();
    }

    @OnClick(R.id.send_code)
    public void sendCode() {
        // Resetting to 120 before the tick means the first label reads 119 and the countdown lasts
        // about 120 seconds.
        countdownSeconds = 120;
        if (countdownHandler != null) {
            countdownHandler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
            // The tick is only queued, not yet handled, so canResend still holds its value from
            // before this tap; the handler sets it false when the tick runs.
            if (canResend) {
                requestSmsCode();
            }
        }
    }

    private void requestSmsCode() {
        if (!PhoneUtils.isValidPhone(mPhone.getText().toString())) {
            Toast.makeText(BindPhoneActivity.this, R.string.error_munber, Toast.LENGTH_SHORT).show();
            // No code went out: MSG_COUNTDOWN_END ends the countdown sendCode started.
            countdownHandler.removeMessages(MSG_COUNTDOWN_TICK);
            countdownHandler.sendEmptyMessage(MSG_COUNTDOWN_END);
            return;
        }

        // The result only toasts or reports an error, and the countdown keeps running either way.
        accountService.sendLoginSms(countryCode, mPhone.getText().toString().trim(), new SendCodeCallback(this));
    }

    public void goToAccountDetails() {
        // launching keeps repeated calls from starting AccountDetailsActivity more than once while
        // this screen finishes; onResume clears it.
        if (!launching) {
            launching = true;
            Intent intent = new Intent(BindPhoneActivity.this, AccountDetailsActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @OnClick(R.id.login_but)
    public void bindPhone() {
        // Only the phone number is checked here; the code is sent trimmed and otherwise as typed.
        if (!PhoneUtils.isValidPhone(mPhone.getText().toString())) {
            Toast.makeText(BindPhoneActivity.this, R.string.error_munber, Toast.LENGTH_SHORT).show();
            hideProgress();
            return;

        }
        accountService.bindMobile(SettingUtils.getInstance().getMopenid(), mPhone.getText().toString().trim(), mCode
                .getText().toString().trim(), new BindPhoneCallback(this));
    }

    private void setLoginButtonText() {
        mLoginBut.setText(getString(R.string.bind_phone_sure));
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.logPageView("绑定手机页面");
        launching = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("绑定手机页面");
    }

    int countdownSeconds = 120;
    boolean canResend = true;
    boolean keepCounting = true;
    private boolean launching = false;
    /**
     * Created with the activity on the main thread, so ticks run there; it holds the activity, and
     * onDestroy nulls it to stop the chain.
     */
    Handler countdownHandler = new CountdownHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Removing both queued message types before dropping the reference keeps pending ticks
        // from running against this finished screen.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(MSG_COUNTDOWN_END);
            countdownHandler.removeMessages(MSG_COUNTDOWN_TICK);
            countdownHandler = null;
        }


    }
}
