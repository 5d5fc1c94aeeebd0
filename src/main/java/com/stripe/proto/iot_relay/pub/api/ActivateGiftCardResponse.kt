/*
 * Holds the reply to a gift-card activation as a proto3 message with one optional ReaderResponse
 * field, and converts it to and from protobuf bytes through the companion ADAPTER. Instances are
 * immutable, and edits go through newBuilder or copy. Both carry unknownFields along, so bytes for
 * tags this class does not know survive a decode-then-encode round trip. The adapter's sizing and
 * its two encode methods must agree field by field, so that a length prefix written by an
 * enclosing message matches the bytes actually emitted.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * A null reader_response means the field is absent; unknownFields keeps the raw bytes of every tag
 * other than 1.
 */
class ActivateGiftCardResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.iot_relay.pub.api.ReaderResponse#ADAPTER",
        schemaIndex = 0,
        jsonName = "readerResponse",
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val reader_response: ReaderResponse? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActivateGiftCardResponse, ActivateGiftCardResponse.Builder>(ADAPTER, unknownFields) {
    /**
     * Seeds a Builder with the current field and unknown bytes, so calling build() on it unchanged
     * yields an equal message.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.reader_response = reader_response
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActivateGiftCardResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (reader_response != other.reader_response) return false
        return true
    }

    /**
     * The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
     * message whose hash really is 0 recomputes it on each call. Each step is result*37 plus the
     * next hash, with a null reader_response counting as 0.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (reader_response?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * A null reader_response is left out, so an empty message prints as
     * ActivateGiftCardResponse{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (reader_response != null) result += """reader_response=$reader_response"""
        return result.joinToString(prefix = "ActivateGiftCardResponse{", separator = ", ", postfix = "}")
    }

    fun copy(reader_response: ReaderResponse? = this.reader_response, unknownFields: ByteString =
            this.unknownFields): ActivateGiftCardResponse = ActivateGiftCardResponse(reader_response, unknownFields)

    class Builder : Message.Builder<ActivateGiftCardResponse, Builder>() {
        @JvmField
        var reader_response: ReaderResponse? = null

        fun reader_response(reader_response: ReaderResponse?): Builder {
            this.reader_response = reader_response
            return this
        }

        override fun build(): ActivateGiftCardResponse = ActivateGiftCardResponse(reader_response,
                buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ActivateGiftCardResponse> = object : ProtoAdapter<ActivateGiftCardResponse>(
                FieldEncoding.LENGTH_DELIMITED, 
                ActivateGiftCardResponse::class, 
                "type.googleapis.com/com.stripe.iot_relay.pub.api.ActivateGiftCardResponse", 
                Syntax.PROTO_3, 
                null, 
                "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/server_driven_api_service.proto"
              ) {
          // Must stay in step with both encode methods; a null reader_response adds nothing beyond
          // the unknown bytes.
          override fun encodedSize(value: ActivateGiftCardResponse): Int {
            var size = value.unknownFields.size
            size += ReaderResponse.ADAPTER.encodedSizeWithTag(1, value.reader_response)
            return size
          }

          override fun encode(writer: ProtoWriter, value: ActivateGiftCardResponse) {
            ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
            writer.writeBytes(value.unknownFields)
          }

          // The reverse writer fills its buffer from the end, so writing the unknown bytes first
          // places them after tag 1, which gives the same layout as the forward encode.
          override fun encode(writer: ReverseProtoWriter, value: ActivateGiftCardResponse) {
            writer.writeBytes(value.unknownFields)
            ReaderResponse.ADAPTER.encodeWithTag(writer, 1, value.reader_response)
          }

          // If tag 1 appears more than once, the last value replaces earlier ones; every other tag
          // is copied into unknownFields.
          override fun decode(reader: ProtoReader): ActivateGiftCardResponse {
            var reader_response: ReaderResponse? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> reader_response = ReaderResponse.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return ActivateGiftCardResponse(
              reader_response = reader_response,
              unknownFields = unknownFields
            )
          }

          // Redaction recurses into reader_response through its own adapter and drops all unknown
          // bytes.
          override fun redact(value: ActivateGiftCardResponse): ActivateGiftCardResponse = value.copy(
            reader_response = value.reader_response?.let(ReaderResponse.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * This is a Kotlin-only shortcut: ActivateGiftCardResponse.build { reader_response = r }
         * applies the lambda to a fresh Builder and builds it.
         */
        @JvmSynthetic
        inline fun build(body: Builder.() -> Unit): ActivateGiftCardResponse = Builder().apply(body).build()
    }
}
