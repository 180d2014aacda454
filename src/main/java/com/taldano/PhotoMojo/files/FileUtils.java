/*
 * Static file helpers used by the photo code and by CrashHandler. They find and list files under
 * the public DCIM/Camera folder, turn a throwable into its printed trace, close streams while
 * ignoring errors, test for and remove empty files, and replace a file with an empty one. Errors
 * are logged or printed and reported by the return value (null or false) rather than thrown.
 * CrashHandler uses stackTraceToString, recreateFile and closeQuietly together to write its
 * reports.
 */
package com.taldano.PhotoMojo.files;

import android.os.Environment;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class FileUtils {

    /**
     * Returns the File even when mkdirs or createNewFile fails; an existing file is left as it is,
     * contents included.
     */
    public static File getCameraFile(String name) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;

    }

    /**
     * Prints the trace of the throwable, its causes included. Returns null if printing throws.
     */
    public static String stackTraceToString(Throwable e) {
        StringWriter writer = null;
        String stackTraceString = null;
        PrintWriter printWriter = null;
        try {
            writer = new StringWriter();
            printWriter = new PrintWriter(writer);

            // The trace goes into the StringWriter's buffer through the PrintWriter, which is why
            // the buffer is read afterwards.
            e.printStackTrace(printWriter);
            stackTraceString = writer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing a StringWriter has no effect, so its text stays readable; the variables are
            // null-checked by closeQuietly in case construction failed.
            closeQuietly(printWriter);
            closeQuietly(writer);
        }

        return stackTraceString;
    }

    /**
     * Returns absolute paths, newest first; the list is empty when the folder is missing or can't
     * be read, since listFiles then gives null.
     */
    public static ArrayList<String> listCameraImages() {
        ArrayList<String> list = new ArrayList<>();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Camera");
        File[] files = file.listFiles();
        if (files != null) {
            // Sorting happens before filtering, so the kept paths stay in newest-first order.
            Arrays.sort(files, new FileDateComparator());
            for (File currentFile : files) {
                if (currentFile.isFile()) {
                    // Lowercasing with Locale.ROOT avoids locale-specific case rules; the lowered
                    // copy is used only for matching and the original path is stored.
                    String filePath = currentFile.getAbsolutePath().toLowerCase(Locale.ROOT);
                    // Only ".jpg" includes the dot; "png" and "jpeg" match any name with that
                    // ending. Matching ignores case, so ".JPG" is kept.
                    if (filePath.endsWith(".jpg") || filePath.endsWith("png") || filePath.endsWith("jpeg")) {
                        list.add(currentFile.getAbsolutePath());
                    }
                }
            }
        }
        return list;
    }

    public static void closeQuietly(Closeable stream) {
        if (stream == null) {
            return;
        }

        try {
            stream.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * True only for an existing regular file with length above zero. A zero-length file is deleted
     * as a side effect, and a null path ends in the catch and returns false.
     */
    public static boolean hasContent(String filepath) {
        boolean hasContent = false;
        try {
            File file = new File(filepath);
            if (file.exists() && file.isFile()) {
                if (file.length() == 0) {
                    file.delete();
                } else {
                    hasContent = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasContent;
    }

    // Deletes any existing file at the path and creates an empty one, creating parent folders as needed.
    public static boolean recreateFile(String path) {
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (file.exists()) {
            // If this delete fails, createNewFile sees the file still there and returns false, so
            // the method reports failure.
            file.delete();
        }
        boolean result;
        try {
            // createNewFile returns false rather than throwing when the file already exists.
            result = file.createNewFile();
        } catch (IOException e) {
            Log.e("FileUtils", "\u6587\u4ef6\u521b\u5efa\u5931\u8d25");
            result = false;
        }
        return result;
    }
}
