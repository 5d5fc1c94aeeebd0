/*
 * Models a proto3 request with a repeated expand list at tag 1 and two optional
 * StringValue-wrapped strings, id at tag 2 and client_secret at tag 3, plus unknown fields kept
 * from decoding. The companion ADAPTER is handed to the Message base class and does the encoding,
 * sizing, decoding and redaction. Builder collects values field by field, and build() makes the
 * immutable message. newBuilder() and copy() go the other way, and each carries unknown fields
 * along so nothing that was read is lost on re-encoding.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

public class RetrievePaymentIntentRequest(
  expand: List<String> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
  )
  public val id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "clientSecret",
  )
  public val client_secret: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RetrievePaymentIntentRequest, RetrievePaymentIntentRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * The property is declared in the body rather than the constructor so the constructor argument
   * can pass through immutableCopyOf first. The label marks tag 1 as repeated.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  public val expand: List<String> = immutableCopyOf("expand", expand)

  public override fun newBuilder(): Builder {
    val builder = Builder()
    // The builder receives the same list object, and Builder.expand replaces a list wholesale
    // rather than appending to it.
    builder.expand = expand
    builder.id = id
    builder.client_secret = client_secret
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RetrievePaymentIntentRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (expand != other.expand) return false
    if (id != other.id) return false
    if (client_secret != other.client_secret) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Fields are folded in declaration order with multiplier 37. An empty expand contributes
      // emptyList().hashCode(), which is 1, and a null string contributes 0.
      result = result * 37 + expand.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (client_secret?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty lists and nulls are left out, so a message holding only id "x" prints
    // RetrievePaymentIntentRequest{id=x}.
    if (expand.isNotEmpty()) result += """expand=${sanitize(expand)}"""
    if (id != null) result += """id=$id"""
    if (client_secret != null) result += """client_secret=$client_secret"""
    return result.joinToString(prefix = "RetrievePaymentIntentRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    expand: List<String> = this.expand,
    id: String? = this.id,
    client_secret: String? = this.client_secret,
    unknownFields: ByteString = this.unknownFields,
  ): RetrievePaymentIntentRequest = RetrievePaymentIntentRequest(expand, id, client_secret,
      unknownFields)

  public class Builder : Message.Builder<RetrievePaymentIntentRequest, Builder>() {
    @JvmField
    public var expand: List<String> = emptyList()

    @JvmField
    public var id: String? = null

    @JvmField
    public var client_secret: String? = null

    public fun expand(expand: List<String>): Builder {
      // A list holding a null element is rejected here, but assigning the public field directly
      // does not run this check.
      checkElementsNotNull(expand)
      this.expand = expand
      return this
    }

    public fun id(id: String?): Builder {
      this.id = id
      return this
    }

    public fun client_secret(client_secret: String?): Builder {
      this.client_secret = client_secret
      return this
    }

    public override fun build(): RetrievePaymentIntentRequest =
        RetrievePaymentIntentRequest(expand, id, client_secret, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RetrievePaymentIntentRequest> = object :
        ProtoAdapter<RetrievePaymentIntentRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RetrievePaymentIntentRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.RetrievePaymentIntentRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      public override fun encodedSize(`value`: RetrievePaymentIntentRequest): Int {
        var size = value.unknownFields.size
        // Each expand element is written as its own tag-1 string field. ["a","b"] costs 3 bytes
        // apiece (key, length, one char), 6 in all, and an empty list adds 0.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.expand)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.id)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3, value.client_secret)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RetrievePaymentIntentRequest) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.expand)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.id)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.client_secret)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: RetrievePaymentIntentRequest) {
        writer.writeBytes(value.unknownFields)
        // Writing unknown fields, then tags 3, 2 and 1 into the back-to-front buffer leaves the
        // final bytes as tag 1, 2, 3, unknown, the same as the forward encode.
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.client_secret)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.expand)
      }

      public override fun decode(reader: ProtoReader): RetrievePaymentIntentRequest {
        // Each tag-1 occurrence appends to this fresh list, keeping wire order. id and
        // client_secret stay null unless their tag is seen, and a repeat of either overwrites the
        // earlier value.
        val expand = mutableListOf<String>()
        var id: String? = null
        var client_secret: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Elements are read with plain STRING, matching how encode writes them, not with the
            // StringValue wrapper used for tags 2 and 3.
            1 -> expand.add(ProtoAdapter.STRING.decode(reader))
            2 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
            3 -> client_secret = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RetrievePaymentIntentRequest(
          expand = expand,
          id = id,
          client_secret = client_secret,
          unknownFields = unknownFields
        )
      }

      // Both strings go through STRING_VALUE.redact when present, and unknown fields are cleared.
      // expand is not passed, so copy keeps the list as it is.
      public override fun redact(`value`: RetrievePaymentIntentRequest): RetrievePaymentIntentRequest =
          value.copy(
        id = value.id?.let(ProtoAdapter.STRING_VALUE::redact),
        client_secret = value.client_secret?.let(ProtoAdapter.STRING_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
