/*
 * Declares the Pythia monitoring contract: environment and merchant setup, logging of app and
 * reader events, and creation of labelled or boolean metrics.
 */
package com.fenvevo.base.analytics.monitoring

import com.fenvevo.pythia.kit.Metric
import com.fenvevo.pythia.kit.Pythia

import java.util.UUID

/**
 * Exposes the supported monitoring methods.
 */
interface PythiaMonitoringLogger {
    fun setEnvironment(environment: Pythia.Environment)
    fun isSendingLogsEnabled(): Boolean
    fun logEvent(event: PythiaLogEvent)
    fun logReaderEvent(event: PythiaLogEvent)
    fun init(environmentName: String, deviceUUID: UUID)
    fun start()
    fun setMerchantCode(merchantCode: String?)
    fun setServerEnvironment(environment: String)
    fun getFormattedServerEnvironment(): String
    /**
     * The labels map can be one built by PythiaLabelsAndTagsHelper.
     */
    fun createMetricWithLabels(name: String, labels: Map<String, String>): Metric
    fun createBooleanMetric(name: String, success: Boolean): Metric
}
