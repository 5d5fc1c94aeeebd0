/*
 * Runs dynamic offline data authentication over the card's SignedDynamicData by passing it through
 * a chain of checks. The payload's lazily held card data is the chain input. Each CheckStep pairs
 * a check with an outcome and a failure handler, and all handlers lead to one callback that marks
 * offline authentication failed and moves the flow on. Tag lengths are checked before recovery,
 * and recovered data before the header, format, hash algorithm and hash checks; CompletionStep
 * ends the chain. The companion caches the calling thread's id.
 */
package com.s.ce

import com.sdk.chain.Chain
import com.sdk.chain.ChainBuilder
import com.sdk.chain.Step
import com.sdk.checks.CheckStep
import com.s.emvdata.FlowContext
import com.s.emvdata.FlowStep
import com.s.ch.OfflineDataAuthenticationData

class DynamicAuthenticationStep : FlowStep {
    override fun execute(context: FlowContext) {
        // The payload must be OfflineDataAuthenticationData, or this cast throws
        // ClassCastException before any check runs.
        val data = (context.payload() as OfflineDataAuthenticationData).cardDataLazy.value
        // Marks offline authentication as failed and moves the flow on
        val onFailure: (SignedDynamicData) -> Unit = { context.state().offlineAuthentication().markFailed(); context.next() }

        ChainBuilder<Any>()
                .add(CheckStep(
                        TagLengthCheck,
                        TagLengthOutcome,
                        TagLengthFailure(onFailure)
                ))
                .add(ForwardStep())
                .add(CheckStep(
                        RecoveredDataCheck,
                        RecoveredDataOutcome,
                        onFailure
                ))
                .add(CheckStep(
                        HeaderCheck,
                        HeaderOutcome,
                        HeaderFailure(onFailure)
                ))
                .add(CheckStep(
                        FormatCheck,
                        FormatOutcome,
                        FormatFailure(onFailure)
                ))
                .add(CheckStep(
                        HashAlgorithmCheck,
                        HashAlgorithmOutcome,
                        HashAlgorithmFailure(onFailure)
                ))
                .add(CheckStep(
                        HashCheck,
                        HashOutcome,
                        HashFailure(onFailure)
                ))
                .add(CompletionStep(context))
                .build()
                .run(data)

    }

    /**
     * Passes the input on as SignedDynamicData, so any other input type fails here with
     * ClassCastException.
     */
    class ForwardStep internal constructor() : Step {
        override fun invoke(chain: Chain, loadedKey: Any) {
            chain.proceed(loadedKey as SignedDynamicData)
        }
    }

    /**
     * Gives the cipher the data from recoverData and returns whatever cipher.check returns; unlike
     * the other checks, its failure handler is onFailure itself, not a wrapper.
     */
    internal object RecoveredDataCheck : (Any) -> Any {
        override fun invoke(data: Any): Any {
            val dashboard = (data as SignedDynamicData)
            return dashboard.cipher.check(dashboard.recoveredData())
        }
    }

    companion object {
        @JvmField
        var callCount = 0

        @JvmField
        var cachedThreadId = 0

        @JvmField
        var cachedThread: Thread? = null

        // Refreshes the cached thread id once every 6023200 calls, and when another thread calls
        @Synchronized
        @JvmStatic
        fun threadId(): Int {
            val count = callCount
            // Uses the count from before the increment, so the first call reads the tid and the
            // next 6023199 calls from the same thread return the cached value.
            val remainder = count % 6023200
            callCount = count + 1
            // Example: count 0 reads the tid, counts 1 to 6023199 return the cache, and count
            // 6023200 reads it again; a call from a different thread re-reads it at any count.
            if (remainder != 0 && cachedThread === Thread.currentThread()) {
                return cachedThreadId
            }
            cachedThread = Thread.currentThread()
            cachedThreadId = android.os.Process.myTid()
            return cachedThreadId
        }
    }
}
