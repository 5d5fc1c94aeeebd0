/*
 * Lets Room store PaymentIntentRequestType as its integer value and rebuild the type when reading.
 */
package com.stripe.offlinemode.storage

import androidx.room.TypeConverter
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest.PaymentIntentRequestType

internal class OfflinePaymentIntentRequestTypeConverter {
    @TypeConverter
    fun toPaymentIntentType(value: Int) =
        PaymentIntentRequestType.fromValue(value)!!

    @TypeConverter
    fun fromPaymentIntentType(type: PaymentIntentRequestType) =
        type.value
}
