package com.fenvevo.base.analytics.monitoring

import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

open class PythiaTagsHelper @Inject constructor() {
    /**
     * Creates mobile login steps tags.
     *
     * @param isAutoLogin True if auto login.
     * @param step The failed step.
     * @param country The country code, if known.
     * @param isSuccess True if success.
     * @param isNewAuthLogin True if new login.
     * @param errorDomain Failure reason if failed.
     */
    fun createMobileLoginStepTags(
        isAutoLogin: Boolean,
        step: String,
        country: String?,
        isSuccess: Boolean,
        isNewAuthLogin: Boolean,
        errorDomain: Throwable? = null
    ): MutableMap<String, String> {
        // Callers get a mutable map, so they can add more tags before sending.
        val map = HashMap<String, String>()
        map["login_version"] = if (isNewAuthLogin) "app_auth" else "cube"
        map["failed_step"] = step
        // Tag values must be strings, so booleans become "true"/"false".
        map["auto_login"] = if (isAutoLogin) "true" else "false"
        // Falls back to the device locale's country when none is given
        map["country_code"] = country ?: Locale.getDefault().country
        map["success"] = if (isSuccess) "true" else "false"
        // Class.toString() adds a prefix, e.g. IOException gives "class java.io.IOException".
        // Without an error this is "n/a".
        map["error_domain"] = errorDomain?.javaClass?.toString() ?: "n/a"
        // This is still "n/a" when an error is given but has no cause.
        map["error_reason"] = errorDomain?.cause?.toString() ?: "n/a"
        return map
    }
}
