/*
 * Records an offline payment's outcome on the injected order as a Transaction. The first order
 * item becomes the only product. The order supplies the amount, currency and identifier, and the
 * input supplies the merchant, tip, card, installments and approval. The result goes to
 * orderModel.setTransaction.
 */
package com.fenvevo.merchant.reader.order

import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.checkout.core.models.Transaction
import com.fenvevo.checkout.core.models.TransactionInfo
import com.fenvevo.contract.models.TransactionStatus
import com.fenvevo.contract.offline.order.SetOfflineOrderModelTxInfoUseCase
import javax.inject.Inject

class SetOfflineOrderModelTxInfoUseCaseImpl @Inject constructor(
    private val orderModel: OrderModel
) : SetOfflineOrderModelTxInfoUseCase {

    override fun invoke(offlineOrderTxInfo: SetOfflineOrderModelTxInfoUseCase.OfflineOrderTxInfo) {
        // Any order items after the first are left out of the transaction.
        val transactionProduct = orderModel.orderItems.firstOrNull()
        val netPrice = transactionProduct?.netPrice
        // With no item or no net price, the method returns and the order gets no transaction.
        if (transactionProduct == null || netPrice == null) {
            return
        }
        val products = listOf(
            TransactionInfo.Product(
            transactionProduct.productName,
            netPrice.toDouble(),
            transactionProduct.quantity
        )
        )
        val transactionInfo = TransactionInfo(
            products = products,
            foreignTransactionId = offlineOrderTxInfo.affiliateForeignTransactionId.orEmpty(),
            merchantCode = offlineOrderTxInfo.merchantCode,
            amount = orderModel.grossAmount.toDouble(),
            tipAmount = offlineOrderTxInfo.tipAmount?.toDouble() ?: 0.0,
            currency = orderModel.currency,
            status = if (offlineOrderTxInfo.isTxApproved) {
                TransactionStatus.RemoteTransactionStatus.Successful.toString()
            } else {
                TransactionStatus.RemoteTransactionStatus.Failed.toString()
            },
            installments = offlineOrderTxInfo.installments,
            card = TransactionInfo.Card(
                lastFourDigits = offlineOrderTxInfo.lastFourCardDigits,
                type = offlineOrderTxInfo.cardScheme
            ),
            null,
            null,
            null,
            null
        )
        val transaction = Transaction(
            transactionInfo = transactionInfo,
            success = offlineOrderTxInfo.isTxApproved,
            identifier = orderModel.clientUniqueTransactionId
        )
        orderModel.setTransaction(transaction)
    }
}
