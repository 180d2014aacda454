/*
 * Checks that PackageUtils.isPackageInstalled reports a package only after it has been registered
 * with Robolectric's shadow package manager, and gives false for an empty or null name.
 */
package com.prisario.photosdk.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {
    @Test
    public void findsOnlyInstalledPackages() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PackageUtils.isPackageInstalled(context, "media.photoeditor.res"));
        PackageInfo info = new PackageInfo();
        info.packageName = "media.photoeditor.res";
        // Registering the PackageInfo makes the same lookup succeed.
        shadowOf(context.getPackageManager()).installPackage(info);
        assertTrue(PackageUtils.isPackageInstalled(context, "media.photoeditor.res"));
        // Empty and null names are expected to yield false rather than throw.
        assertFalse(PackageUtils.isPackageInstalled(context, ""));
        assertFalse(PackageUtils.isPackageInstalled(context, null));
    }
}
