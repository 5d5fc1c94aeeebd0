/*
 * Contract for journaling whether receipt printing succeeded, keyed by sale ID and transaction
 * code.
 */
package com.fenvevo.fiscalizationeventjournal.contract

public interface LogNoOriginalReceiptPrintedEventUseCase {

    public suspend operator fun invoke(
        isPrintingSuccessful: Boolean,
        currentSaleId: String,
        transactionCode: String,
    )
}
