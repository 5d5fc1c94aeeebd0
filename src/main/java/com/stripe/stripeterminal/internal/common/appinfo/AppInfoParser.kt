/*
 * Reads values from the host app's manifest meta-data and its package info through the
 * PackageManager, querying it again on every call. Each getter runs its lookup inside runCatching,
 * so an exception returns a fallback instead: false, null, or an empty string. The companion holds
 * meta-data key names used with these getters.
 */
package com.stripe.stripeterminal.internal.common.appinfo

import android.content.Context
import android.content.pm.PackageManager

internal class AppInfoParser(
    private val context: Context
) {
    fun getMetadataBoolean(key: String): Boolean {
        return runCatching {
            val metaData = context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                .metaData
            // A missing meta-data bundle or an absent key both give false, and so does a thrown
            // exception.
            metaData?.getBoolean(key) ?: false
        }.getOrDefault(false)
    }

    fun getMetadataString(key: String): String? {
        return runCatching {
            val metaData = context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                .metaData
            // Null covers three cases: no bundle, no key, or an exception during lookup.
            metaData?.getString(key)
        }.getOrNull()
    }

    fun getAppVersion(): String {
        return runCatching {
            context.packageManager
                .getPackageInfo(context.packageName, 0)
                .versionName
        }.getOrDefault("")
    }

    companion object {
        const val REACT_NATIVE_SDK_VERSION_KEY = "com.stripe.stripeterminal.react_native_sdk_version"
        const val IS_REACT_NATIVE_SDK_KEY = "com.stripe.stripeterminal.is_react_native"
        const val ENABLE_WISEPAD_3S_KEY = "com.stripe.stripeterminal.enable_wisepad3s"
        const val ENABLE_SHOPIFY_KEY = "com.stripe.stripeterminal.enable_shopify_readers"
    }
}
