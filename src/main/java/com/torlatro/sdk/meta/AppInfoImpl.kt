/*
 * Describes the host app and device for the SDK. The constructor reads the package's version name
 * and builds a user agent, assigning appVersion before userAgent because userAgent uses it. Device
 * details come from the supplied PlatformInfo, and the locale is recomputed on every read.
 */
package com.torlatro.sdk.meta

import android.content.Context
import android.os.Build
import com.torlatro.sdk.extensions.Flavor

internal class AppInfoImpl(
    private val context: Context,
    override val deviceId: String,
    private val platformInfo: PlatformInfo,
) : AppInfo, PlatformInfo by platformInfo {
    override val sdkVersion = "2.27.0"
    override val sdkVersionCode = 22700
    override val appId: String = context.applicationContext.packageName
    private val flavor = Flavor(false)
    override val appVersion: String

    override fun isVersionAtLeast(version: Version): Boolean = platformInfo.isVersionAtLeast(version)

    override val userAgent: String

    fun CharSequence.cleaned(): String = allowedRegex.replace(this, "?")
    /**
     * Keeps the last size characters, so a 70-character package name keeps its final 64.
     */
    fun CharSequence.sized(size: Int) = takeLast(size).toString()

    init {
        val info = context.packageManager.getPackageInfo(context.applicationContext.packageName, 0)
        // A null versionName stops construction with an AssertionError rather than leaving the
        // version blank.
        appVersion = info?.versionName ?: throw AssertionError()

        userAgent = "SDK/$sdkVersion Android/{deviceApiLevel} ({deviceModel}) {appPackage}/{appVersion}"
            .replace("{deviceApiLevel}", platformInfo.versionCode)
            .replace("{deviceModel}", platformInfo.deviceModelBrand ?: "Unknown")
            .replace("{appPackage}", appId.sized(64).cleaned())
            .replace("{appVersion}", appVersion.sized(24).cleaned())
    }

    override val appLocale: String get() = appLocaleText

    val appLocaleText: String
        get() {
            // From API 24 the first entry of the locale list is used; an empty list gives null and
            // so the default.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                context.resources.configuration.locales.takeUnless { it.isEmpty }?.get(0)
            else
                context.resources.configuration.locale

            if (locale != null) {
                val language = locale.language.takeUnless { it.isBlank() }?.lowercase()
                val country = locale.country.takeUnless { it.isBlank() }?.uppercase()
                // Both parts must be non-blank: "de" and "at" give "de_AT", while a bare "de"
                // falls back to "en_US".
                if (language != null && country != null) return "${language}_$country"
            }
            return "en_US"
        }
}

/**
 * Matches what a user agent may not carry: anything but printable ASCII.
 */
private val allowedRegex = Regex("[^\\x20-\\x7E]")
