package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Reader

/**
 * All three members are abstract. The cancelReconnect handle, passed when reconnection starts, is
 * the way to stop the attempt.
 */
interface ReaderReconnectionListener {
    /**
     * Called when the reader first disconnects and the sdk starts trying to reconnect.
     *
     * @see [com.stripe.stripeterminal.external.callable.TerminalListener.onUnexpectedReaderDisconnect]
     */
    fun onReaderReconnectStarted(reader: Reader, cancelReconnect: Cancelable)

    /**
     * Called when the sdk reconnects the reader.
     */
    fun onReaderReconnectSucceeded(reader: Reader)

    /**
     * Called if the sdk fails to reconnect the reader.
     */
    fun onReaderReconnectFailed(reader: Reader)
}
