package com.s.outcomesteps

import com.s.emvdata.FlowOutcome
import com.s.emvdata.FlowStep
import com.s.emvdata.TransactionFlow
import com.s.outcome.OutcomeData
import com.s.terminal.TerminalListener

class CompletionStep : FlowStep {
    override fun run(
        flow: TransactionFlow<*>
    ) {
        /**
         * Set a timeout which ends the transaction flow unless the terminal
         * reports completion first.
         */
        val future = flow.schedule(
            (flow.data() as OutcomeData).timeoutMs
        ) {
            flow.complete(FlowOutcome.TIMEOUT)
        }

        // The timeout is scheduled before the listener is registered, so the future already exists
        // when onComplete cancels it.
        flow.terminal().register(object : TerminalListener {
            override fun onComplete() {
                /** Cancel timeout future */
                future.cancel()
                flow.finish()
                flow.proceed()
            }
        })
    }
}
