package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

    /**
     * Every gratuity limit overrides the public WaitingForGratuity contract, so callers see the
     * mode, percentage cap, cents setting and accessibility modes.
     */
    class WaitingForGratuity(
        override val info: TransactionInfo,
        override val cardReaderInfo: SelectedReaderInfo,
        override val transaction: Transaction,
        override val mode: GratuityRequestType,
        override val maxPercentage: Int,
        override val allowCents: Boolean,
        override val supportedAccessibilityModes: List<AccessibilityModeType>,
    ) : PaymentViewModel.State.WaitingForGratuity, PaymentViewModelImpl.StateWithTransaction {
        /**
         * None of the gratuity limits appear in the printed text.
         */
        override fun toString(): String = "WaitingForGratuity"
    }
