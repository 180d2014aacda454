/*
 * Registers a fake content provider under the authority photos and checks what ImagePicker reads
 * from it. A plain content URI yields both a file path and a display name. A document URI yields
 * only the name, and its path comes back null.
 */
package com.taldano.PhotoMojo.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    /**
     * Serves one photo: its file path, or the openable columns, display name then size. A document
     * has only the openable columns.
     */
    public static final class PhotoProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor;
            // A null projection or a path starting with /document gets the two openable columns.
            // Any other query gets exactly the requested columns, with one value in one row.
            if (projection == null || uri.getPath().startsWith("/document")) {
                cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
                cursor.addRow(new Object[]{"beach.jpg", 2048L});
            } else {
                cursor = new MatrixCursor(projection);
                // MatrixCursor.addRow throws IllegalArgumentException unless the projection has
                // exactly one column.
                cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/beach.jpg"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/jpeg.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report that no
            // rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pathAndNameComeFromTheProvider() {
        Robolectric.setupContentProvider(PhotoProvider.class, "photos");
        Context context = RuntimeEnvironment.getApplication();
        Uri photo = Uri.parse("content://photos/1");
        assertEquals("/sdcard/DCIM/Camera/beach.jpg", ImagePicker.getPathFromIntent(context, new Intent().setData(photo)));
        assertEquals("beach.jpg", ImagePicker.getNameFromUri(context, photo));

        Uri document = Uri.parse("content://photos/document/1");
        // For the document URI the provider offers only the openable columns, and the expected
        // path is null.
        assertNull(ImagePicker.getPathFromIntent(context, new Intent().setData(document)));
        // The name still comes from DISPLAY_NAME, beach.jpg, as for the plain URI.
        assertEquals("beach.jpg", ImagePicker.getNameFromUri(context, document));
    }
}
