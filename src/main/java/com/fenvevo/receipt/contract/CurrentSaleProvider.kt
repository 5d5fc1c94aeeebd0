package com.fenvevo.receipt.contract

/**
 * Provides information about the current sale and its payment status.
 */
internal interface CurrentSaleProvider {
    /**
     * Returns the current sale, or `null` if there is none.
     */
    val currentSale: Sale?

    /**
     * Transaction result for the current sale.
     * If it is `null` then current sale is not finished yet.
     * If it is a failure then current sale finished with an error.
     * If it is a success then current sale finished successfully and we can fetch sale ID.
     */
    val currentSaleResult: Result<Sale>?

    /**
     * Checks if current sale is a final payment in a series of payment parts.
     *
     * @return `true` if the sale is final, `false` if it is not final payment.
     */
    fun isFinalPayment(): Boolean

    /**
     * Retrieves information about the current sale payments status.
     */
    fun currentSalePaymentsInfo(): PaymentInfo
}
