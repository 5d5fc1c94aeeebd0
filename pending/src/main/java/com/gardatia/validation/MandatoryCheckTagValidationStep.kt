/*
 * Looks up a billing tag in the selection response. The session continues when the check passes
 * and halts when it fails, and the optional range is handed to TagCheckStep.
 */
package com.gardatia.validation

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.gardatia.check.TagCheckStep
import com.gardatia.emvdata.FlowSession
import com.gardatia.selection.SelectionResult
import kotlin.ranges.IntRange

internal class MandatoryCheckTagValidationStep(private val billing: Billing, range: IntRange?) : TagCheckStep<SelectionResult>(range) {

    /**
     * The first matching tag is used. A missing tag becomes a Tlv built from the tag alone, so the
     * check always receives a value.
     */
    override fun tagToCheck(t: FlowSession<SelectionResult>) = t.data().response().tags.firstOrNull { it.tag == billing.Build() }
            ?: Tlv(billing.Build())

    override fun onValid(e: Tlv?, t: FlowSession<SelectionResult>) {
        t.proceed()
    }

    override fun onInvalid(e: Tlv, t: FlowSession<SelectionResult>) {
        t.halt()
    }

    /**
     * The name embeds the tag string, so instances built for different tags report different
     * names.
     */
    override fun stepName() = "MandatoryCheckTagValidationStep[${billing.Build()}]"
}
