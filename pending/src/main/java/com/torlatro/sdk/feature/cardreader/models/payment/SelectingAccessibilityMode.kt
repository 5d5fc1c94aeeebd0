package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType

/**
 * Implements the base marker interfaces instead of a State subtype, and not CancelableState; mode
 * holds the chosen type.
 */
internal class SelectingAccessibilityMode(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    val mode: AccessibilityModeType,
    override val transaction: Transaction
) : PaymentViewModel.State,
    PaymentViewModel.StateWithReaderInfo,
    PaymentViewModel.StateWithTransactionInfo,
    PaymentViewModelImpl.StateWithTransaction {
    override fun toString() = "SelectingAccessibilityMode"
}
