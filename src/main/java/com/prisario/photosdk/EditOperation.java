package com.prisario.photosdk;

/**
 * A change to the top step of the history, such as a new parameter; run on the GL thread before
 * the step is applied again.
 */
public interface EditOperation {
    /**
     * Runs on the GL thread, so it may use GL state and image buffers.
     */
    void edit();
}
