package com.prisario.photosdk;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the edited photo, fitted in the view, and runs the editor's queued tasks in order on its
 * GL thread.
 */
public class PhotoView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final String VERTEX_SHADER = "attribute vec2 position;attribute vec2 coord;varying vec2 v;"
            + "void main(){gl_Position=vec4(position,0.0,1.0);v=coord;}";
    private static final String FRAGMENT_SHADER = "precision mediump float;uniform sampler2D tex;varying vec2 v;"
            + "void main(){gl_FragColor=texture2D(tex,v);}";
    /**
     * Tasks waiting for the GL thread, oldest first. Each use takes its own lock, because enqueue,
     * dequeue and clearQueue are called from other threads.
     */
    private final LinkedList queue = new LinkedList();
    /**
     * One shared runner: queueEvent may run it many times, but each run drains the whole queue, so
     * extra runs find it empty.
     */
    private final Runnable queueRunner = this::runQueue;
    /**
     * volatile so that other threads see the newest image without a lock.
     */
    volatile ImageBuffer image;
    private int program;
    private int viewWidth;
    private int viewHeight;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only when requested, as setImage does.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Queues a task for the GL thread; it runs after the tasks queued before it.
     */
    public void enqueue(Runnable task) {
        synchronized (queue) {
            queue.add(task);
        }
        queueEvent(queueRunner);
    }

    /**
     * Takes a task out of the queue if it has not run yet.
     */
    public void dequeue(Runnable task) {
        synchronized (queue) {
            queue.remove(task);
        }
    }

    public void clearQueue() {
        synchronized (queue) {
            queue.clear();
        }
    }

    private void runQueue() {
        while (true) {
            Runnable task;
            synchronized (queue) {
                // The lock is released before the task runs, so a task may enqueue more, and this
                // loop runs those too.
                task = (Runnable) queue.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    /**
     * Shows the image, or nothing for null. applied tells whether the newest step is in the image;
     * both are drawn alike.
     */
    public void setImage(ImageBuffer imageBuffer, boolean applied) {
        image = imageBuffer;
        requestRender();
    }

    /**
     * The point of the shown photo under a point of the view, each coordinate from 0 to 1, or null
     * off the photo.
     */
    public PointF toPhotoPoint(float x, float y) {
        ImageBuffer shown = image;
        if (shown == null) {
            return null;
        }
        float scale = fitScale(shown, getWidth(), getHeight());
        // For a 1280x960 photo in a 1000x1000 view, scale is 0.78125 and the photo covers 1000x750
        // with a 125 top margin, so y=500 gives py=(500-125)/750=0.5.
        float px = (x - (getWidth() - shown.getWidth() * scale) / 2) / (shown.getWidth() * scale);
        float py = (y - (getHeight() - shown.getHeight() * scale) / 2) / (shown.getHeight() * scale);
        return px < 0 || px > 1 || py < 0 || py > 1 ? null : new PointF(px, py);
    }

    /**
     * The scale of the largest size that keeps the photo's proportions inside the view.
     */
    private static float fitScale(ImageBuffer shown, int width, int height) {
        // Can enlarge as well as shrink: a 640x480 photo in a 1280x960 view gets 2.
        return Math.min((float) width / shown.getWidth(), (float) height / shown.getHeight());
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Queued tasks run before drawing, so a frame shows every effect queued before it.
        runQueue();
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        ImageBuffer shown = image;
        if (shown == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // Centred; the texture's first row is the top of the photo.
        float scale = fitScale(shown, viewWidth, viewHeight);
        // Half-extents in clip space, which runs from -1 to 1. For 1000x750 in a 1000x1000 view,
        // x=1 and y=0.75.
        float x = shown.getWidth() * scale / viewWidth;
        float y = shown.getHeight() * scale / viewHeight;
        // Four vertices as x, y, s, t in strip order: bottom-left, bottom-right, top-left,
        // top-right. t is 1 at the bottom.
        float[] quad = {-x, -y, 0f, 1f, x, -y, 1f, 1f, -x, y, 0f, 0f, x, y, 1f, 0f};
        FloatBuffer vertices = ByteBuffer.allocateDirect(quad.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(quad);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, shown.getTextureId());
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex"), 0);
        int position = GLES20.glGetAttribLocation(program, "position");
        int coord = GLES20.glGetAttribLocation(program, "coord");
        vertices.position(0);
        // A stride of 16 bytes is four floats per vertex: position is floats 0-1 and coord floats
        // 2-3.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(position);
        vertices.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
