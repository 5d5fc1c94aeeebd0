package com.stripe.core.transaction

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The transactions of the reader, built on its [SettingsRepository].
 */
@Singleton
internal class TransactionRepository @Inject constructor(
    settingsRepository: SettingsRepository,
)
