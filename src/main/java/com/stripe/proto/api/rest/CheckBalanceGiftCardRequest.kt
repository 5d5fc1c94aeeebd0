/*
 * Holds a protobuf message with two optional string fields, id on tag 1 and on_behalf_of on tag 2,
 * each encoded as a StringValue wrapper so that null means the field is absent. Instances are
 * immutable; Builder gathers field values and build() makes a message, while newBuilder() turns a
 * message back into a Builder. The companion ADAPTER sizes, encodes, decodes and redacts messages.
 * Unknown fields found while decoding are kept on the message and written out again on encode.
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

public class CheckBalanceGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 0
  )
  @JvmField
  public val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 1,
    jsonName = "onBehalfOf"
  )
  @JvmField
  public val on_behalf_of: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CheckBalanceGiftCardRequest, CheckBalanceGiftCardRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * The unknown fields are carried over as well, so a message round-tripped through a builder
   * keeps bytes it could not parse.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.on_behalf_of = on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so two messages with the same id and on_behalf_of but
   * different unknown bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckBalanceGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * hash that really is 0 is recomputed on each call. It is built as ((u*37 + h(id))*37 +
   * h(on_behalf_of)), where u is the unknown fields' hash and a null field adds 0.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (on_behalf_of?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out, so a message with only id "x" prints as
   * CheckBalanceGiftCardRequest{id=x}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=$id"""
    if (on_behalf_of != null) result += """on_behalf_of=$on_behalf_of"""
    return result.joinToString(prefix = "CheckBalanceGiftCardRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Fields that are not named keep their current values, including unknownFields.
   */
  public fun copy(
    id: String? = this.id,
    on_behalf_of: String? = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields,
  ): CheckBalanceGiftCardRequest = CheckBalanceGiftCardRequest(id, on_behalf_of, unknownFields)

  public class Builder : Message.Builder<CheckBalanceGiftCardRequest, Builder>() {
    @JvmField
    public var id: String? = null

    @JvmField
    public var on_behalf_of: String? = null

    public fun id(id: String?): Builder = apply {
      this.id = id
    }

    public fun on_behalf_of(on_behalf_of: String?): Builder = apply {
      this.on_behalf_of = on_behalf_of
    }

    public override fun build(): CheckBalanceGiftCardRequest =
        CheckBalanceGiftCardRequest(id, on_behalf_of, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CheckBalanceGiftCardRequest> = object :
        ProtoAdapter<CheckBalanceGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckBalanceGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.CheckBalanceGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      // Only non-null fields add their tagged size, plus the raw unknown bytes; this must match
      // exactly what encode writes.
      public override fun encodedSize(`value`: CheckBalanceGiftCardRequest): Int {
        var size = value.unknownFields.size
        if (value.id != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
        if (value.on_behalf_of != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.on_behalf_of)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CheckBalanceGiftCardRequest) {
        if (value.id != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        if (value.on_behalf_of != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the back, so the steps run in the opposite order
      // to the forward encode: unknown bytes, then tag 2, then tag 1. Both methods produce the
      // same bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: CheckBalanceGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.on_behalf_of != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.on_behalf_of)
        if (value.id != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
      }

      // nextTag returns -1 at the end of the message. Tags other than 1 and 2 are passed to
      // readUnknownField and collected by endMessageAndGetUnknownFields. If a tag appears more
      // than once, the last value wins.
      public override fun decode(reader: ProtoReader): CheckBalanceGiftCardRequest {
        var id: String? = null
        var on_behalf_of: String? = null
        val beginMessage = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
            2 -> on_behalf_of = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return CheckBalanceGiftCardRequest(
          id = id,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Unknown fields are dropped, and each string is passed through STRING_VALUE.redact only
      // when it is not null.
      public override fun redact(`value`: CheckBalanceGiftCardRequest): CheckBalanceGiftCardRequest = value.copy(
        id = value.id?.let(ProtoAdapter.STRING_VALUE::redact),
        on_behalf_of = value.on_behalf_of?.let(ProtoAdapter.STRING_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers set fields in a lambda with the Builder as receiver, then builds the message.
     */
    public inline fun build(body: Builder.() -> Unit): CheckBalanceGiftCardRequest =
        Builder().apply(body).build()
  }
}
