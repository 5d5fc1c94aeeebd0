package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.ReaderController
import com.stripe.core.transaction.SettingsRepository
import com.stripe.core.transaction.TransactionRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The reader asks for a tip until the machine's next transition (CancelledHandler stops the
 * tipping selection on the reader).
 */
@Singleton
internal class TippingSelectionHandler @Inject constructor(
    readerController: ReaderController,
    transactionRepository: TransactionRepository,
    settingsRepository: SettingsRepository,
) : TransactionStateHandler(TransactionState.TIPPING_SELECTION)
