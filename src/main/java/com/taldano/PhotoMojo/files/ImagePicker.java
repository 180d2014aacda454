/*
 * Starts image selection and the photo editor, and reads details back from a picked content Uri.
 * openImagePicker first tries a gallery ACTION_PICK intent and falls back to an ACTION_GET_CONTENT
 * chooser, both started with request code 2, and shows a toast only when neither can start.
 * openEditor starts PhotoEditor with request code 3, so the two kinds of result can be told apart.
 * getPathFromIntent and getNameFromUri query the content resolver for the file path column and the
 * display name of a Uri.
 */
package com.taldano.PhotoMojo.files;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import camera360.hd.photo.editor.R;

import com.prisario.photosdk.PhotoEditor;

public final class ImagePicker {
    public ImagePicker() {
    }

    /**
     * Null when the provider gives no cursor, no row or no DATA column.
     */
    public static String getPathFromIntent(Context context, Intent data) {
        String selectedImagePath = null;

        // Unlike getNameFromUri, nothing here catches exceptions, so a failing query reaches the
        // caller.
        Uri uri = data.getData();
        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(uri, projection,
                null, null, null);
        if (cursor != null) {
            // getColumnIndex gives -1 when the provider has no DATA column, which the check below
            // turns into a null result.
            int columnIndex = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                selectedImagePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return selectedImagePath;
    }

    public static String getNameFromUri(Context context, Uri uri) {
        String name = null;
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null,
                    null);
            if (cursor != null) {
                // The display name is looked up by name: the full projection's column order is the
                // provider's.
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // A new cursor sits before the first row, so moveToNext reads the first row here.
                if (cursor.moveToNext() && index >= 0) {
                    name = cursor.getString(index);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }

    public static void openImagePicker(final Activity context) {
        boolean mustShowToast = false;
        // The try methods return true when their intent could not start, so the content chooser is
        // tried only after the gallery pick fails, and the toast appears only when both fail.
        if (tryPickFromGallery(context))
            mustShowToast = tryGetContentPicker(context);
        if (mustShowToast) {
            ToastUtils.showToast(context, R.string.no_filebrower);
        }
    }

    public static void openEditor(Activity context, Uri photoUri) {
        if (context != null && photoUri != null) {
            Intent intent = new Intent(context, PhotoEditor.class);
            intent.setAction(Intent.ACTION_EDIT);
            intent.setData(photoUri);
            // Nothing starts when either argument is null.
            context.startActivityForResult(intent, 3);
        }
    }

    private static boolean tryGetContentPicker(final Activity context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // A null title leaves the chooser's title to the system.
        Intent chooser = Intent.createChooser(intent, null);
        boolean mustShowToast = true;
        try {
            context.startActivityForResult(chooser, 2);
            mustShowToast = false;
        } catch (ActivityNotFoundException ignored) {

        }
        // True means no activity could handle the chooser.
        return mustShowToast;
    }

    private static boolean tryPickFromGallery(Activity context) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        boolean mustShowToast = true;
        try {
            context.startActivityForResult(intent, 2);
            mustShowToast = false;
        } catch (ActivityNotFoundException activityNotFoundException) {
        }

        return mustShowToast;
    }
}
