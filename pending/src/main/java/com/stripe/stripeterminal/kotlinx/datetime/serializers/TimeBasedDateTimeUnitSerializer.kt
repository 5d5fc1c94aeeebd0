/*
 * Converts DateTimeUnit.TimeBased values to and from a structure with one Long element at index 0,
 * the unit's length in nanoseconds. serialize writes only that element. deserialize reads it
 * either in descriptor order or by reported index, and throws MissingFieldException when it never
 * arrives, so a unit is never built from the zero default.
 */
package com.stripe.stripeterminal.kotlinx.datetime.serializers

import com.stripe.stripeterminal.kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object TimeBasedDateTimeUnitSerializer : KSerializer<DateTimeUnit.TimeBased> {
    /**
     * Created lazily on first use; under PUBLICATION mode concurrent callers may each build one,
     * but all of them end up seeing the single published descriptor.
     */
    override val descriptor: SerialDescriptor by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
        buildClassSerialDescriptor("com.stripe.stripeterminal.kotlinx.datetime.DateTimeUnit.TimeBased") {
            element<Long>("nanoseconds")
        }
    }

    override fun serialize(encoder: Encoder, value: DateTimeUnit.TimeBased) {
        encoder.encodeStructure(descriptor) {
            encodeLongElement(descriptor, 0, value.nanoseconds)
        }
    }

    override fun deserialize(decoder: Decoder): DateTimeUnit.TimeBased {
        // nanos starts at 0 only so it is initialized; propertiesCount, not nanos, decides whether
        // the field was present.
        var nanos: Long = 0
        var propertiesCount = 0
        decoder.decodeStructure(descriptor) {
            // In sequential mode elements come in descriptor order, so the single element is read
            // straight from index 0.
            if (decodeSequentially()) {
                nanos = decodeLongElement(descriptor, 0)
                propertiesCount = 1
            } else {
                // Otherwise loop over reported indices until DECODE_DONE; a duplicate index 0
                // keeps the last value, and an unknown index throws.
                mainDecoding@ while (true) {
                    when (val decodeElementIndex = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@mainDecoding
                        0 -> {
                            nanos = decodeLongElement(descriptor, 0)
                            propertiesCount = 1
                        }
                        else -> throwUnknownIndexException(decodeElementIndex)
                    }
                }
            }
        }
        // Example: input with no nanoseconds key leaves propertiesCount at 0, so decoding fails
        // here.
        if (propertiesCount == 0) throw MissingFieldException("nanoseconds", descriptor.serialName)
        return DateTimeUnit.TimeBased(nanos)
    }
}
