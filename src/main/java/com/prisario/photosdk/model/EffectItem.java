package com.prisario.photosdk.model;

import android.os.Environment;

import java.io.File;

/**
 * An entry of an effect config, shown and applied by an action. Its images are assets unless
 * needsResource() says that they are files in the resource folder on external storage, which the
 * resource package's copy service fills.
 */
public abstract class EffectItem {
    private String thumb;
    /**
     * An asset name, or a file name inside getPath() when needsResource() returns true.
     */
    private String res;

    /**
     * The kind of item, as named to the copy service: "frame", "sketch", "oilpainting" or
     * "element".
     */
    public abstract String getType();

    /**
     * Items are assets unless a subclass overrides this.
     */
    public boolean needsResource() {
        return false;
    }

    /**
     * The folder holding this kind's resource files: PhotoEditor/res/ and the type, on external
     * storage.
     */
    public final String getPath() {
        // For "frame" this gives PhotoEditor/res/frame under external storage.
        return new File(Environment.getExternalStorageDirectory(), "PhotoEditor/res/" + getType()).getAbsolutePath();
    }

    public final String getThumb() {
        return thumb;
    }

    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public final String getRes() {
        return res;
    }

    public final void setRes(String res) {
        this.res = res;
    }
}
