/*
 * Defines a response message with one optional nested field, system_context (tag 1), plus any
 * unknown fields kept from the wire. The companion ADAPTER sizes, encodes and decodes tag 1
 * through SystemContext.ADAPTER and passes every other tag through as raw unknown bytes. Both
 * encode paths produce the same byte order: field 1 first, then the unknown bytes. Builder,
 * newBuilder and copy move the field and the unknown bytes between immutable instances. The hash
 * code is computed lazily and cached in the Message base class.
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

class CollectSourceResponse(
  @Deprecated(message = "system_context is deprecated") @field:WireField(jsonName = "systemContext",
      tag = 1, adapter = "com.stripe.proto.model.sdk.SystemContext#ADAPTER", label =
      WireField.Label.OMIT_IDENTITY) @JvmField val system_context: SystemContext? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CollectSourceResponse, CollectSourceResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Moves both the field and the unknown bytes into the builder, so build() without edits returns
   * an equal response.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.system_context = system_context
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CollectSourceResponse) return false
    if (unknownFields != other.unknownFields) return false
    // Nested messages are compared with their own equals; a null field equals only another null.
    if (system_context != other.system_context) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode is the cache held by Message, and 0 means not yet computed, so a response
    // whose hash works out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Example: if the unknown bytes hash to 5 and system_context is null, the result is 5*37+0 =
      // 185.
      result = result * 37 + (system_context?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null field is left out, so an empty response prints as CollectSourceResponse{}.
    if (system_context != null) result += """system_context=$system_context"""
    return result.joinToString(prefix = "CollectSourceResponse{", separator = ", ", postfix = "}")
  }

  fun copy(system_context: SystemContext? = this.system_context, unknownFields: ByteString =
      this.unknownFields): CollectSourceResponse = CollectSourceResponse(system_context, unknownFields)

  class Builder : Message.Builder<CollectSourceResponse, Builder>() {
    // Callers can assign this public field directly and skip the deprecated setter; build() reads
    // whatever value is here.
    @JvmField var system_context: SystemContext? = null

    @Deprecated(message = "system_context is deprecated") fun system_context(system_context: SystemContext?): Builder {
      this.system_context = system_context
      return this
    }

    override fun build(): CollectSourceResponse = CollectSourceResponse(
          system_context = system_context,
          unknownFields = buildUnknownFields()
          )
        
  }

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CollectSourceResponse> = 
        object : ProtoAdapter<CollectSourceResponse>(
          FieldEncoding.LENGTH_DELIMITED,
                CollectSourceResponse::class,
                "type.googleapis.com/com.stripe.proto.api.sdk.CollectSourceResponse",
                Syntax.PROTO_3,
                null,
                "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
            ){
        override fun encodedSize(value: com.stripe.proto.api.sdk.CollectSourceResponse): Int {
          var size = value.unknownFields.size
          // A null field adds nothing; otherwise encodedSizeWithTag counts the tag-1 key, the
          // length prefix and the nested message size.
          value.system_context?.let { size += SystemContext.ADAPTER.encodedSizeWithTag(1, it) }
          
          return size
        }

        override fun encode(writer: ProtoWriter, value: com.stripe.proto.api.sdk.CollectSourceResponse) {
          
          // The forward writer emits field 1 first and then appends the unknown bytes after it.
          value.system_context?.let {
                        SystemContext.ADAPTER.encodeWithTag(writer, 1, it)
        }
          writer.writeBytes(value.unknownFields)
          }

        override fun encode(writer: ReverseProtoWriter, value: com.stripe.proto.api.sdk.CollectSourceResponse) {
          // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes first
          // and field 1 second gives the same output order as the forward encode.
          writer.writeBytes(value.unknownFields)
          value.system_context?.let {
                        SystemContext.ADAPTER.encodeWithTag(writer, 1, it)
                        }
          }

        override fun decode(reader: ProtoReader): com.stripe.proto.api.sdk.CollectSourceResponse {
          var system_context:com.stripe.proto.model.sdk.SystemContext? = null
          val type:com.stripe.proto.api.sdk.CollectSourceResponse
          val token = reader.beginMessage()
          while (true) {
            val tag = reader.nextTag()
            if (tag == -1) { // end message
              break
            }
            else {
              when (tag) {
                // If tag 1 appears more than once, each decode replaces the previous value, so the
                // last occurrence wins.
                1 -> system_context = SystemContext.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
          }
          // Holds only the tags other than 1, because tag 1 was consumed by the SystemContext
          // decode.
          var unknownFields:okio.ByteString = reader.endMessageAndGetUnknownFields(token)
          type = CollectSourceResponse(
            system_context = system_context,
            unknownFields = unknownFields
          )
          return type
        }

        // Redaction goes into the nested message through its own adapter and drops the unknown
        // bytes; a null system_context stays null.
        override fun redact(value: com.stripe.proto.api.sdk.CollectSourceResponse): com.stripe.proto.api.sdk.CollectSourceResponse = value.copy(
          system_context = value.system_context?.let(SystemContext.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

    private const val serialVersionUID: Long = 0L
  }
}
