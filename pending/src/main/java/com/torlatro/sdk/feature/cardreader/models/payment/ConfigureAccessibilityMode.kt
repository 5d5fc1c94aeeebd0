package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType

/**
 * Presents the accessibility mode and its list of configurations as
 * State.ConfigureAccessibilityMode. It also keeps the transaction so handlers can continue the
 * same payment.
 */
internal class ConfigureAccessibilityMode(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val mode: AccessibilityModeType,
    override val transaction: Transaction,
    override val configurations: List<Configure>
) : PaymentViewModel.State.ConfigureAccessibilityMode, PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "ConfigureAccessibilityMode"
}
