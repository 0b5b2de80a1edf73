/*
 * Keeps the fixed full-frame quad in direct, native-order float buffers that GL vertex attribute
 * calls can read, with getters for the matching vertex count and strides.
 */
package com.ixvono.air.utils.matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Geometry of a full-frame rectangle: a triangle strip of 4 vertices (x, y) with the texture
 * coordinates that map the whole texture onto it.
 */
class DrawParams {

    private static final int SIZEOF_FLOAT = 4;
    private static final int COORDS_PER_VERTEX = 2;
    /**
     * Bottom-left, bottom-right, top-left, top-right: as a triangle strip these four vertices form
     * two triangles covering the viewport.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture (0,0) sits on vertex (-1,-1), so the image is mapped without any flip.
     */
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final FloatBuffer vertexArray = toBuffer(VERTICES);
    private final FloatBuffer texCoordArray = toBuffer(TEX_COORDS);

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * SIZEOF_FLOAT)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The position is reset to 0 after filling, so readers start at the first float.
        buffer.put(values).position(0);
        return buffer;
    }

    FloatBuffer getVertexArray() {
        return vertexArray;
    }

    int getVertexCount() {
        // 8 floats / 2 per vertex = 4 vertices.
        return VERTICES.length / COORDS_PER_VERTEX;
    }

    int getCoordsPerVertex() {
        return COORDS_PER_VERTEX;
    }

    int getVertexStride() {
        return COORDS_PER_VERTEX * SIZEOF_FLOAT;
    }

    FloatBuffer getTexCoordArray() {
        return texCoordArray;
    }

    int getTexCoordStride() {
        return 2 * SIZEOF_FLOAT;
    }
}
