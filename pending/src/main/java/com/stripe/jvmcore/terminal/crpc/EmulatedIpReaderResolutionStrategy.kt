/*
 * Builds a plain HTTP URL for a reader from its IP address and the shared port.
 */
package com.stripe.jvmcore.terminal.crpc

import com.stripe.jvmcore.crpcclient.CrpcServiceResolver

internal object EmulatedIpReaderResolutionStrategy : CrpcServiceResolver.ResolutionStrategy {
    override fun resolve(
        ipAddress: String?,
        domain: String?,
    ): String {
        return "http://$ipAddress:${JACKRABBIT_PORT}"
    }
}
