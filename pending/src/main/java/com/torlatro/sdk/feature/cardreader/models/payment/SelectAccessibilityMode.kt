package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

/**
 * The three tipping fields default to null, so callers may omit them and readers must null-check
 * each.
 */
internal class SelectAccessibilityMode(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val supportedAccessibilityModes: List<*>,
    override val transaction: Transaction,
    val mode: GratuityRequestType? = null,
    val maxPercentage: Int? = null,
    val allowCents: Boolean? = null
) : PaymentViewModel.State.SelectAccessibilityMode,
    PaymentViewModelImpl.StateWithTransaction {
    override fun toString() = "SelectAccessibilityMode"
}
