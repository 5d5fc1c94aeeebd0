/*
 * Accepts receipt error reports and discards them.
 */
package com.fenvevo.receipt.stub

import com.fenvevo.receipt.contract.ReceiptObservabilityWrapper
import javax.inject.Inject

internal class StubReceiptObservabilityWrapper @Inject constructor() :
    ReceiptObservabilityWrapper {
    /**
     * Neither the error nor its parameters are read or kept.
     */
    override fun logError(error: Throwable, parameters: Map<String, String>) {
        // no-op
    }
}
