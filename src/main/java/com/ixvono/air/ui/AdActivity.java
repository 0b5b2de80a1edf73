/*
 * Shows the page named by the launching intent's "url" extra in a WebView under a toolbar whose
 * menu can share the page or open it in a browser. onCreate binds the views, writes a placeholder
 * JPEG to the cache, then configures the WebView. It hands the WebView's events to
 * ProgressWebChromeClient, AdWebViewClient and AdDownloadListener, which read and update this
 * activity's package-private fields. onPause and onResume pause and resume the WebView and its
 * timers as a pair, tracked by webViewPaused. onDestroy tears the WebView down before the view
 * bindings are released.
 */
package com.ixvono.air.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.AppUtils;
import com.ixvono.air.utils.SettingUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

public class AdActivity extends BaseActivity {
    /**
     * Package-private so the listener classes in this package can read and write them. pageTitle
     * stays null until ProgressWebChromeClient first sees progress 100.
     */
    WebView webView;
    ProgressBar progressBar;
    String url;
    String pageTitle;
    String photoPath;
    /**
     * Set in onPause even when the reflective call fails, and checked in onResume, so
     * WebView.onResume is only invoked after a pause.
     */
    private boolean webViewPaused = false;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Appended directly to AppUtils.getCacheDir() to form photoPath, so that directory string
     * decides whether a separator appears between them.
     */
    private static final String PHOTO_FILE_NAME = "pic_beauty_on_sofa.jpg";
    static final int MSG_SHARE_SUCCESS = 1;
    static final int MSG_SHARE_FAILED = 2;
    static final int MSG_SHARE_CANCEL = 3;
    /**
     * AdShareHandler toasts a share result by these MSG_SHARE_* values.
     */
    protected Handler handler = new AdShareHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must run before initWebView, which uses the bound mToolbar, and before the text is set
        // on mToolbarTitle.
        ButterKnife.bind(this);
        initPresenter();
        savePlaceholderImage();
        this.initViews();
        this.initWebView();
        this.onPostInit();
        // This placeholder stays until ProgressWebChromeClient replaces it with the page title at
        // progress 100. An empty title leaves it in place.
        mToolbarTitle.setText(R.string.loading);
    }

    protected int getLayoutId() {
        return R.layout.ad_layou;
    }


    private boolean shareEnabled = true;

    private int state = 0;
    private String pendingShareText = "";

    protected void initViews() {
        // These views are looked up by id rather than bound by ButterKnife, and initWebView needs
        // them to be non-null.
        webView = (WebView) findViewById(R.id.pay_webview);
        progressBar = (ProgressBar) findViewById(R.id.loading_progressBar);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        url = getIntent().getStringExtra("url");
        WebSettings pws = webView.getSettings();
        pws.setJavaScriptEnabled(true);
        pws.setUseWideViewPort(true);
        pws.setLoadWithOverviewMode(true);
        // Images stay blocked while the page loads, and AdWebViewClient.onPageFinished lifts the
        // block.
        pws.setBlockNetworkImage(true);
        pws.setDomStorageEnabled(true);
        pws.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        }

        // The listeners are attached before loadUrl so the first progress and navigation events of
        // this load reach them.
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setDownloadListener(new AdDownloadListener(this));
        webView.loadUrl(url);
        // Empties the toolbar's own title so only the separate mToolbarTitle text shows.
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.back_btn);
        mToolbar.setNavigationOnClickListener(new BackClickListener(this));
        mToolbar.inflateMenu(R.menu.share);
        mToolbar.setOnMenuItemClickListener(new ShareMenuItemListener(this));
    }

    /**
     * Writes the bundled drawable as a JPEG at quality 100 only when no file exists at photoPath,
     * so later launches reuse it. Any throwable leaves photoPath null.
     */
    private void savePlaceholderImage() {
        try {
            photoPath = AppUtils.getCacheDir() + PHOTO_FILE_NAME;
            File photo = new File(photoPath);
            if (!photo.exists()) {
                photo.createNewFile();
                Bitmap placeHolder = BitmapFactory.decodeResource(getResources(),
                        R.drawable.air_log);
                FileOutputStream fout = new FileOutputStream(photo);
                placeHolder.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            photoPath = null;
        }
    }

    /**
     * Does nothing once the activity is finishing, so no fragment is shown on a closing screen.
     * The title is null if the page has not yet reached progress 100.
     */
    public void share(String title, String link) {
        if (!isFinishing()) {
            ShareFragment
                    .showLink(getSupportFragmentManager(), R.id.container, null, getString(R.string.share_air2), title, link, SettingUtils.getInstance().getUserAvatar())
                    .setCallback(new AdShareCallback(this));
        }
    }

    private void initPresenter() {
    }

    public int getSdkVersion() {
        int version = 0;
        try {
            version = Build.VERSION.SDK_INT;
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        }
        return version;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is blanked, stopped and detached from both clients before destroy. This way
        // no further callback reaches ProgressWebChromeClient after ButterKnife.unbind nulls
        // mToolbarTitle below.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView.setVisibility(View.GONE);
            webView = null;
        }
        webViewPaused = false;
        ButterKnife.unbind(this);
    }

    protected void onPostInit() {
    }

    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("广告");
        try {
            // WebView.onPause is called through reflection. If the lookup or the call throws, the
            // error is printed and the timers are still paused below.
            if (webView != null) {
                Method method = webView.getClass().getMethod("onPause");
                if (method != null) {
                    method.invoke(webView, (Object[]) null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            webViewPaused = true;
        }
        if (webView != null) {
            // pauseTimers is process-wide: it pauses layout, parsing and JavaScript timers for
            // every WebView in the app, not just this one.
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.logPageView("广告");
        try {
            // Skips the reflective onResume on the first resume after creation, because
            // webViewPaused starts false.
            if (webViewPaused && webView != null) {
                Method method = webView.getClass().getMethod("onResume");
                if (method != null) {
                    method.invoke(webView, (Object[]) null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            webViewPaused = false;
        }
        if (webView != null) {
            // Always resumes the process-wide timers, matching pauseTimers in onPause.
            webView.resumeTimers();
        }
    }
}
