/*
 * Applies the same gate as ApplicationLabelCheck but to the first tag: it proceeds only when that
 * tag is the dedicated file name tag with non-null content, and aborts otherwise.
 */
package com.s.tlvcheck

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.s.emvdata.FlowStep
import com.s.emvdata.TransactionFlow
import com.gardatia.state.TagSet

class DfNameCheck : FlowStep {
    override fun run(flow: TransactionFlow<*>) {
        val outcome = flow.data() as TagSet
        val tag = outcome.tagOne
        val dfName = Billing.DEDICATED_FILE_DF_NAME.Build()

        if (tag != null && tag.tag == dfName && tag.content != null) {
            flow.proceed()
        } else {
            flow.abort()
        }
    }
}
