package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.OfflineMode
import com.stripe.stripeterminal.external.models.NetworkStatus
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Needs the OfflineMode opt-in. All three members are abstract, so implementers must handle
 * forwarded intents, forwarding failures and network changes. In onPaymentIntentForwarded a null
 * error means forwarding succeeded, and a non-null error means that intent failed.
 */
@OfflineMode
interface OfflineListener {
    /**
     * Called when offline payment intents are forwarded, successfully or not.
     *
     * @param error If the forwarding failed, the cause of the failure
     * @param paymentIntent The intent that was created or updated
     *
     * @see [PaymentIntent]
     * @see [com.stripe.stripeterminal.external.models.TerminalException]
     */
    fun onPaymentIntentForwarded(paymentIntent: PaymentIntent, error: TerminalException?)

    /**
     * Called when the offline SDK gets an error while forwarding to Stripe.
     *
     * @param error The cause of the failure
     *
     * @see [com.stripe.stripeterminal.external.models.TerminalException]
     */
    fun onForwardingFailure(error: TerminalException)

    /**
     * Called each time the offline SDK detects that the network status has changed.
     *
     * @param status The network status
     *
     * @see [NetworkStatus]
     */
    fun onNetworkStatusChange(status: NetworkStatus)
}
