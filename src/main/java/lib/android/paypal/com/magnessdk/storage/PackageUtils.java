/*
 * Answers whether given apps or matching activities exist on the device, through PackageManager
 * lookups.
 */
package lib.android.paypal.com.magnessdk.storage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public abstract class PackageUtils {
    public static boolean hasAnyPackage(Context context, List<String> list) {
        if (context == null) {
            return false;
        }
        boolean found = false;
        if (list == null) {
            return false;
        }
        // True if any listed package is installed; every name is looked up even after a match, and
        // missing ones are ignored. A null context or list gives false.
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : list) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                found = true;
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        return found;
    }

    public static boolean canResolveIntent(PackageManager packageManager, Intent intent) {
        // MATCH_DEFAULT_ONLY limits matches to activities accepting the default category.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity matches; a null result counts as none.
        return queryIntentActivities != null && queryIntentActivities.size() > 0;
    }
}
