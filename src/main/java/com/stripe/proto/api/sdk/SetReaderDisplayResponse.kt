/*
 * Models a protobuf message that carries one optional nested SystemContext at tag 1 and keeps any
 * field it does not recognise as raw bytes in unknownFields. The companion ADAPTER parses and
 * serializes it: decode sends tag 1 into system_context and passes every other tag into
 * unknownFields, and both encode paths write the two parts back out, so unrecognised data survives
 * a read and a re-write. newBuilder, Builder.build and copy each carry both system_context and
 * unknownFields across, and equality also compares both.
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
import kotlin.jvm.JvmField
import okio.ByteString

class SetReaderDisplayResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.sdk.SystemContext#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "systemContext",
  )
  @Deprecated(
    message = "system_context is deprecated",
  )
  val system_context: SystemContext? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetReaderDisplayResponse, SetReaderDisplayResponse.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.system_context = system_context
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetReaderDisplayResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (system_context != other.system_context) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 means "not yet computed", so a message
    // whose hash really is 0 is recomputed on every call; for example, with a null context the
    // result is unknownFields.hashCode() * 37 + 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (system_context?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An absent context is left out entirely, so a null system_context prints as
    // "SetReaderDisplayResponse{}", and unknownFields never appear in the text.
    if (system_context != null) result += """system_context=$system_context"""
    return result.joinToString(prefix = "SetReaderDisplayResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(system_context: SystemContext? = this.system_context, unknownFields: ByteString =
      this.unknownFields): SetReaderDisplayResponse = SetReaderDisplayResponse(system_context, unknownFields)

  public class Builder : Message.Builder<SetReaderDisplayResponse, Builder>() {
    @JvmField
    @Deprecated(
      message = "system_context is deprecated",
    )
    public var system_context: SystemContext? = null

    @Deprecated(
      message = "system_context is deprecated",
    )
    public fun system_context(system_context: SystemContext?): Builder {
      this.system_context = system_context
      return this
    }

    // Takes whatever unknown fields were added to the builder, including those copied in by
    // newBuilder.
    public override fun build(): SetReaderDisplayResponse = SetReaderDisplayResponse(system_context,
        buildUnknownFields())
  }

  public companion object {
    /**
     * @suppress
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<SetReaderDisplayResponse> = object :
        ProtoAdapter<SetReaderDisplayResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetReaderDisplayResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.SetReaderDisplayResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      public override fun encodedSize(value: SetReaderDisplayResponse): Int {
        // The size starts from the raw byte length of the preserved unknown fields, since encode
        // writes those bytes back unchanged.
        var size = value.unknownFields.size
        // A null system_context adds no bytes, which matches encode writing nothing for it.
        size += SystemContext.ADAPTER.encodedSizeWithTag(1, value.system_context)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: SetReaderDisplayResponse) {
        // Forward writing puts the known field first and appends the unknown bytes after it.
        SystemContext.ADAPTER.encodeWithTag(writer, 1, value.system_context)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: SetReaderDisplayResponse) {
        // The reverse writer fills its output from back to front, so the steps are swapped to give
        // the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        SystemContext.ADAPTER.encodeWithTag(writer, 1, value.system_context)
      }

      public override fun decode(reader: ProtoReader): SetReaderDisplayResponse {
        var system_context: SystemContext? = null
        // forEachTag returns the bytes of every field handed to readUnknownField, and those bytes
        // become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value decoded replaces any earlier one.
            1 -> system_context = SystemContext.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetReaderDisplayResponse(
          system_context = system_context,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested context through its own adapter and drops all unknown bytes, because
      // their contents cannot be inspected.
      public override fun redact(value: SetReaderDisplayResponse): SetReaderDisplayResponse =
          value.copy(
        system_context = value.system_context?.let(SystemContext.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
