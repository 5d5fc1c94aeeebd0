/*
 * Starts and stops forwarding; stopping takes an optional reason that defaults to null.
 */
package com.stripe.offlinemode.forwarding

interface OfflineForwardingManager {
    fun startForwarding()

    fun stopForwarding(reason: String? = null)
}
