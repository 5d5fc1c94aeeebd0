/*
 * Base for logging steps, where subclasses supply executeStep, retryLimit and buildCommand.
 * processTlv keeps the TLV, may send a request built from the processing data, and then runs
 * buildCommand through the flow's request, storing its result before proceeding. runAsync is
 * reached only from processTlv, so a subclass gets to its command only by calling processTlv.
 */
package com.s.logging

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.command.CommandResult
import com.s.emvdata.TransactionFlow
import com.s.loggingdata.LoggingData
import com.s.requests.DataRequests

/**
 * EMV transaction flow - logging step
 */
abstract class LoggingStep(internal val flow: TransactionFlow<LoggingData>) {

    /**
     * Stays null unless processTlv got a TLV, and dashboardBytes reads it when buildCommand runs.
     */
    private var tlv: Tlv? = null

    fun execute() {
        executeStep()
    }

    /**
     * Stores the logging TLV, forwards the logging request when it is enabled
     * and then sends the step's command.
     */
    protected fun processTlv(tlv: Tlv? = null) {
        this.tlv = tlv
        val processingData = flow.processingData()
        // When this flag is off, no request is sent and only the command runs.
        if (processingData.environments_2) {
            if (com.s.emvdata.Stripe) {
                flow.requestSender()
                runAsync { buildCommand() }
            } else {
                val sender = flow.requestSender()
                val request = DataRequests.MerchantCategoryCodeRequest(
                    processingData.Dashboard(),
                    retryLimit
                )
                request.entryPointValue = processingData.Terminal.Connect?.Build()
                // Copies the byte arrays so the request does not share them with the processing
                // data.
                request.terminalDataTlv.content = processingData.business()?.toByteArray()?.copyOf()
                request.additionalDataTlv.content = processingData.building()?.content?.copyOf()
                request.tlvField = tlv?.copy()
                sender.send(
                    request.build()
                )
                runAsync { buildCommand() }
            }
        } else {
            runAsync { buildCommand() }
        }
    }

    protected fun connectContent(): ByteArray {
        return flow.processingData().Dashboard().toByteArray()
    }

    protected fun dashboardBytes() = tlv?.toByteArray() ?: byteArrayOf()

    protected abstract val retryLimit: Int

    protected abstract fun executeStep()

    protected abstract fun buildCommand(): CommandResult

    private fun runAsync(callback: () -> CommandResult?) {
        flow.request(
            callback,
            {
                // A null or failed result is stored as null in accessories, and the flow proceeds
                // either way; only the third callback fails it.
                flow.processingData().accessories = it?.takeIf { !it.isExecutionFailed }
                flow.proceed()
            },
            {
                flow.fail()
            }
        )
    }
}
