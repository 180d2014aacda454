package com.prisario.photosdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of menu items under the effects bar: frames, oil paintings, sketches, elements and
 * tools. One item is selected at a time.
 */
public class EffectsMenu extends LinearLayout {
    ValueChangeListener listener;

    public EffectsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); ++i) {
            final int position = i;
            // The selection is posted rather than run inside the click, and takes the listener set
            // at click time. The final copy of i lets the lambda capture the position.
            getChildAt(i).setOnClickListener(item -> post(new MenuSelectionRunnable(this, item.getId(), this.listener, position)));
        }
    }

    /**
     * Selecting an item deselects all the others; deselecting leaves the others as they are.
     */
    void setItemSelected(int id, boolean selected) {
        for (int i = 0; i < getChildCount(); ++i) {
            View item = getChildAt(i);
            if (item.getId() == id) {
                item.setSelected(selected);
            } else if (selected) {
                item.setSelected(false);
            }
        }
    }
}
