/*
 * Reports that there is no current sale and treats every payment as final.
 */
package com.fenvevo.receipt.stub

import com.fenvevo.receipt.contract.CurrentSaleProvider
import com.fenvevo.receipt.contract.PaymentInfo
import com.fenvevo.receipt.contract.Sale
import javax.inject.Inject

internal class StubCurrentSaleProvider @Inject constructor() : CurrentSaleProvider {
    override val currentSale: Sale? = null

    /**
     * By the contract, null means that no sale has finished yet.
     */
    override val currentSaleResult: Result<Sale>? = null

    /**
     * Agrees with currentSalePaymentsInfo, which also reports FinalPayment.
     */
    override fun isFinalPayment(): Boolean = true

    override fun currentSalePaymentsInfo(): PaymentInfo = PaymentInfo.FinalPayment
}
