/*
 * Chain step that recovers the issuer public key on the authentication data and passes the same
 * object to the next step.
 */
package com.payment.dda

import com.payment.chain.Chain
import com.payment.chain.Step

internal class IssuerKeyRecoveryStep : Step {

    override fun handle(chain: Chain, data: Any?) {
        val event = data as AuthData2
        event.caKeyData.apply {
            event.recoverIssuerKey()
        }
        chain.proceed(event)
    }
}
