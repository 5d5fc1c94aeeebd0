/*
 * Holds a transaction's context string, byte-array descriptors, payment method and network client.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.network.NetworkClient

internal class TransactionConfigImpl(
    override val context: String,
    override val descriptors: List<ByteArray>,
    override val method: PaymentMethod,
    override val networkClient: NetworkClient,
) : TransactionConfig() {
    /**
     * Builds a new config in which only the context changes. The same list and client references
     * are passed on, so the descriptor arrays are shared with this instance.
     */
    override fun mutate(context: String): TransactionConfig =
        TransactionConfigImpl(context, descriptors, method, networkClient)
}
