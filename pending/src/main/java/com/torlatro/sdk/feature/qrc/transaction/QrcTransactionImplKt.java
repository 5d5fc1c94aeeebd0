/*
 * Collapses the detailed internal transaction states into the smaller public state set that
 * callers see. Several internal steps share one public state: fetching the URL, connecting and
 * subscribing all read as Starting, while Processed and FetchingResult both read as Authorizing.
 * Subscribed exposes the session payload as a QR code, and Completed and Failed pass the payment
 * and the failure reason through.
 */
package com.torlatro.sdk.feature.qrc.transaction;

import kotlin.NoWhenBranchMatchedException;

public abstract class QrcTransactionImplKt {
    public static final QrcTransaction.State toPublicState(QrcTransactionInternal.State internalState) {
        if (internalState instanceof QrcTransactionInternal.State.Initial) {
            return QrcTransaction.State.Initial.INSTANCE;
        }
        if (internalState instanceof QrcTransactionInternal.State.FetchingUrl) {
            return QrcTransaction.State.Starting.INSTANCE;
        }
        // The socket phases before a subscription exists are still reported as Starting.
        if (internalState instanceof QrcTransactionInternal.State.HasSocket.Connecting) {
            return QrcTransaction.State.Starting.INSTANCE;
        }
        if (internalState instanceof QrcTransactionInternal.State.HasSocket.Subscribing) {
            return QrcTransaction.State.Starting.INSTANCE;
        }
        if (internalState instanceof QrcTransactionInternal.State.HasSocket.Subscribed) {
            return new QrcTransaction.State.QrCodePayload(((QrcTransactionInternal.State.HasSocket.Subscribed)internalState).getSession().getPayload());
        }
        if (internalState instanceof QrcTransactionInternal.State.HasSocket.Scanned) {
            return QrcTransaction.State.Scanned.INSTANCE;
        }
        if (internalState instanceof QrcTransactionInternal.State.HasSocket.Processed) {
            return QrcTransaction.State.Authorizing.INSTANCE;
        }
        if (internalState instanceof QrcTransactionInternal.State.FetchingResult) {
            return QrcTransaction.State.Authorizing.INSTANCE;
        }
        if (internalState instanceof QrcTransactionInternal.State.Completed) {
            return new QrcTransaction.State.Completed(((QrcTransactionInternal.State.Completed)internalState).getPayment());
        }
        if (internalState instanceof QrcTransactionInternal.State.Failed) {
            return new QrcTransaction.State.Failed(((QrcTransactionInternal.State.Failed)internalState).getReason());
        }
        // Reached for any internal state subclass not tested above, and for null, since instanceof
        // is false for null.
        throw new NoWhenBranchMatchedException();
    }
}
