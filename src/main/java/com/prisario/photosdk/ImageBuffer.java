/*
 * Wraps one GL texture id together with the size last given to it. create makes a linear-filtered,
 * edge-clamped texture and allocates its storage through setSize. setBuffer uploads pixels at the
 * recorded size, getBitmap reads them back through a temporary framebuffer, and release deletes
 * the texture.
 */
package com.prisario.photosdk;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An image held as an RGBA GL texture. Only used on the GL thread.
 */
public final class ImageBuffer {
    private final int textureId;
    /**
     * The recorded size; setWidth and setHeight change only these fields, while setSize also
     * reallocates the texture storage.
     */
    private int width;
    private int height;

    private ImageBuffer(int textureId) {
        this.textureId = textureId;
    }

    public static ImageBuffer create(int width, int height) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        ImageBuffer imageBuffer = new ImageBuffer(ids[0]);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping stops samples at one edge from wrapping around to the opposite side.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        imageBuffer.setSize(width, height);
        return imageBuffer;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Re-sizes the texture; its pixels are undefined until an effect or setBuffer writes them.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // A null buffer allocates storage of the new size with no pixel data.
        setBuffer(null);
    }

    public boolean isCompatible(ImageBuffer other) {
        // Compares size only, not content: two 640 by 480 buffers match whatever they hold.
        return width == other.width && height == other.height;
    }

    /**
     * Uploads RGBA pixels of the current size, top row first.
     */
    public void setBuffer(Buffer buffer) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The buffer must hold width times height times 4 bytes; the call replaces the whole
        // texture storage.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
    }

    /**
     * Reads the texture back through a framebuffer into a new bitmap.
     */
    public Bitmap getBitmap() {
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        // Four bytes per RGBA pixel, so 4 by 3 pixels need 48 bytes; the buffer is direct so GL
        // can write into it.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        // Framebuffer row 0 is the texture's first uploaded row, so the bitmap's top row is the
        // photo's top row.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Binding 0 restores the default framebuffer before the temporary one is deleted, so later
        // drawing goes to the view.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, ids, 0);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }

    public void release() {
        // The recorded size stays, but the texture id cannot be used afterwards.
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }
}
