/*
 * Lets the flow proceed only when the TagSet's second tag is the application label tag and has
 * content; a missing tag, another tag or null content aborts.
 */
package com.s.tlvcheck

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.s.emvdata.FlowStep
import com.s.emvdata.TransactionFlow
import com.gardatia.state.TagSet

class ApplicationLabelCheck : FlowStep {
    override fun run(flow: TransactionFlow<*>) {
        val outcome = flow.data() as TagSet
        val tag = outcome.tagTwo
        val label = Billing.APPLICATION_LABEL
        label.Build()

        if (tag != null && tag.tag == label.Build() && tag.content != null) {
            flow.proceed()
        } else {
            flow.abort()
        }
    }
}
