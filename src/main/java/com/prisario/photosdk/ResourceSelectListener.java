/*
 * Handles selection of a resource-backed effect, ignored while the bar is disabled or the action
 * is already selected. If the item needs a resource file that is missing, no selection happens.
 * Instead, when the resource package is installed, its copy service is started with the item type
 * and a toast shown; when it is not, a dialog is shown. Unlike ToolSelectListener, it does not
 * finish an action that is still editing.
 */
package com.prisario.photosdk;

import android.content.Intent;
import android.widget.Toast;

import com.prisario.photosdk.actions.ActionPanel;
import com.prisario.photosdk.actions.ActionSelectListener;
import com.prisario.photosdk.actions.EffectAction;
import com.prisario.photosdk.config.PackageUtils;
import com.prisario.photosdk.model.EffectItem;

import java.io.File;

final class ResourceSelectListener implements ActionSelectListener {
    final EffectsBar owner;
    private final EffectItem item;
    private final EffectAction action;

    ResourceSelectListener(EffectsBar effectsBar, EffectAction effectAction, EffectItem effectItem) {
        owner = effectsBar;
        action = effectAction;
        item = effectItem;
    }

    @Override
    public final void onActionSelected() {
        if (this.owner.isEnabled() && !this.action.isSelected()) {
            if (this.item.needsResource()) {
                String path = this.item.getPath();
                if (path == null || !new File(path).exists()) {
                    if (PackageUtils.isPackageInstalled(this.owner.getContext(), "media.photoeditor.res")) {
                        Intent intent = new Intent("com.photo.action_copy_photo_editor_res");
                        // Service intents must be explicit from Android 5.0 on.
                        intent.setPackage("media.photoeditor.res");
                        intent.putExtra("type", this.item.getType());
                        this.owner.getContext().startService(intent);
                        Toast.makeText(this.owner.activity, this.owner.activity.getString(StringIds.resourceCopying), Toast.LENGTH_SHORT).show();
                    } else {
                        EffectsBar.showResourceDialog(this.owner);
                    }
                    // The user must select again once the resource exists.
                    return;
                }
            }
            this.owner.currentAction = this.action;
            this.owner.updateSelection();
            // Element actions keep the tool panel open, and every other type closes it before
            // starting.
            if (!"element".equals(this.item.getType())) {
                this.owner.activity.closeToolPanel();
            }
            // The action starts on a new ActionPanel wrapping the activity's tool panel and shares
            // the bar's history.
            this.owner.currentAction.start(this.owner.history, new ActionPanel(this.owner.activity.getToolPanel(), this.owner.inflater));
        }
    }
}
