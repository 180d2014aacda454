/*
 * Gives short names to the app's layout ids, one constant each for the action views and the
 * element group view.
 */
package com.prisario.photosdk;

import camera360.hd.photo.editor.R;

/**
 * The app's layouts that the effects bar inflates.
 */
final class LayoutIds {
    static final int oilPaintingAction = R.layout.oilpainting_action;
    static final int photoFrameAction = R.layout.photoframe_action;
    static final int sketchAction = R.layout.sketch_action;
    static final int elementAction = R.layout.element_action;
    static final int elementGroup = R.layout.element_group;
}
