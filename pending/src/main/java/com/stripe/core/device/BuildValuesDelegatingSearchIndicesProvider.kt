package com.stripe.core.device

import com.stripe.jvmcore.logging.BaseSearchIndicesProvider
import com.stripe.proto.terminal.clientlogger.pub.SearchIndices

/**
 * A [BaseSearchIndicesProvider] that includes all search indices that can be retrieved from an
 * instance of [BuildValues] in [baseSearchIndices]
 */
class BuildValuesDelegatingSearchIndicesProvider(
    private val buildValues: BuildValues
) : BaseSearchIndicesProvider {
    /**
     * Built once, on first read. Only the serial number is set; the other fields keep their
     * constructor defaults.
     */
    override val baseSearchIndices: SearchIndices by lazy {
        SearchIndices(terminalDeviceSerialNumber = buildValues.serial.value)
    }
}
