/*
 * Carries the outcome of an admin operation as two proto3 enum fields, a response code and a busy
 * reason, and converts it to protobuf bytes and back through the companion ADAPTER. Each enum has
 * its own EnumAdapter, whose fromValue maps wire numbers to constants and returns null for numbers
 * it does not list. The message adapter skips fields left at their zero constant when sizing and
 * writing. On decode, it puts unrecognised enum numbers into unknownFields instead of failing, so
 * they are written back out on re-encode. Builder, copy and newBuilder all keep unknownFields,
 * which preserves those values through edits.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Both fields default to their value-0 constant, which is the proto3 identity and is never written
 * to the wire.
 */
class AdminOperationResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.iot_relay.pub.api.AdminOperationResponse${'$'}ResponseCode#ADAPTER",
        schemaIndex = 0,
        jsonName = "responseCode",
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val response_code: ResponseCode = ResponseCode.RESPONSE_CODE_INVALID,
    @field:WireField(
        tag = 2,
        adapter = "com.stripe.proto.iot_relay.pub.api.AdminOperationResponse${'$'}BusyReason#ADAPTER",
        schemaIndex = 1,
        jsonName = "busyReason",
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val busy_reason: BusyReason = BusyReason.BUSY_REASON_INVALID,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AdminOperationResponse, AdminOperationResponse.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.response_code = response_code
        builder.busy_reason = busy_reason
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Unknown bytes take part in equality, so two messages with the same enums but different
     * preserved unknown tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdminOperationResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (response_code != other.response_code) return false
        if (busy_reason != other.busy_reason) return false
        return true
    }

    /**
     * The hash is cached in the inherited hashCode field, with 0 meaning not computed. Each step
     * is result*37 plus the next hash, taken from the unknown bytes first, then response_code,
     * then busy_reason.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + response_code.hashCode()
            result = result * 37 + busy_reason.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Unlike sizing and encoding, this always prints both fields, including their INVALID
     * defaults.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """response_code=$response_code"""
        result += """busy_reason=$busy_reason"""
        return result.joinToString(prefix = "AdminOperationResponse{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps this message's value, unknownFields included.
     */
    fun copy(
        response_code: ResponseCode = this.response_code,
        busy_reason: BusyReason = this.busy_reason,
        unknownFields: ByteString = this.unknownFields,
    ): AdminOperationResponse = AdminOperationResponse(response_code, busy_reason, unknownFields)

    class Builder : Message.Builder<AdminOperationResponse, Builder>() {
        @JvmField
        var response_code: ResponseCode = ResponseCode.RESPONSE_CODE_INVALID

        @JvmField
        var busy_reason: BusyReason = BusyReason.BUSY_REASON_INVALID

        fun response_code(response_code: ResponseCode): Builder {
            this.response_code = response_code
            return this
        }

        fun busy_reason(busy_reason: BusyReason): Builder {
            this.busy_reason = busy_reason
            return this
        }

        override fun build(): AdminOperationResponse = AdminOperationResponse(
          response_code,
          busy_reason,
          buildUnknownFields()
        )
    }

    enum class ResponseCode(
        override val value: Int,
    ) : WireEnum {
        RESPONSE_CODE_INVALID(0),
        ACCEPTED(1),
        READER_BUSY(2),
        ;

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<ResponseCode> = object : EnumAdapter<ResponseCode>(
                    ResponseCode::class, 
                    Syntax.PROTO_3, 
                    RESPONSE_CODE_INVALID
                  ) {
              // Delegates to the companion lookup; a null result makes the EnumAdapter throw
              // EnumConstantNotFoundException, which the message decode catches.
              override fun fromValue(value: Int): ResponseCode? = ResponseCode.fromValue(value)
            }

            /**
             * @return null if [value] is not a valid [ResponseCode] constant.
             */
            @JvmStatic
            fun fromValue(value: Int): ResponseCode? = when (value) {
              0 -> RESPONSE_CODE_INVALID
              1 -> ACCEPTED
              2 -> READER_BUSY
              else -> null
            }
        }
    }

    enum class BusyReason(
        override val value: Int,
    ) : WireEnum {
        BUSY_REASON_INVALID(0),
        BUSY_REASON_UPDATING(1),
        BUSY_REASON_PROCESSING_PAYMENT(2),
        ;

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<BusyReason> = object : EnumAdapter<BusyReason>(
                    BusyReason::class, 
                    Syntax.PROTO_3, 
                    BUSY_REASON_INVALID
                  ) {
              // Numbers other than 0, 1 and 2 return null here and end up in unknownFields through
              // the message decode.
              override fun fromValue(value: Int): BusyReason? = BusyReason.fromValue(value)
            }

            /**
             * @return null if [value] is not a valid [BusyReason] constant.
             */
            @JvmStatic
            fun fromValue(value: Int): BusyReason? = when (value) {
              0 -> BUSY_REASON_INVALID
              1 -> BUSY_REASON_UPDATING
              2 -> BUSY_REASON_PROCESSING_PAYMENT
              else -> null
            }
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AdminOperationResponse> = object : ProtoAdapter<AdminOperationResponse>(
                FieldEncoding.LENGTH_DELIMITED, 
                AdminOperationResponse::class, 
                "type.googleapis.com/com.stripe.iot_relay.pub.api.AdminOperationResponse", 
                Syntax.PROTO_3, 
                null, 
                "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/admin_operation_api_service.proto"
              ) {
          // Adds a field's tag-and-varint size only when it differs from its INVALID default, so
          // with both defaults and no unknown bytes the size is 0. The conditions must match those
          // in both encode methods.
          override fun encodedSize(value: AdminOperationResponse): Int {
            var size = value.unknownFields.size
            if (value.response_code != ResponseCode.RESPONSE_CODE_INVALID) size +=
                    ResponseCode.ADAPTER.encodedSizeWithTag(1, value.response_code)
            if (value.busy_reason != BusyReason.BUSY_REASON_INVALID) size +=
                    BusyReason.ADAPTER.encodedSizeWithTag(2, value.busy_reason)
            return size
          }

          // Writes tag 1 before tag 2, then any preserved unknown bytes.
          override fun encode(writer: ProtoWriter, value: AdminOperationResponse) {
            if (value.response_code != ResponseCode.RESPONSE_CODE_INVALID) ResponseCode.ADAPTER.encodeWithTag(writer, 1,
                    value.response_code)
            if (value.busy_reason != BusyReason.BUSY_REASON_INVALID) BusyReason.ADAPTER.encodeWithTag(writer, 2,
                    value.busy_reason)
            writer.writeBytes(value.unknownFields)
          }

          // The reverse writer builds output back to front, so these steps run in the opposite
          // order (unknown bytes, tag 2, tag 1) to produce the same byte layout as the forward
          // encode.
          override fun encode(writer: ReverseProtoWriter, value: AdminOperationResponse) {
            writer.writeBytes(value.unknownFields)
            if (value.busy_reason != BusyReason.BUSY_REASON_INVALID) BusyReason.ADAPTER.encodeWithTag(writer, 2,
                    value.busy_reason)
            if (value.response_code != ResponseCode.RESPONSE_CODE_INVALID) ResponseCode.ADAPTER.encodeWithTag(writer, 1,
                    value.response_code)
          }

          // Both locals start at their defaults, so a missing tag leaves its field INVALID; a
          // repeated tag keeps the last value decoded.
          override fun decode(reader: ProtoReader): AdminOperationResponse {
            var response_code: ResponseCode = ResponseCode.RESPONSE_CODE_INVALID
            var busy_reason: BusyReason = BusyReason.BUSY_REASON_INVALID
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> try {
                  response_code = ResponseCode.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  // The unrecognised number is kept as a varint unknown field under the same tag.
                  // For example, tag 1 carrying 7 leaves response_code at RESPONSE_CODE_INVALID
                  // and stores (1, 7) in unknownFields. Re-encoding skips the INVALID field but
                  // writes the unknown bytes, so 7 goes back out under tag 1.
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                2 -> try {
                  busy_reason = BusyReason.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
              }
            }
            return AdminOperationResponse(
              response_code = response_code,
              busy_reason = busy_reason,
              unknownFields = unknownFields
            )
          }

          // Enum values pass through unchanged; dropping the unknown bytes also discards any
          // unrecognised enum numbers that decode stored there.
          override fun redact(value: AdminOperationResponse): AdminOperationResponse = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * This is a Kotlin-only builder DSL: AdminOperationResponse.build { response_code =
         * ResponseCode.ACCEPTED } leaves busy_reason at BUSY_REASON_INVALID.
         */
        @JvmSynthetic
        inline fun build(body: Builder.() -> Unit): AdminOperationResponse = Builder().apply(body).build()
    }
}
