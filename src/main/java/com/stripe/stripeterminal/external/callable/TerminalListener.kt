package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader

/**
 * Every callback defaults to doing nothing, as the app's listeners override only what they need
 * (reader disconnects also reach the reader listeners' onDisconnect). onUnexpectedReaderDisconnect
 * fires only for disconnects that did not come from calling disconnect().
 */
interface TerminalListener {
    /**
     * Called each time the overall connection status to the Reader changes.
     *
     * @param status The current connection status of the SDK
     * @see [ConnectionStatus]
     */
    fun onConnectionStatusChange(status: ConnectionStatus) {}

    /**
     * Called each time the overall payment status inside the SDK changes.
     *
     * @param status The current payment status of the SDK
     * @see [PaymentStatus]
     */
    fun onPaymentStatusChange(status: PaymentStatus) {}

    /**
     * Called if the reader has disconnected from the device without the user calling
     * `disconnect()`.
     *
     * @param reader The reader that was disconnected
     * @see [Reader]
     */
    fun onUnexpectedReaderDisconnect(reader: Reader) {}
}
