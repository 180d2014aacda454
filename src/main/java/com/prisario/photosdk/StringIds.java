package com.prisario.photosdk;

import camera360.hd.photo.editor.R;

/**
 * The app's strings that the editor shows.
 */
final class StringIds {
    /**
     * A string resource id from the app's R class; its text lives in the app's resources.
     */
    static final int resourceCopying = R.string.resource_copying;
}
