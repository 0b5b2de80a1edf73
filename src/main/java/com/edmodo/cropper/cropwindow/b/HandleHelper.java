/*
 * Moves the two edges that a crop-window handle controls so they follow a touch point, in an order
 * chosen from the shape the window would take. getActiveEdges(x, y, originalWidth) applies the
 * touch point to this handle's own edges and reads the other coordinates from the shared Edge
 * constants. It then reorders the single shared pair in place. The four-argument updateCropWindow
 * moves the edges in whatever order the last such call, or the constructor, left. Subclasses
 * supply the five-argument updateCropWindow.
 */
package com.edmodo.cropper.cropwindow.b;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.edmodo.cropper.cropwindow.edge.EdgePair;
import com.edmodo.cropper.util.AspectRatioUtil;

/**
 * Keeps one horizontal and one vertical edge, plus a single EdgePair that is reused for every call
 * and reordered in place.
 */
abstract class HandleHelper {

    private static final float UNFIXED_ASPECT_RATIO_CONSTANT = 1.0F;
    private Edge mHorizontalEdge;
    private Edge mVerticalEdge;
    private EdgePair mActiveEdges;

    HandleHelper(Edge horizontalEdge, Edge verticalEdge) {
        mHorizontalEdge = horizontalEdge;
        mVerticalEdge = verticalEdge;
        // The pair starts horizontal-first, and only getActiveEdges(x, y, originalWidth) reorders
        // it.
        mActiveEdges = new EdgePair(mHorizontalEdge, mVerticalEdge);
    }

    abstract void updateCropWindow(float x, float y, float originalWidth, Rect imageRect, float snapRadius);

    /**
     * Moves the pair's edges in their current order. A null slot is skipped. Each edge gets the
     * constant UNFIXED_ASPECT_RATIO_CONSTANT (1.0) as its last argument.
     */
    void updateCropWindow(float x, float y, Rect imageRect, float aspectRatio) {
        EdgePair edgePair = getActiveEdges();
        Edge edge1 = edgePair.primary;
        Edge edge2 = edgePair.secondary;

        if (edge1 != null) {
            edge1.adjustCoordinate(x, y, imageRect, aspectRatio, UNFIXED_ASPECT_RATIO_CONSTANT);
        }

        if (edge2 != null) {
            edge2.adjustCoordinate(x, y, imageRect, aspectRatio, UNFIXED_ASPECT_RATIO_CONSTANT);
        }
    }

    EdgePair getActiveEdges() {
        return mActiveEdges;
    }

    /**
     * Puts the vertical edge first when getAspectRatio(x, y) exceeds originalWidth, otherwise the horizontal
     * edge first. Always returns the same object, so earlier results change too.
     */
    EdgePair getActiveEdges(float x, float y, float originalWidth) {
        float distance = getAspectRatio(x, y);

        // Example: a ratio of 1.5 against an originalWidth of 1.0 puts the vertical edge first,
        // while exactly 1.0 keeps the horizontal edge first.
        if (distance > originalWidth) {
            mActiveEdges.primary = mVerticalEdge;
            mActiveEdges.secondary = mHorizontalEdge;
        } else {
            mActiveEdges.primary = mHorizontalEdge;
            mActiveEdges.secondary = mVerticalEdge;
        }

        return mActiveEdges;
    }

    /**
     * Current edge coordinates, with this handle's edges replaced by the touch point. For a
     * TOP/LEFT handle: left = x, top = y, right and bottom unchanged.
     */
    private float getAspectRatio(float x, float y) {
        // Each side takes x or y only if this handle owns it, so a TOP/RIGHT handle keeps the
        // stored left and bottom coordinates.
        float left = mVerticalEdge == Edge.LEFT ? x : Edge.LEFT.getCoordinate();
        float top = mHorizontalEdge == Edge.TOP ? y : Edge.TOP.getCoordinate();
        float right = mVerticalEdge == Edge.RIGHT ? x : Edge.RIGHT.getCoordinate();
        float bottom = mHorizontalEdge == Edge.BOTTOM ? y : Edge.BOTTOM.getCoordinate();

        return AspectRatioUtil.calculateAspectRatio(left, top, right, bottom);
    }
}
