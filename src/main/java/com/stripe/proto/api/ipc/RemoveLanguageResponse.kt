/*
 * An immutable proto3 message with a single success flag, plus the Wire adapter that encodes and
 * decodes it. It is built the same way as the request: through the constructor, copy, newBuilder,
 * or the companion build. The adapter's size, encode and decode paths all treat false as absent,
 * and any tags they do not recognise are kept in unknownFields.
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
import kotlin.jvm.JvmField
import okio.ByteString

public class RemoveLanguageResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RemoveLanguageResponse, RemoveLanguageResponse.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    // Unknown fields travel with the builder, so re-encoding after an edit still carries them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RemoveLanguageResponse) return false
    // Unknown bytes take part in the comparison, so success alone does not decide equality.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited field once computed. A stored zero means it has not been
    // computed yet.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Kotlin's Boolean.hashCode gives 1231 for true and 1237 for false, so the flag always
      // changes the combined hash.
      result = result * 37 + success.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    return result.joinToString(prefix = "RemoveLanguageResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(success: Boolean = this.success, unknownFields: ByteString =
      this.unknownFields): RemoveLanguageResponse {
    return RemoveLanguageResponse(success, unknownFields)
  }

  public class Builder : Message.Builder<RemoveLanguageResponse, Builder>() {
    @JvmField
    public var success: Boolean = false

    public fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    public override fun build(): RemoveLanguageResponse = RemoveLanguageResponse(
      success = success,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RemoveLanguageResponse> = object :
        ProtoAdapter<RemoveLanguageResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      RemoveLanguageResponse::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.RemoveLanguageResponse",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: RemoveLanguageResponse): Int {
        var size = value.unknownFields.size
        // false is the proto3 default and takes no bytes. true costs 2 bytes: one key byte for tag
        // 1 and one varint byte.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: RemoveLanguageResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        // Unknown bytes go after the known field, which is also where the reverse writer places
        // them.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: RemoveLanguageResponse) {
        // The reverse writer builds output back to front, so the bytes written first end up last.
        writer.writeBytes(value.unknownFields)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      public override fun decode(reader: ProtoReader): RemoveLanguageResponse {
        var success: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value. A missing tag leaves success false.
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RemoveLanguageResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown bytes and keeps success as it is.
      public override fun redact(value: RemoveLanguageResponse): RemoveLanguageResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Builder DSL: the body sets fields on a new Builder, then build() produces the message.
     */
    public fun build(body: Builder.() -> Unit): RemoveLanguageResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
