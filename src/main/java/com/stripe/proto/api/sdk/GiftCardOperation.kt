/*
 * Defines a proto3 message for a gift card operation, with a nested Balance message and a Type
 * enum, plus equality, hashing, printing, builders and binary adapters. Data enters through the
 * constructor, a Builder or ADAPTER.decode, and leaves through ADAPTER.encode. Each adapter's
 * encodedSize, encode and decode must agree on the same tags: 1 to 10 for the outer message and 1
 * to 2 for Balance. Identity-labelled fields at their default are left off the wire and read back
 * as defaults, while the three nullable fields rely on presence instead. Unrecognized tags and
 * unknown enum numbers are kept as unknownFields, so they survive a decode and re-encode.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Represents an operation made against a gift card.
 */
class GiftCardOperation(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftCardId",
    schemaIndex = 0,
  )
  @JvmField
  val gift_card_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.api.sdk.GiftCardOperation${'$'}Balance#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val balance: GiftCardOperation.Balance? = null,
  /**
   * Unique identifier for this operation.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val id: String = "",
  /**
   * If the object exists in live mode or not.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  val livemode: Boolean = false,
  /**
   * When this object was created.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  @JvmField
  val created: Long = 0L,
  /**
   * When this object was completed, or `null` if incomplete.
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 5,
  )
  @JvmField
  val completed: Long? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "onBehalfOf",
    schemaIndex = 6,
  )
  @JvmField
  val on_behalf_of: String? = null,
  /**
   * Current status of this operation.
   */
  @field:WireField(
    tag = 8,
    adapter = "com.stripe.proto.api.sdk.GiftCardStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  @JvmField
  val status: GiftCardStatus = GiftCardStatus.FAILED,
  @field:WireField(
    tag = 9,
    adapter = "com.stripe.proto.api.sdk.GiftCardOperation${'$'}Type#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  @JvmField
  val type: GiftCardOperation.Type = GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID,
  /**
   * If the operation failed, the reason for the failure.
   */
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "failureCode",
    schemaIndex = 9,
  )
  @JvmField
  val failure_code: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftCardOperation, GiftCardOperation.Builder>(ADAPTER, unknownFields) {
  // Copies every field plus the retained unknown bytes into a fresh Builder, so calling build() on
  // an unchanged builder yields a message equal to this one.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.gift_card_id = gift_card_id
    builder.balance = balance
    builder.id = id
    builder.livemode = livemode
    builder.created = created
    builder.completed = completed
    builder.on_behalf_of = on_behalf_of
    builder.status = status
    builder.type = type
    builder.failure_code = failure_code
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Compares unknownFields before the known fields, so two messages with identical known fields
  // but different retained unknown bytes are unequal; balance is compared through Balance.equals.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftCardOperation) return false
    if (unknownFields != other.unknownFields) return false
    if (gift_card_id != other.gift_card_id) return false
    if (balance != other.balance) return false
    if (id != other.id) return false
    if (livemode != other.livemode) return false
    if (created != other.created) return false
    if (completed != other.completed) return false
    if (on_behalf_of != other.on_behalf_of) return false
    if (status != other.status) return false
    if (type != other.type) return false
    if (failure_code != other.failure_code) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is the cached field inherited from Message, where 0 means not yet computed; a
    // message whose hash happens to come out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, and a null nullable field
      // contributes 0; the fields used here must stay the same as those compared in equals.
      result = result * 37 + gift_card_id.hashCode()
      result = result * 37 + (balance?.hashCode() ?: 0)
      result = result * 37 + id.hashCode()
      result = result * 37 + livemode.hashCode()
      result = result * 37 + created.hashCode()
      result = result * 37 + (completed?.hashCode() ?: 0)
      result = result * 37 + (on_behalf_of?.hashCode() ?: 0)
      result = result * 37 + status.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + (failure_code?.hashCode() ?: 0)
      // Caching is valid because every field is a val, so the hash cannot change after
      // construction.
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // String values pass through sanitize before printing. Nullable fields are omitted when null,
    // while non-null fields are always listed even at their default: a default message still shows
    // livemode=false, created=0, status=FAILED and type=GIFT_CARD_OPERATION_TYPE_INVALID, but no
    // completed or failure_code.
    result += """gift_card_id=${sanitize(gift_card_id)}"""
    // balance is printed through Balance.toString, giving a nested form such as
    // balance=Balance{amount=500, ...}.
    if (balance != null) result += """balance=$balance"""
    result += """id=${sanitize(id)}"""
    result += """livemode=$livemode"""
    result += """created=$created"""
    if (completed != null) result += """completed=$completed"""
    if (on_behalf_of != null) result += """on_behalf_of=${sanitize(on_behalf_of)}"""
    result += """status=$status"""
    result += """type=$type"""
    if (failure_code != null) result += """failure_code=${sanitize(failure_code)}"""
    return result.joinToString(prefix = "GiftCardOperation{", separator = ", ", postfix = "}")
  }

  // Returns a new message that keeps every field not passed, including the retained unknown bytes;
  // the same Balance reference is reused unless a new one is given.
  fun copy(
    gift_card_id: String = this.gift_card_id,
    balance: GiftCardOperation.Balance? = this.balance,
    id: String = this.id,
    livemode: Boolean = this.livemode,
    created: Long = this.created,
    completed: Long? = this.completed,
    on_behalf_of: String? = this.on_behalf_of,
    status: GiftCardStatus = this.status,
    type: GiftCardOperation.Type = this.type,
    failure_code: String? = this.failure_code,
    unknownFields: ByteString = this.unknownFields,
  ): GiftCardOperation = GiftCardOperation(gift_card_id, balance, id, livemode, created, completed,
      on_behalf_of, status, type, failure_code, unknownFields)

  // Nested message holding an amount and a currency. Both fields are identity-omitted, so amount 0
  // and an empty currency are never written and decode back to the same defaults.
  class Balance(
    /**
     * The amount for the given currency.
     */
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    @JvmField
    val amount: Long = 0L,
    /**
     * The currency code.
     */
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    @JvmField
    val currency: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<GiftCardOperation.Balance, GiftCardOperation.Balance.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.amount = amount
      builder.currency = currency
      builder.addUnknownFields(unknownFields)
      return builder
    }

    // Follows the same rule as the outer equals: retained unknown bytes take part in equality.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is GiftCardOperation.Balance) return false
      if (unknownFields != other.unknownFields) return false
      if (amount != other.amount) return false
      if (currency != other.currency) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + amount.hashCode()
        result = result * 37 + currency.hashCode()
        hashCode = result
      }
      return result
    }

    // Both fields are printed unconditionally because neither is nullable.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """amount=$amount"""
      result += """currency=${sanitize(currency)}"""
      return result.joinToString(prefix = "Balance{", separator = ", ", postfix = "}")
    }

    fun copy(
      amount: Long = this.amount,
      currency: String = this.currency,
      unknownFields: ByteString = this.unknownFields,
    ): GiftCardOperation.Balance = GiftCardOperation.Balance(amount, currency, unknownFields)

    // Mutable counterpart used by newBuilder and the companion build block. Its setters return
    // this for chaining, and build() attaches any unknown bytes added through Message.Builder.
    class Builder : Message.Builder<GiftCardOperation.Balance, Builder>() {
      @JvmField
      var amount: Long = 0L

      @JvmField
      var currency: String = ""

      fun amount(amount: Long): Builder {
        this.amount = amount
        return this
      }

      fun currency(currency: String): Builder {
        this.currency = currency
        return this
      }

      override fun build(): GiftCardOperation.Balance = GiftCardOperation.Balance(amount, currency,
          buildUnknownFields())
    }

    companion object {
      /**
       * LENGTH_DELIMITED means a Balance nested under tag 2 of the outer message is written as a
       * length prefix followed by these bytes, so encodedSize must match exactly what encode
       * produces.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<GiftCardOperation.Balance> = object :
          ProtoAdapter<GiftCardOperation.Balance>(
        FieldEncoding.LENGTH_DELIMITED,
        GiftCardOperation.Balance::class,
        "type.googleapis.com/com.stripe.proto.api.sdk.GiftCardOperation.Balance",
        PROTO_3,
        null,
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // For amount 500 and a three-letter currency, tag 1 costs one key byte plus two varint
        // bytes (3) and tag 2 costs one key byte, one length byte and three bytes (5), for a total
        // of 8 plus any unknown bytes. A negative amount such as -1 is a ten-byte varint, so tag 1
        // then costs 11.
        override fun encodedSize(`value`: GiftCardOperation.Balance): Int {
          var size = value.unknownFields.size
          if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.amount)
          if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.currency)
          return size
        }

        override fun encode(writer: ProtoWriter, `value`: GiftCardOperation.Balance) {
          if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
          if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end toward the front, so fields are emitted
        // in descending tag order with unknown bytes first; the resulting bytes match the forward
        // encode, with unknown fields last.
        override fun encode(writer: ReverseProtoWriter, `value`: GiftCardOperation.Balance) {
          writer.writeBytes(value.unknownFields)
          if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
          if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
        }

        // Starts from the defaults, so omitted tags read back as 0 and the empty string. A
        // repeated tag overwrites the earlier value, and any other tag is read into the unknown
        // bytes that forEachTag returns.
        override fun decode(reader: ProtoReader): GiftCardOperation.Balance {
          var amount = 0L
          var currency = ""
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> amount = ProtoAdapter.INT64.decode(reader)
              2 -> currency = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return GiftCardOperation.Balance(
            amount = amount,
            currency = currency,
            unknownFields = unknownFields
          )
        }

        // No Balance field is marked redacted, so redaction only drops the unknown bytes and keeps
        // amount and currency.
        override fun redact(`value`: GiftCardOperation.Balance): GiftCardOperation.Balance =
            value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Runs the block on a new Builder and then builds it: build { amount = 500 } gives a Balance
       * with amount 500 and currency at its default.
       */
      inline fun build(block: GiftCardOperation.Balance.Builder.() -> Unit): GiftCardOperation.Balance
          = Builder().apply(block).build()
    }
  }

  // Wire numbers for the kinds of operation. Value 0 is the default: the outer adapter never
  // writes it, and decode uses it when tag 9 is absent.
  enum class Type(
    override val value: Int,
  ) : WireEnum {
    GIFT_CARD_OPERATION_TYPE_INVALID(0),
    ACTIVATION(1),
    DEACTIVATION(2),
    RELOAD(3),
    CASHOUT(4),
    BALANCE_CHECK(5),
    ;

    companion object {
      /**
       * The enum is encoded as its value number in a varint. On decode, EnumAdapter throws
       * EnumConstantNotFoundException when fromValue returns null, and the outer decode catches
       * that exception for tag 9.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<GiftCardOperation.Type> = object :
          EnumAdapter<GiftCardOperation.Type>(
        GiftCardOperation.Type::class,
        PROTO_3,
        GIFT_CARD_OPERATION_TYPE_INVALID
      ) {
        override fun fromValue(value: Int): GiftCardOperation.Type? = Type.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): GiftCardOperation.Type? = when (value) {
        0 -> GIFT_CARD_OPERATION_TYPE_INVALID
        1 -> ACTIVATION
        2 -> DEACTIVATION
        3 -> RELOAD
        4 -> CASHOUT
        5 -> BALANCE_CHECK
        else -> null
      }
    }
  }

  // Starts from the same defaults as the constructor. Unset fields build into default values, and
  // the nullable ones stay null, so they are not written.
  class Builder : Message.Builder<GiftCardOperation, Builder>() {
    @JvmField
    var gift_card_id: String = ""

    @JvmField
    var balance: GiftCardOperation.Balance? = null

    @JvmField
    var id: String = ""

    @JvmField
    var livemode: Boolean = false

    @JvmField
    var created: Long = 0L

    @JvmField
    var completed: Long? = null

    @JvmField
    var on_behalf_of: String? = null

    /**
     * FAILED matches the constructor and decode default and is never written by the adapter, so a
     * message built with status left unset carries no tag 8.
     */
    @JvmField
    var status: GiftCardStatus = GiftCardStatus.FAILED

    @JvmField
    var type: GiftCardOperation.Type = GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID

    @JvmField
    var failure_code: String? = null

    fun gift_card_id(gift_card_id: String): Builder {
      this.gift_card_id = gift_card_id
      return this
    }

    fun balance(balance: GiftCardOperation.Balance?): Builder {
      this.balance = balance
      return this
    }

    /**
     * Unique identifier for this operation.
     */
    fun id(id: String): Builder {
      this.id = id
      return this
    }

    /**
     * If the object exists in live mode or not.
     */
    fun livemode(livemode: Boolean): Builder {
      this.livemode = livemode
      return this
    }

    /**
     * When this object was created.
     */
    fun created(created: Long): Builder {
      this.created = created
      return this
    }

    /**
     * When this object was completed, or `null` if incomplete.
     */
    fun completed(completed: Long?): Builder {
      this.completed = completed
      return this
    }

    fun on_behalf_of(on_behalf_of: String?): Builder {
      this.on_behalf_of = on_behalf_of
      return this
    }

    /**
     * Current status of this operation.
     */
    fun status(status: GiftCardStatus): Builder {
      this.status = status
      return this
    }

    fun type(type: GiftCardOperation.Type): Builder {
      this.type = type
      return this
    }

    /**
     * If the operation failed, the reason for the failure.
     */
    fun failure_code(failure_code: String?): Builder {
      this.failure_code = failure_code
      return this
    }

    /**
     * buildUnknownFields returns the bytes added through addUnknownFields, including those copied
     * in by newBuilder, so a round trip through newBuilder keeps them.
     */
    override fun build(): GiftCardOperation = GiftCardOperation(gift_card_id, balance, id, livemode,
        created, completed, on_behalf_of, status, type, failure_code, buildUnknownFields())
  }

  companion object {
    /**
     * encodedSize, both encode overloads and decode must handle the same tags with the same skip
     * rules; otherwise length prefixes computed from encodedSize will not match the bytes actually
     * written.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<GiftCardOperation> = object :
        ProtoAdapter<GiftCardOperation>(
      FieldEncoding.LENGTH_DELIMITED,
      GiftCardOperation::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.GiftCardOperation",
      PROTO_3,
      null,
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(`value`: GiftCardOperation): Int {
        var size = value.unknownFields.size
        // Identity-labelled fields are counted only when non-default. Tag 2 adds Balance's own
        // size plus its key byte and length prefix: 1 + 1 + 8 = 10 bytes for amount 500 with a
        // three-letter currency.
        if (value.gift_card_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.gift_card_id)
        if (value.balance != null) size += GiftCardOperation.Balance.ADAPTER.encodedSizeWithTag(2,
            value.balance)
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.id)
        // A true livemode costs 2 bytes, one key byte and one varint byte; false is omitted.
        if (value.livemode) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.livemode)
        if (value.created != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.created)
        // completed, on_behalf_of and failure_code have no default check. The sizing call adds
        // nothing for null, but a present 0 or empty string is still counted, which is how
        // presence tells a set zero apart from unset.
        size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.completed)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.on_behalf_of)
        if (value.status != GiftCardStatus.FAILED) size +=
            GiftCardStatus.ADAPTER.encodedSizeWithTag(8, value.status)
        if (value.type !=
            GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID) size +=
            GiftCardOperation.Type.ADAPTER.encodedSizeWithTag(9, value.type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.failure_code)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GiftCardOperation) {
        if (value.gift_card_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.gift_card_id)
        if (value.balance != null) GiftCardOperation.Balance.ADAPTER.encodeWithTag(writer, 2,
            value.balance)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id)
        if (value.livemode) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.livemode)
        if (value.created != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.created)
        // This call is made even when completed is null, because the null check lives inside
        // encodeWithTag; a null field writes no key at all.
        ProtoAdapter.INT64.encodeWithTag(writer, 6, value.completed)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.on_behalf_of)
        if (value.status != GiftCardStatus.FAILED) GiftCardStatus.ADAPTER.encodeWithTag(writer, 8,
            value.status)
        if (value.type !=
            GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID) GiftCardOperation.Type.ADAPTER.encodeWithTag(writer,
            9, value.type)
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.failure_code)
        // Unknown bytes are appended after all known fields, matching where they end up in the
        // reverse encode.
        writer.writeBytes(value.unknownFields)
      }

      // Writes the same fields as the forward encode in reverse order, because ReverseProtoWriter
      // builds its output back to front; the unknown bytes written first end up last.
      override fun encode(writer: ReverseProtoWriter, `value`: GiftCardOperation) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.failure_code)
        if (value.type !=
            GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID) GiftCardOperation.Type.ADAPTER.encodeWithTag(writer,
            9, value.type)
        if (value.status != GiftCardStatus.FAILED) GiftCardStatus.ADAPTER.encodeWithTag(writer, 8,
            value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.on_behalf_of)
        ProtoAdapter.INT64.encodeWithTag(writer, 6, value.completed)
        if (value.created != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.created)
        if (value.livemode) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.livemode)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id)
        if (value.balance != null) GiftCardOperation.Balance.ADAPTER.encodeWithTag(writer, 2,
            value.balance)
        if (value.gift_card_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.gift_card_id)
      }

      override fun decode(reader: ProtoReader): GiftCardOperation {
        // Every local starts at the constructor default, so a tag absent from the input leaves
        // that default. When a tag repeats, the later occurrence overwrites the earlier one,
        // including tag 2, where a second Balance replaces the first rather than merging with it.
        var gift_card_id: String = ""
        var balance: GiftCardOperation.Balance? = null
        var id: String = ""
        var livemode: Boolean = false
        var created: Long = 0L
        var completed: Long? = null
        var on_behalf_of: String? = null
        var status: GiftCardStatus = GiftCardStatus.FAILED
        var type: GiftCardOperation.Type =
            GiftCardOperation.Type.GIFT_CARD_OPERATION_TYPE_INVALID
        var failure_code: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> gift_card_id = ProtoAdapter.STRING.decode(reader)
            2 -> balance = GiftCardOperation.Balance.ADAPTER.decode(reader)
            3 -> id = ProtoAdapter.STRING.decode(reader)
            4 -> livemode = ProtoAdapter.BOOL.decode(reader)
            5 -> created = ProtoAdapter.INT64.decode(reader)
            6 -> completed = ProtoAdapter.INT64.decode(reader)
            7 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
            // A number GiftCardStatus.ADAPTER cannot map leaves status at FAILED and is re-added
            // as a VARINT unknown field, so re-encoding writes the same tag 8 value back out.
            8 -> try {
              status = GiftCardStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Tag 9 is handled the same way: a number outside 0 to 5, such as 7, leaves type at
            // GIFT_CARD_OPERATION_TYPE_INVALID and keeps 7 in the unknown bytes under tag 9.
            9 -> try {
              type = GiftCardOperation.Type.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            10 -> failure_code = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftCardOperation(
          gift_card_id = gift_card_id,
          balance = balance,
          id = id,
          livemode = livemode,
          created = created,
          completed = completed,
          on_behalf_of = on_behalf_of,
          status = status,
          type = type,
          failure_code = failure_code,
          unknownFields = unknownFields
        )
      }

      // The nested Balance is passed through its own redact and the unknown bytes are dropped;
      // every other field, including the ids and failure_code, is kept as it is.
      override fun redact(`value`: GiftCardOperation): GiftCardOperation = value.copy(
        balance = value.balance?.let(GiftCardOperation.Balance.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the block on a new Builder and then builds it: build { livemode = true } yields a
     * message with livemode set and every other field at its default.
     */
    inline fun build(block: GiftCardOperation.Builder.() -> Unit): GiftCardOperation =
        Builder().apply(block).build()
  }
}
