/*
 * Writes a TimeZone as a bare string holding its id and reads one back by handing the decoded
 * string to TimeZone.of.
 */
package com.stripe.stripeterminal.kotlinx.datetime.serializers

import com.stripe.stripeterminal.kotlinx.datetime.TimeZone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TimeZoneSerializer : KSerializer<TimeZone> {
    /**
     * A STRING primitive descriptor makes formats such as JSON emit the zone as a plain string
     * value rather than an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "com.stripe.stripeterminal.kotlinx.datetime.TimeZone", PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: TimeZone) = encoder.encodeString(value.id)

    override fun deserialize(decoder: Decoder): TimeZone = TimeZone.of(decoder.decodeString())
}
