/*
 * An abstract RemoteReaderController that passes its logger to the parent and makes subclasses
 * choose an underlying reader controller from a DiscoveryMethod, which may throw
 * TerminalException.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.stripeterminal.external.models.DiscoveryMethod
import com.stripe.stripeterminal.external.models.TerminalException

internal abstract class ProxyRemoteReaderController(logger: Log) : RemoteReaderController(
    logger
) {
    @Throws(TerminalException::class)
    abstract fun setReaderController(discoveryMethod: DiscoveryMethod)
}
