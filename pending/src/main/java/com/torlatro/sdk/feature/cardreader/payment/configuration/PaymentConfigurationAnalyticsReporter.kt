package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager.State

internal interface PaymentConfigurationAnalyticsReporter {
    /**
     * Lets callers write PaymentConfigurationAnalyticsReporter(analytics) to build the Impl.
     */
    companion object : ((Analytics) -> PaymentConfigurationAnalyticsReporter) by ::PaymentConfigurationAnalyticsReporterImpl
    fun report(old: State, new: State)
}
