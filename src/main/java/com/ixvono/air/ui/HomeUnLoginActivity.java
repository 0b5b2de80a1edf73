/*
 * Login screen that plays a looping video behind two buttons: phone login and WeChat login. Phone
 * login opens LoginActivity for a result and finishes this screen on RESULT_OK. WeChat login runs
 * loginByWe, startWechatOauth and WechatAuthListener, which stores accessToken, refreshToken and
 * openId here, then fetchWechatUserInfo. loginWithWechat sends those stored tokens, with a
 * nickname and avatar URL, to AccountService. onCreate also checks for an update and shows a
 * non-cancelable offline dialog when the intent carries EXTRA_CONFLICT.
 */
package com.ixvono.air.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.AppConstants;
import com.ixvono.air.R;
import com.ixvono.air.service.AccountService;
import com.ixvono.air.service.impl.AccountServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.ui.login.LoginActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.AppUtils;
import com.ixvono.air.utils.SettingUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.VideoView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.jalvalor.lib.download.UpdateChecker;
import com.jalvalor.lib.util.ApkInfo;
import com.jalvalor.lib.util.LogUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class HomeUnLoginActivity extends BaseActivity implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
    public static final String TAG = HomeUnLoginActivity.class.getSimpleName();
    private final static int REQUEST_LOGIN = 100;
    private final static int REQUEST_OAUTH = 101;
    private final static int REQUEST_SHARE = 102;

    private VideoView videoView;
    /**
     * checkForUpdate creates this only once per instance, but runs checkUpdate on every call.
     */
    private UpdateChecker updateChecker;
    /**
     * Saved from the player in onPause and used in onResume. While it is 0, onResume neither seeks
     * nor restarts the video.
     */
    private long playbackPosition = 0;
    private boolean offlineDialogShown = false; // 掉线通知对话框是否显示
    /**
     * Both the OAuth request and the profile request use this platform.
     */
    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    @Bind(R.id.phone_but)
    TextView mPhoneBut;
    @Bind(R.id.splash)
    RelativeLayout mSplash;
    @Bind(R.id.wechat_but)
    TextView mWechatBut;

    UMShareAPI shareApi;
    SettingUtils session;
    /**
     * Filled by WechatAuthListener.onComplete and read by loginWithWechat, so a login must follow
     * a successful authorization.
     */
    String accessToken, refreshToken, openId;
    private AccountService accountService;
    private UMAuthListener authListener = new WechatAuthListener(this);

    public void checkForUpdate() {
        final String verName = ApkInfo.getVersionName(this);
        if (updateChecker == null) {
            updateChecker = new UpdateChecker(this, verName);
        }
        updateChecker.checkUpdate(AppUtils.getApiVersion(), "MoJing-", null);
    }

    /**
     * Back presses and outside touches can't dismiss the dialog. Its only button logs the user out
     * through ConflictDialogClickListener.
     */
    private void showOfflineDialog(String text) {
        offlineDialogShown = true;
        AlertDialog.Builder dialog;
        dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.offline_notify);
        dialog.setMessage(text);
        dialog.setPositiveButton(R.string.ok, new ConflictDialogClickListener(this));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_login);
        ButterKnife.bind(this);
        // shareApi, session and accountService are assigned here before any click handler or SDK
        // callback can use them.
        shareApi = UMShareAPI.get(this);
        session = SettingUtils.getInstance();
        accountService = new AccountServiceImpl(this);
        checkForUpdate();
        Intent intent = getIntent();
        // The conflict dialog's text is taken from the intent's EXTRA_TITLE extra.
        if (intent != null && intent.getBooleanExtra(AppConstants.EXTRA_CONFLICT, false)) {
            if (!offlineDialogShown) {
                showOfflineDialog(intent.getStringExtra(AppConstants.EXTRA_TITLE));
            }
        }
        String path = AppUtils.getVideoPath();
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setVideoPath(path);
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);//视频解码
        videoView.setAVOptions(options);
        // This activity handles error, completion, info and prepared events itself.
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnPreparedListener(this);
        videoView.requestFocus();
    }

    @OnClick(R.id.phone_but)
    public void loginByPhone() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    @OnClick(R.id.wechat_but)
    public void loginByWe() {
        // Without WeChat installed, only a toast is shown and no OAuth starts.
        if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            Toast.makeText(this, R.string.is_not_install_wechat, Toast.LENGTH_SHORT).show();
        } else {
            startWechatOauth();
        }
    }

    private void startWechatOauth() {
        shareApi.doOauthVerify(this, platform, authListener);
    }

    /**
     * Called from WechatAuthListener after the tokens are stored. The profile result goes to
     * ProfileAuthListener.
     */
    final void fetchWechatUserInfo() {
        shareApi.getPlatformInfo(this, platform, new ProfileAuthListener(this));
    }

    void loginWithWechat(final String nickname, final String headimgurl) {
        // Does nothing if session is null. Both session and accountService are assigned in
        // onCreate.
        if (session != null) {
            accountService.loginByWx(openId, accessToken, refreshToken, nickname, headimgurl, new LoginCallback(this, nickname, headimgurl));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The UMeng share API must receive activity results so its OAuth and profile callbacks get
        // delivered.
        shareApi.onActivityResult(requestCode, resultCode, data);
        // A successful phone login closes this screen; any other request or result leaves it open.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        LogUtils.debugTagged(TAG, "onCompletion");
        // Restarting on completion is what makes the background video loop.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        LogUtils.debugTagged(TAG, "onError what=" + what + ", extra=" + extra);
        // The video is only a backdrop: an error hides the splash and shows the buttons as the
        // first buffering start does. Returning true reports it as handled.
        mSplash.setVisibility(View.GONE);
        mPhoneBut.setVisibility(View.VISIBLE);
        mWechatBut.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        LogUtils.debugTagged(TAG, "onInfo what=" + what + ", extra=" + extra);
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            LogUtils.infoTagged(TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
            mSplash.setVisibility(View.GONE);
            mPhoneBut.setVisibility(View.VISIBLE);
            mWechatBut.setVisibility(View.VISIBLE);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            LogUtils.infoTagged(TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");
        } else if (what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {

            LogUtils.infoTagged(TAG, "duration:" + videoView.getDuration());

        } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            LogUtils.infoTagged(TAG, "duration:" + videoView.getDuration());
        }
        // Every info event is reported as handled, whichever branch ran.
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        LogUtils.debugTagged(TAG, "onPrepared");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.logPageView("登录页面");
        // Resumes from the saved position only. For example, a position of 12000 seeks to 12000
        // and starts, while 0 leaves the player untouched.
        if (videoView != null && playbackPosition != 0) {
            videoView.seekTo(playbackPosition);
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        AnalyticsUtils.logPageEnd("登录页面");
        if (videoView != null) {
            // The position is read before pausing and before super.onPause, so onResume continues
            // from the same spot.
            playbackPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        super.onPause();
    }
}
