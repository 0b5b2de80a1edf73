package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for UMeng social's WBShareCallBackActivity (sign-in and share stand-in): the screen the
 * Weibo client returns to after a share. The stand-in's shares complete without the Weibo client,
 * so there is no answer to relay and the screen closes at once.
 */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
