/*
 * Shows the signed-in user's masked mobile number and whether WeChat is bound, and lets the user
 * start binding WeChat. A tap on the WeChat row passes two checks and then starts OAuth through
 * UMShareAPI with authListener. The SDK result comes back through onActivityResult, which forwards
 * it to shareApi. fetchWechatInfo and bindWechatAccount are package-visible so listener objects
 * can carry the flow on. bindWechatAccount sends the openId, accessToken and refreshToken fields,
 * so these must be filled before it is called.
 */
package com.ixvono.air.ui.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.SettingUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 用户账号管理-绑定页面
 */
public class AccountAdminActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.is_bind)
    TextView mIsBind;
    @Bind(R.id.bind_wechat_layout)
    RelativeLayout mBindWechatLayout;
    @Bind(R.id.bind_phone)
    TextView mBindPhone;
    @Bind(R.id.bind_phone_layout)
    RelativeLayout mBindPhoneLayout;
    UMShareAPI shareApi;
    SettingUtils userManager;
    private com.ixvono.air.service.AccountService accountService;


    /**********************************需要验证和访问的参数************/
    String openId;
    String accessToken;
    String refreshToken;
    //设置分享参数
    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    /**
     * Built during field initialisation with a reference to this activity, and passed to every
     * OAuth request made by authorizeWechat.
     */
    private UMAuthListener authListener  = new AccountAdminWechatAuthListener(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_admin_layout);
        ButterKnife.bind(this);
        shareApi = UMShareAPI.get(this);
        userManager = SettingUtils.getInstance();
        accountService = new com.ixvono.air.service.impl.AccountServiceImpl(this);
        setupToolbarTitle(R.string.account_admin, mToolbar);
        String mobile = userManager.getUserMobile();
        // The length check keeps substring(7) in range. For example, "13812345678" becomes "138" +
        // "****" + "5678". A null or shorter number leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 7) {
            mBindPhone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
        }
        // The bind state is read once at creation and is not refreshed in onResume.
        mIsBind.setText(SettingUtils.getInstance().isBindWx() ? getString(R.string.build_wechat_end) : getString(R.string.no_build_wechat));
    }

    /**
     * 微信授权认证
     */
    private void authorizeWechat() {
        shareApi.doOauthVerify(this, platform, authListener);
    }

    /**
     * 获取微信的用户信息
     */
    final void fetchWechatInfo() {
        // The profile listener gets this activity, so it can call back into the package-visible
        // methods here.
        shareApi.getPlatformInfo(this, platform, new AccountAdminWechatProfileListener(this));
    }

    /**
     * 提交绑定
     */
    final void bindWechatAccount() {
        // userManager is only assigned in onCreate, so this guards calls that arrive before it.
        if (userManager == null) {
            return;
        }
        // The credentials are bound to the uid of the currently stored user; WechatBindCallback
        // receives the service's result.
        accountService.bindWx(openId,accessToken,refreshToken,userManager.getCurrentUid(),new WechatBindCallback(this));

    }


    @OnClick(R.id.bind_wechat_layout)
    public void bindWechat() {
        // The WeChat client must be installed for OAuth; without it the user sees a short toast
        // and nothing else happens.
        if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            Toast.makeText(this, R.string.is_not_install_wechat, Toast.LENGTH_SHORT).show();
            return;
        }
        // An account that is already bound returns silently, so there is no second authorization.
        if (SettingUtils.getInstance().isBindWx()) {
            return;
        }
        authorizeWechat();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The forward is required so the share SDK receives the result of the authorization
        // activity it launched.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-view and page-end calls use the same page name so analytics can pair them.
        AnalyticsUtils.logPageView("账户管理页面");

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("账户管理页面");
    }
}
