/*
 * Fresco listener that sizes a view once its final image is known. In AUTO_SIZE mode it keeps the
 * view's width and sets the height to the target width scaled by the image's height-to-width
 * ratio. Otherwise it applies the fixed height and the target width directly. Each final image is
 * logged with its size and quality; intermediate images are ignored and failures are logged.
 */
package com.ixvono.air.utils;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.jalvalor.lib.util.LogUtils;

final class ResizeImageListener extends BaseControllerListener {

    /**
     * Either a height in pixels or ImageLoader.AUTO_SIZE, which selects the aspect-ratio branch.
     */
    final int fixedHeight;
    final SimpleDraweeView imageView;
    final int targetWidth;

    ResizeImageListener(int fixedHeight, SimpleDraweeView imageView, int targetWidth) {
        this.fixedHeight = fixedHeight;
        this.imageView = imageView;
        this.targetWidth = targetWidth;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
        resizeToImage(id, (ImageInfo)imageInfo, anim);
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
        handleIntermediate(id, (ImageInfo)imageInfo);
    }

    public void resizeToImage(String id,
                              @Nullable ImageInfo imageInfo,
                              @Nullable Animatable animatable) {

        if (imageInfo != null) {

            // The quality details are used only for the debug log below.
            QualityInfo qualityInfo = imageInfo.getQualityInfo();
            LogUtils.debug(String.format("Final image received! "
                            + "Size %d x %d "
                            + "Quality level %d, good enough: %s, full quality: %s",
                    imageInfo.getWidth(),
                    imageInfo.getHeight(),
                    qualityInfo.getQuality(),
                    qualityInfo.isOfGoodEnoughQuality(),
                    qualityInfo.isOfFullQuality()
            ));
            if (fixedHeight == ImageLoader.AUTO_SIZE) {
                // Height over width, times the target width, truncated by the int cast: a 400 x
                // 300 image with target 200 gives 0.75 x 200 = 150. The width is left as it is.
                float aspectRatio = (1.0f * imageInfo.getHeight()) / (1.0f * imageInfo.getWidth());
                imageView.getLayoutParams().height = (int)(aspectRatio * targetWidth);
                // Changing the params fields in place does not relayout the view, so a layout pass
                // is requested explicitly.
                imageView.requestLayout();
            } else {
                // In fixed mode both dimensions are set, which overrides the view's current width
                // as well.
                imageView.getLayoutParams().height = fixedHeight;
                imageView.getLayoutParams().width = targetWidth;
                imageView.requestLayout();
            }
            LogUtils.debug("resize image !!!!");
        }
    }

    public void handleIntermediate(String id, @Nullable ImageInfo imageInfo) {
        // Intermediate images are ignored
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        FLog.e(getClass(), throwable, "Error loading %s", id);
    }
}
