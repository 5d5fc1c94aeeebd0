/*
 * Starts offline dynamic authentication only when the processing data holds Signed Dynamic
 * Application Data; otherwise the context is completed at once. The sub-flow runs card data
 * verification, key loading, DDA, result handling and verification completion in that order. It
 * then completes the TransactionContext it receives as its result.
 */
package com.payment.oda

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.payment.dda.DdaStep
import com.payment.flow.FlowBuilder
import com.s.emvdata.FlowStep
import com.payment.flow.TransactionContext
import com.payment.keys.KeyLoadingStep
import com.payment.odadata.OfflineAuthInput
import com.payment.results.DdaResultStep
import com.s.verification.CardDataVerifier
import com.payment.verification.VerificationCompletionStep

class DynamicAuthenticationStep : FlowStep {

    override fun execute(context: TransactionContext) {
        val tlv = context.processingData().Connect(Billing.SIGNED_DYNAMIC_APPLICATION_DATA.Build())
        tlv?.content
        if (tlv != null) {
            val chain = FlowBuilder<Any>()
                    .add(CardDataVerifier())
                    .add(KeyLoadingStep())
                    .add(DdaStep())
                    .add(DdaResultStep())
                    .add(VerificationCompletionStep())
                    .onComplete { result ->
                        (result as TransactionContext).complete()
                    }
                    .build()
            // Each run starts the sub-flow with a new OfflineAuthInput.
            context.runChain(OfflineAuthInput(), chain)
        } else {
            context.complete()
        }
    }
}
