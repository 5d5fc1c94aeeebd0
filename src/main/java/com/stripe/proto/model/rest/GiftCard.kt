/*
 * Models a gift card as a proto3 Wire message, with a nested Balance message and a GiftCardBrand
 * enum, and keeps the sizing, encoding, decoding and redaction logic in companion ADAPTER objects.
 * Decoding reads each tag into a local variable and builds an immutable instance at the end.
 * Encoding writes the same fields by tag number, either forward through ProtoWriter or backward
 * through ReverseProtoWriter. Bytes under tags this code does not map are kept as unknownFields,
 * which survive decode, newBuilder, copy and re-encoding but are dropped by redaction. Builders
 * give a mutable path to an instance, and equality and hashing cover every field plus
 * unknownFields.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Card details of a gift card. Expiration month and year are redacted.
 */
class GiftCard(
    /**
     * The last 4 digits of the card number.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        schemaIndex = 0,
    )
    @JvmField
    val last4: String? = null,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        schemaIndex = 1,
    )
    @JvmField
    val bin: String? = null,
    /**
     * Expiration month.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32_VALUE",
        redacted = true,
        jsonName = "expMonth",
        schemaIndex = 2,
    )
    @JvmField
    val exp_month: Int? = null,
    /**
     * Expiration year.
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32_VALUE",
        redacted = true,
        jsonName = "expYear",
        schemaIndex = 3,
    )
    @JvmField
    val exp_year: Int? = null,
    /**
     * The "brand" of the gift card.
     */
    @WireField(
        tag = 5,
        adapter = "com.stripe.proto.model.rest.GiftCard${'$'}GiftCardBrand#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    @JvmField
    val brand: GiftCardBrand = GiftCardBrand.unknown,
    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "transactionId",
        schemaIndex = 5,
    )
    @JvmField
    val transaction_id: String? = null,
    /**
     * The balance held by the card, if known.
     */
    @WireField(
        tag = 7,
        adapter = "com.stripe.proto.model.rest.GiftCard${'$'}Balance#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    @JvmField
    val balance: Balance? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftCard, GiftCard.Builder>(ADAPTER, unknownFields) {
  // Copies every field, including the unknown fields, so build() on the result gives an instance
  // equal to this one, and later edits to the builder leave this message unchanged.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.last4 = last4
    builder.bin = bin
    builder.exp_month = exp_month
    builder.exp_year = exp_year
    builder.brand = brand
    builder.transaction_id = transaction_id
    builder.balance = balance
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftCard) return false
    // Unknown fields count toward equality, so two cards with the same known values but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (last4 != other.last4) return false
    if (bin != other.bin) return false
    if (exp_month != other.exp_month) return false
    if (exp_year != other.exp_year) return false
    if (brand != other.brand) return false
    if (transaction_id != other.transaction_id) return false
    if (balance != other.balance) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash works out to exactly 0 is recomputed on every call.
    if (result != 0) return result
    result = unknownFields.hashCode()
    // Nullable fields hash through Kotlin's Any?.hashCode(), which gives 0 for null, so an absent
    // field adds nothing before the next multiplication by 37.
    result = result * 37 + last4.hashCode()
    result = result * 37 + bin.hashCode()
    result = result * 37 + exp_month.hashCode()
    result = result * 37 + exp_year.hashCode()
    result = result * 37 + brand.hashCode()
    result = result * 37 + transaction_id.hashCode()
    result = result * 37 + balance.hashCode()
    hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (last4 != null) result += """last4=$last4"""
    if (bin != null) result += """bin=$bin"""
    // Expiry values are never printed; only their presence shows, with a fixed mask in place of
    // the number.
    if (exp_month != null) result += """exp_month=██"""
    if (exp_year != null) result += """exp_year=██"""
    // brand is non-null, so it is always listed, even when it holds the default unknown.
    result += """brand=$brand"""
    if (transaction_id != null) result += """transaction_id=$transaction_id"""
    if (balance != null) result += """balance=$balance"""
    return result.joinToString(prefix = "GiftCard{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps this instance's value, unknownFields included; ADAPTER.redact
  // relies on this to change only the fields it names.
  fun copy(
    last4: String? = this.last4,
    bin: String? = this.bin,
    exp_month: Int? = this.exp_month,
    exp_year: Int? = this.exp_year,
    brand: GiftCardBrand = this.brand,
    transaction_id: String? = this.transaction_id,
    balance: Balance? = this.balance,
    unknownFields: ByteString = this.unknownFields,
  ): GiftCard = GiftCard(last4, bin, exp_month, exp_year, brand, transaction_id,
      balance, unknownFields)

  // Each constant carries its proto number through WireEnum.value; unknown(0) is the proto3
  // default and is what an absent tag 5 decodes to.
  enum class GiftCardBrand(
    override val value: Int,
  ) : WireEnum {
    unknown(0),
    svs(1),
    ;

    companion object {
      /**
       * The third argument, unknown, is the identity value that proto3 treats as unset.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<GiftCardBrand> = object : EnumAdapter<GiftCardBrand>(
          GiftCardBrand::class,
          Syntax.PROTO_3,
          unknown
      ) {
        // Delegates to the companion lookup so the adapter and Java callers share one mapping.
        override fun fromValue(`value`: Int): GiftCardBrand? = GiftCardBrand.fromValue(value)
      }

      /**
       * Returns null for any number besides 0 and 1. For example, 7 gives null, which makes
       * EnumAdapter's decode throw EnumConstantNotFoundException, and GiftCard's decode catches
       * that.
       */
      @JvmStatic
      fun fromValue(`value`: Int): GiftCardBrand? = when (value) {
        0 -> unknown
        1 -> svs
        else -> null
      }
    }
  }

  /**
   * A balance held by a card.
   */
  class Balance(
    /**
     * Currency of the balance.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        schemaIndex = 0,
    )
    @JvmField
    val currency: String? = null,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        schemaIndex = 1,
    )
    @JvmField
    val amount: Long? = null,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        jsonName = "asOf",
        schemaIndex = 2,
    )
    @JvmField
    val as_of: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Balance, Balance.Builder>(ADAPTER, unknownFields) {
    /**
     * Carries every field and the unknown fields over, so a round trip through the builder gives
     * an equal Balance.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.currency = currency
      builder.amount = amount
      builder.as_of = as_of
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Balance) return false
      // As in GiftCard, differing unknown bytes alone make two balances unequal.
      if (unknownFields != other.unknownFields) return false
      if (currency != other.currency) return false
      if (amount != other.amount) return false
      if (as_of != other.as_of) return false
      return true
    }

    /**
     * Cached the same way as GiftCard's hash; a null currency, amount or as_of adds 0 before the
     * next multiplication by 37.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result != 0) return result
      result = unknownFields.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + as_of.hashCode()
      hashCode = result
      return result
    }

    /**
     * Nothing here is masked: currency, amount and as_of print as stored, and null fields are left
     * out.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (currency != null) result += """currency=$currency"""
      if (amount != null) result += """amount=$amount"""
      if (as_of != null) result += """as_of=$as_of"""
      return result.joinToString(prefix = "Balance{", separator = ", ", postfix = "}")
    }

    fun copy(
      currency: String? = this.currency,
      amount: Long? = this.amount,
      as_of: Long? = this.as_of,
      unknownFields: ByteString = this.unknownFields,
    ): Balance = Balance(currency, amount, as_of, unknownFields)

    /**
     * Mutable counterpart of Balance; each setter returns this for chaining, and build() takes the
     * current fields along with any unknown fields added through the base builder.
     */
    class Builder : Message.Builder<Balance, Builder>() {
      @JvmField
      var currency: String? = null

      @JvmField
      var amount: Long? = null

      @JvmField
      var as_of: Long? = null

      fun currency(currency: String?): Builder {
        this.currency = currency
        return this
      }

      fun amount(amount: Long?): Builder {
        this.amount = amount
        return this
      }

      fun as_of(as_of: Long?): Builder {
        this.as_of = as_of
        return this
      }

      override fun build(): Balance = Balance(currency, amount, as_of, buildUnknownFields())
    }

    companion object {
      /**
       * LENGTH_DELIMITED because a Balance is always embedded as a nested message; the null
       * identity argument means no Balance value counts as an omitted default.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<Balance> = object : ProtoAdapter<Balance>(
          FieldEncoding.LENGTH_DELIMITED, 
          Balance::class, 
          "type.googleapis.com/com.stripe.proto.model.rest.GiftCard.Balance", 
          Syntax.PROTO_3, 
          null, 
          "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
      ) {
        // Must agree byte for byte with encode, because a parent writing Balance as field 7 uses
        // this size for the length prefix; a null field adds 0 because encodedSizeWithTag skips
        // nulls.
        override fun encodedSize(`value`: Balance): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.currency)
          size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(2, value.amount)
          size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(3, value.as_of)
          return size
        }

        // Writes tags 1, 2 and 3 in order, skipping nulls, then appends the unknown fields
        // unchanged.
        override fun encode(writer: ProtoWriter, `value`: Balance) {
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.currency)
          ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.amount)
          ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 3, value.as_of)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its output from the end backward, so the steps run in the
        // opposite order to produce the same bytes as the forward encode.
        override fun encode(writer: ReverseProtoWriter, `value`: Balance) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 3, value.as_of)
          ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.amount)
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.currency)
        }

        // Absent tags leave their locals null, and a tag repeated in the input overwrites the
        // earlier value, so the last occurrence wins.
        override fun decode(reader: ProtoReader): Balance {
          var currency: String? = null
          var amount: Long? = null
          var as_of: Long? = null
          // forEachTag returns the bytes of every tag passed to readUnknownField, and these become
          // the new message's unknownFields.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> currency = ProtoAdapter.STRING_VALUE.decode(reader)
              2 -> amount = ProtoAdapter.INT64_VALUE.decode(reader)
              3 -> as_of = ProtoAdapter.INT64_VALUE.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Balance(
            currency = currency,
            amount = amount,
            as_of = as_of,
            unknownFields = unknownFields
          )
        }

        // Each present value passes through its wrapper adapter's redact, nulls stay null, and
        // unknown fields are cleared because their contents cannot be inspected.
        override fun redact(`value`: Balance): Balance = value.copy(
          currency = value.currency?.let(ProtoAdapter.STRING_VALUE::redact),
          amount = value.amount?.let(ProtoAdapter.INT64_VALUE::redact),
          as_of = value.as_of?.let(ProtoAdapter.INT64_VALUE::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Message is Serializable, and this fixes the stream version for Balance.
       */
      private const val serialVersionUID: Long = 0L

      @JvmSynthetic
      inline fun build(body: Builder.() -> Unit): Balance = Builder().apply(body).build()
    }
  }

  // Mutable counterpart of GiftCard; its fields start at the constructor's defaults, so build() on
  // a fresh builder equals GiftCard().
  class Builder : Message.Builder<GiftCard, Builder>() {
    @JvmField
    var last4: String? = null

    @JvmField
    var bin: String? = null

    @JvmField
    var exp_month: Int? = null

    @JvmField
    var exp_year: Int? = null

    /**
     * Starts at unknown rather than null because brand is non-nullable and unknown is what an
     * omitted tag 5 stands for.
     */
    @JvmField
    var brand: GiftCardBrand = GiftCardBrand.unknown

    @JvmField
    var transaction_id: String? = null

    @JvmField
    var balance: Balance? = null

    fun last4(last4: String?): Builder {
      this.last4 = last4
      return this
    }

    fun bin(bin: String?): Builder {
      this.bin = bin
      return this
    }

    fun exp_month(exp_month: Int?): Builder {
      this.exp_month = exp_month
      return this
    }

    fun exp_year(exp_year: Int?): Builder {
      this.exp_year = exp_year
      return this
    }

    fun brand(brand: GiftCardBrand): Builder {
      this.brand = brand
      return this
    }

    fun transaction_id(transaction_id: String?): Builder {
      this.transaction_id = transaction_id
      return this
    }

    fun balance(balance: Balance?): Builder {
      this.balance = balance
      return this
    }

    /**
     * The builder can be reused, and each call creates a new GiftCard from the current field
     * values.
     */
    override fun build(): GiftCard = GiftCard(last4, bin, exp_month, exp_year, brand, transaction_id,
        balance, buildUnknownFields())
  }

  companion object {
    /**
     * The null identity argument means no GiftCard value counts as an omitted default; the type
     * URL names this message, for example when it is packed in google.protobuf.Any.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<GiftCard> = object : ProtoAdapter<GiftCard>(
        FieldEncoding.LENGTH_DELIMITED, 
        GiftCard::class, 
        "type.googleapis.com/com.stripe.proto.model.rest.GiftCard", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
    ) {
      // The total must equal what encode writes, since an enclosing message uses it as the length
      // prefix, so this method applies the same brand check as encode.
      override fun encodedSize(`value`: GiftCard): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.last4)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.bin)
        size += ProtoAdapter.INT32_VALUE.encodedSizeWithTag(3, value.exp_month)
        size += ProtoAdapter.INT32_VALUE.encodedSizeWithTag(4, value.exp_year)
        // Skipping unknown follows proto3's omit-identity rule. For svs this adds 2 bytes: one for
        // the key of tag 5 with varint wire type and one for the value 1.
        if (value.brand != GiftCardBrand.unknown) size +=
            GiftCardBrand.ADAPTER.encodedSizeWithTag(5, value.brand)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(6, value.transaction_id)
        // A null balance adds 0; a present one adds its key, its length prefix and
        // Balance.ADAPTER.encodedSize.
        size += Balance.ADAPTER.encodedSizeWithTag(7, value.balance)
        return size
      }

      // Fields go out in ascending tag order, nulls and the unknown brand are skipped, and unknown
      // fields follow the known ones.
      override fun encode(writer: ProtoWriter, `value`: GiftCard) {
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.last4)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.bin)
        ProtoAdapter.INT32_VALUE.encodeWithTag(writer, 3, value.exp_month)
        ProtoAdapter.INT32_VALUE.encodeWithTag(writer, 4, value.exp_year)
        if (value.brand != GiftCardBrand.unknown) {
          GiftCardBrand.ADAPTER.encodeWithTag(writer, 5, value.brand)
        }
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 6, value.transaction_id)
        Balance.ADAPTER.encodeWithTag(writer, 7, value.balance)
        writer.writeBytes(value.unknownFields)
      }

      // Produces the same bytes as the forward encode, built backward: unknown fields first, then
      // tags 7 down to 1.
      override fun encode(writer: ReverseProtoWriter, `value`: GiftCard) {
        writer.writeBytes(value.unknownFields)
        Balance.ADAPTER.encodeWithTag(writer, 7, value.balance)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 6, value.transaction_id)
        if (value.brand != GiftCardBrand.unknown) {
          GiftCardBrand.ADAPTER.encodeWithTag(writer, 5, value.brand)
        }
        ProtoAdapter.INT32_VALUE.encodeWithTag(writer, 4, value.exp_year)
        ProtoAdapter.INT32_VALUE.encodeWithTag(writer, 3, value.exp_month)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.bin)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.last4)
      }

      // Each local starts at the value an absent tag implies, null for the wrappers and unknown
      // for brand, so missing fields decode to the constructor defaults.
      override fun decode(reader: ProtoReader): GiftCard {
        var last4: String? = null
        var bin: String? = null
        var exp_month: Int? = null
        var exp_year: Int? = null
        var brand: GiftCardBrand = GiftCardBrand.unknown
        var transaction_id: String? = null
        var balance: Balance? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> last4 = ProtoAdapter.STRING_VALUE.decode(reader)
            2 -> bin = ProtoAdapter.STRING_VALUE.decode(reader)
            3 -> exp_month = ProtoAdapter.INT32_VALUE.decode(reader)
            4 -> exp_year = ProtoAdapter.INT32_VALUE.decode(reader)
            // An unrecognised brand number such as 7 is not dropped. It is stored as an unknown
            // varint field under tag 5 while brand keeps what it held, so re-encoding still writes
            // the 7.
            5 -> try {
              brand = GiftCardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> transaction_id = ProtoAdapter.STRING_VALUE.decode(reader)
            // The nested Balance is read from its own length-delimited slice by Balance.ADAPTER; a
            // second tag 7 replaces the first rather than merging with it.
            7 -> balance = Balance.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftCard(
          last4 = last4,
          bin = bin,
          exp_month = exp_month,
          exp_year = exp_year,
          brand = brand,
          transaction_id = transaction_id,
          balance = balance,
          unknownFields = unknownFields
        )
      }

      // exp_month and exp_year are set to null outright because they are marked redacted. The
      // other strings go through the wrapper adapter's redact, the balance goes through
      // Balance.ADAPTER.redact, unknown fields are cleared, and brand is left as it is.
      override fun redact(`value`: GiftCard): GiftCard = value.copy(
        last4 = value.last4?.let(ProtoAdapter.STRING_VALUE::redact),
        bin = value.bin?.let(ProtoAdapter.STRING_VALUE::redact),
        exp_month = null,
        exp_year = null,
        transaction_id = value.transaction_id?.let(ProtoAdapter.STRING_VALUE::redact),
        balance = value.balance?.let(Balance.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixes the serialization stream version for GiftCard, which is Serializable through Message.
     */
    private const val serialVersionUID: Long = 0L

    @JvmSynthetic
    inline fun build(body: Builder.() -> Unit): GiftCard = Builder().apply(body).build()
  }
}
