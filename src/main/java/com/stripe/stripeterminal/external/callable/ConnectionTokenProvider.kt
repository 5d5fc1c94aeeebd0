/*
 * Returns nothing; the token or failure arrives through the given callback.
 */
package com.stripe.stripeterminal.external.callable

interface ConnectionTokenProvider {
    fun fetchConnectionToken(callback: ConnectionTokenCallback)
}
