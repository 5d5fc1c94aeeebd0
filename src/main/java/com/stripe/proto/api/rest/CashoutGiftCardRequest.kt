/*
 * Models a request with two optional string fields, id and on_behalf_of, as an immutable Wire
 * message that the companion's ADAPTER reads and writes as protobuf. Both fields use the
 * StringValue wrapper, so null means absent while an explicit "" is still a present value. decode
 * gathers tags into locals and then calls the constructor, and Builder and copy produce altered
 * instances. Tags other than 1 and 2 are kept in unknownFields and are written back after the
 * known fields.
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

public class CashoutGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 0,
  )
  @JvmField
  public val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "onBehalfOf",
    schemaIndex = 1,
  )
  @JvmField
  public val on_behalf_of: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CashoutGiftCardRequest, CashoutGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the unknown bytes, so building an unchanged Builder yields an equal
   * message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.on_behalf_of = on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashoutGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Kotlin's hashCode on a null String gives 0, so an absent field still mixes in; because the
      // cache uses 0 as its sentinel, a hash of exactly 0 is recomputed each time.
      result = result * 37 + id.hashCode()
      result = result * 37 + on_behalf_of.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so an empty request prints as CashoutGiftCardRequest{}, and
    // present values print as they are.
    if (id != null) result += """id=$id"""
    if (on_behalf_of != null) result += """on_behalf_of=$on_behalf_of"""
    return result.joinToString(prefix = "CashoutGiftCardRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(id: String? = this.id, on_behalf_of: String? = this.on_behalf_of,
      unknownFields: ByteString = this.unknownFields): CashoutGiftCardRequest =
      CashoutGiftCardRequest(id, on_behalf_of, unknownFields)

  public class Builder : Message.Builder<CashoutGiftCardRequest, Builder>() {
    @JvmField
    public var id: String? = null

    @JvmField
    public var on_behalf_of: String? = null

    public fun id(id: String?): Builder = apply { this.id = id }

    public fun on_behalf_of(on_behalf_of: String?): Builder = apply {
      this.on_behalf_of = on_behalf_of
    }

    public override fun build(): CashoutGiftCardRequest = CashoutGiftCardRequest(
      id = id,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CashoutGiftCardRequest> = object :
        ProtoAdapter<CashoutGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CashoutGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.CashoutGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      public override fun encodedSize(`value`: CashoutGiftCardRequest): Int {
        var size = value.unknownFields.size
        // Each present value is a nested wrapper message: for id = "ab" the inner field takes 1 +
        // 1 + 2 = 4 bytes, and the outer tag adds 1 key byte and 1 length byte, giving 6.
        if (value.id != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
        if (value.on_behalf_of != null) size +=
            ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.on_behalf_of)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CashoutGiftCardRequest) {
        if (value.id != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        if (value.on_behalf_of != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2,
            value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: CashoutGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
        // Fields go in reverse order here, with unknown fields first and then on_behalf_of before
        // id, because the reverse writer prepends; the resulting bytes match the forward encode.
        if (value.on_behalf_of != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2,
            value.on_behalf_of)
        if (value.id != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
      }

      public override fun decode(reader: ProtoReader): CashoutGiftCardRequest {
        var id: String? = null
        var on_behalf_of: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, and a tag that never appears leaves its
            // field null.
            1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
            2 -> on_behalf_of = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CashoutGiftCardRequest(
          id = id,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Each non-null field is passed through the STRING_VALUE adapter's redact, nulls stay null,
      // and unknown fields are always cleared.
      public override fun redact(`value`: CashoutGiftCardRequest): CashoutGiftCardRequest = value.copy(
        id = value.id?.let(ProtoAdapter.STRING_VALUE::redact),
        on_behalf_of = value.on_behalf_of?.let(ProtoAdapter.STRING_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Equivalent to Builder().apply(body).build(), so any field not set in body stays null.
     */
    public fun build(body: Builder.() -> Unit): CashoutGiftCardRequest = Builder().apply(body).build()
  }
}
