/*
 * Subclass of the share SDK's UMImage that adds no members.
 */
package com.ixvono.air.ui;

public class ShareMediaImage extends com.umeng.socialize.media.UMImage {

}
