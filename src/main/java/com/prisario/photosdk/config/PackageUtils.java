/*
 * Reports whether the package manager knows the given package name, querying with
 * GET_UNINSTALLED_PACKAGES; a null or empty name, or a lookup miss, gives false.
 */
package com.prisario.photosdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PackageUtils
{
    public static boolean isPackageInstalled(Context context, String packageName)
    {
        if (packageName == null || "".equals(packageName))
            return false;
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return info != null;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
}
