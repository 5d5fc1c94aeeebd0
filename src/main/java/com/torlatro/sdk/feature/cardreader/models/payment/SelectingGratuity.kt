/*
 * Holds the data of the payment state in which a gratuity is chosen, exposing it through the view
 * model's gratuity-selection and with-transaction state interfaces.
 */
package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

/**
 * Every field is a val set at construction, so a new mode, amount or preset flag needs a new
 * instance.
 */
internal class SelectingGratuity(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val transaction: Transaction,
    val mode: GratuityRequestType,
    val amount: Long,
    val isPreset: Boolean
) : PaymentViewModel.State.SelectingGratuity,
    PaymentViewModelImpl.StateWithTransaction {
    /**
     * Only the fixed name is printed, never mode, amount or isPreset.
     */
    override fun toString() = "SelectingGratuity"
}
