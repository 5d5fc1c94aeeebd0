/*
 * Represents a proto3 request message with no declared fields and lets the Wire library serialize
 * it. Its whole state is the unknown-field bytes. Decode keeps these bytes and encode writes them
 * back, so tags this schema does not know pass through unchanged. The companion ADAPTER handles
 * encoding, sizing, decoding and redaction for the Message base class.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class GetAccessibilityTalkbackEnabledRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetAccessibilityTalkbackEnabledRequest, GetAccessibilityTalkbackEnabledRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Unknown bytes are the only state to carry over, so the Builder starts with exactly what this
    // message held.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetAccessibilityTalkbackEnabledRequest) return false
    // Equality and hashCode both rest on unknown fields alone, so any two instances with empty
    // unknown fields are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown fields are omitted here, so instances that are not equal can print the same text.
   */
  override fun toString(): String = "GetAccessibilityTalkbackEnabledRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GetAccessibilityTalkbackEnabledRequest =
      GetAccessibilityTalkbackEnabledRequest(unknownFields)

  class Builder : Message.Builder<GetAccessibilityTalkbackEnabledRequest, Builder>() {
    override fun build(): GetAccessibilityTalkbackEnabledRequest = GetAccessibilityTalkbackEnabledRequest(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetAccessibilityTalkbackEnabledRequest> = object :
        ProtoAdapter<GetAccessibilityTalkbackEnabledRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetAccessibilityTalkbackEnabledRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetAccessibilityTalkbackEnabledRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: GetAccessibilityTalkbackEnabledRequest): Int {
        // The size is just the retained bytes, so an instance with no unknown fields encodes to
        // zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetAccessibilityTalkbackEnabledRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetAccessibilityTalkbackEnabledRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetAccessibilityTalkbackEnabledRequest {
        // This message declares no tags, so every tag is unknown and forEachTag gathers all field
        // bytes into unknownFields.
        var unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return GetAccessibilityTalkbackEnabledRequest(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves a message equal to a default instance.
      override fun redact(value: GetAccessibilityTalkbackEnabledRequest): GetAccessibilityTalkbackEnabledRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body on a fresh Builder, which declares no fields of its own.
     */
    fun build(body: Builder.() -> Unit): GetAccessibilityTalkbackEnabledRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
