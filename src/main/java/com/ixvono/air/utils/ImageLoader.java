/*
 * Static helpers that point Fresco views at images from URLs, resource ids, files or URI strings.
 * The plain loaders build a controller for the URI and can attach AspectRatioListener when
 * resizing is requested. loadResized and loadCircle first replace the view's hierarchy with a
 * fading placeholder, then set a progressive image request. loadResized attaches a
 * ResizeImageListener that fixes the view's size once the final image arrives. The create methods
 * construct a new view with LinearLayout params and hand it to these loaders; createFillImageView
 * only configures the placeholder and starts no load.
 */
package com.ixvono.air.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixvono.air.R;
import com.ixvono.air.widget.MatchParentDraweeView;

import java.io.File;

public class ImageLoader {

    // Fixed height marker: derive the height from the image's aspect ratio
    public static final int AUTO_SIZE = -19;

    public static void loadUrl(String url, SimpleDraweeView simpleDraweeView) {
        loadUrlWithListener(url, simpleDraweeView, false);
    }

    public static void loadUrlWithListener(String url,
                                           SimpleDraweeView simpleDraweeView,
                                           boolean resizeImage) {
        // A null or empty URL becomes "" so Uri.parse always receives a non-null string.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        Uri imageUri = Uri.parse(url);
        loadUri(imageUri, simpleDraweeView, resizeImage);
    }

    public static void loadResource(int resourceId, SimpleDraweeView simpleDraweeView) {
        loadResourceWithListener(resourceId, simpleDraweeView, false);
    }

    public static void loadResourceWithListener(int resourceId,
                                                SimpleDraweeView simpleDraweeView,
                                                boolean resizeImage) {
        // Builds a URI with the res scheme whose path is the decimal resource id, which Fresco
        // resolves as a local resource.
        Uri imageUri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resourceId))
                .build();
        loadUri(imageUri, simpleDraweeView, resizeImage);
    }

    public static void loadFile(File file, SimpleDraweeView simpleDraweeView) {
        loadFileWithListener(file, simpleDraweeView, false);
    }

    public static void loadFileWithListener(File file,
                                     SimpleDraweeView simpleDraweeView,
                                     boolean resizeImage) {

        // Using the absolute file keeps the file URI a full path even when the File was relative.
        Uri uri = Uri.fromFile(file.getAbsoluteFile());
        loadUri(uri, simpleDraweeView, resizeImage);
    }

    public static void loadUri(Uri imageUri, SimpleDraweeView simpleDraweeView,
                               boolean resizeImage) {

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        // Passing the view's current controller lets Fresco reuse it instead of allocating a new
        // one.
        controller.setUri(imageUri).setOldController(simpleDraweeView.getController());

        // Without resizeImage, no listener is attached and the view keeps its layout size.
        if (resizeImage) {
            // Adjust the view to the image's aspect ratio
            controller.setControllerListener(new AspectRatioListener(simpleDraweeView));
        }
        simpleDraweeView.setController(controller.build());
    }

    /**
     * Loads an image and resizes the view once the final image is set.
     *
     * @param context
     * @param simpleDraweeView View to load into and resize
     * @param imageUri         Image URI, parsed as given
     * @param imageWidth       Image width in pixels
     * @param fixedHeight      Height in pixels, or AUTO_SIZE to keep the image's aspect ratio
     * @param defaultResource  Placeholder drawable, 0 for the default photo
     */
    public static void loadResized(final Context context,
                                   final SimpleDraweeView simpleDraweeView,
                                   final String imageUri,
                                   int imageWidth,
                                   int fixedHeight,
                                   int defaultResource) {

        // Zero means no placeholder was chosen, so default_photo is used instead.
        if (defaultResource == 0) {
            defaultResource = R.drawable.default_photo;
        }
        PipelineDraweeControllerBuilder draweeControllerBuilder;
        GenericDraweeHierarchyBuilder hierarchyBuilder;
        // Create a Fresco placeholder
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
        // The hierarchy is replaced on every call: a 300 ms fade, with the placeholder stretched
        // to fill the view.
        simpleDraweeView.setHierarchy(hierarchyBuilder
                .setFadeDuration(300)
                .setPlaceholderImage(context.getResources().getDrawable(defaultResource),
                        ScalingUtils.ScaleType.FIT_XY)
                .build());

        // With progressive rendering, partial scans can be shown, but ResizeImageListener ignores
        // intermediate images, so the view is resized only once, for the final image.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUri))
                .setProgressiveRenderingEnabled(true)
                .build();

        // The listener keeps fixedHeight and imageWidth until the final image is set; only then
        // are they applied to the layout params.
        final ResizeImageListener controllerListener =
                new ResizeImageListener(fixedHeight, simpleDraweeView, imageWidth);

        draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        simpleDraweeView.setController(
                draweeControllerBuilder
                        .setImageRequest(request)
                        .setOldController(simpleDraweeView.getController())
                        .setControllerListener(controllerListener)
                        .build());
    }

    public static SimpleDraweeView createImageView(Context context,
                                                   String imageUri,
                                                   int widthAndHeight) {

        return createImageViewWithPlaceholder(context, imageUri, widthAndHeight, 0);
    }

    /**
     * Starts as a square of the given size; with AUTO_SIZE the height is later recomputed from the
     * image. For example, a 200 px view showing a 400 x 300 image ends up 200 x 150.
     */
    public static SimpleDraweeView createImageViewWithPlaceholder(Context context,
                                                                  String imageUri,
                                                                  int imageWidthAndHeight,
                                                                  int defaultResource) {
        SimpleDraweeView draweeView = new SimpleDraweeView(context);
        draweeView.setLayoutParams(new LinearLayout.LayoutParams(imageWidthAndHeight, imageWidthAndHeight));
        loadResized(context, draweeView, imageUri, imageWidthAndHeight,
                AUTO_SIZE, defaultResource);
        return draweeView;
    }

    /**
     * Square view with a circular crop; it keeps its square size because loadCircle attaches no
     * resize listener.
     */
    public static SimpleDraweeView createCircleImageView(Context context, String imageUri,
                                                         int widthAndHeight,
                                                         int defaultResource) {
        SimpleDraweeView draweeView = new SimpleDraweeView(context);
        draweeView.setLayoutParams(new LinearLayout.LayoutParams(widthAndHeight, widthAndHeight));
        loadCircle(context, draweeView, imageUri, defaultResource);
        return draweeView;
    }

    /**
     * Same placeholder and progressive request as loadResized, but the image and placeholder are
     * rounded as a circle and centre-cropped, and no controller listener is set.
     */
    private static void loadCircle(final Context context,
                                   final SimpleDraweeView simpleDraweeView,
                                   final String imageUri,
                                   int defaultResource) {

        if (defaultResource == 0) {
            defaultResource = R.drawable.default_photo;
        }
        PipelineDraweeControllerBuilder draweeControllerBuilder;
        GenericDraweeHierarchyBuilder hierarchyBuilder;
        // Create a Fresco placeholder
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);

        simpleDraweeView.setHierarchy(hierarchyBuilder
                .setFadeDuration(300)
                .setRoundingParams(roundingParams)
                .setPlaceholderImage(context.getResources().getDrawable(defaultResource),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .build());

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUri))
                .setProgressiveRenderingEnabled(true)
                .build();

        draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        simpleDraweeView.setController(
                draweeControllerBuilder
                        .setImageRequest(request)
                        .setOldController(simpleDraweeView.getController())
                        .build());
    }

    /**
     * Sets only the hierarchy and no controller, so no image is requested here; the caller must
     * load one later, for example with loadUrl.
     */
    public static SimpleDraweeView createFillImageView(ViewGroup parent,
                                                       int defaultResource) {
        Context context = parent.getContext();
        SimpleDraweeView draweeView = new MatchParentDraweeView(context);
        draweeView.setLayoutParams(new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Zero falls back to default_photo, as in the other loaders.
        if (defaultResource == 0) {
            defaultResource = R.drawable.default_photo;
        }

        draweeView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(300)
                .setPlaceholderImage(context.getResources().getDrawable(defaultResource),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .build());

        return draweeView;
    }
}
