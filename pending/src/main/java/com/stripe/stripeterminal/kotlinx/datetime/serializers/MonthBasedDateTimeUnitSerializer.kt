/*
 * Converts DateTimeUnit.MonthBased values to and from a one-field structure that holds the month
 * count as an Int at element index 0. serialize writes that single element. deserialize accepts
 * formats that decode sequentially and formats that report element indices, then rejects input
 * where the field never appeared, so an absent field cannot quietly turn into a zero-month unit.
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

internal object MonthBasedDateTimeUnitSerializer : KSerializer<DateTimeUnit.MonthBased> {
    /**
     * Built once on first access; PUBLICATION mode lets racing threads each build a descriptor,
     * but only one instance is published and kept. Index 0 here is the months element that
     * serialize and deserialize both address.
     */
    override val descriptor: SerialDescriptor by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
        buildClassSerialDescriptor("com.stripe.stripeterminal.kotlinx.datetime.DateTimeUnit.MonthBased") {
            element<Int>("months")
        }
    }

    override fun serialize(encoder: Encoder, value: DateTimeUnit.MonthBased) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.months)
        }
    }

    override fun deserialize(decoder: Decoder): DateTimeUnit.MonthBased {
        // The 0 is only a placeholder; propertiesCount records whether element 0 was really read,
        // since months alone cannot tell a missing field from an explicit zero.
        var months = 0
        var propertiesCount = 0
        decoder.decodeStructure(descriptor) {
            // Sequential formats promise elements in descriptor order, so index 0 is read directly
            // without asking for an index.
            if (decodeSequentially()) {
                months = decodeIntElement(descriptor, 0)
                propertiesCount = 1
            } else {
                // Indices arrive in any order until DECODE_DONE; a repeated index 0 overwrites
                // months, and any other index raises an error.
                mainDecoding@ while (true) {
                    when (val decodeElementIndex = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@mainDecoding
                        0 -> {
                            months = decodeIntElement(descriptor, 0)
                            propertiesCount = 1
                        }
                        else -> throwUnknownIndexException(decodeElementIndex)
                    }
                }
            }
        }
        // Example: an empty object hits DECODE_DONE at once, leaving propertiesCount at 0, so this
        // throws naming months.
        if (propertiesCount == 0) throw MissingFieldException("months", descriptor.serialName)
        return DateTimeUnit.MonthBased(months)
    }
}
