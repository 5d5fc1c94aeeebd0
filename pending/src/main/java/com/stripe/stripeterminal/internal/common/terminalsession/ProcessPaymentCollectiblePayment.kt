/*
 * Wraps an adapter so that invoking it returns the adapter's collectible payment, or null when the
 * adapter gives none.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.transaction.CollectiblePayment
import com.stripe.stripeterminal.internal.common.Adapter

private class ProcessPaymentCollectiblePayment(
    private val adapter: Adapter
) : Function0<CollectiblePayment?> {
    override operator fun invoke(): CollectiblePayment? = adapter.collectiblePayment()
}
