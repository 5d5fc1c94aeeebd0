/*
 * Factory that wraps android.os.Build fields in a BuildInfo and passes it to a new
 * PlatformInfoFromBuild on each call.
 */
package com.torlatro.sdk.meta

import android.os.Build
import java.util.Locale

internal object PlatformInfoProvider : () -> PlatformInfoFromBuild {
    override operator fun invoke() = PlatformInfoFromBuild(
        object : BuildInfo {
            override val brand: String get() = Build.BRAND
            override val device: String get() = Build.DEVICE
            // Each read returns a lambda that queries the default Locale only when invoked,
            // reflecting the default at that moment.
            override val localeProvider: () -> String get() = { Locale.getDefault().toString() }
            override val manufacturer: String get() = Build.MANUFACTURER
            override val model: String get() = Build.MODEL
            override val product: String get() = Build.PRODUCT
            override val versionCode: Int get() = Build.VERSION.SDK_INT
        },
    )
}
