/*
 * Empty subclass of the social SDK's Weibo share-callback activity, giving that activity a class
 * in the app's own package.
 */
package com.ixvono.air;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
