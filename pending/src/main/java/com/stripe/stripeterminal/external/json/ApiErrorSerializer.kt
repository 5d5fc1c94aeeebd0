package com.stripe.stripeterminal.external.json

import com.stripe.stripeterminal.external.api.ApiError
import com.stripe.stripeterminal.external.serialization.InnerError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ApiErrorSerializer : KSerializer<ApiError> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ApiError") {
        element("error", InnerError.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: ApiError) {
        // Writes the inner error's shape directly, with no surrounding "error" object.
        InnerError.serializer().serialize(encoder, value.error)
    }

    /**
     * Expects the input to be the inner error's shape itself, matching what serialize writes.
     */
    override fun deserialize(decoder: Decoder): ApiError {
        return ApiError(
            error = InnerError.serializer().deserialize(decoder)
        )
    }
}
