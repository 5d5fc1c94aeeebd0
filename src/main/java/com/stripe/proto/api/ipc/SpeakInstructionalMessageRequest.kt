/*
 * Defines the protobuf message for a command to speak an instructional message, holding the
 * message text and a processing mode, along with a mutable Builder, the mode enum and the
 * companion ADAPTER that serializes it. Values reach the immutable message either directly through
 * the constructor or through Builder.build(), and newBuilder() or copy() go the other way. ADAPTER
 * leaves out any field still at its proto3 default (an empty string or NONE) and adds any retained
 * unknown bytes after the known fields. On decode it keeps unrecognized tags and unrecognized enum
 * numbers as unknown fields, so they survive a round trip.
 */
package com.stripe.proto.api.ipc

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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Data associated with a command to speak an instructional message.
 */
class SpeakInstructionalMessageRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val message: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.api.ipc.SpeakInstructionalMessageRequest${'$'}ProcessingMode#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val processingMode: ProcessingMode = ProcessingMode.NONE,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SpeakInstructionalMessageRequest, SpeakInstructionalMessageRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Unknown bytes are carried over too, so calling build() on the returned builder gives a message
   * equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.message = message
    builder.processingMode = processingMode
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so two requests with the same text and mode but
   * different retained bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SpeakInstructionalMessageRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (message != other.message) return false
    if (processingMode != other.processingMode) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, where zero means not yet computed, so a
   * hash that really comes out as zero is worked out again on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + message.hashCode()
      result = result * 37 + processingMode.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """message=${sanitize(message)}"""
    result += """processingMode=$processingMode"""
    return result.joinToString(prefix = "SpeakInstructionalMessageRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    message: String = this.message,
    processingMode: ProcessingMode = this.processingMode,
    unknownFields: ByteString = this.unknownFields
  ): SpeakInstructionalMessageRequest = SpeakInstructionalMessageRequest(message, processingMode, unknownFields)

  /**
   * NONE (0) is both the proto3 default and the adapter's identity value, so it is never written
   * to the wire.
   */
  enum class ProcessingMode(
    override val value: Int,
  ) : WireEnum {
    NONE(0),
    ASSERTIVE(1),
    POLITE(2),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ProcessingMode> = object :
          EnumAdapter<ProcessingMode>(
            ProcessingMode::class,
            Syntax.PROTO_3,
            NONE
          ) {
        // This calls fromValue below. When that returns null, EnumAdapter throws
        // EnumConstantNotFoundException, which decode catches.
        override fun fromValue(value: Int): ProcessingMode? = ProcessingMode.fromValue(value)
      }

      @JvmStatic
      fun fromValue(value: Int): ProcessingMode? = when (value) {
        0 -> NONE
        1 -> ASSERTIVE
        2 -> POLITE
        else -> null
      }
    }
  }

  class Builder : Message.Builder<SpeakInstructionalMessageRequest, Builder>() {
    @JvmField
    var message: String = ""

    @JvmField
    var processingMode: ProcessingMode = ProcessingMode.NONE

    fun message(message: String) = apply { this.message = message }

    fun processingMode(processingMode: ProcessingMode) = apply { this.processingMode = processingMode }

    override fun build(): SpeakInstructionalMessageRequest {
      return SpeakInstructionalMessageRequest(
        message = message,
        processingMode = processingMode,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SpeakInstructionalMessageRequest> = object :
        ProtoAdapter<SpeakInstructionalMessageRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SpeakInstructionalMessageRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SpeakInstructionalMessageRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // For example, message "Hi" with mode POLITE gives 1 tag byte + 1 length byte + 2 text bytes
      // for field 1, plus 1 tag byte + 1 varint byte for field 2. That totals 6, plus the size of
      // any unknown bytes.
      override fun encodedSize(value: SpeakInstructionalMessageRequest): Int {
        var size = value.unknownFields.size
        if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.message)
        if (value.processingMode != ProcessingMode.NONE)
            size += ProcessingMode.ADAPTER.encodedSizeWithTag(2, value.processingMode)
        return size
      }

      // Fields go out in ascending tag order with the unknown bytes last. The skip conditions must
      // match encodedSize, or the length prefixes would be wrong.
      override fun encode(writer: ProtoWriter, value: SpeakInstructionalMessageRequest) {
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
        if (value.processingMode != ProcessingMode.NONE)
            ProcessingMode.ADAPTER.encodeWithTag(writer, 2, value.processingMode)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so these steps run in the opposite order
      // to produce the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: SpeakInstructionalMessageRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.processingMode != ProcessingMode.NONE)
            ProcessingMode.ADAPTER.encodeWithTag(writer, 2, value.processingMode)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
      }

      override fun decode(reader: ProtoReader): SpeakInstructionalMessageRequest {
        var message: String = ""
        var processingMode: ProcessingMode = ProcessingMode.NONE
        // forEachTag returns the bytes collected by readUnknownField and addUnknownField. If tag 1
        // or tag 2 appears more than once, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> message = ProtoAdapter.STRING.decode(reader)
            2 -> try {
              processingMode = ProcessingMode.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An unrecognized mode number such as 5 leaves processingMode at NONE and stores 5
              // as a varint unknown field under tag 2, so encoding the message again writes it
              // back.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return SpeakInstructionalMessageRequest(
          message = message,
          processingMode = processingMode,
          unknownFields = unknownFields
        )
      }

      // Neither field is marked as redacted, so redaction only drops the unknown bytes.
      override fun redact(value: SpeakInstructionalMessageRequest): SpeakInstructionalMessageRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * This is a Kotlin-only entry point that runs the block on a fresh Builder and then builds it,
     * so any field the block does not set keeps its default.
     */
    @JvmSynthetic
    inline fun build(body: Builder.() -> Unit): SpeakInstructionalMessageRequest =
        Builder().apply(body).build()
    private const val serialVersionUID: Long = 0L
  }
}
