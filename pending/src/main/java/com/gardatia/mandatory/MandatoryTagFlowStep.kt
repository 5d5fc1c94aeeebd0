/*
 * Runs a one-step nested flow that checks a mandatory tag, optionally against a range. The tag is
 * looked up in the selection result held by the session's StepContext, and the result is reported
 * through a CompletionCallback bound to the outer session.
 */
package com.gardatia.mandatory

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.gardatia.emvdata.FlowBuilder
import com.gardatia.emvdata.FlowSession
import com.s.emvdata.FlowStep
import com.gardatia.emvdata.StepInput
import com.gardatia.step.StepContext
import com.gardatia.validation.MandatoryCheckTagValidationStep
import kotlin.ranges.IntRange

class MandatoryTagFlowStep(private val tag: Billing, private val range: IntRange?) : FlowStep<FlowSession<*>> {
    /**
     * Passes a null range, so the check is given no range.
     */
    constructor(billing: Billing) : this(billing, null)

    /**
     * The cast throws ClassCastException if the session data is not a StepContext.
     */
    override fun execute(t: FlowSession<*>) = t.runFlow(
            StepInput((t.data() as StepContext).step),
            FlowBuilder().add(MandatoryCheckTagValidationStep(tag, range))
                    .onComplete(CompletionCallback(t))
                    .build()
    )
}
