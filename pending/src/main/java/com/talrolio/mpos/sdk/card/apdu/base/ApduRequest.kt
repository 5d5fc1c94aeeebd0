package com.talrolio.mpos.sdk.card.apdu.base

import com.shared.builders.ByteArrayBuilder
import com.shared.extensions.hexOf
import com.shared.types.ByteArrayRepresentable

/**
 * Value to represent the structure of the request in ISO-7816-4-specification
 * @property commandHeader command header represented as a [RequestHeader]
 * @property requestData request data represented as a [RequestData] depending on the APDU command
 * @property expectedResponseLength the expected length of the APDU response
 */
open class ApduRequest<Data>(
    private val commandHeader: RequestHeader,
    private val requestData: RequestData<Data>? = null,
    private val expectedResponseLength: Int? = null
) : ByteArrayRepresentable {

    /**
     * Returns the complete APDU command as a hex string
     * @return command as a hex string
     */
    override fun toString() = toHexString()

    /**
     * Returns the complete APDU command as a byte array
     * @return command as a byte array
     */
    override fun toByteArray(): ByteArray {
        // Serialized once, so the length byte and the appended data come from the same array.
        val data = requestData?.toByteArray()
        // The order is header, Lc, data, Le. Lc is the data length as a single byte, so 5 data
        // bytes give 0x05.
        return ByteArrayBuilder()
            .appendBytes(commandHeader.toByteArray())
            .appendByte(data?.size?.toByte())
            .appendBytes(
                data
            )
            .appendBytes(expectedResponseLength?.hexOf())
            .toByteArray()
    }
}
