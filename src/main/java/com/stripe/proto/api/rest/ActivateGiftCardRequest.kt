/*
 * Defines an immutable protobuf message for a gift card activation request, with an id, a nested
 * Balance of amount and currency, and an on_behalf_of string, all nullable. Each message type
 * pairs with a mutable Builder that gathers values and whose build() produces the message, and
 * newBuilder() or copy() turn a message back into a builder or a variant. Each companion ADAPTER
 * converts between message objects and protobuf bytes: it computes the size, encodes with a
 * forward or a reverse writer, and decodes while keeping unrecognised tags. The outer adapter
 * hands the balance field to Balance.ADAPTER for every operation.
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

/**
 * Fields use wrapper adapters, so a null field is left off the wire while an empty string is still
 * written and read back as empty rather than null. unknownFields holds bytes of tags this class
 * does not know, so a decode followed by an encode keeps them.
 */
class ActivateGiftCardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 0,
  )
  @JvmField
  val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.api.rest.ActivateGiftCardRequest\$Balance#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val balance: Balance? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "onBehalfOf",
    schemaIndex = 2,
  )
  @JvmField
  val on_behalf_of: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ActivateGiftCardRequest, ActivateGiftCardRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown bytes, so build() on an untouched builder yields a message
   * equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = this.id
    builder.balance = this.balance
    builder.on_behalf_of = this.on_behalf_of
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes count toward equality, so two messages whose known fields match but which were
   * decoded from payloads with different extra tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ActivateGiftCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (balance != other.balance) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  /**
   * The inherited hashCode slot caches the result, and 0 means not yet computed, so a hash that
   * really works out to 0 is recomputed on every call. Each step multiplies by 37 and adds the
   * next field's hash, with null fields adding 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (balance?.hashCode() ?: 0)
      result = result * 37 + (on_behalf_of?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null fields are skipped, so a request with only id "gc_1" prints as
   * ActivateGiftCardRequest{id=gc_1}, and one with no fields prints as ActivateGiftCardRequest{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=${id}"""
    if (balance != null) result += """balance=${balance}"""
    if (on_behalf_of != null) result += """on_behalf_of=${on_behalf_of}"""
    return result.joinToString(prefix = """ActivateGiftCardRequest{""", separator = """, """, postfix = """}""")
  }

  /**
   * Any argument left out keeps this message's value, unknown bytes included.
   */
  fun copy(
    id: String? = this.id,
    balance: Balance? = this.balance,
    on_behalf_of: String? = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields
  ): ActivateGiftCardRequest = ActivateGiftCardRequest(id, balance, on_behalf_of, unknownFields)

  /**
   * Nested message for the amount and currency being activated, encoded as field 2 of the outer
   * request.
   */
  class Balance(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
      schemaIndex = 0,
    )
    @JvmField
    val amount: Long? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
      schemaIndex = 1,
    )
    @JvmField
    val currency: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<Balance, Balance.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.amount = this.amount
      builder.currency = this.currency
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Balance) return false
      if (unknownFields != other.unknownFields) return false
      if (amount != other.amount) return false
      if (currency != other.currency) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (amount?.hashCode() ?: 0)
        result = result * 37 + (currency?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (amount != null) result += """amount=${amount}"""
      if (currency != null) result += """currency=${currency}"""
      return result.joinToString(prefix = """Balance{""", separator = """, """, postfix = """}""")
    }

    fun copy(
      amount: Long? = this.amount,
      currency: String? = this.currency,
      unknownFields: ByteString = this.unknownFields
    ): Balance = Balance(amount, currency, unknownFields)

    // The builder holds its values in public fields so Java callers can set them directly, and
    // each setter returns the builder so calls can chain.
    class Builder : Message.Builder<Balance, Builder>() {
      @JvmField
      var amount: Long? = null

      @JvmField
      var currency: String? = null

      fun amount(amount: Long?): Builder {
        this.amount = amount
        return this
      }

      fun currency(currency: String?): Builder {
        this.currency = currency
        return this
      }

      // buildUnknownFields() passes along any unknown bytes added through addUnknownFields, for
      // example by newBuilder().
      override fun build(): Balance = Balance(
        amount,
        currency,
        buildUnknownFields()
      )
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Balance> = object : ProtoAdapter<Balance>(
        FieldEncoding.LENGTH_DELIMITED,
        Balance::class,
        "type.googleapis.com/com.stripe.proto.api.rest.ActivateGiftCardRequest.Balance",
        Syntax.PROTO_3,
        null,
        "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
      ) {
        // Starts from the length of the unknown bytes and adds each field's tag and payload
        // length; null fields add nothing.
        override fun encodedSize(value: Balance): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(1, value.amount)
          size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.currency)
          return size
        }

        override fun encode(writer: ProtoWriter, value: Balance) {
          ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 1, value.amount)
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.currency)
          writer.writeBytes(value.unknownFields)
        }

        // A reverse writer fills its buffer from the end, so the unknown bytes go first and then
        // tag 2 before tag 1. The finished bytes match the forward encoder's order: 1, 2, then the
        // unknown bytes.
        override fun encode(writer: ReverseProtoWriter, value: Balance) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.currency)
          ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 1, value.amount)
        }

        // forEachTag runs the lambda for each tag and returns the bytes collected by
        // readUnknownField. If a tag appears twice, the later value replaces the earlier one.
        override fun decode(reader: ProtoReader): Balance {
          var amount: Long? = null
          var currency: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> amount = ProtoAdapter.INT64_VALUE.decode(reader)
              2 -> currency = ProtoAdapter.STRING_VALUE.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Balance(
            amount = amount,
            currency = currency,
            unknownFields = unknownFields
          )
        }

        // Passes each present field through its adapter's redact, leaves null fields null and
        // drops all unknown bytes.
        override fun redact(value: Balance): Balance = value.copy(
          amount = value.amount?.let(ProtoAdapter.INT64_VALUE::redact),
          currency = value.currency?.let(ProtoAdapter.STRING_VALUE::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Builds a Balance from a lambda, for example Balance.build { amount = 500; currency = "usd"
       * }.
       */
      inline fun build(block: Builder.() -> Unit): Balance = Builder().apply(block).build()

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * The outer builder has the same shape, and its balance field takes an already built Balance.
   */
  class Builder : Message.Builder<ActivateGiftCardRequest, Builder>() {
    @JvmField
    var id: String? = null

    @JvmField
    var balance: ActivateGiftCardRequest.Balance? = null

    @JvmField
    var on_behalf_of: String? = null

    fun id(id: String?): Builder {
      this.id = id
      return this
    }

    fun balance(balance: ActivateGiftCardRequest.Balance?): Builder {
      this.balance = balance
      return this
    }

    fun on_behalf_of(on_behalf_of: String?): Builder {
      this.on_behalf_of = on_behalf_of
      return this
    }

    /**
     * Missing fields stay null; nothing here checks that id or balance is set.
     */
    override fun build(): ActivateGiftCardRequest = ActivateGiftCardRequest(
      id,
      balance,
      on_behalf_of,
      buildUnknownFields()
    )
  }

  /**
   * Arguments are the length-delimited wire type, the Kotlin class, the type URL used when the
   * message is packed into an Any, proto3 syntax, no identity value and the path of the source
   * .proto.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ActivateGiftCardRequest> = object :
        ProtoAdapter<ActivateGiftCardRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      ActivateGiftCardRequest::class,
      "type.googleapis.com/com.stripe.proto.api.rest.ActivateGiftCardRequest",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      // The balance term includes the nested message's own encoded size plus its tag and length
      // prefix, worked out by Balance.ADAPTER.
      override fun encodedSize(value: ActivateGiftCardRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
        size += Balance.ADAPTER.encodedSizeWithTag(2, value.balance)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3, value.on_behalf_of)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ActivateGiftCardRequest) {
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        Balance.ADAPTER.encodeWithTag(writer, 2, value.balance)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.on_behalf_of)
        writer.writeBytes(value.unknownFields)
      }

      // Writes in reverse order (unknown bytes, tag 3, tag 2, tag 1), so the output reads 1, 2, 3
      // followed by the unknown bytes, the same as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: ActivateGiftCardRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.on_behalf_of)
        Balance.ADAPTER.encodeWithTag(writer, 2, value.balance)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
      }

      // Tag 2 is handed to Balance.ADAPTER, which reads the nested bytes as a whole Balance. A
      // second tag 2 replaces the first instead of merging with it.
      override fun decode(reader: ProtoReader): ActivateGiftCardRequest {
        var id: String? = null
        var balance: ActivateGiftCardRequest.Balance? = null
        var on_behalf_of: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
            2 -> balance = Balance.ADAPTER.decode(reader)
            3 -> on_behalf_of = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ActivateGiftCardRequest(
          id = id,
          balance = balance,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // The balance is redacted through Balance.ADAPTER, so its unknown bytes are dropped as well
      // as the outer ones.
      override fun redact(value: ActivateGiftCardRequest): ActivateGiftCardRequest = value.copy(
        id = value.id?.let(ProtoAdapter.STRING_VALUE::redact),
        balance = value.balance?.let(Balance.ADAPTER::redact),
        on_behalf_of = value.on_behalf_of?.let(ProtoAdapter.STRING_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lambda form of the builder, for example ActivateGiftCardRequest.build { id = "gc_1" }.
     */
    inline fun build(block: Builder.() -> Unit): ActivateGiftCardRequest = Builder().apply(block).build()

    private const val serialVersionUID: Long = 0L
  }
}
