/*
 * Defines a Wire protobuf message that holds a text description and a 64-bit amount, with a
 * mutable builder and a companion adapter that sizes, encodes, decodes and redacts it. Under
 * proto3 rules each field is written only when it differs from its default ("" or 0), so a default
 * value and an absent field decode the same. Bytes under tags other than 2 and 8 are kept as
 * unknownFields, written back out on encode, and counted in equality and hashing.
 */
package com.stripe.proto.model.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

class Discount(
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val description: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val amount: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<Discount, Discount.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.description = description
    builder.amount = amount
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Discount) return false
    // Two messages with equal fields but different unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (description != other.description) return false
    if (amount != other.amount) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, and 0 means "not yet computed". A message whose hash
    // works out to 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + description.hashCode()
      result = result * 37 + amount.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the description goes through sanitize. The amount is printed as is.
    result += """description=${sanitize(description)}"""
    result += """amount=$amount"""
    return result.joinToString(prefix = "Discount{", separator = ", ", postfix = "}")
  }

  fun copy(
    description: String = this.description,
    amount: Long = this.amount,
    unknownFields: ByteString = this.unknownFields
  ): Discount = Discount(description, amount, unknownFields)

  class Builder : Message.Builder<Discount, Builder>() {
    @JvmField
    var description: String = ""

    @JvmField
    var amount: Long = 0L

    fun description(description: String): Builder {
      this.description = description
      return this
    }

    fun amount(amount: Long): Builder {
      this.amount = amount
      return this
    }

    // Takes the builder's current values plus any bytes added through addUnknownFields, such as
    // those copied in by newBuilder.
    override fun build(): Discount = Discount(
      description = description,
      amount = amount,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Discount> = object : ProtoAdapter<Discount>(
      FieldEncoding.LENGTH_DELIMITED,
      Discount::class,
      "type.googleapis.com/com.stripe.proto.model.sdk.Discount",
      Syntax.PROTO_3,
      null,
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/message/sdk/rabbit_cart.proto"
    ) {
      override fun encodedSize(value: Discount): Int {
        var size = value.unknownFields.size
        // For example, description "" and amount 0 with no unknown fields give size 0, which is an
        // empty encoding.
        if (value.description != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.description)
        if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8, value.amount)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Discount) {
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.amount)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output from the end backwards, so these steps run in reverse.
      // The bytes come out in the same order as the forward encoder: tag 2, then tag 8, then
      // unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: Discount) {
        writer.writeBytes(value.unknownFields)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.amount)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description)
      }

      override fun decode(reader: ProtoReader): Discount {
        var description: String = ""
        var amount: Long = 0L
        // forEachTag returns the bytes gathered by readUnknownField. If a tag appears twice, the
        // last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            2 -> description = ProtoAdapter.STRING.decode(reader)
            8 -> amount = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Discount(
          description = description,
          amount = amount,
          unknownFields = unknownFields
        )
      }

      // Keeps description and amount and drops only the unknown fields.
      override fun redact(value: Discount): Discount = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
