/*
 * Compiles two shader sources into one GL program and looks up where its fixed attribute and
 * uniform names live, then draws textured triangle strips with it. The constructor throws on any
 * compile or link error. setTextureSize stores the texel size that each draw uploads, and draw
 * sets, then clears, all the GL state it touches.
 */
package com.ixvono.air.utils.gl;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A linked GLES 2.0 program that draws a 2D texture over a vertex array. The shaders use the
 * attributes aPosition and aTextureCoord and the uniforms uMVPMatrix, sTexture and, if they need
 * the size of a texel, uTexelSize. Must be created, used and released on the GL thread.
 */
public class RenderProgram {

    /**
     * Not final because release replaces the handle.
     */
    private int program;
    private final int aPosition;
    private final int aTextureCoord;
    private final int uMVPMatrix;
    private final int uTexelSize;
    private float texelWidth;
    private float texelHeight;

    public RenderProgram(String vertexShader, String fragmentShader) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexShader));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Could not link program: " + log);
        }
        // A name the shaders do not use gives -1. GL ignores uniform uploads to location -1, so
        // shaders can leave out uTexelSize.
        aPosition = GLES20.glGetAttribLocation(program, "aPosition");
        aTextureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        uMVPMatrix = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        uTexelSize = GLES20.glGetUniformLocation(program, "uTexelSize");
    }

    /**
     * Returns the compiled shader handle. On failure the shader is deleted, and the exception
     * carries the shader type and the info log.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }

    /**
     * Size in pixels of the textures drawn next, for shaders that sample neighbours.
     */
    public void setTextureSize(int width, int height) {
        // Example: a 720x1280 texture gives about 0.00139 and 0.00078. Until this is called both
        // are 0, and a zero size gives Infinity because float division does not throw.
        texelWidth = 1f / width;
        texelHeight = 1f / height;
    }

    public void release() {
        GLES20.glDeleteProgram(program);
        program = -1;
    }

    /**
     * Draws vertexCount vertices from firstVertex as a triangle strip, sampling textureId.
     */
    public void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
                     int coordsPerVertex, int vertexStride, FloatBuffer texBuffer, int textureId,
                     int texStride) {
        GLES20.glUseProgram(program);
        // Unit 0 is used and sTexture is never set, so the sampler keeps its initial value 0 and
        // reads that unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniformMatrix4fv(uMVPMatrix, 1, false, mvpMatrix, 0);
        GLES20.glUniform2f(uTexelSize, texelWidth, texelHeight);
        GLES20.glEnableVertexAttribArray(aPosition);
        // Strides are in bytes. Texture coordinates always take two floats per vertex.
        GLES20.glVertexAttribPointer(aPosition, coordsPerVertex, GLES20.GL_FLOAT, false,
                vertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoord);
        GLES20.glVertexAttribPointer(aTextureCoord, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        // Disabling the arrays and unbinding the texture and program leave no state behind for the
        // next draw.
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTextureCoord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }
}
