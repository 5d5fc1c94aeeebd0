/*
 * Holds one shared logger, obtained for the TransactionStateMachine class, for use within the
 * package.
 */
package com.stripe.stripeterminal.transaction;

import com.stripe.jvmcore.logging.terminal.log.Log;

public final class TransactionStateMachineKt {
    static final Log LOGGER = Log.Companion.getLogger(TransactionStateMachine.class);
}
