/*
 * Extends LoggingStep with an optional external request for extended logging data, guarded by a
 * 30-second timer. Whichever of the timer or the response arrives first decides how the step ends.
 */
package com.s.logging

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.s.emvdata.FlowOutcome
import com.s.emvdata.TransactionFlow
import com.s.loggingdata.LoggingData
import com.s.scheduling.ScheduledTask
import java.util.concurrent.atomic.AtomicBoolean

class ExtendedLoggingStep(
    flow: TransactionFlow<LoggingData>
) : LoggingStep(flow) {

    private var timer: ScheduledTask<Unit>? = null
    /**
     * Set by whichever of the timeout or the response gets there first, so a late response is
     * dropped after a timeout has completed the flow.
     */
    private val responded = AtomicBoolean(false)

    /**
     * LoggingStep passes this as the retry count of the merchant category code request.
     */
    override val retryLimit: Int = 0
    private val timeoutMs = 30 * 1000L

    override fun executeStep() {
        val isRequired = flow.processingData().even
        if (isRequired) {
            timer = flow.schedule(timeoutMs) {
                responded.set(true)
                flow.complete(
                    FlowOutcome.TIMEOUT,
                    UiRequest.MessageIdentifier.PROCESSING_ERROR
                )
            }
            val cmd = ExtendedLoggingDataRequest(flow.processingData())
            cmd.pdol
            cmd.pdolUpdate
            cmd.cardFeatureVersionNumber
            cmd.cardFeatureDescriptor
            flow.callbacks().execute(cmd) { resp ->
                timer?.cancel()
                if (!responded.getAndSet(true)) {
                    processTlv(resp.extendedLoggingData)
                }
            }
        } else {
            // Without the external request, processing continues with no TLV, so dashboardBytes
            // adds nothing to the command.
            processTlv()
        }
    }

    /**
     * Sends the terminal a COMMAND_TEMPLATE TLV wrapping connectContent, followed by the stored
     * logging TLV bytes, if any.
     */
    override fun buildCommand() =
        flow.terminal().execute(
            Tlv(Billing.COMMAND_TEMPLATE.Build(), connectContent()).toByteArray() + dashboardBytes()
        )
}
