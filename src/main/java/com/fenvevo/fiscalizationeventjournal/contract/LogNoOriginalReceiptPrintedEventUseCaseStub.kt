/*
 * Injectable no-op implementation: each call returns at once and records nothing, whatever the
 * printing outcome, sale ID or transaction code.
 */
package com.fenvevo.fiscalizationeventjournal.contract

import javax.inject.Inject

internal class LogNoOriginalReceiptPrintedEventUseCaseStub @Inject constructor() :
    LogNoOriginalReceiptPrintedEventUseCase {

    override suspend fun invoke(
        isPrintingSuccessful: Boolean,
        currentSaleId: String,
        transactionCode: String,
    ) {
        // no-op
    }
}
