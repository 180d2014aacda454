/*
 * Shows a string resource as a short toast; ImagePicker uses it to report that no picker could be
 * started.
 */
package com.taldano.PhotoMojo.files;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private static long lastToastTime = 0L;

    public ToastUtils() {
    }

    public static void showToast(Context context, int stringResId) {
        String message = context.getString(stringResId);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
