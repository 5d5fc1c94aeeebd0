/*
 * Adapts the Reader-taking ReaderReconnectionListener callbacks to reader-free overloads, so
 * implementers override the shorter forms, while onReaderReconnectFailed still takes its Reader.
 */
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Reader

@Deprecated(
    message = "Renamed to `ReaderReconnectionListener`",
    replaceWith = ReplaceWith(
        "ReaderReconnectionListener",
        "com.stripe.stripeterminal.external.callable.ReaderReconnectionListener"
    )
)
interface BluetoothReaderReconnectionListener : ReaderReconnectionListener {
    fun onReaderReconnectStarted(cancelReconnect: Cancelable)
    /**
     * Drops the reader and passes the cancel handle to the one-argument overload.
     */
    override fun onReaderReconnectStarted(reader: Reader, cancelReconnect: Cancelable) =
        onReaderReconnectStarted(cancelReconnect)

    fun onReaderReconnectSucceeded()
    override fun onReaderReconnectSucceeded(reader: Reader) =
        onReaderReconnectSucceeded()
}
