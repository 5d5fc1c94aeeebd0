/*
 * Wraps a caller-supplied OfflineListener and forwards each online or offline status change to it,
 * logging a debug line before each call. Any Exception thrown by the wrapped callback is logged as
 * an error and swallowed, so it does not reach the code that reported the change.
 */
package com.stripe.stripeterminal.internal.common.callable

import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.stripeterminal.external.callable.OfflineListener

/**
 * Proxy SDK's [OfflineListener] to catch unexpected failures from the user's callback
 * implementation.
 */
internal class ProxyOfflineListener(
    private val listener: OfflineListener
) : OfflineListener {
    override fun onStatusChangeToOnline() {
        try {
            LOGGER.d("onStatusChangeToOnline")
            listener.onStatusChangeToOnline()
        } catch (e: Exception) {
            LOGGER.e("Unexpected failure in OfflineListener::onStatusChangeToOnline", e)
        }
    }

    override fun onStatusChangeToOffline() {
        try {
            LOGGER.d("onStatusChangeToOffline")
            listener.onStatusChangeToOffline()
        } catch (e: Exception) {
            LOGGER.e("Unexpected failure in OfflineListener::onStatusChangeToOffline", e)
        }
    }

    private companion object {
        private val LOGGER = Log.getLogger(ProxyOfflineListener::class.java)
    }
}
