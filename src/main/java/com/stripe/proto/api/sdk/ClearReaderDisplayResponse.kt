/*
 * Models a proto3 response message with one optional nested SystemContext field at tag 1, and
 * keeps any fields it does not recognize as raw unknown-field bytes so that re-encoding does not
 * lose them. Instances are immutable: changed versions come from the Builder or from copy. The
 * companion ADAPTER does all the wire work, which is sizing, forward and reverse encoding,
 * decoding and redaction, and it hands each step for tag 1 to SystemContext.ADAPTER. equals and
 * hashCode use both the field and the unknown bytes.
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

class ClearReaderDisplayResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.sdk.SystemContext#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "systemContext"
  )
  @Deprecated(message = "system_context is deprecated")
  @JvmField
  val system_context: SystemContext? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ClearReaderDisplayResponse, ClearReaderDisplayResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Both the field and the unknown bytes are copied, so calling build() on an untouched builder
   * gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.system_context = system_context
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClearReaderDisplayResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (system_context != other.system_context) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, where 0 means not yet computed, so a message whose
    // hash really comes out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (system_context?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unknown bytes and a null field are left out, so a message with no set field prints
    // "ClearReaderDisplayResponse{}".
    if (system_context != null) result += """system_context=$system_context"""
    return result.joinToString(prefix = "ClearReaderDisplayResponse{", separator = ", ", postfix = "}")
  }

  fun copy(system_context: SystemContext? = this.system_context, unknownFields: ByteString = this.unknownFields):
      ClearReaderDisplayResponse = ClearReaderDisplayResponse(system_context, unknownFields)

  class Builder : Message.Builder<ClearReaderDisplayResponse, Builder>() {
    @JvmField
    var system_context: SystemContext? = null

    @Deprecated(message = "system_context is deprecated")
    fun system_context(system_context: SystemContext?): Builder {
      this.system_context = system_context
      return this
    }

    override fun build(): ClearReaderDisplayResponse = ClearReaderDisplayResponse(
      system_context = system_context,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<ClearReaderDisplayResponse> = object : ProtoAdapter<ClearReaderDisplayResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ClearReaderDisplayResponse::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.ClearReaderDisplayResponse",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // A null context adds nothing, which matches encode skipping it, so the length prefix a
      // parent writes agrees with the bytes actually written.
      override fun encodedSize(value: ClearReaderDisplayResponse): Int {
        var size = value.unknownFields.size
        if (value.system_context != null) size += SystemContext.ADAPTER.encodedSizeWithTag(1, value.system_context)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ClearReaderDisplayResponse) {
        if (value.system_context != null) SystemContext.ADAPTER.encodeWithTag(writer, 1, value.system_context)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backwards, so writing the unknown bytes
      // first puts them after tag 1, which is the same order the forward encode produces.
      override fun encode(writer: ReverseProtoWriter, value: ClearReaderDisplayResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.system_context != null) SystemContext.ADAPTER.encodeWithTag(writer, 1, value.system_context)
      }

      override fun decode(reader: ProtoReader): ClearReaderDisplayResponse {
        var system_context: SystemContext? = null
        // forEachTag reads until the end of the message and returns the bytes that
        // readUnknownField collected for any tag other than 1; if tag 1 appears twice, the later
        // value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> system_context = SystemContext.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ClearReaderDisplayResponse(
          system_context = system_context,
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes and redacts the nested context through its own adapter,
      // while a null context stays null.
      override fun redact(value: ClearReaderDisplayResponse): ClearReaderDisplayResponse = value.copy(
        system_context = value.system_context?.let(SystemContext.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
