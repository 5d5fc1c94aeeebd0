/*
 * Holds file-level helpers for the state machine: a logger keyed to PaymentCollectionStateMachine,
 * and a check that decides whether a transaction result is fatal.
 */
package com.stripe.core.paymentcollection;

import com.stripe.core.hardware.emv.TransactionResult;
import com.stripe.jvmcore.logging.terminal.log.Log;

public final class PaymentCollectionStateMachineKt {

    static final Log LOGGER = Log.Companion.getLogger(PaymentCollectionStateMachine.class);
    private static final String TAG = "PaymentCollectionStateMachine";

    /**
     * Only DEVICE_FAILURE counts as fatal; any other result, including null, returns false.
     */
    public static final boolean isFatalError(TransactionResult.Result result) {
        return result == TransactionResult.Result.DEVICE_FAILURE;
    }
}
