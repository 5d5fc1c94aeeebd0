/*
 * Encodes a DeviceType as its deviceName string and decodes the string back into the matching
 * entry.
 */
package com.stripe.stripeterminal.external.json

import com.stripe.stripeterminal.external.models.DeviceType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeviceTypeSerializer : KSerializer<DeviceType> {
    /**
     * Built once from every entry; if two entries shared a deviceName, associateBy would keep the
     * last one.
     */
    private val deviceTypeMap = DeviceType.entries.associateBy { it.deviceName }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DeviceType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DeviceType {
        val deviceTypeValue = decoder.decodeString()
        // A name not among the entries decodes to UNKNOWN instead of throwing.
        return deviceTypeMap[deviceTypeValue] ?: DeviceType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: DeviceType) {
        encoder.encodeString(value.deviceName)
    }
}
