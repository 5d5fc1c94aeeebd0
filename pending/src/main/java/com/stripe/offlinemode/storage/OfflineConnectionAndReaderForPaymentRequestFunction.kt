/*
 * Function object with a suspend two-argument signature that delegates straight to the
 * repository's connection-and-reader lookup, so the lookup can be passed where a function value is
 * expected.
 */
package com.stripe.offlinemode.storage

import com.stripe.offlinemode.models.ForwardOfflinePaymentRequest

private class OfflineConnectionAndReaderForPaymentRequestFunction(
    private val receiver: DefaultOfflineRepository
) : suspend (OfflinePaymentIntentRequestEntity, Long) -> ForwardOfflinePaymentRequest? {
    /**
     * Returns null whenever the repository method does.
     */
    override suspend fun invoke(
        entity: OfflinePaymentIntentRequestEntity,
        value: Long
    ): ForwardOfflinePaymentRequest? =
        receiver.getOfflineConnectionAndReaderForPaymentRequest(entity, value)
}
