/*
 * Wires the editor screen: the photo view and the undo and redo buttons share one EditHistory,
 * which the effects bar also receives. Each resume loads the intent's photo on a background thread
 * and hands it to the history, and each pause releases the history. Saving goes through the
 * history's queue, so the photo is written only after the edits queued before it.
 */
package com.prisario.photosdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import camera360.hd.photo.editor.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The editor screen: shows the photo of its intent, applies the effects chosen in the effects
 * bar, and returns the saved photo's Uri as its result.
 */
public class PhotoEditor extends Activity {
    PhotoView photoView;
    EditHistory history;
    private ViewGroup toolPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_editor);
        photoView = findViewById(R.id.photo_view);
        toolPanel = findViewById(R.id.tool_panel);
        View undo = findViewById(R.id.undo);
        View redo = findViewById(R.id.redo);
        // The toolbar controller gets both buttons so that the history can enable each one.
        history = new EditHistory(photoView, new ToolbarController(undo, redo));
        undo.setOnClickListener(view -> history.undo());
        redo.setOnClickListener(view -> history.redo());
        findViewById(R.id.save).setOnClickListener(view -> save());
        EffectsBar effectsBar = findViewById(R.id.effects_bar);
        // Set here, before any menu tap, because the bar's dialogs and actions read these fields.
        effectsBar.activity = this;
        effectsBar.history = history;
        ((EffectsMenu) findViewById(R.id.effects_menu)).listener = new EffectsBarListener(effectsBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumed before the loader thread starts, so updateBitmap reaches a resumed history.
        history.resume();
        final Uri photo = getIntent().getData();
        // Decoding runs off the UI thread, and the photo is loaded again on every resume.
        new Thread(() -> {
            Bitmap bitmap = new BitmapUtils(this).loadBitmap(photo);
            // A photo that fails to load leaves the shown image as it is.
            if (bitmap != null) {
                history.updateBitmap(bitmap, null);
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        history.release();
    }

    @Override
    public void onBackPressed() {
        // With no undo steps there is nothing to lose, so back leaves at once; otherwise save
        // finishes with the photo and discard finishes without a result.
        if (history.undoStack.empty()) {
            super.onBackPressed();
        } else {
            new PhotoDialog(this).show(R.string.save_changes, R.string.save, this::save, R.string.discard, this::finish);
        }
    }

    ViewGroup getToolPanel() {
        return toolPanel;
    }

    void closeToolPanel() {
        toolPanel.removeAllViews();
        toolPanel.setVisibility(View.GONE);
    }

    /**
     * Reads the rendered photo on the GL thread once the queued edits are done, writes it into the
     * camera folder and finishes with its Uri, or with no result when it could not be written.
     */
    private void save() {
        history.queueCallback(() -> {
            ImageBuffer shown = photoView.image;
            // With no image yet there is nothing to save, and the screen stays open.
            if (shown == null) {
                return;
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            // Gives 'IMG_' followed by the date and time to the second; Locale.US keeps the digits
            // ASCII.
            String name = new SimpleDateFormat("'IMG_'yyyyMMdd_HHmmss", Locale.US).format(new Date());
            // getBitmap reads the texture back, so it is called here in the queued callback rather
            // than on the UI thread.
            File file = new BitmapUtils(this).saveBitmap(shown.getBitmap(), dir.getPath(), name, Bitmap.CompressFormat.JPEG);
            runOnUiThread(() -> {
                if (file != null) {
                    // A null file sets no result, so the caller gets the activity's default
                    // canceled result.
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                }
                finish();
            });
        });
    }
}
