/*
 * Reads identity and version details of the installed package through PackageManager, using
 * ConfigProvider only to decide whether failed lookups are logged. Each lookup returns a fixed
 * fallback value instead of throwing when the package is not found.
 */
package com.fenvevo.core.system.config

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import com.fenvevo.android.logging.Log
import javax.inject.Inject

class AppPropertiesProvider @Inject constructor(
    private val context: Context,
    private val configProvider: ConfigProvider,
) {
    fun getId(verbose: Boolean): String {
        // Replaces every occurrence of the substring. For example, package com.kaching.pos becomes
        // com.sumup.pos, and a verbose call on an internal build with version code 42 returns
        // com.sumup.pos (42)d.
        val packageName = context.packageName.replace("kaching", "sumup")
        return if (verbose) {
            val versionCode = getVersionCode()
            if (configProvider.isInternalBuild) {
                "$packageName ($versionCode)d"
            } else {
                "$packageName ($versionCode)"
            }
        } else {
            packageName
        }
    }

    fun getPackageName(): String = context.packageName

    @Suppress("unused", "MemberVisibilityCanBePrivate")
    fun getTargetSdkVersion(): Int? {
        try {
            return context.packageManager.getApplicationInfo(context.packageName, 0).targetSdkVersion
        } catch (exception: PackageManager.NameNotFoundException) {
            // Failures are logged only on internal builds; other builds return the fallback
            // silently.
            if (configProvider.isInternalBuild) {
                Log.e("Could not get targetSdkVersion from ${context.packageName}")
            }
            return null
        }
    }

    fun getVersionCode(): Long {
        try {
            return PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(
                    context.packageName,
                    0,
                ),
            )
        } catch (exception: PackageManager.NameNotFoundException) {
            if (configProvider.isInternalBuild) {
                Log.e("Could not get versionCode from ${context.packageName}")
            }
            // Long.MAX_VALUE is the fallback, so a failed lookup compares above any real version
            // code.
            return Long.MAX_VALUE
        }
    }

    fun getVersionText(): String {
        // versionName can be null, and orEmpty turns that into an empty string, the same result as
        // a failed lookup.
        return try {
            context.packageManager.getPackageInfo(
                context.packageName,
                0,
            ).versionName.orEmpty()
        } catch (exception: PackageManager.NameNotFoundException) {
            if (configProvider.isInternalBuild) {
                Log.e("Could not get versionName from ${context.packageName}")
            }
            ""
        }
    }
}
