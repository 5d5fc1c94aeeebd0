/*
 * Defines the protobuf reply to the speak-instructional-message command, which holds a single
 * success flag, along with a mutable Builder and the companion ADAPTER that serializes it. A value
 * of false is the proto3 default and is never written, so a default reply with no unknown bytes
 * encodes to nothing. On decode, any tag other than 1 is kept as an unknown field, and encoding
 * writes those bytes back after the flag.
 */
package com.stripe.proto.api.ipc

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
 * Response associated with a command to speak an instructional message.
 */
class SpeakInstructionalMessageResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SpeakInstructionalMessageResponse, SpeakInstructionalMessageResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Unknown bytes are carried into the builder, so building it again gives an equal response.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Retained unknown bytes take part in equality along with the flag.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SpeakInstructionalMessageResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    return true
  }

  /**
   * The hash is cached in the inherited field, where zero means not yet computed, so a hash that
   * really equals zero is worked out again on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    return result.joinToString(prefix = "SpeakInstructionalMessageResponse{", separator = ", ", postfix = "}")
  }

  fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields):
      SpeakInstructionalMessageResponse = SpeakInstructionalMessageResponse(success, unknownFields)

  class Builder : Message.Builder<SpeakInstructionalMessageResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    fun success(success: Boolean) = apply { this.success = success }

    override fun build(): SpeakInstructionalMessageResponse {
      return SpeakInstructionalMessageResponse(
        success = success,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SpeakInstructionalMessageResponse> = object :
        ProtoAdapter<SpeakInstructionalMessageResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SpeakInstructionalMessageResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SpeakInstructionalMessageResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // For example, success true adds 1 tag byte + 1 varint byte = 2, while false adds nothing.
      // The result is that plus the unknown byte count.
      override fun encodedSize(value: SpeakInstructionalMessageResponse): Int {
        var size = value.unknownFields.size
        if (value.success) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      // This must skip false exactly as encodedSize does, so the length the writer declared
      // matches the bytes written.
      override fun encode(writer: ProtoWriter, value: SpeakInstructionalMessageResponse) {
        if (value.success) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      // The steps run in reverse order because this writer fills from the end, giving the same
      // layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: SpeakInstructionalMessageResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.success) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): SpeakInstructionalMessageResponse {
        var success: Boolean = false
        // If tag 1 appears more than once, the last value read is kept. All other tags go into the
        // returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SpeakInstructionalMessageResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps the flag and drops only the unknown bytes.
      override fun redact(value: SpeakInstructionalMessageResponse): SpeakInstructionalMessageResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * This is a Kotlin-only entry point that applies the block to a new Builder and builds it, so
     * the flag stays false unless the block sets it.
     */
    @JvmSynthetic
    inline fun build(body: Builder.() -> Unit): SpeakInstructionalMessageResponse =
        Builder().apply(body).build()
    private const val serialVersionUID: Long = 0L
  }
}
