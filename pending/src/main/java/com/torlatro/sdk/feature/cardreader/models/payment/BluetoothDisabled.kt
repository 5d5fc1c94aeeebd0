package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.PurchaseInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction

/**
 * The purchase info is private, so observers of this state see only the transaction.
 */
internal class BluetoothDisabled(
    private val info: PurchaseInfo,
    override val transaction: Transaction
) : PaymentViewModel.State.BluetoothDisabled, PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "BluetoothDisabled"
}
