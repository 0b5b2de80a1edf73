/*
 * Runs each camera frame through an edge-preserving smoothing shader into an offscreen texture and
 * returns that texture instead of the input. onSurfaceCreated builds the MatrixDrawer from the two
 * shaders. onDrawFrame creates a frame buffer with a colour texture sized to the frame, either on
 * first use or when the size changes, then draws into it. onSurfaceChanged and onSurfaceDestroyed
 * free the buffer, and a zero frameWidth marks that none exists. Until onSurfaceCreated has run,
 * frames pass through untouched.
 */
package com.ixvono.air.utils.matrix;

import android.content.Context;
import android.opengl.GLES20;

import com.ixvono.air.utils.gl.RenderProgram;

/**
 * Beauty (skin-smoothing) filter for the camera frames of the streaming SDK's
 * SurfaceTextureCallback: each frame's 2D texture is drawn through an edge-preserving blur into a
 * frame buffer, whose texture is returned in its place. All methods but setEnabled(boolean) run on the GL
 * thread.
 */
public class BeautifyRenderer {

    private static final String VERTEX_SHADER = ""
            + "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = aTextureCoord.xy;\n"
            + "}\n";

    // Averages the 5x5 neighbours two texels apart, each weighted by how close its colour is to
    // the centre's, so skin is smoothed while edges stay; then blends that with the original.
    private static final String BEAUTY_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform vec2 uTexelSize;\n"
            + "void main() {\n"
            + "    vec4 center = texture2D(sTexture, vTextureCoord);\n"
            + "    vec3 sum = vec3(0.0);\n"
            + "    float weights = 0.0;\n"
            + "    for (int i = -2; i <= 2; i++) {\n"
            + "        for (int j = -2; j <= 2; j++) {\n"
            + "            vec2 offset = vec2(float(i), float(j)) * uTexelSize * 2.0;\n"
            + "            vec3 c = texture2D(sTexture, vTextureCoord + offset).rgb;\n"
            + "            float w = 1.0 - clamp(distance(c, center.rgb) * 4.0, 0.0, 1.0);\n"
            + "            sum += c * w;\n"
            + "            weights += w;\n"
            + "        }\n"
            + "    }\n"
            + "    gl_FragColor = vec4(mix(center.rgb, sum / weights, 0.8), center.a);\n"
            + "}\n";

    /**
     * Volatile because setEnabled may be called from another thread while onDrawFrame reads the
     * flag on the GL thread.
     */
    private volatile boolean enabled;
    /**
     * Null before onSurfaceCreated and after onSurfaceDestroyed; onDrawFrame returns its input
     * unchanged while it is null.
     */
    private MatrixDrawer drawer;
    /**
     * One-element arrays because the GLES20 gen and delete calls fill and read arrays; they hold
     * the ids of the current buffer and its colour texture.
     */
    private final int[] frameBuffer = new int[1];
    private final int[] frameTexture = new int[1];
    /**
     * Zero means no frame buffer is allocated; deleteFrameBuffer tests it, and onDrawFrame's size
     * check then always rebuilds.
     */
    private int frameWidth;
    private int frameHeight;

    public BeautifyRenderer() {
        this(true);
    }

    public BeautifyRenderer(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Turns the filter on or off from the next frame on.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onSurfaceCreated(Context context) {
        drawer = new MatrixDrawer(new RenderProgram(VERTEX_SHADER, BEAUTY_SHADER));
    }

    /**
     * The frame buffer follows the frame size, so it is made again at the next frame.
     */
    public void onSurfaceChanged(int width, int height) {
        // Width and height go unused: clearing frameWidth makes the next onDrawFrame see a size
        // mismatch and rebuild at the new size.
        deleteFrameBuffer();
    }

    public void onSurfaceDestroyed() {
        deleteFrameBuffer();
        if (drawer != null) {
            drawer.release(true);
            drawer = null;
        }
    }

    /**
     * @return the texture holding the filtered frame, or texId itself while the filter is off.
     */
    public int onDrawFrame(int texId, int width, int height) {
        if (!enabled || drawer == null) {
            return texId;
        }
        // For example, the first 720x1280 frame meets frameWidth 0 and builds a buffer, later
        // 720x1280 frames reuse it, and a 1280x720 frame rebuilds it.
        if (width != frameWidth || height != frameHeight) {
            deleteFrameBuffer();
            createFrameBuffer(width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, width, height);
        // Each output pixel keeps 20% of its own colour and takes 80% of a weighted average of 25
        // samples spaced two texels apart. A sample whose colour is 0.1 from the centre's weighs
        // 0.6, and one 0.25 or more away weighs 0. The centre sample always weighs 1, so the
        // divisor is never zero.
        drawer.draw(texId);
        // Rebinding the default frame buffer sends the caller's later drawing back to the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The texture stays owned here and is deleted on the next size change or on destroy, so
        // callers must not delete it.
        return frameTexture[0];
    }

    private void createFrameBuffer(int width, int height) {
        GLES20.glGenTextures(1, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
        // Null data allocates storage for width x height RGBA texels without uploading any pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // Linear filtering without mipmaps, and edge clamping below, keep a non-power-of-two
        // texture complete under OpenGL ES 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
        // Both bindings are reset so the creation leaves the default frame buffer and no texture
        // bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // The program learns the frame size only here, so it follows the frame buffer's size.
        drawer.getProgram().setTextureSize(width, height);
        frameWidth = width;
        frameHeight = height;
    }

    private void deleteFrameBuffer() {
        if (frameWidth != 0) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glDeleteTextures(1, frameTexture, 0);
            frameWidth = 0;
            frameHeight = 0;
        }
    }
}
