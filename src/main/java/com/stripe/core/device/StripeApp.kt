package com.stripe.core.device

/**
 * This enum maps a [com.stripe.core.device.StripeApp] to the package name of the app.
 */
enum class StripeApp(
    val packageName: String,
) {
    Reader("com.stripe.reader"),
    Updater("com.stripe.updater"),
    UpdaterSunmi("com.stripe.updater.sunmi"),
    ;

    companion object {
        /**
         * Get the StripeApp enum by its package name. If the package name doesn't exist for any
         * of the StripeApp enum, NULL is returned.
         */
        fun fromPackageName(packageName: String): StripeApp? {
            // The match is exact and case-sensitive, and the first matching entry wins, so package
            // names should stay unique. Unmatched input returns null.
            return entries.firstOrNull { it.packageName == packageName }
        }
    }
}
