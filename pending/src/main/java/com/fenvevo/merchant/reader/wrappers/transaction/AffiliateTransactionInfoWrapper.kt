/*
 * Turns the current order's stored transaction details into a TransactionInfo, copying each field
 * from the order's txInfo but taking the product list from the ProductProvider at the time of the
 * call.
 */
package com.fenvevo.merchant.reader.wrappers.transaction

import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.checkout.core.models.TransactionInfo
import com.fenvevo.merchant.reader.wrappers.contracts.ProductProvider

import javax.inject.Inject

internal class AffiliateTransactionInfoWrapper @Inject constructor(
    private val orderModel: OrderModel,
    private val productProvider: ProductProvider,
) {

    fun getTxInfo(): TransactionInfo? {
        val txInfo = orderModel.transaction.txInfo
        // When the order has no txInfo, the method returns null and the product provider is never
        // called.
        if (txInfo != null) {
            return TransactionInfo(
                productProvider.getProducts(),
                txInfo.foreignTransactionId,
                txInfo.merchantCode,
                txInfo.amount,
                txInfo.tipAmount,
                txInfo.currency,
                txInfo.status,
                txInfo.installments,
                txInfo.card,
                txInfo.transactionCode,
                txInfo.paymentType,
                txInfo.entryMode,
                txInfo.vatAmount,
            )
        }
        return null
    }
}
