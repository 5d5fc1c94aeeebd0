/*
 * Wraps a caller-supplied DiscoveryListener and logs the serial numbers of each discovered-reader
 * update before forwarding it.
 */
package com.stripe.stripeterminal.internal.common.callable

import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.models.Reader

internal class ProxyDiscoveryListener(
    private val listener: DiscoveryListener
) : DiscoveryListener {

    companion object {
        private val LOGGER = Log.getLogger(ProxyDiscoveryListener::class.java)
    }

    override fun onUpdateDiscoveredReaders(readers: List<Reader>) {
        try {
            LOGGER.i("onUpdateDiscoveredReaders(${readers.map { it.serialNumber }})")
            listener.onUpdateDiscoveredReaders(readers)
        } catch (e: Exception) {
            LOGGER.e("Unexpected failure in DiscoveryListener.onUpdateDiscoveredReaders", e)
        }
    }
}
