/*
 * Links stored offline-mode records to the SDK's PaymentIntent. A REST proto PaymentIntent is
 * converted to the SDK type, then stamped through reflection with an offline id held in a
 * non-public field. The reader, connection and pending-request flows from the repository are
 * merged into one OfflineData list per emission.
 */
package com.stripe.offlinemode.adapters

import com.stripe.offlinemode.OfflineRepository
import com.stripe.offlinemode.models.OfflineData
import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.offline_mode.OfflineReader
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import java.lang.reflect.Field
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import com.stripe.proto.model.rest.PaymentIntent as RestPaymentIntent

private const val OFFLINE_ID_FIELD_NAME = "offlineId"

// Reflective access to the SDK PaymentIntent's non-public offline id field, looked up on every access
private val sdkPaymentIntentOfflineIdField: Field
    get() = PaymentIntent::class.java
        .getDeclaredField(OFFLINE_ID_FIELD_NAME).apply {
            // The field is not public, so get and set throw IllegalAccessException unless access
            // checks are turned off here.
            isAccessible = true
        }

internal fun PaymentIntent.offlineId(): String? {
    // The safe cast yields null when the field is unset or holds a non-String.
    return sdkPaymentIntentOfflineIdField.get(this) as? String
}

internal fun PaymentIntent.updateOfflineId(offlineId: String?) {
    sdkPaymentIntentOfflineIdField.set(this, offlineId)
}

internal fun RestPaymentIntent.withOfflineId(offlineId: String?): PaymentIntent {
    val sdkPaymentIntent = ProtoConverter.toSdkPaymentIntent(this)
    sdkPaymentIntent.updateOfflineId(offlineId)
    return sdkPaymentIntent
}

internal fun OfflineRepository.getOfflineData(accountId: String): Flow<List<OfflineData>> {
    // Nothing is emitted until all three flows have produced a value; after that, any new value
    // re-emits readers, then connections, then requests.
    return combineTransform(
        getOfflineReaders(accountId),
        getOfflineConnections(accountId),
        getOfflinePaymentRequestsToSync(accountId),
    ) { readers: List<OfflineReader>, connections: List<OfflineConnection>, requests: List<OfflinePaymentIntentRequest> ->
        emit(readers.map { OfflineData(it) } + connections.map { OfflineData(it) } + requests.map { OfflineData(it) })
    }
}
