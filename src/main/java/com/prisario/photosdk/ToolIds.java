package com.prisario.photosdk;

import camera360.hd.photo.editor.R;

/**
 * The ids of the effects menu's items and of the element group icon.
 */
final class ToolIds {
    /**
     * These ids come from the app's R class, so the app's layouts must define each of them.
     */
    static final int menuFrame = R.id.menu_frame;
    static final int menuOilPainting = R.id.menu_oil_painting;
    static final int menuSketch = R.id.menu_sketch;
    static final int menuElement = R.id.menu_element;
    static final int elementIcon = R.id.element_icon;
}
