/*
 * Holds a transaction's settings: payment method, context string, descriptor byte arrays and
 * network client. Only this module can build one, through the companion invoke, which returns a
 * TransactionConfigImpl; mutate yields a config for another context.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.network.NetworkClient

abstract class TransactionConfig internal constructor() {

    companion object {
        internal operator fun invoke(
            context: String,
            descriptors: List<ByteArray>,
            method: PaymentMethod,
            networkClient: NetworkClient
        ): TransactionConfig =
            TransactionConfigImpl(context, descriptors, method, networkClient)
    }

    internal abstract val method: PaymentMethod
    internal abstract fun mutate(context: String): TransactionConfig
    internal abstract val context: String
    internal abstract val descriptors: List<ByteArray>
    internal abstract val networkClient: NetworkClient
}
