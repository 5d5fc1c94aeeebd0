/*
 * Reads this app's identity from the Android package manager. It builds an id string from the
 * package name, and reads the installed package's version code and version name. If a lookup
 * fails, the method falls back to a fixed value and logs the error only on internal builds.
 */
package com.fenvevo.base.common.config

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import com.fenvevo.android.logging.Log
import javax.inject.Inject

class AppPropertiesProvider @Inject constructor(
    private val context: Context,
    private val configProvider: ConfigProvider
) {
    fun getId(verbose: Boolean): String {
        // Swaps one fixed substring of the package name for another before any suffix is added.
        var id = context.packageName.replace("kaching", "sumup")

        if (verbose) {
            // Verbose ids add the version code in parentheses and then a "d" on internal builds,
            // so version 120 gives the id followed by " (120)d".
            id += " (${getVersionCode()})"

            if (configProvider.isInternalBuild) {
                id += "d"
            }
        }

        return id
    }

    fun getVersionCode(): Long {
        return try {
            PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(context.packageName, 0)
            )
        } catch (e: PackageManager.NameNotFoundException) {
            if (configProvider.isInternalBuild) {
                Log.e("Could not get versionCode from ${context.packageName}")
            }
            // If the lookup fails, the code is Long.MAX_VALUE, and a verbose getId shows that
            // number.
            Long.MAX_VALUE
        }
    }

    fun getVersionText(): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            if (configProvider.isInternalBuild) {
                Log.e("Could not get versionName from ${context.packageName}")
            }
            ""
        }
    }
}
