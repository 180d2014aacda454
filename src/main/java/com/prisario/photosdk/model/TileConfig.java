package com.prisario.photosdk.model;

import java.io.File;

/**
 * The eight tiles of a frame as TileEffect reads them: asset paths, or file paths in the frame's
 * resource folder when the frame needs the resource.
 */
public final class TileConfig {
    /**
     * The frame is read on every call, so a later setFlag changes the paths this returns.
     */
    private final FrameItem frame;

    public TileConfig(FrameItem frame) {
        this.frame = frame;
    }

    public boolean isFromFile() {
        return frame.needsResource();
    }

    private String path(String name) {
        // With the flag set, "top.png" becomes the frame folder path plus /top.png. Without it,
        // the name is used as an asset path unchanged.
        return isFromFile() ? new File(frame.getPath(), name).getPath() : name;
    }

    public String getTopLeft() {
        return path(frame.getResTopLeft());
    }

    public String getTop() {
        return path(frame.getResTop());
    }

    public String getTopRight() {
        return path(frame.getResTopRight());
    }

    public String getLeft() {
        return path(frame.getResLeft());
    }

    public String getRight() {
        return path(frame.getResRight());
    }

    public String getBottomLeft() {
        return path(frame.getResBottomLeft());
    }

    public String getBottom() {
        return path(frame.getResBottom());
    }

    public String getBottomRight() {
        return path(frame.getResBottomRight());
    }
}
