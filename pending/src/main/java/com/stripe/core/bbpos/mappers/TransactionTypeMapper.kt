/*
 * Translates the SDK's TransactionType into BBDeviceController's TransactionType, matching each
 * constant by name. TRANSACTION_TYPE_UNKNOWN has no device counterpart and maps to null, so
 * callers must handle a null result.
 */
package com.stripe.core.bbpos.mappers

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.sdk.TransactionType

internal fun TransactionType.convert(): BBDeviceController.TransactionType? = when (this) {
    TransactionType.GOODS -> BBDeviceController.TransactionType.GOODS
    TransactionType.SERVICES -> BBDeviceController.TransactionType.SERVICES
    TransactionType.CASHBACK -> BBDeviceController.TransactionType.CASHBACK
    TransactionType.INQUIRY -> BBDeviceController.TransactionType.INQUIRY
    TransactionType.TRANSFER -> BBDeviceController.TransactionType.TRANSFER
    TransactionType.PAYMENT -> BBDeviceController.TransactionType.PAYMENT
    TransactionType.REFUND -> BBDeviceController.TransactionType.REFUND
    TransactionType.VOID -> BBDeviceController.TransactionType.VOID
    TransactionType.REVERSAL -> BBDeviceController.TransactionType.REVERSAL
    TransactionType.CASH -> BBDeviceController.TransactionType.CASH
    // The when has no else, so adding a TransactionType constant fails compilation until a branch
    // is added.
    TransactionType.TRANSACTION_TYPE_UNKNOWN -> null
}
