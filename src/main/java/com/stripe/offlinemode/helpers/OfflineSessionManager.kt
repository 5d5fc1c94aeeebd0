/*
 * Exposes the count and per-currency totals of offline payments, and controls forwarding them and
 * deferred reader activation.
 */
package com.stripe.offlinemode.helpers

interface OfflineSessionManager {
    val offlinePaymentsCount: Int

    val offlinePaymentAmountsByCurrency: Map<String, Long>

    fun clear()

    fun startForwardingOfflinePayments()

    fun stopForwardingOfflinePayments(reason: String)

    fun activateReaderWhenOnline(callback: () -> Unit)

    fun cancelPendingActivations(id: String)
}
