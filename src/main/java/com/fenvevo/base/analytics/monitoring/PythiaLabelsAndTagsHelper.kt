/*
 * Builds string maps of metric labels and error tags, writing booleans as "true" or "false" and
 * filling missing values with defaults.
 */
package com.fenvevo.base.analytics.monitoring

import java.util.Locale

import javax.inject.Inject

open class PythiaLabelsAndTagsHelper @Inject constructor() {

    fun createMobileLoginStepMetricLabels(
        isAutoLogin: Boolean,
        step: String,
        country: String?,
        isSuccess: Boolean,
        isNewAuthLogin: Boolean,
    ): Map<String, String> {
        // A null country falls back to the default locale's country code, for example "US" on a
        // US-locale device.
        return hashMapOf(
            "login_version" to if (isNewAuthLogin) "app_auth" else "cube",
            "failed_step" to step,
            "auto_login" to if (isAutoLogin) "true" else "false",
            "country_code" to (country ?: Locale.getDefault().country),
            "success" to if (isSuccess) "true" else "false",
        )
    }

    fun createErrorTags(errorDomain: Throwable? = null): Map<String, String> {
        // javaClass.toString() yields text like "class java.io.IOException"; error_reason uses the
        // cause, so both fall back to "n/a" independently.
        val domain = errorDomain?.javaClass?.toString() ?: "n/a"
        val reason = errorDomain?.cause?.toString() ?: "n/a"
        return hashMapOf("error_domain" to domain, "error_reason" to reason)
    }

}
