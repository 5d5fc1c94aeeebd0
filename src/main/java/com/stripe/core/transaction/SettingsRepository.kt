package com.stripe.core.transaction

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The reader's settings, handed to the payment collection coordinator and the transaction
 * repository. No built code reads a setting from it, so it holds none.
 */
@Singleton
internal class SettingsRepository @Inject constructor()
