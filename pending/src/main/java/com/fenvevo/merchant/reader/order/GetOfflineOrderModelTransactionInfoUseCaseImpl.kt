/*
 * Builds an offline transaction summary from the injected OrderModel by combining the first order
 * item's name, quantity and net price with the order's amounts, currency and client transaction
 * id.
 */
package com.fenvevo.merchant.reader.order

import com.fenvevo.android.logging.Log
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.contract.offline.models.OfflineOrderModelTransactionInfo
import com.fenvevo.contract.offline.order.GetOfflineOrderModelTransactionInfoUseCase
import javax.inject.Inject

class GetOfflineOrderModelTransactionInfoUseCaseImpl @Inject constructor(
    private val orderModel: OrderModel
) : GetOfflineOrderModelTransactionInfoUseCase {

    /**
     * Reads orderModel on each call, so the result reflects the model's state at that moment, not
     * at injection.
     */
    override fun invoke(): OfflineOrderModelTransactionInfo {
        // Only the first order item is reported. With no items the affiliate fields are null, but
        // the amounts, currency and id are still filled.
        val product = orderModel.orderItems.firstOrNull()
        if (product == null) {
            // Logging does not stop the call.
            Log.e("No items in order")
        }
        // fiatAmount takes grossAmount directly, while the tip and total amounts come from method
        // calls on totals.
        return OfflineOrderModelTransactionInfo(
            affiliateTransactionName = product?.productName,
            affiliateQuantity = product?.quantity,
            affiliateSinglePrice = product?.netPrice,
            tipFiatAmount = orderModel.totals.tipAmount(),
            fiatAmount = orderModel.grossAmount,
            totalAmount = orderModel.totals.totalAmount(),
            currency = orderModel.currency,
            clientTransactionId = orderModel.clientUniqueTransactionId
        )
    }
}
