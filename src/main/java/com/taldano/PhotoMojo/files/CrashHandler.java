/*
 * Installs itself as the process-wide default handler for uncaught exceptions and writes a crash
 * report to a text file under the external storage "errorlog" folder, then ends the process. The
 * report holds the time stamp, the device model and the full stack trace from FileUtils. install()
 * must be called before it has any effect. The handler that was the default before install() is
 * passed the crash only when the throwable is null; for any non-null throwable the process is
 * killed once the file is written or fails.
 */
package com.taldano.PhotoMojo.files;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String errorLogDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/PhotoEditor/errorlog/";
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void install() {
        // The saved handler is only called when the throwable is null.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void uncaughtException(Thread thread, Throwable throwable) {
        boolean handled = false;
        if (throwable != null) {
            handled = true;
            StringBuffer sb = new StringBuffer();
            // "HH" is the 24-hour clock, so crashes twelve hours apart get different names.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
            Date date = new Date(System.currentTimeMillis());
            String tempDate = formatter.format(date);
            sb.append("Time: " + tempDate).append("\n")
                    .append("Phone :" + Build.MODEL).append("\n")
                    .append("Exception: " + FileUtils.stackTraceToString(throwable));
            String content = sb.toString();
            // Names only go down to the second, so two crashes in the same second share a path and
            // recreateFile makes the later one replace the earlier.
            String path = errorLogDir + "crash-" + tempDate + ".txt";
            // If the file can't be recreated, the report is dropped, but the process is still
            // killed below.
            if (FileUtils.recreateFile(path)) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(path);
                    // getBytes() encodes with the platform default charset.
                    fos.write(content.getBytes());
                } catch (Exception e) {
                    Log.e("FileUtils", "writeStringToFile error");
                } finally {
                    FileUtils.closeQuietly(fos);
                }
            }
        }

        if (!handled && previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            // killProcess ends this process; System.exit(0) runs only if execution somehow
            // continues.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
