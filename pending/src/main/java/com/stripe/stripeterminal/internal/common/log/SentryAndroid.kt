/*
 * Builds a Sentry HTTP client for error reporting on Android. It combines the library identity and
 * environment passed in by the caller with details read from the host app's package info and the
 * device's Build constants. The host app's package lookup is attempted once and may fail without
 * stopping construction; every field that depends on it falls back to an empty string.
 */
package com.stripe.stripeterminal.internal.common.log

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.stripe.sentry.http.SentryConfig
import com.stripe.sentry.http.SentryHttpClient
import com.stripe.sentry.http.models.Contexts
import com.stripe.sentry.http.models.Dsn
import com.stripe.sentry.http.models.EnvironmentConfig
import java.util.Locale

internal fun createSentryAndroid(
    context: Context,
    dsn: String,
    libraryPackageName: String,
    libraryVersionName: String,
    libraryVersionCode: Int,
    environment: String,
    customTags: Map<String, String> = emptyMap()
): SentryHttpClient {
    // runCatching turns any exception from the package lookup into null, so a failed lookup leaves
    // appName and appVersion as empty strings instead of aborting client creation.
    val packageInfo =
        runCatching {
            // From API 33 (TIRAMISU) getPackageInfo takes a PackageInfoFlags object; older levels
            // only have the int-flags overload, used below with 0 to request no extra data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
        }.getOrNull()

    // Two package names are recorded: libraryPackageName identifies the library in
    // EnvironmentConfig, and context.packageName identifies the host app in Contexts.app. The
    // country is read from the default locale once, at creation time.
    return SentryHttpClient(
        config = SentryConfig(
            dsn = Dsn.fromString(dsn),
            environmentConfig = EnvironmentConfig(
                packageName = libraryPackageName,
                versionName = libraryVersionName,
                versionCode = libraryVersionCode,
                environment = environment,
                country = Locale.getDefault().country,
                androidApiLevel = Build.VERSION.SDK_INT
            ),
            contexts = Contexts(
                app = Contexts.AppInfo(
                    packageName = context.packageName,
                    appName = packageInfo?.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: "",
                    appVersion = packageInfo?.versionName ?: ""
                ),
                os = Contexts.OsInfo(
                    name = "Android",
                    version = Build.VERSION.RELEASE,
                    kernelVersion = Build.TYPE,
                    rooted = Build.DISPLAY
                ),
                device = Contexts.DeviceInfo.build(
                    id = Build.ID,
                    model = Build.MODEL,
                    manufacturer = Build.MANUFACTURER,
                    brand = Build.TYPE,
                    architectures = Build.SUPPORTED_ABIS.toList()
                )
            ),
            tags = customTags
        )
    )
}
