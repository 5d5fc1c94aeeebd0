/*
 * Holds a proto3 request message with two optional strings, id and on_behalf_of, plus any unknown
 * field bytes, and the Wire code to build, copy, compare and serialize it. Builder and copy both
 * create messages through the primary constructor, and newBuilder goes the other way so a message
 * can be edited and rebuilt. The companion ADAPTER does all wire encoding and decoding, and the
 * base Message class is given it so generic serialization goes through it.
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
import kotlin.jvm.JvmField
import okio.ByteString

class DeactivateGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 0,
  )
  val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "onBehalfOf",
    schemaIndex = 1,
  )
  val on_behalf_of: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeactivateGiftCardRequest, DeactivateGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.on_behalf_of = on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes are compared first, so two requests with equal id and on_behalf_of but different
   * unrecognized fields are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeactivateGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with zero meaning not yet computed, so a
    // message that hashes to zero is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      // With both fields null the result is the unknown-field hash times 37 times 37, because each
      // null adds zero.
      result = result * 37 + (on_behalf_of?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    // Null fields are left out, so a request with only id "gc_1" prints as
    // DeactivateGiftCardRequest{id=gc_1}, and an empty one as DeactivateGiftCardRequest{}.
    val result = mutableListOf<String>()
    if (id != null) result += """id=$id"""
    if (on_behalf_of != null) result += """on_behalf_of=$on_behalf_of"""
    return result.joinToString(prefix = "DeactivateGiftCardRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    id: String? = this.id,
    on_behalf_of: String? = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields,
  ): DeactivateGiftCardRequest = DeactivateGiftCardRequest(id, on_behalf_of, unknownFields)

  public class Builder :
      Message.Builder<DeactivateGiftCardRequest, Builder>() {
    @JvmField
    public var id: String? = null

    @JvmField
    public var on_behalf_of: String? = null

    public fun id(id: String?): Builder {
      this.id = id
      return this
    }

    public fun on_behalf_of(on_behalf_of: String?): Builder {
      this.on_behalf_of = on_behalf_of
      return this
    }

    // Unknown bytes gathered through addUnknownFields are carried into the new message here.
    public override fun build(): DeactivateGiftCardRequest = DeactivateGiftCardRequest(
      id = id,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeactivateGiftCardRequest> = object :
        ProtoAdapter<DeactivateGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeactivateGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.DeactivateGiftCardRequest",
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      public override fun encodedSize(value: DeactivateGiftCardRequest): Int {
        // A null field adds nothing to the size because encodedSizeWithTag counts zero bytes for
        // null, which matches encode writing nothing for it.
        var size = value.unknownFields.size
        size += STRING_VALUE.encodedSizeWithTag(1, value.id)
        size += STRING_VALUE.encodedSizeWithTag(2, value.on_behalf_of)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: DeactivateGiftCardRequest): Unit {
        STRING_VALUE.encodeWithTag(writer, 1, value.id)
        STRING_VALUE.encodeWithTag(writer, 2, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: DeactivateGiftCardRequest): Unit
          {
        // The reverse writer builds output from the end backwards, so unknown bytes go first and
        // tags in descending order. The final bytes read tag 1, tag 2, then unknown fields, the
        // same layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        STRING_VALUE.encodeWithTag(writer, 2, value.on_behalf_of)
        STRING_VALUE.encodeWithTag(writer, 1, value.id)
      }

      public override fun decode(reader: ProtoReader): DeactivateGiftCardRequest {
        var id: String? = null
        var on_behalf_of: String? = null
        // Tags other than 1 and 2 go through readUnknownField and are kept in the returned bytes,
        // so they survive a decode and re-encode round trip.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, the later value overwrites the earlier one.
            1 -> id = STRING_VALUE.decode(reader)
            2 -> on_behalf_of = STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeactivateGiftCardRequest(
          id = id,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Each present string is passed through STRING_VALUE.redact and unknown fields are replaced
      // with empty bytes, so no unrecognized data is carried into the redacted copy.
      public override fun redact(value: DeactivateGiftCardRequest): DeactivateGiftCardRequest =
          value.copy(
        id = value.id?.let(STRING_VALUE::redact),
        on_behalf_of = value.on_behalf_of?.let(STRING_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * This is a Kotlin DSL entry point that configures a fresh Builder in the lambda and builds
     * it. JvmSynthetic hides it from Java callers, who use Builder directly.
     */
    @JvmSynthetic
    public inline fun build(body: Builder.() -> Unit): DeactivateGiftCardRequest =
        Builder().apply(body).build()
  }
}
