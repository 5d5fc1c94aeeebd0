package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType

/**
 * Not a named State subtype, so observers see only the reader and transaction info. The mode is
 * private, and the configuration is reachable only through this concrete class, not through any
 * interface.
 */
internal class ConfiguringAccessibilityMode(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    private val mode: AccessibilityModeType,
    val configuration: AccessibilityModeConfig,
    override val transaction: Transaction
) : PaymentViewModel.State, PaymentViewModel.StateWithReaderInfo, PaymentViewModel.StateWithTransactionInfo,
    PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "ConfiguringAccessibilityMode"
}
