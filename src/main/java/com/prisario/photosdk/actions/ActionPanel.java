package com.prisario.photosdk.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts an action's controls in the editor's tool panel.
 */
public final class ActionPanel {
    private final ViewGroup toolPanel;
    private final LayoutInflater inflater;

    public ActionPanel(ViewGroup toolPanel, LayoutInflater inflater) {
        this.toolPanel = toolPanel;
        this.inflater = inflater;
    }

    /**
     * Inflates the control's layout into the panel and shows the panel.
     */
    View addControl(int layoutId) {
        // With attachToRoot false, the panel supplies only the layout params. The call returns the
        // control itself rather than the panel, and it is added on the next line.
        View control = inflater.inflate(layoutId, toolPanel, false);
        // Controls are never removed here, so each call adds one more control.
        toolPanel.addView(control);
        toolPanel.setVisibility(View.VISIBLE);
        return control;
    }
}
