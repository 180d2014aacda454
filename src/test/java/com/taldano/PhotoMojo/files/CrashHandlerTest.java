/*
 * Moves the default time zone so that the local hour is 15, installs CrashHandler, and hands it an
 * exception with a cause while exit is refused. It then finds the written log in the handler's
 * errorLogDir through reflection. It checks that the file name uses the 24-hour clock and that the
 * text starts with a Time line and names both exceptions.
 */
package com.taldano.PhotoMojo.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /** Refuses System.exit so that the handler's end of the process does not end the test run. */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void writesTheCrashLogNamedOnTheTwentyFourHourClock() throws Exception {
        // A zone where it is now 15 o'clock, which the 12-hour clock would write as 03.
        int offset = Math.floorMod(15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        // Offsets above 14 wrap to negative ones so the zone stays valid; e.g. at 09 UTC the
        // offset is floorMod(6, 24) = 6, giving GMT+6, and at 20 UTC it is floorMod(-5, 24) = 19,
        // which becomes 19 - 24 = -5, giving GMT-5.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        SimpleDateFormat name = new SimpleDateFormat("'crash-'yyyy_MM_dd_HH_mm_ss'.txt'");
        // The names formatted before and after the crash bracket it, so the log matches one of
        // them even if the second changes in between.
        String before = name.format(new Date());
        CrashHandler.getInstance().install();
        // Installed after install() and always removed in finally; since checkPermission allows
        // everything, only exit is refused.
        System.setSecurityManager(new NoExit());
        try {
            // The handler is called directly on this thread, and its call to exit surfaces as the
            // SecurityException caught below.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom", new RuntimeException("cause")));
            fail("the handler ends the process");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        String after = name.format(new Date());
        // The folder is fixed when the class loads, maybe under an earlier test's storage.
        Field dir = CrashHandler.class.getDeclaredField("errorLogDir");
        dir.setAccessible(true);
        File[] logs = new File((String) dir.get(null)).listFiles();
        assertTrue(((String) dir.get(null)).endsWith("/PhotoEditor/errorlog/"));
        // The log folder must hold exactly one file, the log from this crash.
        assertEquals(1, logs.length);
        String logName = logs[0].getName();
        assertTrue(logName, logName.equals(before) || logName.equals(after));
        assertTrue(before.contains("_15_"));
        String text = new String(Files.readAllBytes(logs[0].toPath()));
        // substring(6, 25) cuts the timestamp out of the name: crash- is 6 characters and
        // yyyy_MM_dd_HH_mm_ss is 19.
        assertTrue(text.startsWith("Time: " + logName.substring(6, 25) + "\n"));
        assertTrue(text.contains("IllegalStateException: boom"));
        assertTrue(text.contains("RuntimeException: cause"));
    }
}
