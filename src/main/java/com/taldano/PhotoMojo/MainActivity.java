package com.taldano.PhotoMojo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taldano.PhotoMojo.files.CrashHandler;
import com.taldano.PhotoMojo.files.ImagePicker;

/**
 * The launcher: asks for a photo and opens the editor on it.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the picker opens, so the handler is in place for everything that
        // follows.
        CrashHandler.getInstance().install();
        // The picker's result comes back in onActivityResult; this activity shows nothing of its
        // own.
        ImagePicker.openImagePicker(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the pickers' result.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // A cancelled pick, or one with no data, leaves the launcher open with nothing shown.
            ImagePicker.openEditor(this, data.getData());
        }
    }
}
