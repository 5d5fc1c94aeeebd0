/*
 * Converts ApiError to and from a structure whose only element is "error", handing the inner value
 * to InnerError's serializer. Both directions share one descriptor, so index 0 means "error" for
 * writing and reading alike. Reading loops over element indices until the decoder reports done,
 * then fails if "error" never appeared.
 */
package com.stripe.stripeterminal.external.json

import com.stripe.stripeterminal.external.api.ApiError
import com.stripe.stripeterminal.external.serialization.InnerError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object ApiErrorSerializer : KSerializer<ApiError> {

    /**
     * The single element gets index 0, the index both serialize and deserialize use.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ApiError") {
        element("error", InnerError.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: ApiError) {
        // Writes the inner error inside the "error" object that the descriptor declares.
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, InnerError.serializer(), value.error)
        }
    }

    /**
     * Expects the inner error wrapped in an "error" object, matching what serialize writes.
     */
    override fun deserialize(decoder: Decoder): ApiError {
        return decoder.decodeStructure(descriptor) {
            var error: InnerError? = null
            while (true) {
                // Any index other than 0 or DECODE_DONE matches no branch, so the loop just asks
                // for the next one.
                when (decodeElementIndex(descriptor)) {
                    // If "error" appears twice, the later value overwrites the earlier one.
                    0 -> error = decodeSerializableElement(descriptor, 0, InnerError.serializer())
                    CompositeDecoder.DECODE_DONE -> break
                }
            }
            // A missing "error" element leaves error null and ends decoding with a
            // SerializationException.
            ApiError(
                error = error ?: throw SerializationException("Field 'error' is required for ApiError")
            )
        }
    }
}
