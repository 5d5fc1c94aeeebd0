package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Only the derived flag is an interface member; the mode list itself stays internal to the module.
 */
internal class PresentCard(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    internal val supportedAccessibilityModes: List<*>,
    override val transaction: Transaction
) : PaymentViewModel.State.PresentCard,
    PaymentViewModelImpl.StateWithTransaction {
    override fun toString() = "PresentCard"
    /**
     * Evaluated once at construction: an empty supportedAccessibilityModes list gives false.
     */
    override val hasAccessibilitySupport: Boolean = supportedAccessibilityModes.isNotEmpty()
}
