/*
 * Models a protobuf message with one optional SystemContext at tag 1, plus raw bytes for any tags
 * it does not read. Decoding goes through the companion ADAPTER, which reads the wire bytes and
 * builds a message through the constructor. newBuilder and copy carry both the field and the
 * unknown bytes forward, so a message can be rebuilt and encoded again without losing data.
 * Equality and hashing compare the unknown bytes as well as the field.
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
 * unknownFields holds the encoded bytes of tags this type does not read, so encoding the message
 * again writes them back out.
 */
public class CollectReusableCardResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.sdk.SystemContext#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "systemContext",
  )
  @Deprecated(message = "system_context is deprecated")
  @JvmField
  public val system_context: SystemContext? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CollectReusableCardResponse, CollectReusableCardResponse.Builder>(ADAPTER,
    unknownFields) {
  override public fun newBuilder(): Builder {
    val builder = Builder()
    builder.system_context = system_context
    // Without this step, a trip through newBuilder and build would drop any tags the adapter did
    // not read.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CollectReusableCardResponse) return false
    // Two messages with the same system_context but different unread bytes compare as unequal.
    if (unknownFields != other.unknownFields) return false
    if (system_context != other.system_context) return false
    return true
  }

  override public fun hashCode(): Int {
    // The hash is cached in super.hashCode, and 0 means it has not been computed. So a hash that
    // works out to exactly 0 is computed again on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For example, if the unknown bytes hash to h and the context is null, the result is h*37.
      result = result * 37 + (system_context?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override public fun toString(): String {
    val result = mutableListOf<String>()
    // A null context prints as just "CollectReusableCardResponse{}".
    if (system_context != null) result +=
        """system_context=${system_context}"""
    return result.joinToString(prefix = "CollectReusableCardResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(system_context: SystemContext? = this.system_context, unknownFields: ByteString =
      this.unknownFields): CollectReusableCardResponse =
      CollectReusableCardResponse(system_context, unknownFields)

  public class Builder : Message.Builder<CollectReusableCardResponse, Builder>() {
    @JvmField
    public var system_context: SystemContext? = null

    override public fun build(): CollectReusableCardResponse = CollectReusableCardResponse(
      system_context = system_context,
      unknownFields = buildUnknownFields()
    )

    @Deprecated(message = "system_context is deprecated")
    public fun system_context(system_context: SystemContext?): Builder =
        apply { this.system_context = system_context }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CollectReusableCardResponse> = object :
        ProtoAdapter<CollectReusableCardResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CollectReusableCardResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CollectReusableCardResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override public fun encodedSize(`value`: CollectReusableCardResponse): Int {
        var size = value.unknownFields.size
        // A null context adds 0 bytes, so an empty message's size is only the length of its
        // unknown bytes.
        size += SystemContext.ADAPTER.encodedSizeWithTag(1, value.system_context)
        return size
      }

      override public fun encode(writer: ProtoWriter, `value`: CollectReusableCardResponse): Unit {
        SystemContext.ADAPTER.encodeWithTag(writer, 1, value.system_context)
        writer.writeBytes(value.unknownFields)
      }

      override public fun encode(writer: ReverseProtoWriter, `value`: CollectReusableCardResponse):
          Unit {
        // The reverse writer fills its buffer from the end, so these steps run in the opposite
        // order to the forward encode. Both produce the same byte layout.
        writer.writeBytes(value.unknownFields)
        SystemContext.ADAPTER.encodeWithTag(writer, 1, value.system_context)
      }

      override public fun decode(reader: ProtoReader): CollectReusableCardResponse {
        var system_context: SystemContext? = null
        // forEachTag reads tags until the message ends and returns the bytes that readUnknownField
        // kept for skipped tags.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read overwrites the last, so the final
            // occurrence wins.
            1 -> system_context = SystemContext.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CollectReusableCardResponse(
          system_context = system_context,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the nested context and discards all unknown bytes, since this
      // adapter cannot inspect their content.
      override public fun redact(`value`: CollectReusableCardResponse): CollectReusableCardResponse
          = value.copy(
        system_context = value.system_context?.let(SystemContext.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
