/*
 * Delays the flow by the request's hold time scaled by 100 when holding is enabled, and otherwise
 * proceeds at once.
 */
package com.s.outcomesteps

import com.s.emvdata.FlowStep
import com.s.emvdata.TransactionFlow
import com.s.outcome.OutcomeData

class HoldTimeStep : FlowStep {
    private val multiplier = 100
    private val defaultHoldTime = 0L

    override fun run(
        flow: TransactionFlow<*>
    ) {
        //give user time to hold the card
        val holdTime = (flow.data() as OutcomeData).request?.holdTime?.toLong() ?: defaultHoldTime

        // A holdTime of 5 gives a delay of 500, while no request or hold time gives 0 and skips
        // the wait.
        val timeout = holdTime * multiplier

        val holdEnabled = flow.processingData().Dashboard_3
        if (holdEnabled && timeout > defaultHoldTime) {
            // user time to hold the card
            flow.schedule(timeout) {
                flow.proceed()
            }
            // Returning here keeps proceed from also being called right away.
            return
        }
        flow.proceed()
    }
}
