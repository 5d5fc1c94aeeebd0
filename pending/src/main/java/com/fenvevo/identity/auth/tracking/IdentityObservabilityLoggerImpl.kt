/*
 * Turns login and token outcomes into observability metrics, events and exceptions through the
 * injected provider. No state is held between calls. Each login-step call builds one label map and
 * sends it as a "mobile_login_steps" metric and as an event. Only the event also gets error labels
 * and ERROR severity when a throwable is given. Token-refresh outcomes are sent the same way under
 * "mobile_identity_token_refresh", from either a TokenError or a Throwable.
 */
package com.fenvevo.identity.auth.tracking

import com.fenvevo.android.logging.Log
import com.fenvevo.base.analytics.observability.observabilityStringValueOrEmpty
import com.fenvevo.base.common.util.LocaleUtils
import com.fenvevo.identity.auth.data.network.model.TokenError
import com.fenvevo.identity.auth.di.IdentityObservability
import com.fenvevo.observabilitylib.ObservabilityProvider
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.tracking.event.LogEvent
import com.fenvevo.observabilitylib.tracking.event.LogLevel
import com.fenvevo.observabilitylib.tracking.exception.LogException
import com.fenvevo.observabilitylib.tracking.metric.LogMetric
import java.util.Locale
import javax.inject.Inject

internal class IdentityObservabilityLoggerImpl @Inject constructor(
    @IdentityObservability private val observabilityProvider: ObservabilityProvider,
    private val localeUtils: LocaleUtils,
) : IdentityObservabilityLogger {

    /**
     * Logs the "auth" step as failed, not auto-login, and as new auth (login_version "app_auth").
     * Country is null, so the current locale's country is used.
     */
    override fun logFailedAuth(errorDomain: Throwable?) {
        Log.d("logFailedAuth() called with: errorDomain = $errorDomain")

        logLoginMobileSteps(
            isAutoLogin = false,
            step = "auth",
            country = null,
            isSuccess = false,
            isNewAuthLogin = true,
            error = errorDomain,
        )
    }

    /**
     * Same shape as logFailedAuth, with the step named "getDiscoveryConfig".
     */
    override fun logFailedGetDiscoveryConfig(errorDomain: Throwable?) {
        Log.d("logFailedGetDiscoveryConfig() called with: errorDomain = $errorDomain")

        logLoginMobileSteps(
            isAutoLogin = false,
            step = "getDiscoveryConfig",
            country = null,
            isSuccess = false,
            isNewAuthLogin = true,
            error = errorDomain,
        )
    }

    override fun logLoginMobileSteps(
        isAutoLogin: Boolean,
        step: String,
        country: String?,
        isSuccess: Boolean,
        isNewAuthLogin: Boolean,
        error: Throwable?,
    ) {
        Log.d(
            "logLoginMobileSteps() called " +
                "with: isAutoLogin = $isAutoLogin, step = $step, country = $country, isSuccess = $isSuccess, isNewAuthLogin = $isNewAuthLogin",
        )
        // Country is resolved here from localeUtils when null, so the helper's own
        // Locale.getDefault() fallback gets a value that is already filled in.
        val labels = createMobileLoginStepMetricLabels(
            isAutoLogin,
            step,
            country ?: localeUtils.currentLocale().country,
            isSuccess,
            isNewAuthLogin,
        )
        // The metric carries only the step labels; error details are added to the event alone.
        observabilityProvider.metricLogger.logMetricSupport(
            LogMetric(
                key = "mobile_login_steps",
                parameters = labels,
            ),
        )

        // Null when there is no error, in which case the event gets the plain labels.
        val errorLabels = error?.let { createErrorParameters(it) }
        // The error keys ("error_domain", "error_reason") don't clash with the step labels, so the
        // merge adds entries without overwriting. Severity follows whether an error was passed,
        // not isSuccess.
        observabilityProvider.eventLogger.logEventSupport(
            LogEvent(
                name = "mobile_login_steps",
                parameters = labels + (errorLabels ?: emptyMap()),
                severity = if (error == null) LogLevel.INFO else LogLevel.ERROR,
            ),
        )
    }

    /**
     * Sends a metric only, with no matching event.
     */
    override fun logLoginResult(isSuccessful: Boolean) {
        val labels = hashMapOf("success" to LogParameterValue.BooleanLiteral(isSuccessful))
        observabilityProvider.metricLogger.logMetricSupport(
            LogMetric(
                key = "mobile_login",
                parameters = labels,
            ),
        )
    }

    /**
     * The same labels and the same sentence serve as the event name and the metric key.
     */
    override fun logAccessTokenCheck(isSuccessful: Boolean) {
        val labels = hashMapOf("success" to LogParameterValue.BooleanLiteral(isSuccessful))
        observabilityProvider.eventLogger.logEventSupport(
            LogEvent(
                "ACCESSTOKEN: Check is valid when coming to foreground",
                labels,
                LogLevel.INFO,
            ),
        )
        observabilityProvider.metricLogger.logMetricSupport(
            LogMetric(
                key = "ACCESSTOKEN: Check is valid when coming to foreground",
                parameters = labels,
            ),
        )
    }

    override fun logException(name: String, throwable: Throwable) {
        observabilityProvider.exceptionLogger.logExceptionSupport(
            logException = LogException(
                name = name,
                throwable = throwable,
            ),
        )
    }

    /**
     * error_type is worked out from tokenError and then replaced by Empty on success. For example,
     * isSuccess=false with NetworkError gives "network", while isSuccess=true gives Empty whatever
     * the error.
     */
    override fun logTokenRefreshResult(isSuccess: Boolean, tokenError: TokenError?) {
        val labels = mapOf(
            "success" to LogParameterValue.BooleanLiteral(isSuccess),
            "error_type" to when (tokenError) {
                null -> "n/a"
                TokenError.NetworkError -> "network"
                TokenError.UnrecoverableError -> "invalid_token"
                TokenError.GenericError -> "other"
            }.let { errorType ->
                if (isSuccess) LogParameterValue.Empty else LogParameterValue.StringLiteral(errorType)
            },
        )

        observabilityProvider.metricLogger.logMetricSupport(
            metric = LogMetric(
                key = "mobile_identity_token_refresh",
                parameters = labels,
            ),
        )

        // Only the event gets "reason" from the error's message. Severity is ERROR whenever
        // tokenError is non-null.
        observabilityProvider.eventLogger.logEventSupport(
            event = LogEvent(
                name = "mobile_identity_token_refresh",
                parameters = labels + mapOf(
                    "reason" to tokenError?.message.observabilityStringValueOrEmpty(),
                ),
                severity = if (tokenError == null) LogLevel.INFO else LogLevel.ERROR,
            ),
        )
    }

    /**
     * Any failure is labelled "invalid_token" whatever the throwable's type; its details go only
     * to the event's error labels.
     */
    override fun logTokenRefreshResult(isSuccess: Boolean, errorDomain: Throwable?) {
        val labels = mapOf(
            "success" to LogParameterValue.BooleanLiteral(isSuccess),
            "error_type" to if (isSuccess) {
                LogParameterValue.Empty
            } else {
                LogParameterValue.StringLiteral("invalid_token")
            },
        )
        observabilityProvider.metricLogger.logMetricSupport(
            metric = LogMetric(
                key = "mobile_identity_token_refresh",
                parameters = labels,
            ),
        )

        val errorLabels = errorDomain?.let { createErrorParameters(it) }
        observabilityProvider.eventLogger.logEventSupport(
            event = LogEvent(
                name = "mobile_identity_token_refresh",
                parameters = labels + (errorLabels ?: emptyMap()),
                severity = if (errorDomain == null) LogLevel.INFO else LogLevel.ERROR,
            ),
        )
    }

    /**
     * error_domain is the class string, such as "class java.io.IOException". error_reason comes
     * from the cause, not the throwable itself, so a throwable with no cause passes null to
     * observabilityStringValueOrEmpty.
     */
    private fun createErrorParameters(error: Throwable): Map<String, LogParameterValue> {
        return mapOf(
            "error_domain" to error.javaClass.toString()
                .observabilityStringValueOrEmpty(),
            "error_reason" to error.cause?.toString()
                .observabilityStringValueOrEmpty(),
        )
    }

    /**
     * failed_step is filled with the step even when isSuccess is true. "logger" is always
     * "observabilitykit".
     */
    private fun createMobileLoginStepMetricLabels(
        isAutoLogin: Boolean,
        step: String,
        country: String?,
        isSuccess: Boolean,
        isNewAuthLogin: Boolean,
    ): Map<String, LogParameterValue> {
        return mapOf(
            "login_version" to LogParameterValue.StringLiteral(if (isNewAuthLogin) "app_auth" else "cube"),
            "failed_step" to LogParameterValue.StringLiteral(step),
            "auto_login" to LogParameterValue.BooleanLiteral(isAutoLogin),
            "country_code" to LogParameterValue.StringLiteral(country ?: Locale.getDefault().country),
            "success" to LogParameterValue.BooleanLiteral(isSuccess),
            "logger" to LogParameterValue.StringLiteral("observabilitykit"),
        )
    }
}
