/*
 * Models a proto3 request with one optional id, sent as a StringValue wrapper at tag 1, plus any
 * unknown fields read off the wire. The companion ADAPTER is passed to the Message base class and
 * handles byte encoding, sizing, decoding and redaction. Instances are immutable. Edits go through
 * newBuilder() and Builder.build() or through copy(), and each of these carries the unknown fields
 * along so they are written back out unchanged.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import kotlin.jvm.JvmField

public class RetrieveLocationRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
  )
  public val id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RetrieveLocationRequest, RetrieveLocationRequest.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RetrieveLocationRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 means not yet computed. A hash that
    // truly works out to 0 is recomputed on every call and gives the same value each time.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=$id"""
    return result.joinToString(prefix = "RetrieveLocationRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(id: String? = this.id, unknownFields: ByteString = this.unknownFields):
      RetrieveLocationRequest = RetrieveLocationRequest(id, unknownFields)

  public class Builder : Message.Builder<RetrieveLocationRequest, Builder>() {
    @JvmField
    public var id: String? = null

    public fun id(id: String?): Builder {
      this.id = id
      return this
    }

    public override fun build(): RetrieveLocationRequest = RetrieveLocationRequest(id,
        buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RetrieveLocationRequest> = object :
        ProtoAdapter<RetrieveLocationRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RetrieveLocationRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.RetrieveLocationRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      public override fun encodedSize(`value`: RetrieveLocationRequest): Int {
        var size = value.unknownFields.size
        // STRING_VALUE counts nothing for a null id and otherwise sizes a nested StringValue
        // message. For id "ab" that is key 1 + length 1 + inner 4 bytes (key, length, two chars) =
        // 6 bytes.
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RetrieveLocationRequest) {
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so unknown fields go first in order to
      // land after tag 1, matching the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: RetrieveLocationRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
      }

      public override fun decode(reader: ProtoReader): RetrieveLocationRequest {
        var id: String? = null
        // forEachTag reads tags to the end of the message and returns the bytes of those routed to
        // readUnknownField. If tag 1 appears twice, the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RetrieveLocationRequest(
          id = id,
          unknownFields = unknownFields
        )
      }

      // A non-null id passes through STRING_VALUE.redact, null stays null, and unknown fields are
      // dropped.
      public override fun redact(`value`: RetrieveLocationRequest): RetrieveLocationRequest =
          value.copy(
        id = value.id?.let(ProtoAdapter.STRING_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
