/*
 * Writes a UtcOffset as the string from its toString and reads one back by parsing that string
 * with UtcOffset.parse.
 */
package com.stripe.stripeterminal.kotlinx.datetime.serializers

import com.stripe.stripeterminal.kotlinx.datetime.UtcOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UtcOffsetSerializer : KSerializer<UtcOffset> {
    /**
     * With a STRING primitive descriptor, formats such as JSON store the offset as a plain string
     * value rather than an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "com.stripe.stripeterminal.kotlinx.datetime.UtcOffset", PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: UtcOffset) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): UtcOffset = UtcOffset.parse(decoder.decodeString())
}
