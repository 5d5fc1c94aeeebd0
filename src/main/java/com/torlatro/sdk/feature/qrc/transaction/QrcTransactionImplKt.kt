/*
 * Maps each internal transaction state to the coarser public state, and since the when has no else
 * branch, any new internal state needs a branch here.
 */
package com.torlatro.sdk.feature.qrc.transaction

internal fun QrcTransactionInternal.State.toPublicState() = when (this) {
    is QrcTransactionInternal.State.Initial -> QrcTransaction.State.Initial
    is QrcTransactionInternal.State.FetchingUrl -> QrcTransaction.State.Starting
    is QrcTransactionInternal.State.HasSocket.Connecting -> QrcTransaction.State.Starting
    is QrcTransactionInternal.State.HasSocket.Subscribing -> QrcTransaction.State.Starting
    is QrcTransactionInternal.State.HasSocket.Subscribed -> QrcTransaction.State.QrCodePayload(session.payload)
    is QrcTransactionInternal.State.HasSocket.Scanned -> QrcTransaction.State.Scanned
    is QrcTransactionInternal.State.HasSocket.Processed -> QrcTransaction.State.Authorizing
    is QrcTransactionInternal.State.FetchingResult -> QrcTransaction.State.Authorizing
    is QrcTransactionInternal.State.Completed -> QrcTransaction.State.Completed(payment)
    is QrcTransactionInternal.State.Failed -> QrcTransaction.State.Failed(reason)
}
