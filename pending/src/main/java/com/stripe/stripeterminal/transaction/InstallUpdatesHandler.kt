package com.stripe.stripeterminal.transaction

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The update installs until it ends or is cancelled (CancelledHandler cancels it); this state
 * waits for the machine's next transition.
 */
@Singleton
internal class InstallUpdatesHandler @Inject constructor() :
    TransactionStateHandler(TransactionState.INSTALL_UPDATES)
