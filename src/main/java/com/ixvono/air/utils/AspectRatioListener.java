/*
 * Resizes a Fresco view to the shape of its loaded image. When the final image arrives, the view's
 * height is set to WRAP_CONTENT and the image's width-to-height ratio is passed to the view, so
 * the view derives its height from its width. Intermediate images are ignored, and failures are
 * logged with the request id.
 */
package com.ixvono.air.utils;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

final class AspectRatioListener extends BaseControllerListener {

    final SimpleDraweeView view;

    AspectRatioListener(SimpleDraweeView view) {
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
        setAspectRatioFromImage(id, (ImageInfo)imageInfo, anim);
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
        handleIntermediate(id, (ImageInfo)imageInfo);
    }

    public void setAspectRatioFromImage(String id,
                                         @Nullable ImageInfo imageInfo,
                                         @Nullable Animatable animatable) {

        if (imageInfo != null) {
            // WRAP_CONTENT lets the aspect ratio set the height; a fixed height here would
            // override it.
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width over height as floats, so 800 x 400 gives 2.0, not an integer quotient.
            float aspectRatio = (imageInfo.getWidth() * 1.0f) / (imageInfo.getHeight() * 1.0f);
            view.setAspectRatio(aspectRatio);
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        FLog.e(getClass(), throwable, "Error loading %s", id);
    }


    public void handleIntermediate(String id, @Nullable ImageInfo imageInfo) {
        // Intermediate images are ignored
    }
}
