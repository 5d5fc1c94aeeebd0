package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.tipping.TipSelectionResult
import com.stripe.core.readerconnection.ConnectionSummary
import com.stripe.core.readerupdate.UpdateSummary
import com.stripe.core.transaction.Summary
import com.stripe.jvmcore.hardware.emv.CardStatus

/** A holder for all data returned by Core. */
internal data class ApplicationData(
    val connectionSummary: ConnectionSummary? = null,
    val summary: Summary? = null,
    val updateSummary: UpdateSummary? = null,
    val cardStatus: CardStatus = CardStatus.NO_CARD,
    val tipSelectionResult: TipSelectionResult? = null,
)
