/*
 * Performs dynamic data authentication by running the card's authentication data, taken from the
 * chain state's iccAuthLazy, through a chain of steps. The order is: CA key check, issuer key
 * recovery and certificate check, static data assembly, ICC key recovery and certificate check,
 * then recovery, format and hash checks of the signed dynamic data. Each failing check, and
 * ProcessStep, reports through one shared onFailure action. ProcessStep fills a StaticDataHolder
 * that the ICC certificate check reads, so ProcessStep must come before that check. On completion
 * the ICC dynamic number is written back to the chain state.
 */
package com.payment.dda

import com.payment.chain.ChainBuilder
import com.payment.conditions.ConditionalStep
import com.s.emvdata.FlowStep
import com.payment.flow.InvocationIds
import com.payment.flow.TransactionContext
import com.payment.odadata.AuthTrace
import com.s.ch.OfflineDataAuthenticationData
import com.payment.odadata.StaticDataHolder

class DdaStep : FlowStep {

    override fun execute(context: TransactionContext) {
        // Throws ClassCastException if the chain state is not OfflineDataAuthenticationData;
        // onComplete repeats the same cast.
        val input = context.chainState() as OfflineDataAuthenticationData
        val event = input.iccAuthLazy.value
        // Shared failure action: it builds the processing data through Stripe().Build() and then
        // reports the failure to the context.
        val onFailure = { auth: AuthData2 ->
            context.processingData().Stripe().Build()
            context.onAuthenticationFailed()
        }
        // A new holder is created for each execute call, so each run has its own static data.
        val staticDataHolder = StaticDataHolder()
        ChainBuilder<Any>()
            .add(
                ConditionalStep(
                    { auth: AuthData2 -> dispatchOn(auth, 490269927, -490269926) as Boolean },
                    { auth: AuthData2 -> auth.caKeyData },
                    { auth: AuthData2 ->
                        auth.caKeyData
                        onFailure(auth)
                    }
                )
            )
            .add(IssuerKeyRecoveryStep())
            .add(
                ConditionalStep(
                    IssuerCertificateCheck,
                    { auth: AuthData2 ->
                        traceOf(auth).issuerKeyModulus
                        traceOf(auth).issuerKeyExponent
                        traceOf(auth).issuerKeyRemainder
                    },
                    onFailure
                )
            )
            .add(ProcessStep(context.processingData(), onFailure, staticDataHolder))
            .add(IccKeyRecoveryStep())
            .add(
                ConditionalStep(
                    { auth: AuthData2 ->
                        val verified = auth.verifyIccCertificate(staticDataHolder.staticData)
                        auth.iccCertificateHeader().copyOf(9)
                        staticDataHolder.staticData
                        verified
                    },
                    { auth: AuthData2 ->
                        auth.finishIccCertificateCheck()
                        traceOf(auth).iccPublicKey
                    },
                    { auth: AuthData2 ->
                        auth.finishIccCertificateCheck()
                        traceOf(auth).iccPublicKey
                        onFailure(auth)
                    }
                )
            )
            .add(
                ConditionalStep(
                    SdadRecoveryCheck,
                    SdadRecoveryPassed(),
                    { auth: AuthData2 ->
                        traceOf(auth).sdadRecovered
                        auth.sdadData
                        onFailure(auth)
                    }
                )
            )
            .add(
                ConditionalStep(
                    SdadFormatCheck,
                    { auth: AuthData2 -> traceOf(auth).sdadHeader },
                    { auth: AuthData2 ->
                        traceOf(auth).sdadHeader
                        onFailure(auth)
                    }
                )
            )
            .add(
                ConditionalStep(
                    SdadHashCheck,
                    { auth: AuthData2 -> traceOf(auth).sdadHash },
                    { auth: AuthData2 ->
                        traceOf(auth).sdadHash
                        onFailure(auth)
                    }
                )
            )
            .onComplete { result ->
                val auth = result as AuthData2
                (context.chainState() as OfflineDataAuthenticationData).iccDynamicNumber = auth.iccDynamicNumber()
                traceOf(auth).iccDynamicData
                (context.chainState() as OfflineDataAuthenticationData).iccDynamicNumber
                context.complete()
            }
            .build()
            .start(event)
    }
}

// Resolves a call on the given authentication data through the shared dispatcher.
internal fun dispatchOn(auth: AuthData2, leadingKey: Int, trailingKey: Int): Any? {
    val args = arrayOf<Any?>(auth)
    val first = InvocationIds.current.next()
    val second = InvocationIds.current.next()
    val third = InvocationIds.current.next()
    // The four ids are drawn in order as first, second, third and then an inline fourth, and they
    // are passed in a different order. Moving a next() call changes which slot each id lands in.
    return AuthData2.dispatch(leadingKey, second, InvocationIds.current.next(), trailingKey, args, third, first)
}

/**
 * Throws ClassCastException when the dispatcher returns anything other than an AuthTrace.
 */
internal fun traceOf(auth: AuthData2): AuthTrace = dispatchOn(auth, -1614969105, 1614969105) as AuthTrace
