/*
 * Runs phone login. A send-code tap restarts the countdown handler and, when allowed, asks
 * AccountService for an SMS, with SendCodeCallback receiving the reply. A login tap builds an
 * AuthInfo from phone and code and hands it to AirApplication.login with LoginCallback. Fields are
 * package-private because the binder, listener and callback classes in this package read and write
 * them. The loggingIn flag blocks a second login while one is pending; it is cleared on create, on
 * resume, on an invalid phone and on a login error.
 */
package com.ixvono.air.ui.login;

import android.app.Activity;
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

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.bean.account.AuthInfo;
import com.ixvono.air.service.AccountService;
import com.ixvono.air.service.impl.AccountServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.ui.register.RecommendActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.util.LogUtils;
import com.jalvalor.lib.util.PhoneUtils;

/**
 * Phone login screen: sends an SMS code, runs a 120-second resend countdown through CountdownHandler,
 * and logs in with phone plus code.
 */
public class LoginActivity extends BaseActivity {
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.phone)
	EditText mPhone;
	@Bind(R.id.code)
	EditText mCode;
	@Bind(R.id.login_but)
	TextView mLoginBut;
	@Bind(R.id.send_code)
	TextView mSendCode;

	/**
	 * LoginCallback starts the account-details screen with this code; onActivityResult moves on
	 * when it comes back.
	 */
	static final int REQUEST_CODE_DETAILS = 100;

	/**
	 * Message codes posted to handler; onDestroy removes both kinds so neither is delivered after
	 * the screen is gone.
	 */
	public static final int	MSG_STOP	= -1;
	public static final int	MSG_TICK	= 1;

	/**
	 * Sent with every SMS request; nothing in this class changes it.
	 */
	private String countryCode = "86";

	AccountService accountService;
	boolean loggingIn = false;

	int countdown = 120;
	boolean canResend = true;
	boolean countdownEnabled = true;

	/**
	 * Nulled in onDestroy, after which sendCode does nothing.
	 */
	Handler handler = new CountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		loggingIn = false;
		ButterKnife.bind(this);
		accountService = new AccountServiceImpl(this);
		setupToolbarTitle(R.string.phone_login, mToolbar);
		// Prefills the number that LoginCallback saved on the last successful login.
		mPhone.setText(SettingUtils.getInstance().getMobile());
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtils.logPageView("手机登录");
		loggingIn = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsUtils.logPageEnd("手机登录");
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		if(handler != null) {
			handler.removeMessages(MSG_STOP);
			handler.removeMessages(MSG_TICK);
			handler = null;
		}
		super.onDestroy();
	}

	@OnClick(R.id.send_code)
	public void sendCode() {
		// Each tap restarts the count at 120 and posts a tick, but the SMS goes out only when
		// canResend is true.
		countdown = 120;
		if(handler != null) {
			handler.sendEmptyMessage(MSG_TICK);
			if(canResend) { sendSmsCode(); }
		}
	}

	private void sendSmsCode() {
		if(!PhoneUtils.isValidPhone(mPhone.getText().toString())) {
			Toast.makeText(this, R.string.error_munber, Toast.LENGTH_SHORT).show();
			// No code went out: MSG_STOP ends the countdown sendCode started, so the button is free again.
			handler.removeMessages(MSG_TICK);
			handler.sendEmptyMessage(MSG_STOP);
			return;
		}
		accountService.sendLoginSms(countryCode, mPhone.getText().toString().trim(), new SendCodeCallback(this));
	}

	@OnClick(R.id.login_but)
	public void login() {
		// A tap while a login is pending returns here; after a successful login the flag stays set
		// because the screen is being left.
		if(loggingIn) { return; }
		loggingIn = true;
		LogUtils.debug("login()" + SettingUtils.getInstance().getLongitude());
		if(!PhoneUtils.isValidPhone(mPhone.getText().toString())) {
			Toast.makeText(this, R.string.error_munber, Toast.LENGTH_SHORT).show();
			loggingIn = false;
			hideProgress();
			return;
		}
		AuthInfo info = new AuthInfo();
		info.setAccount(mPhone.getText().toString());
		info.setCaptcha(mCode.getText().toString());
		AirApplication.getInstance().login(info, new LoginCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the details screen moves on; any other result keeps the user on
		// this screen.
		if(requestCode == REQUEST_CODE_DETAILS && resultCode == Activity.RESULT_OK) {
			startActivity(new Intent(this, RecommendActivity.class));

			finish();
		}
	}
}
