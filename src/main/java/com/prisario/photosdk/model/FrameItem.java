/*
 * Frame entry of an effect config. Besides the base thumbnail and resource, it holds the file
 * names of its eight border tiles, each with a plain getter and setter. TileConfig reads these
 * names and joins them to the frame's resource folder only when needsResource returns true.
 */
package com.prisario.photosdk.model;

/**
 * A frame drawn from eight tiles. A frame whose flag is true keeps its tiles in the resource
 * folder; the others are assets.
 */
public final class FrameItem extends EffectItem {
    private String resTopLeft;
    private String resTop;
    private String resTopRight;
    private String resLeft;
    private String resRight;
    private String resBottomLeft;
    private String resBottom;
    private String resBottomRight;
    /**
     * Stays false until setFlag is called, so a frame whose flag is never set reads its tiles as
     * assets. It is the only thing needsResource looks at.
     */
    private boolean flag;

    @Override
    public String getType() {
        return "frame";
    }

    @Override
    public boolean needsResource() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getResTopLeft() {
        return resTopLeft;
    }

    public void setResTopLeft(String resTopLeft) {
        this.resTopLeft = resTopLeft;
    }

    public String getResTop() {
        return resTop;
    }

    public void setResTop(String resTop) {
        this.resTop = resTop;
    }

    public String getResTopRight() {
        return resTopRight;
    }

    public void setResTopRight(String resTopRight) {
        this.resTopRight = resTopRight;
    }

    public String getResLeft() {
        return resLeft;
    }

    public void setResLeft(String resLeft) {
        this.resLeft = resLeft;
    }

    public String getResRight() {
        return resRight;
    }

    public void setResRight(String resRight) {
        this.resRight = resRight;
    }

    public String getResBottomLeft() {
        return resBottomLeft;
    }

    public void setResBottomLeft(String resBottomLeft) {
        this.resBottomLeft = resBottomLeft;
    }

    public String getResBottom() {
        return resBottom;
    }

    public void setResBottom(String resBottom) {
        this.resBottom = resBottom;
    }

    public String getResBottomRight() {
        return resBottomRight;
    }

    public void setResBottomRight(String resBottomRight) {
        this.resBottomRight = resBottomRight;
    }
}
