/*
 * Builds an HTTPS URL for a reader by turning its IP into a subdomain label.
 */
package com.stripe.jvmcore.terminal.crpc

import com.stripe.jvmcore.crpcclient.CrpcServiceResolver

const val JACKRABBIT_PORT = 4443

object LocalIpReaderResolutionStrategy : CrpcServiceResolver.ResolutionStrategy {
    override fun resolve(
        ipAddress: String?,
        domain: String?,
    ): String {
        return "https://${ipAddress?.replace('.', '-')}.$domain:$JACKRABBIT_PORT"
    }
}
