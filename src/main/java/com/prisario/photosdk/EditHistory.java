/*
 * Keeps an undo/redo history of PhotoEffect steps and renders the image by applying the undo steps
 * in order to a base image. Most public methods only enqueue a task object on the PhotoView's
 * queue and do not change state directly, while toolbar and callback updates go back through the
 * view's post. Rendering alternates between two buffers, and each step reads the previous step's
 * output. The newest step is left out until fullyApplied marks it as applied. The volatile paused
 * flag stops a render loop early.
 */
package com.prisario.photosdk;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.prisario.photosdk.effect.PhotoEffect;

import java.util.Stack;

public final class EditHistory {
    /**
     * Applied steps, oldest at index 0; applyStep and renderAll index them from the bottom.
     */
    final Stack<PhotoEffect> undoStack = new Stack<>();
    final Stack<PhotoEffect> redoStack = new Stack<>();
    /**
     * Two alternating buffers: step n writes buffers[(n+1)%2], and step n+1 reads it.
     */
    final ImageBuffer[] buffers = new ImageBuffer[2];
    final PhotoView view;
    final ToolbarController toolbar;
    private Runnable pendingCallback;
    /**
     * Whether the top undo step is part of the shown result; addStep clears it and applyTopStep
     * sets it.
     */
    boolean fullyApplied;
    ImageBuffer baseImage;
    /**
     * Volatile so a running render loop sees a change made by release or resume.
     */
    volatile boolean paused;

    public EditHistory(PhotoView photoView, ToolbarController toolbarController) {
        view = photoView;
        toolbar = toolbarController;
    }

    /**
     * Recreates buffers[n] at the size of the other buffer, which must be non-null.
     */
    private void copyBuffer(int n) {
        int other = n ^ 1;
        this.buffers[n] = ImageBuffer.create(this.buffers[other].getWidth(), this.buffers[other].getHeight());
    }

    static void notifyDone(EditHistory history, DoneCallback callback) {
        history.view.post(new CallbackRunnable(history, callback));
    }

    /**
     * Redo steps no longer follow a changed history and are released.
     */
    static void clearRedoSteps(EditHistory history) {
        while (!history.redoStack.empty()) {
            history.redoStack.pop().release();
        }
    }

    static void addStep(EditHistory history, PhotoEffect photoEffect) {
        history.undoStack.push(photoEffect);
        history.fullyApplied = false;
        history.notifyHistoryChanged();
    }

    /**
     * Example: step 0 reads baseImage into buffers[1], step 1 reads buffers[1] into buffers[0],
     * and step 2 reads buffers[0] into buffers[1], so the result is right only if step n-1 has
     * just been applied. A target that fails isCompatible is recreated at the other buffer's size.
     * Returns null when the source or target is missing.
     */
    private ImageBuffer applyStep(int n) {
        PhotoEffect photoEffect = this.undoStack.get(n);
        int target = (n + 1) % 2;
        ImageBuffer source;
        if (n > 0) {
            source = this.buffers[target ^ 1];
        } else {
            source = this.baseImage;
        }
        ImageBuffer result;
        if (source != null && this.buffers[target] != null) {
            if (!this.buffers[target].isCompatible(source)) {
                this.buffers[target].release();
                this.copyBuffer(target);
            }
            photoEffect.apply(source, this.buffers[target]);
            result = this.buffers[target];
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Rebuilds the image from scratch by releasing both buffers and creating two of base size.
     * With no steps, or only one unapplied step, count is -1 or 0 and the base image itself is
     * shown. A pause stops the loop partway and shows the last finished step. Nothing happens
     * without a base image.
     */
    static void renderAll(EditHistory history) {
        int i = 0;
        for (int n = 0; n < history.buffers.length; ++n) {
            if (history.buffers[n] != null) {
                history.buffers[n].release();
                history.buffers[n] = null;
            }
        }
        if (history.baseImage != null) {
            history.buffers[0] = ImageBuffer.create(history.baseImage.getWidth(), history.baseImage.getHeight());
            history.copyBuffer(1);
            ImageBuffer imageBuffer = history.baseImage;
            // the newest step is skipped unless it has been fully applied
            int count = history.fullyApplied ? history.undoStack.size() : history.undoStack.size() - 1;
            for (; i < count && !history.paused; ++i) {
                imageBuffer = history.applyStep(i);
            }
            history.view.setImage(imageBuffer, history.fullyApplied);
        }
    }

    /**
     * Applies only the top step, reading the buffer with the previous step's output; this holds
     * after renderAll has left out the top step, so the two together give the full result.
     */
    static void applyTopStep(EditHistory history) {
        if (!history.undoStack.empty()) {
            history.view.setImage(history.applyStep(history.undoStack.size() - 1), true);
            history.fullyApplied = true;
        }
    }

    /**
     * The flags are read now and passed by value, so the toolbar gets the state at this call.
     */
    public final void notifyHistoryChanged() {
        boolean canUndo = !this.undoStack.empty();
        boolean canRedo = !this.redoStack.empty();
        this.view.post(new HistoryStateRunnable(this, canUndo, canRedo));
    }

    public final void updateBitmap(Bitmap bitmap, DoneCallback doneCallback) {
        this.view.enqueue(new UpdateBitmapTask(this, bitmap, doneCallback));
    }

    public final void applyEdit(EditOperation editOperation) {
        this.view.enqueue(new ApplyEditTask(this, editOperation));
    }

    public final void postCallback(DoneCallback doneCallback) {
        this.view.enqueue(new PostCallbackTask(this, doneCallback));
    }

    public final void pushStep(PhotoEffect photoEffect) {
        this.view.enqueue(new PushStepTask(this, photoEffect));
    }

    /**
     * paused is set first so a running render loop stops, then queued tasks are dropped and
     * ReleaseRunnable is queued before the view pauses.
     */
    public final void release() {
        this.paused = true;
        this.view.clearQueue();
        this.view.queueEvent(new ReleaseRunnable(this));
        this.view.onPause();
    }

    public final void undo() {
        this.view.enqueue(new StepMoveTask(this, this.undoStack, this.redoStack));
    }

    public final void redo() {
        this.view.enqueue(new StepMoveTask(this, this.redoStack, this.undoStack));
    }

    public final void queueCallback(DoneCallback doneCallback) {
        this.view.enqueue(new QueueCallbackTask(this, doneCallback));
    }

    /**
     * Any preview step matches a preview step on top, so successive previews count as the current
     * step.
     */
    public final boolean isCurrentStep(PhotoEffect photoEffect) {
        return !this.undoStack.empty() && (photoEffect.equals(this.undoStack.peek()) || photoEffect.isPreview() && this.undoStack.peek().isPreview());
    }

    /**
     * The view resumes before rendering is allowed again.
     */
    public final void resume() {
        this.view.onResume();
        this.paused = false;
    }

    /**
     * Keeps at most one pending task in the queue by removing the previous one before queuing the
     * new one.
     */
    public final void setPendingCallback(DoneCallback doneCallback) {
        if (this.pendingCallback != null) {
            this.view.dequeue(this.pendingCallback);
        }
        this.pendingCallback = new PendingCallbackTask(this, doneCallback);
        this.view.enqueue(this.pendingCallback);
    }

    /**
     * The progress dialog is attached now, on the caller's thread, and goes to the callback that
     * runs after the replace.
     */
    public final void replaceStep(PhotoEffect photoEffect) {
        ProgressDialog progressDialog = ProgressDialog.attach((ViewGroup) this.view.getRootView());
        ReplaceDoneCallback doneCallback = new ReplaceDoneCallback(this, progressDialog);
        this.view.enqueue(new StepReplaceRunnable(this, photoEffect, doneCallback));
    }

    public final ImageBuffer getBaseImage() {
        return this.baseImage;
    }
}
