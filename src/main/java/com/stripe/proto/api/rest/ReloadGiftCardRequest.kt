/*
 * Defines the ReloadGiftCardRequest protobuf message, with four optional wrapper fields, and the
 * ADAPTER that converts it to and from the proto3 wire format. Instances are immutable. Changes go
 * through newBuilder, copy or the companion build block, and Builder.build creates the new
 * message. ADAPTER's decode keeps tags it does not recognize as unknownFields, and both encoders
 * write them back, so they survive a round trip. equals and hashCode cover the four fields plus
 * unknownFields, while toString shows only the four fields.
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

class ReloadGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 0,
  )
  @JvmField
  val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
    schemaIndex = 1,
  )
  @JvmField
  val amount: Long? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 2,
  )
  @JvmField
  val currency: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "onBehalfOf",
    schemaIndex = 3,
  )
  @JvmField
  val on_behalf_of: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReloadGiftCardRequest, ReloadGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field, unknown fields included, into a fresh Builder, so building it unchanged
   * gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.amount = amount
    builder.currency = currency
    builder.on_behalf_of = on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReloadGiftCardRequest) return false
    // Two messages that differ only in unrecognized tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (amount != other.amount) return false
    if (currency != other.currency) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode here is the cache field from Wire's Message base class, where 0 means not yet
    // computed. If the mixed value itself comes out 0, it is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash; a null field contributes 0
      // through Kotlin's nullable hashCode.
      result = result * 37 + id.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + on_behalf_of.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so id="g1" with amount=500 prints ReloadGiftCardRequest{id=g1,
    // amount=500}.
    if (id != null) result += """id=$id"""
    if (amount != null) result += """amount=$amount"""
    if (currency != null) result += """currency=$currency"""
    if (on_behalf_of != null) result += """on_behalf_of=$on_behalf_of"""
    return result.joinToString(prefix = "ReloadGiftCardRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(amount = 700) changes only the amount
   * and keeps the rest, unknownFields included.
   */
  fun copy(
    id: String? = this.id,
    amount: Long? = this.amount,
    currency: String? = this.currency,
    on_behalf_of: String? = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields,
  ): ReloadGiftCardRequest = ReloadGiftCardRequest(id, amount, currency, on_behalf_of, unknownFields)

  companion object {
    // The type URL, proto3 syntax and source path are passed to the base adapter; LENGTH_DELIMITED
    // is how the message is framed when nested in another message.
    @JvmField
    val ADAPTER: ProtoAdapter<ReloadGiftCardRequest> = object : ProtoAdapter<ReloadGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReloadGiftCardRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.ReloadGiftCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      // Sums the bytes of the stored unknown fields and of each tagged field. The wrapper adapters
      // count nothing for a null field, which matches encode leaving it out.
      override fun encodedSize(value: ReloadGiftCardRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(2, value.amount)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3, value.currency)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(4, value.on_behalf_of)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReloadGiftCardRequest) {
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.amount)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.currency)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 4, value.on_behalf_of)
        // Unknown fields go last, after the known tags in ascending order.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ReloadGiftCardRequest) {
        // ReverseProtoWriter builds the output from the end backwards, so the steps here are the
        // forward encoder's steps in reverse, and the resulting bytes come out in the same order.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 4, value.on_behalf_of)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.currency)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.amount)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): ReloadGiftCardRequest {
        // Each field starts at null, so an absent tag leaves it null.
        var id: String? = null
        var amount: Long? = null
        var currency: String? = null
        var on_behalf_of: String? = null
        // If a tag repeats, the later value replaces the earlier one. Tags other than 1 to 4 are
        // kept as unknown, and forEachTag returns them as unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
            2 -> amount = ProtoAdapter.INT64_VALUE.decode(reader)
            3 -> currency = ProtoAdapter.STRING_VALUE.decode(reader)
            4 -> on_behalf_of = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReloadGiftCardRequest(
          id = id,
          amount = amount,
          currency = currency,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // Passes each present field through its wrapper adapter's redact and leaves nulls as null.
      // Unknown fields are dropped entirely rather than redacted.
      override fun redact(value: ReloadGiftCardRequest): ReloadGiftCardRequest = value.copy(
        id = value.id?.let { ProtoAdapter.STRING_VALUE.redact(it) },
        amount = value.amount?.let { ProtoAdapter.INT64_VALUE.redact(it) },
        currency = value.currency?.let { ProtoAdapter.STRING_VALUE.redact(it) },
        on_behalf_of = value.on_behalf_of?.let { ProtoAdapter.STRING_VALUE.redact(it) },
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    // Lets callers write ReloadGiftCardRequest.build { amount = 500 }, setting Builder fields in
    // the block before build runs.
    inline fun build(block: ReloadGiftCardRequest.Builder.() -> Unit) =
      ReloadGiftCardRequest.Builder().apply(block).build()
  }

  /**
   * Mutable collector for the four fields, each starting as null. Every setter returns the same
   * Builder so calls can be chained.
   */
  class Builder : Message.Builder<ReloadGiftCardRequest, Builder>() {
    @JvmField
    var id: String? = null

    @JvmField
    var amount: Long? = null

    @JvmField
    var currency: String? = null

    @JvmField
    var on_behalf_of: String? = null

    fun id(id: String?): Builder {
      this.id = id
      return this
    }

    fun amount(amount: Long?): Builder {
      this.amount = amount
      return this
    }

    fun currency(currency: String?): Builder {
      this.currency = currency
      return this
    }

    fun on_behalf_of(on_behalf_of: String?): Builder {
      this.on_behalf_of = on_behalf_of
      return this
    }

    /**
     * buildUnknownFields gathers any unknown fields added through the base Builder, such as those
     * copied in by newBuilder.
     */
    override fun build(): ReloadGiftCardRequest = ReloadGiftCardRequest(
      id = id,
      amount = amount,
      currency = currency,
      on_behalf_of = on_behalf_of,
      unknownFields = buildUnknownFields()
    )
  }
}
