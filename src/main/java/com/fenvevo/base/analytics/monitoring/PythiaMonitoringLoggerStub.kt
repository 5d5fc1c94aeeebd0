/*
 * Implements PythiaMonitoringLogger with no effect: logging and configuration calls return at
 * once, and metric factories return a new StubMetric with an empty name and labels. The server
 * environment is an empty string, and log sending reports as disabled. It holds no state, so calls
 * need no particular order, even before init or start.
 */
package com.fenvevo.base.analytics.monitoring

import com.fenvevo.pythia.kit.Metric
import com.fenvevo.pythia.kit.Pythia
import java.util.UUID

class PythiaMonitoringLoggerStub : PythiaMonitoringLogger {

    override fun logReaderEvent(event: PythiaLogEvent) {
        // Do nothing
    }

    override fun logEvent(event: PythiaLogEvent) {
        // Do nothing
    }

    override fun createMetricWithLabels(
        name: String,
        labels: Map<String, String>
    ): Metric = StubMetric()

    override fun createBooleanMetric(name: String, success: Boolean): Metric = StubMetric()

    override fun setEnvironment(environment: Pythia.Environment) {
        // Do nothing
    }

    override fun setMerchantCode(merchantCode: String?) {
        // Do nothing
    }

    override fun init(environmentName: String, deviceUUID: UUID) {
        // Do nothing
    }

    override fun start() {
        // Do nothing
    }

    override fun setServerEnvironment(environment: String) {
        // Do nothing
    }

    override fun getFormattedServerEnvironment(): String = ""

    override fun isSendingLogsEnabled(): Boolean = false

    class StubMetric : Metric {

        override val name: String
            get() = ""
        /**
         * Each read returns a new empty map, so any entries added to it are lost.
         */
        override val labels: MutableMap<String, String>
            get() = mutableMapOf()
    }
}
