package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * digits and canSkipPinEntrance are stored as given; this class puts no range check on digits.
 */
internal class PinEntrance(
    override val canSkipPinEntrance: Boolean,
    override val digits: Int,
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val transaction: Transaction
) : PaymentViewModel.State.PinEntrance,
    PaymentViewModelImpl.StateWithTransaction {
    override fun toString() = "PinEntrance"
}
