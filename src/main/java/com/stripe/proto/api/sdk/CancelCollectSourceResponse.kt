/*
 * Defines a protobuf message holding one optional, deprecated SystemContext at tag 1, and keeps
 * any unrecognized tags as raw bytes. The companion ADAPTER sizes, encodes and decodes the
 * message, and hands the nested field to SystemContext.ADAPTER. The Builder, copy and newBuilder
 * move the same two values between instances. equals, hashCode and toString all consider both
 * values, and redact returns a copy with the nested context redacted and the unknown bytes
 * dropped.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.model.sdk.SystemContext
import okio.ByteString

/**
 * A null system_context means tag 1 is absent; with the OMIT_IDENTITY label, the field is then not
 * written on encode.
 */
class CancelCollectSourceResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.sdk.SystemContext#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "systemContext",
  )
  @Deprecated(message = "system_context is deprecated")
  @JvmField
  val system_context: SystemContext? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelCollectSourceResponse, CancelCollectSourceResponse.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.system_context = system_context
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelCollectSourceResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (system_context != other.system_context) return false
    return true
  }

  /**
   * The result is cached in Message.hashCode, with 0 as the not-yet-computed marker, so a message
   * whose real hash is 0 recomputes it on every call. For example, with unknown-bytes hash h and a
   * null context, the result is h * 37 + 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (system_context?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * The suppression is needed because the body reads the deprecated system_context; a null context
   * is left out, which gives "CancelCollectSourceResponse{}".
   */
  @Suppress("DEPRECATION")
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (system_context != null) result += """system_context=$system_context"""
    return result.joinToString(prefix = "CancelCollectSourceResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(system_context: SystemContext? = this.system_context, unknownFields: ByteString =
      this.unknownFields): CancelCollectSourceResponse = CancelCollectSourceResponse(system_context,
      unknownFields)

  class Builder : Message.Builder<CancelCollectSourceResponse, Builder>() {
    @JvmField
    var system_context: SystemContext? = null

    // Returns the builder itself so calls can be chained before build(); passing null clears the
    // field.
    @Deprecated(message = "system_context is deprecated")
    fun system_context(system_context: SystemContext?): Builder {
      this.system_context = system_context
      return this
    }

    override fun build(): CancelCollectSourceResponse = CancelCollectSourceResponse(
      system_context = system_context,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CancelCollectSourceResponse> = object :
        ProtoAdapter<CancelCollectSourceResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelCollectSourceResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelCollectSourceResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(value: CancelCollectSourceResponse): Int {
        var size = value.unknownFields.size
        // A null context adds no size, which matches encode: it writes no tag-1 bytes in that
        // case.
        size += SystemContext.ADAPTER.encodedSizeWithTag(1, value.system_context)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CancelCollectSourceResponse) {
        SystemContext.ADAPTER.encodeWithTag(writer, 1, value.system_context)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes first
      // places them after tag 1 in the output. This is the same order the forward encode above
      // produces.
      override fun encode(writer: ReverseProtoWriter, value: CancelCollectSourceResponse) {
        writer.writeBytes(value.unknownFields)
        SystemContext.ADAPTER.encodeWithTag(writer, 1, value.system_context)
      }

      override fun decode(reader: ProtoReader): CancelCollectSourceResponse {
        var system_context: SystemContext? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence overwrites the previous value, so when the tag repeats, the
            // last one read is kept.
            1 -> system_context = SystemContext.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelCollectSourceResponse(
          system_context = system_context,
          unknownFields = unknownFields
        )
      }

      // The suppression covers reading and setting the deprecated field. The nested context is
      // redacted through SystemContext.ADAPTER.redact, and a null context stays null.
      @Suppress("DEPRECATION")
      override fun redact(value: CancelCollectSourceResponse): CancelCollectSourceResponse =
          value.copy(
        system_context = value.system_context?.let(SystemContext.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
