/*
 * Declares a reporter that sends analytics for a reader model when its payment configuration
 * changes from one held configuration to another.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager.State
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

internal interface PaymentConfigurationAnalyticsReporter {
    /**
     * Calling PaymentConfigurationAnalyticsReporter(analytics) forwards to the
     * PaymentConfigurationAnalyticsReporterImpl constructor.
     */
    companion object : ((Analytics) -> PaymentConfigurationAnalyticsReporter) by ::PaymentConfigurationAnalyticsReporterImpl
    fun report(model: ReaderModel, old: State.HasConfiguration, new: State.HasConfiguration)
}
