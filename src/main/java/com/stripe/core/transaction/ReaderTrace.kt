/*
 * Each start of a transaction kind gets its own trace under a fixed name. The constructor is
 * private, so only these factories make one.
 */
package com.stripe.core.transaction

import com.stripe.jvmcore.loggingmodels.ApplicationTrace

/**
 * The traces that TransactionManager opens when a transaction of each kind starts.
 */
class ReaderTrace private constructor(name: String) : ApplicationTrace(name) {
    /**
     * Every call builds a new ReaderTrace; nothing is cached or shared between calls.
     */
    companion object {
        fun startPaymentMethod(): ReaderTrace = ReaderTrace("startPaymentMethod")

        fun startSetupIntentPaymentMethod(): ReaderTrace = ReaderTrace("startSetupIntentPaymentMethod")

        fun startReusableCard(): ReaderTrace = ReaderTrace("startReusableCard")

        fun startInteracRefund(): ReaderTrace = ReaderTrace("startInteracRefund")

        fun startTipSelection(): ReaderTrace = ReaderTrace("startTipSelection")

        fun startDisplayCart(): ReaderTrace = ReaderTrace("startDisplayCart")
    }
}
