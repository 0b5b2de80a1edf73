package com.edmodo.cropper.cropwindow.b;

import android.graphics.Rect;

import com.edmodo.cropper.a.a_2;
import com.edmodo.cropper.cropwindow.a.Edge;
import com.edmodo.cropper.cropwindow.a.EdgePair;

/**
 * Keeps one horizontal and one vertical edge, plus a single EdgePair that is reused for every call
 * and reordered in place.
 */
abstract class d {

    private static final float a = 1.0F;
    private Edge b;
    private Edge c;
    private EdgePair d;

    d(Edge horizontalEdge, Edge verticalEdge) {
        b = horizontalEdge;
        c = verticalEdge;
        d = new EdgePair(b, c);
    }

    abstract void a(float x, float y, float originalWidth, Rect imageRect, float snapRadius);

    /**
     * Moves the pair's edges in their current order. A null slot is skipped. Each edge gets the
     * constant a (1.0) as its last argument.
     */
    void a(float x, float y, Rect imageRect, float aspectRatio) {
        EdgePair edgePair = a();
        Edge edge1 = edgePair.a;
        Edge edge2 = edgePair.b;

        if (edge1 != null) {
            edge1.adjustCoordinate(x, y, imageRect, aspectRatio, a);
        }

        if (edge2 != null) {
            edge2.adjustCoordinate(x, y, imageRect, aspectRatio, a);
        }
    }

    EdgePair a() {
        return d;
    }

    /**
     * Puts the vertical edge first when a(x, y) exceeds originalWidth, otherwise the horizontal
     * edge first. Always returns the same object, so earlier results change too.
     */
    EdgePair a(float x, float y, float originalWidth) {
        float distance = a(x, y);

        if (distance > originalWidth) {
            d.a = c;
            d.b = b;
        } else {
            d.a = b;
            d.b = c;
        }

        return d;
    }

    /**
     * Current edge coordinates, with this handle's edges replaced by the touch point. For a
     * TOP/LEFT handle: left = x, top = y, right and bottom unchanged.
     */
    private float a(float x, float y) {
        float left = c == Edge.LEFT ? x : Edge.LEFT.getCoordinate();
        float top = b == Edge.TOP ? y : Edge.TOP.getCoordinate();
        float right = c == Edge.RIGHT ? x : Edge.RIGHT.getCoordinate();
        float bottom = b == Edge.BOTTOM ? y : Edge.BOTTOM.getCoordinate();

        return a_2.a(left, top, right, bottom);
    }
}
