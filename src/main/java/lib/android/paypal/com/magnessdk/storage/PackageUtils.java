package lib.android.paypal.com.magnessdk.storage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public abstract class PackageUtils {
    /**
     * True if at least one listed package is installed. Null context or list gives false. Missing
     * packages are ignored.
     */
    public static boolean hasAnyPackage(Context context, List<String> list) {
        if (context == null) {
            return false;
        }
        boolean z = false;
        if (list == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        for (String str : list) {
            try {
                packageManager.getPackageInfo(str, 0);
                z = true;
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        return z;
    }

    public static boolean canResolveIntent(PackageManager packageManager, Intent intent) {
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY, which limits matches to activities accepting
        // the default category.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 65536);
        return queryIntentActivities != null && queryIntentActivities.size() > 0;
    }
}
