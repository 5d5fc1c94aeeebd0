/*
 * Defines an immutable protobuf message for a payment record, with nested Amount, ProcessorDetails
 * and Svs messages, and pairs each with a Wire ProtoAdapter in its companion that sizes, encodes,
 * decodes and redacts it. Values come in through a Builder (set fields, then build) or through
 * ADAPTER.decode reading tags from a ProtoReader, and leave through ADAPTER.encode, which writes
 * the non-null properties by tag and then any unknown bytes kept from decoding. PaymentRecord's
 * adapter hands nested fields to Amount.ADAPTER, ProcessorDetails.ADAPTER and
 * PaymentMethodDetails.ADAPTER, and ProcessorDetails hands svs to Svs.ADAPTER, so a change in a
 * nested encoding reaches every enclosing message. Every scalar uses a wrapper adapter, so null
 * means absent and comes back as null after a round trip. Each encodedSize must match its encode
 * byte for byte, because the forward writer uses it for length prefixes.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class PaymentRecord(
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
    schemaIndex = 1,
    declaredName = "object",
  )
  @JvmField
  public val object_: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.stripe.proto.model.rest.PaymentRecord${'$'}Amount#ADAPTER",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val amount: Amount? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.stripe.proto.model.rest.PaymentRecord${'$'}Amount#ADAPTER",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "amountAuthorized",
  )
  @JvmField
  public val amount_authorized: Amount? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.proto.model.rest.PaymentRecord${'$'}Amount#ADAPTER",
    schemaIndex = 4,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "amountGuaranteed",
  )
  @JvmField
  public val amount_guaranteed: Amount? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.stripe.proto.model.rest.PaymentRecord${'$'}Amount#ADAPTER",
    schemaIndex = 5,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "amountRequested",
  )
  @JvmField
  public val amount_requested: Amount? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.stripe.proto.model.rest.PaymentRecord${'$'}Amount#ADAPTER",
    schemaIndex = 6,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "amountRefunded",
  )
  @JvmField
  public val amount_refunded: Amount? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
    schemaIndex = 7,
  )
  @JvmField
  public val created: Long? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 8,
    jsonName = "customerPresence",
    redacted = true,
  )
  @JvmField
  public val customer_presence: String? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 9,
    redacted = true,
  )
  @JvmField
  public val description: String? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 10,
    jsonName = "latestPaymentAttemptRecord",
  )
  @JvmField
  public val latest_payment_attempt_record: String? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
    schemaIndex = 11,
  )
  @JvmField
  public val livemode: Boolean? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.stripe.proto.model.rest.PaymentMethodDetails#ADAPTER",
    schemaIndex = 12,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "paymentMethodDetails",
  )
  @JvmField
  public val payment_method_details: PaymentMethodDetails? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.stripe.proto.model.rest.PaymentRecord${'$'}ProcessorDetails#ADAPTER",
    schemaIndex = 13,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "processorDetails",
  )
  @JvmField
  public val processor_details: ProcessorDetails? = null,
  @field:WireField(
    tag = 17,
    adapter = "com.stripe.proto.model.rest.PaymentRecord${'$'}Amount#ADAPTER",
    schemaIndex = 14,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "amountCanceled",
  )
  @JvmField
  public val amount_canceled: Amount? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PaymentRecord, PaymentRecord.Builder>(ADAPTER, unknownFields) {
  // Copies every property and the unknown-field bytes into a fresh Builder, so
  // newBuilder().build() equals this record. A property added to the class must also be copied
  // here, or it is silently lost when a caller edits through the builder.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.object_ = object_
    builder.amount = amount
    builder.amount_authorized = amount_authorized
    builder.amount_guaranteed = amount_guaranteed
    builder.amount_requested = amount_requested
    builder.amount_refunded = amount_refunded
    builder.created = created
    builder.customer_presence = customer_presence
    builder.description = description
    builder.latest_payment_attempt_record = latest_payment_attempt_record
    builder.livemode = livemode
    builder.payment_method_details = payment_method_details
    builder.processor_details = processor_details
    builder.amount_canceled = amount_canceled
    // Without this line the rebuilt record would drop the unmapped tags, and equals would then
    // treat it as different from the original.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Starts with the identity and type checks, then compares unknownFields before any property. Two
  // records with the same known values but different unmapped bytes are therefore unequal. Nested
  // Amount and ProcessorDetails values compare through their own equals, which also include their
  // unknownFields.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PaymentRecord) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (object_ != other.object_) return false
    if (amount != other.amount) return false
    if (amount_authorized != other.amount_authorized) return false
    if (amount_guaranteed != other.amount_guaranteed) return false
    if (amount_requested != other.amount_requested) return false
    if (amount_refunded != other.amount_refunded) return false
    if (created != other.created) return false
    if (customer_presence != other.customer_presence) return false
    if (description != other.description) return false
    if (latest_payment_attempt_record != other.latest_payment_attempt_record) return false
    if (livemode != other.livemode) return false
    if (payment_method_details != other.payment_method_details) return false
    if (processor_details != other.processor_details) return false
    if (amount_canceled != other.amount_canceled) return false
    return true
  }

  // Computes the hash once and caches it in the hashCode field inherited from Message, with 0
  // meaning not yet computed. The cache relies on the properties never changing after
  // construction. The fold starts from the unknownFields hash, then for each property in
  // declaration order multiplies by 37 and adds that property's hash, or 0 for null. Int overflow
  // wraps without error. A result that happens to be 0 is recomputed on every call, which is
  // slower but still correct.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (object_?.hashCode() ?: 0)
      result = result * 37 + (amount?.hashCode() ?: 0)
      result = result * 37 + (amount_authorized?.hashCode() ?: 0)
      result = result * 37 + (amount_guaranteed?.hashCode() ?: 0)
      result = result * 37 + (amount_requested?.hashCode() ?: 0)
      result = result * 37 + (amount_refunded?.hashCode() ?: 0)
      result = result * 37 + (created?.hashCode() ?: 0)
      result = result * 37 + (customer_presence?.hashCode() ?: 0)
      result = result * 37 + (description?.hashCode() ?: 0)
      result = result * 37 + (latest_payment_attempt_record?.hashCode() ?: 0)
      result = result * 37 + (livemode?.hashCode() ?: 0)
      result = result * 37 + (payment_method_details?.hashCode() ?: 0)
      result = result * 37 + (processor_details?.hashCode() ?: 0)
      result = result * 37 + (amount_canceled?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Lists only non-null properties, in declaration order, inside PaymentRecord{...}, and an empty
  // record prints PaymentRecord{}. Nested values print through their own toString, for example
  // amount=Amount{currency=xyz, value_=100}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=$id"""
    if (object_ != null) result += """object_=$object_"""
    if (amount != null) result += """amount=$amount"""
    if (amount_authorized != null) result += """amount_authorized=$amount_authorized"""
    if (amount_guaranteed != null) result += """amount_guaranteed=$amount_guaranteed"""
    if (amount_requested != null) result += """amount_requested=$amount_requested"""
    if (amount_refunded != null) result += """amount_refunded=$amount_refunded"""
    if (created != null) result += """created=$created"""
    // The two redacted properties print two block characters in place of their value, so logs show
    // only that the property is set.
    if (customer_presence != null) result += "customer_presence=\u2588\u2588"
    if (description != null) result += "description=\u2588\u2588"
    if (latest_payment_attempt_record != null) result += """latest_payment_attempt_record=$latest_payment_attempt_record"""
    if (livemode != null) result += """livemode=$livemode"""
    if (payment_method_details != null) result += """payment_method_details=$payment_method_details"""
    if (processor_details != null) result += """processor_details=$processor_details"""
    if (amount_canceled != null) result += """amount_canceled=$amount_canceled"""
    return result.joinToString(prefix = "PaymentRecord{", separator = ", ", postfix = "}")
  }

  // Returns a new record in which any named arguments replace the current values and everything
  // else, unknownFields included, is kept. Arguments reach the constructor by position, so this
  // call must list them in the constructor's parameter order. Several neighbouring parameters
  // share the type Amount, so a mismatch among them would compile and silently swap values.
  fun copy(
    id: String? = this.id,
    object_: String? = this.object_,
    amount: Amount? = this.amount,
    amount_authorized: Amount? = this.amount_authorized,
    amount_guaranteed: Amount? = this.amount_guaranteed,
    amount_requested: Amount? = this.amount_requested,
    amount_refunded: Amount? = this.amount_refunded,
    created: Long? = this.created,
    customer_presence: String? = this.customer_presence,
    description: String? = this.description,
    latest_payment_attempt_record: String? = this.latest_payment_attempt_record,
    livemode: Boolean? = this.livemode,
    payment_method_details: PaymentMethodDetails? = this.payment_method_details,
    processor_details: ProcessorDetails? = this.processor_details,
    amount_canceled: Amount? = this.amount_canceled,
    unknownFields: ByteString = this.unknownFields,
  ): PaymentRecord = PaymentRecord(id, object_, amount, amount_authorized, amount_guaranteed,
      amount_requested, amount_refunded, created, customer_presence, description,
      latest_payment_attempt_record, livemode, payment_method_details, processor_details,
      amount_canceled, unknownFields)

  // Mutable counterpart of PaymentRecord. Each field starts at null, each setter assigns its field
  // and returns this for chaining, and build() makes a record from the current values. Nothing is
  // validated at build time, since every record property may be null.
  public class Builder : Message.Builder<PaymentRecord, Builder>() {
    // The fields are public and @JvmField, so Java callers may assign them directly instead of
    // calling the setters, and build() sees the same result either way.
    @JvmField
    public var id: String? = null

    @JvmField
    public var object_: String? = null

    @JvmField
    public var amount: Amount? = null

    @JvmField
    public var amount_authorized: Amount? = null

    @JvmField
    public var amount_guaranteed: Amount? = null

    @JvmField
    public var amount_requested: Amount? = null

    @JvmField
    public var amount_refunded: Amount? = null

    @JvmField
    public var created: Long? = null

    @JvmField
    public var customer_presence: String? = null

    @JvmField
    public var description: String? = null

    @JvmField
    public var latest_payment_attempt_record: String? = null

    @JvmField
    public var livemode: Boolean? = null

    @JvmField
    public var payment_method_details: PaymentMethodDetails? = null

    @JvmField
    public var processor_details: ProcessorDetails? = null

    @JvmField
    public var amount_canceled: Amount? = null

    // Passing null clears a value set earlier, and the built record then writes nothing for tag 1.
    public fun id(id: String?): Builder {
      this.id = id
      return this
    }

    public fun object_(object_: String?): Builder {
      this.object_ = object_
      return this
    }

    // Stores the reference as given. The built record shares this Amount, which is itself
    // immutable.
    public fun amount(amount: Amount?): Builder {
      this.amount = amount
      return this
    }

    public fun amount_authorized(amount_authorized: Amount?): Builder {
      this.amount_authorized = amount_authorized
      return this
    }

    public fun amount_guaranteed(amount_guaranteed: Amount?): Builder {
      this.amount_guaranteed = amount_guaranteed
      return this
    }

    public fun amount_requested(amount_requested: Amount?): Builder {
      this.amount_requested = amount_requested
      return this
    }

    public fun amount_refunded(amount_refunded: Amount?): Builder {
      this.amount_refunded = amount_refunded
      return this
    }

    // Accepts any Long. A negative value still encodes, taking ten varint bytes inside the int64
    // wrapper.
    public fun created(created: Long?): Builder {
      this.created = created
      return this
    }

    public fun customer_presence(customer_presence: String?): Builder {
      this.customer_presence = customer_presence
      return this
    }

    public fun description(description: String?): Builder {
      this.description = description
      return this
    }

    public fun latest_payment_attempt_record(latest_payment_attempt_record: String?): Builder {
      this.latest_payment_attempt_record = latest_payment_attempt_record
      return this
    }

    // Null, true and false stay three distinct states, because encode skips only null, so false is
    // still written under tag 12 and decodes back as false.
    public fun livemode(livemode: Boolean?): Builder {
      this.livemode = livemode
      return this
    }

    public fun payment_method_details(payment_method_details: PaymentMethodDetails?): Builder {
      this.payment_method_details = payment_method_details
      return this
    }

    public fun processor_details(processor_details: ProcessorDetails?): Builder {
      this.processor_details = processor_details
      return this
    }

    public fun amount_canceled(amount_canceled: Amount?): Builder {
      this.amount_canceled = amount_canceled
      return this
    }

    // buildUnknownFields() passes on the bytes gathered by newBuilder() or addUnknownFields, so
    // unmapped tags survive an edit made through the builder.
    override fun build(): PaymentRecord = PaymentRecord(
      id = id,
      object_ = object_,
      amount = amount,
      amount_authorized = amount_authorized,
      amount_guaranteed = amount_guaranteed,
      amount_requested = amount_requested,
      amount_refunded = amount_refunded,
      created = created,
      customer_presence = customer_presence,
      description = description,
      latest_payment_attempt_record = latest_payment_attempt_record,
      livemode = livemode,
      payment_method_details = payment_method_details,
      processor_details = processor_details,
      amount_canceled = amount_canceled,
      unknownFields = buildUnknownFields()
    )
  }

  // Pairs a wrapped currency string with a wrapped int64 value_, and either one may be absent on
  // its own. Six PaymentRecord properties hold this type, under tags 3 to 7 and 17, and all of
  // them encode through Amount.ADAPTER. The schema name value is kept through declaredName while
  // the Kotlin property is value_.
  public class Amount(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
      schemaIndex = 0,
    )
    @JvmField
    public val currency: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
      schemaIndex = 1,
      declaredName = "value",
    )
    @JvmField
    public val value_: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Amount, Amount.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies both properties and unknownFields, so newBuilder().build() equals the original.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.currency = currency
      builder.value_ = value_
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Returns true only when unknownFields, currency and value_ all match. currency uses plain
     * String equality, so letters that differ only in case count as a different amount.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Amount) return false
      if (unknownFields != other.unknownFields) return false
      if (currency != other.currency) return false
      if (value_ != other.value_) return false
      return true
    }

    /**
     * Caches the hash the same way as PaymentRecord. With unknownFields hashing to u, the result
     * is (u*37 + currency hash)*37 + value_ hash, with 0 in place of any null.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (currency?.hashCode() ?: 0)
        result = result * 37 + (value_?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * Drops null entries and shows both values in clear. An Amount with currency xyz and value_
     * 100 prints Amount{currency=xyz, value_=100}, and an empty one prints Amount{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (currency != null) result += """currency=$currency"""
      if (value_ != null) result += """value_=$value_"""
      return result.joinToString(prefix = "Amount{", separator = ", ", postfix = "}")
    }

    /**
     * Calls the constructor by position, so currency, value_, unknownFields must stay in the
     * constructor's order.
     */
    fun copy(
      currency: String? = this.currency,
      value_: Long? = this.value_,
      unknownFields: ByteString = this.unknownFields,
    ): Amount = Amount(currency, value_, unknownFields)

    /**
     * Both setters return this. build() accepts any mix of set and null values and attaches the
     * builder's unknown fields.
     */
    public class Builder : Message.Builder<Amount, Builder>() {
      @JvmField
      public var currency: String? = null

      @JvmField
      public var value_: Long? = null

      public fun currency(currency: String?): Builder {
        this.currency = currency
        return this
      }

      public fun value_(value_: Long?): Builder {
        this.value_ = value_
        return this
      }

      override fun build(): Amount = Amount(
        currency = currency,
        value_ = value_,
        unknownFields = buildUnknownFields()
      )
    }

    /**
     * Holds the adapter that every size, encode, decode and redact of Amount goes through, plus an
     * inline builder DSL. The adapter is LENGTH_DELIMITED, so an enclosing message writes it as
     * key, byte length and then body. It also records a type URL for packing into Any, proto3
     * syntax, a null identity and the schema source path.
     */
    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Amount> = object : ProtoAdapter<Amount>(
        FieldEncoding.LENGTH_DELIMITED, 
        Amount::class, 
        "type.googleapis.com/com.stripe.proto.model.rest.PaymentRecord.Amount", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
      ) {
        // Adds up exactly the bytes encode writes: the unknown bytes plus key, length and wrapper
        // body for each non-null property. Example with no unknown bytes, a three-character ASCII
        // currency and value_ 100: currency costs 1 key byte + 1 length byte + a 5-byte wrapper
        // (inner key, length, 3 chars) = 7. value_ costs 1 + 1 + a 2-byte wrapper (inner key,
        // one-byte varint 100) = 4, for a total of 11. If this total and encode ever disagree, the
        // length prefix an enclosing message writes is wrong and its reader misparses everything
        // after it.
        override fun encodedSize(value: Amount): Int {
          var size = value.unknownFields.size
          if (value.currency != null) {
            size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1,
                value.currency)
          }
          if (value.value_ != null) {
            size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(2, value.value_)
          }
          return size
        }

        // Writes the fields in ascending tag order and skips nulls. It then appends unknownFields
        // as they were read, so bytes this class did not recognise on decode pass through
        // unchanged.
        override fun encode(writer: ProtoWriter, value: Amount) {
          if (value.currency != null) {
            ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.currency)
          }
          if (value.value_ != null) {
            ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.value_)
          }
          writer.writeBytes(value.unknownFields)
        }

        // This writer fills its buffer from the end toward the start. Emitting the parts in the
        // opposite order, unknown bytes first and tag 1 last, therefore yields the same layout as
        // the forward encode, and reordering these calls would make the two outputs differ.
        override fun encode(writer: ReverseProtoWriter, value: Amount) {
          writer.writeBytes(value.unknownFields)
          if (value.value_ != null) {
            ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.value_)
          }
          if (value.currency != null) {
            ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.currency)
          }
        }

        // Reads tag by tag until the message body ends. forEachTag returns the bytes of every tag
        // sent to readUnknownField, and these become unknownFields. A tag seen twice is assigned
        // twice, so the last occurrence wins, and a tag never seen leaves its property null.
        override fun decode(reader: ProtoReader): Amount {
          var currency: String? = null
          var value_: Long? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> currency = ProtoAdapter.STRING_VALUE.decode(reader)
              2 -> value_ = ProtoAdapter.INT64_VALUE.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Amount(
            currency = currency,
            value_ = value_,
            unknownFields = unknownFields
          )
        }

        // Sends each present property through its wrapper adapter's redact, while a null stays
        // null through ?.let. unknownFields is emptied, so a redacted copy never carries unmapped
        // bytes.
        override fun redact(value: Amount): Amount = value.copy(
          currency = value.currency?.let(ProtoAdapter.STRING_VALUE::redact),
          value_ = value.value_?.let(ProtoAdapter.INT64_VALUE::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Creates a Builder, runs the block on it and builds, for example Amount.build { currency =
       * ...; value_ = ... }. Any field the block leaves alone stays null.
       */
      public inline fun build(block: Builder.() -> Unit): Amount = Builder().apply(block).build()

      /**
       * Fixed identifier for the Java serialized form of Amount.
       */
      private const val serialVersionUID: Long = 0L
    }
  }

  // Holds a wrapped type string and an svs sub-message that belongs to the oneof
  // PaymentReferenceDetails. Unlike the guarded properties, svs is passed straight to Svs.ADAPTER
  // in encodedSize and encode, whose tag methods write nothing and count 0 bytes for null.
  public class ProcessorDetails(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
      schemaIndex = 0,
    )
    @JvmField
    public val type: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.stripe.proto.model.rest.PaymentRecord${'$'}ProcessorDetails${'$'}Svs#ADAPTER",
      schemaIndex = 1,
      oneofName = "PaymentReferenceDetails",
    )
    @JvmField
    public val svs: Svs? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<ProcessorDetails, ProcessorDetails.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies type, svs and unknownFields, so newBuilder().build() equals the original.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.type = type
      builder.svs = svs
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Returns true only when unknownFields, type and svs all match. svs compares through
     * Svs.equals, which includes its own unknownFields.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ProcessorDetails) return false
      if (unknownFields != other.unknownFields) return false
      if (type != other.type) return false
      if (svs != other.svs) return false
      return true
    }

    /**
     * Folds the hash as (u*37 + type hash)*37 + svs hash, with nulls counting as 0. The svs hash
     * is itself cached inside Svs.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (type?.hashCode() ?: 0)
        result = result * 37 + (svs?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * The nested value prints through Svs.toString, for example ProcessorDetails{type=...,
     * svs=Svs{payment_reference=...}}, and the payment reference is shown unmasked.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (type != null) result += """type=$type"""
      if (svs != null) result += """svs=$svs"""
      return result.joinToString(prefix = "ProcessorDetails{", separator = ", ", postfix = "}")
    }

    /**
     * Calls the constructor by position, so type, svs, unknownFields must stay in the
     * constructor's order.
     */
    fun copy(
      type: String? = this.type,
      svs: Svs? = this.svs,
      unknownFields: ByteString = this.unknownFields,
    ): ProcessorDetails = ProcessorDetails(type, svs, unknownFields)

    /**
     * The setters return this, and build() accepts any combination of null and set values.
     */
    public class Builder : Message.Builder<ProcessorDetails, Builder>() {
      @JvmField
      public var type: String? = null

      @JvmField
      public var svs: Svs? = null

      public fun type(type: String?): Builder {
        this.type = type
        return this
      }

      // Setting null removes the sub-message, and ProcessorDetails then encodes with no tag 2 at
      // all.
      public fun svs(svs: Svs?): Builder {
        this.svs = svs
        return this
      }

      // Attaches the builder's unknown fields, as the other builders do.
      override fun build(): ProcessorDetails = ProcessorDetails(
        type = type,
        svs = svs,
        unknownFields = buildUnknownFields()
      )
    }

    /**
     * Innermost message, holding a single wrapped payment_reference string. It is reached only
     * through ProcessorDetails.ADAPTER, under tag 2.
     */
    public class Svs(
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        schemaIndex = 0,
        jsonName = "paymentReference",
      )
      @JvmField
      public val payment_reference: String? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Svs, Svs.Builder>(ADAPTER, unknownFields) {
      /**
       * Copies payment_reference and unknownFields, so newBuilder().build() equals the original.
       */
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.payment_reference = payment_reference
        builder.addUnknownFields(unknownFields)
        return builder
      }

      /**
       * Returns true only when unknownFields and payment_reference both match.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Svs) return false
        if (unknownFields != other.unknownFields) return false
        if (payment_reference != other.payment_reference) return false
        return true
      }

      /**
       * With one property the fold is u*37 + payment_reference hash, or u*37 when the reference is
       * null.
       */
      override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (payment_reference?.hashCode() ?: 0)
          hashCode = result
        }
        return result
      }

      /**
       * Prints Svs{} when payment_reference is null, and Svs{payment_reference=...} otherwise.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        if (payment_reference != null) result +=
            """payment_reference=$payment_reference"""
        return result.joinToString(prefix = "Svs{", separator = ", ", postfix = "}")
      }

      /**
       * Returns a new Svs with payment_reference and/or unknownFields replaced. The adapter's
       * redact relies on this to strip the unknown bytes.
       */
      fun copy(payment_reference: String? = this.payment_reference, unknownFields: ByteString =
          this.unknownFields): Svs = Svs(payment_reference, unknownFields)

      /**
       * The setter returns this, and build() attaches the builder's unknown fields.
       */
      public class Builder : Message.Builder<Svs, Builder>() {
        @JvmField
        public var payment_reference: String? = null

        public fun payment_reference(payment_reference: String?): Builder {
          this.payment_reference = payment_reference
          return this
        }

        override fun build(): Svs = Svs(
          payment_reference = payment_reference,
          unknownFields = buildUnknownFields()
        )
      }

      /**
       * Adapter and builder DSL for Svs, declared like Amount's: length-delimited, proto3 and a
       * null identity.
       */
      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Svs> = object : ProtoAdapter<Svs>(
          FieldEncoding.LENGTH_DELIMITED, 
          Svs::class, 
          "type.googleapis.com/com.stripe.proto.model.rest.PaymentRecord.ProcessorDetails.Svs", 
          Syntax.PROTO_3, 
          null, 
          "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
        ) {
          // When the reference is set, the size is the unknown bytes plus key, length varint and
          // wrapper body. For example, a 10-character ASCII reference gives a 12-byte wrapper and
          // 14 bytes in all.
          override fun encodedSize(value: Svs): Int {
            var size = value.unknownFields.size
            if (value.payment_reference != null) {
              size +=
                  ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.payment_reference)
            }
            return size
          }

          // Writes the single field and then the unknown bytes, the same layout the reverse
          // encoder below produces.
          override fun encode(writer: ProtoWriter, value: Svs) {
            if (value.payment_reference != null) {
              ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.payment_reference)
            }
            writer.writeBytes(value.unknownFields)
          }

          // Writes the unknown bytes first because this writer places them at the end of the
          // finished output.
          override fun encode(writer: ReverseProtoWriter, value: Svs) {
            writer.writeBytes(value.unknownFields)
            if (value.payment_reference != null) {
              ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.payment_reference)
            }
          }

          // Keeps any tag other than 1 as an unknown field. A repeated tag 1 overwrites the
          // earlier value.
          override fun decode(reader: ProtoReader): Svs {
            var payment_reference: String? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> payment_reference = ProtoAdapter.STRING_VALUE.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Svs(
              payment_reference = payment_reference,
              unknownFields = unknownFields
            )
          }

          // Sends payment_reference through the wrapper adapter's redact and drops the unknown
          // bytes.
          override fun redact(value: Svs): Svs = value.copy(
            payment_reference = value.payment_reference?.let(ProtoAdapter.STRING_VALUE::redact),
            unknownFields = ByteString.EMPTY
          )
        }

        /**
         * Builds a Svs from a block run on a fresh Builder. A reference the block does not set
         * stays null.
         */
        public inline fun build(block: Builder.() -> Unit): Svs = Builder().apply(block).build()

        /**
         * Fixed identifier for the Java serialized form of Svs.
         */
        private const val serialVersionUID: Long = 0L
      }
    }

    /**
     * Adapter and builder DSL for ProcessorDetails. The adapter delegates tag 2 to Svs.ADAPTER and
     * is declared with the same settings as the other adapters here.
     */
    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<ProcessorDetails> = object : ProtoAdapter<ProcessorDetails>(
        FieldEncoding.LENGTH_DELIMITED, 
        ProcessorDetails::class, 
        "type.googleapis.com/com.stripe.proto.model.rest.PaymentRecord.ProcessorDetails", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
      ) {
        // Adds svs without a null check because encodedSizeWithTag counts 0 for null. A
        // ProcessorDetails with only type set is therefore sized as its unknown bytes plus the
        // type field.
        override fun encodedSize(value: ProcessorDetails): Int {
          var size = value.unknownFields.size
          if (value.type != null) {
            size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.type)
          }
          size += Svs.ADAPTER.encodedSizeWithTag(2, value.svs)
          return size
        }

        // Writes type, then svs (nothing when it is null), then the unknown bytes, in ascending
        // tag order.
        override fun encode(writer: ProtoWriter, value: ProcessorDetails) {
          if (value.type != null) {
            ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.type)
          }
          Svs.ADAPTER.encodeWithTag(writer, 2, value.svs)
          writer.writeBytes(value.unknownFields)
        }

        // Mirrors the forward encode for the back-to-front writer: unknown bytes, then tag 2, then
        // tag 1.
        override fun encode(writer: ReverseProtoWriter, value: ProcessorDetails) {
          writer.writeBytes(value.unknownFields)
          Svs.ADAPTER.encodeWithTag(writer, 2, value.svs)
          if (value.type != null) {
            ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.type)
          }
        }

        // Reads tag 2 in full through Svs.ADAPTER, which consumes the nested length-delimited
        // body. A second tag 2 replaces the first Svs rather than merging with it.
        override fun decode(reader: ProtoReader): ProcessorDetails {
          var type: String? = null
          var svs: Svs? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> type = ProtoAdapter.STRING_VALUE.decode(reader)
              2 -> svs = Svs.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return ProcessorDetails(
            type = type,
            svs = svs,
            unknownFields = unknownFields
          )
        }

        // Redacts svs through Svs.ADAPTER.redact, so its unknown bytes are cleared as well, and
        // empties this level's unknownFields.
        override fun redact(value: ProcessorDetails): ProcessorDetails = value.copy(
          type = value.type?.let(ProtoAdapter.STRING_VALUE::redact),
          svs = value.svs?.let(Svs.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Builds a ProcessorDetails from a block run on a fresh Builder. Any field the block does
       * not set stays null.
       */
      public inline fun build(block: Builder.() -> Unit): ProcessorDetails = Builder().apply(block).build()

      /**
       * Fixed identifier for the Java serialized form of ProcessorDetails.
       */
      private const val serialVersionUID: Long = 0L
    }
  }

  // Holds PaymentRecord.ADAPTER, which every encode, decode and redact of a record uses, plus the
  // builder DSL.
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PaymentRecord> = object : ProtoAdapter<PaymentRecord>(
      FieldEncoding.LENGTH_DELIMITED, 
      PaymentRecord::class, 
      "type.googleapis.com/com.stripe.proto.model.rest.PaymentRecord", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
    ) {
      // Sums the unknown bytes and the tagged size of each non-null property, with nested sizes
      // taken from the nested adapters and including their length prefixes. Keys up to tag 15 fit
      // in one byte, but tag 17 needs two. A record holding only amount set to the 11-byte Amount
      // above costs 1 + 1 + 11 = 13 bytes, and the same Amount under amount_canceled costs 2 + 1 +
      // 11 = 14.
      override fun encodedSize(value: PaymentRecord): Int {
        var size = value.unknownFields.size
        if (value.id != null) {
          size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
        }
        if (value.object_ != null) {
          size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.object_)
        }
        if (value.amount != null) {
          size += Amount.ADAPTER.encodedSizeWithTag(3, value.amount)
        }
        if (value.amount_authorized != null) {
          size += Amount.ADAPTER.encodedSizeWithTag(4, value.amount_authorized)
        }
        if (value.amount_guaranteed != null) {
          size += Amount.ADAPTER.encodedSizeWithTag(5, value.amount_guaranteed)
        }
        if (value.amount_requested != null) {
          size += Amount.ADAPTER.encodedSizeWithTag(6, value.amount_requested)
        }
        if (value.amount_refunded != null) {
          size += Amount.ADAPTER.encodedSizeWithTag(7, value.amount_refunded)
        }
        if (value.created != null) {
          size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(8, value.created)
        }
        if (value.customer_presence != null) {
          size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(9, value.customer_presence)
        }
        if (value.description != null) {
          size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(10, value.description)
        }
        if (value.latest_payment_attempt_record != null) {
          size +=
              ProtoAdapter.STRING_VALUE.encodedSizeWithTag(11, value.latest_payment_attempt_record)
        }
        if (value.livemode != null) {
          size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(12, value.livemode)
        }
        if (value.payment_method_details != null) {
          size += PaymentMethodDetails.ADAPTER.encodedSizeWithTag(13,
              value.payment_method_details)
        }
        if (value.processor_details != null) {
          size += ProcessorDetails.ADAPTER.encodedSizeWithTag(14, value.processor_details)
        }
        if (value.amount_canceled != null) {
          size += Amount.ADAPTER.encodedSizeWithTag(17, value.amount_canceled)
        }
        return size
      }

      // Writes the non-null properties in ascending tag order, 1 to 14 and then 17, and appends
      // the unknown bytes last. Decode accepts any order, but this order keeps the output
      // identical to the reverse encoder's.
      override fun encode(writer: ProtoWriter, value: PaymentRecord) {
        if (value.id != null) {
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        }
        if (value.object_ != null) {
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.object_)
        }
        if (value.amount != null) {
          Amount.ADAPTER.encodeWithTag(writer, 3, value.amount)
        }
        if (value.amount_authorized != null) {
          Amount.ADAPTER.encodeWithTag(writer, 4, value.amount_authorized)
        }
        if (value.amount_guaranteed != null) {
          Amount.ADAPTER.encodeWithTag(writer, 5, value.amount_guaranteed)
        }
        if (value.amount_requested != null) {
          Amount.ADAPTER.encodeWithTag(writer, 6, value.amount_requested)
        }
        if (value.amount_refunded != null) {
          Amount.ADAPTER.encodeWithTag(writer, 7, value.amount_refunded)
        }
        if (value.created != null) {
          ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 8, value.created)
        }
        if (value.customer_presence != null) {
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 9, value.customer_presence)
        }
        if (value.description != null) {
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 10, value.description)
        }
        if (value.latest_payment_attempt_record != null) {
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 11, value.latest_payment_attempt_record)
        }
        if (value.livemode != null) {
          ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 12, value.livemode)
        }
        if (value.payment_method_details != null) {
          PaymentMethodDetails.ADAPTER.encodeWithTag(writer, 13, value.payment_method_details)
        }
        if (value.processor_details != null) {
          ProcessorDetails.ADAPTER.encodeWithTag(writer, 14, value.processor_details)
        }
        if (value.amount_canceled != null) {
          Amount.ADAPTER.encodeWithTag(writer, 17, value.amount_canceled)
        }
        writer.writeBytes(value.unknownFields)
      }

      // Builds the same output as the forward encode, back to front. The unknown bytes are written
      // first so that they land last, followed by tags 17 down to 1. A new property must go here
      // in descending tag position and in the forward encoder in ascending position.
      override fun encode(writer: ReverseProtoWriter, value: PaymentRecord) {
        writer.writeBytes(value.unknownFields)
        if (value.amount_canceled != null) {
          Amount.ADAPTER.encodeWithTag(writer, 17, value.amount_canceled)
        }
        if (value.processor_details != null) {
          ProcessorDetails.ADAPTER.encodeWithTag(writer, 14, value.processor_details)
        }
        if (value.payment_method_details != null) {
          PaymentMethodDetails.ADAPTER.encodeWithTag(writer, 13, value.payment_method_details)
        }
        if (value.livemode != null) {
          ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 12, value.livemode)
        }
        if (value.latest_payment_attempt_record != null) {
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 11,
              value.latest_payment_attempt_record)
        }
        if (value.description != null) {
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 10, value.description)
        }
        if (value.customer_presence != null) {
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 9, value.customer_presence)
        }
        if (value.created != null) {
          ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 8, value.created)
        }
        if (value.amount_refunded != null) {
          Amount.ADAPTER.encodeWithTag(writer, 7, value.amount_refunded)
        }
        if (value.amount_requested != null) {
          Amount.ADAPTER.encodeWithTag(writer, 6, value.amount_requested)
        }
        if (value.amount_guaranteed != null) {
          Amount.ADAPTER.encodeWithTag(writer, 5, value.amount_guaranteed)
        }
        if (value.amount_authorized != null) {
          Amount.ADAPTER.encodeWithTag(writer, 4, value.amount_authorized)
        }
        if (value.amount != null) {
          Amount.ADAPTER.encodeWithTag(writer, 3, value.amount)
        }
        if (value.object_ != null) {
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.object_)
        }
        if (value.id != null) {
          ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        }
      }

      // Starts every property at null and fills each one as its tag is read. A property whose tag
      // never appears stays null, which for these wrapped and message fields means absent rather
      // than a default such as 0 or false.
      override fun decode(reader: ProtoReader): PaymentRecord {
        var id: String? = null
        var object_: String? = null
        var amount: Amount? = null
        var amount_authorized: Amount? = null
        var amount_guaranteed: Amount? = null
        var amount_requested: Amount? = null
        var amount_refunded: Amount? = null
        var created: Long? = null
        var customer_presence: String? = null
        var description: String? = null
        var latest_payment_attempt_record: String? = null
        var livemode: Boolean? = null
        var payment_method_details: PaymentMethodDetails? = null
        var processor_details: ProcessorDetails? = null
        var amount_canceled: Amount? = null
        // Tags 15, 16 and any tag above 17 reach readUnknownField and are collected into
        // unknownFields, which encode later writes back unchanged.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
            2 -> object_ = ProtoAdapter.STRING_VALUE.decode(reader)
            3 -> amount = Amount.ADAPTER.decode(reader)
            4 -> amount_authorized = Amount.ADAPTER.decode(reader)
            5 -> amount_guaranteed = Amount.ADAPTER.decode(reader)
            6 -> amount_requested = Amount.ADAPTER.decode(reader)
            7 -> amount_refunded = Amount.ADAPTER.decode(reader)
            8 -> created = ProtoAdapter.INT64_VALUE.decode(reader)
            9 -> customer_presence = ProtoAdapter.STRING_VALUE.decode(reader)
            10 -> description = ProtoAdapter.STRING_VALUE.decode(reader)
            11 -> latest_payment_attempt_record = ProtoAdapter.STRING_VALUE.decode(reader)
            12 -> livemode = ProtoAdapter.BOOL_VALUE.decode(reader)
            // Delegates to PaymentMethodDetails.ADAPTER. As with the other message fields, a
            // repeated tag 13 keeps only the last decoded value.
            13 -> payment_method_details = PaymentMethodDetails.ADAPTER.decode(reader)
            14 -> processor_details = ProcessorDetails.ADAPTER.decode(reader)
            17 -> amount_canceled = Amount.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Passes every decoded value by name, so a property missing from the input is simply null
        // here.
        return PaymentRecord(
          id = id,
          object_ = object_,
          amount = amount,
          amount_authorized = amount_authorized,
          amount_guaranteed = amount_guaranteed,
          amount_requested = amount_requested,
          amount_refunded = amount_refunded,
          created = created,
          customer_presence = customer_presence,
          description = description,
          latest_payment_attempt_record = latest_payment_attempt_record,
          livemode = livemode,
          payment_method_details = payment_method_details,
          processor_details = processor_details,
          amount_canceled = amount_canceled,
          unknownFields = unknownFields
        )
      }

      // Sets customer_presence and description, the two properties marked redacted, to null
      // outright. Every other property goes through its own adapter's redact, recursing into
      // Amount, PaymentMethodDetails and ProcessorDetails, and unknownFields is emptied. The
      // result is a copy, and the input record is left as it was.
      override fun redact(value: PaymentRecord): PaymentRecord = value.copy(
        id = value.id?.let(ProtoAdapter.STRING_VALUE::redact),
        object_ = value.object_?.let(ProtoAdapter.STRING_VALUE::redact),
        amount = value.amount?.let(Amount.ADAPTER::redact),
        amount_authorized = value.amount_authorized?.let(Amount.ADAPTER::redact),
        amount_guaranteed = value.amount_guaranteed?.let(Amount.ADAPTER::redact),
        amount_requested = value.amount_requested?.let(Amount.ADAPTER::redact),
        amount_refunded = value.amount_refunded?.let(Amount.ADAPTER::redact),
        created = value.created?.let(ProtoAdapter.INT64_VALUE::redact),
        customer_presence = null,
        description = null,
        latest_payment_attempt_record =
            value.latest_payment_attempt_record?.let(ProtoAdapter.STRING_VALUE::redact),
        livemode = value.livemode?.let(ProtoAdapter.BOOL_VALUE::redact),
        payment_method_details =
            value.payment_method_details?.let(PaymentMethodDetails.ADAPTER::redact),
        processor_details = value.processor_details?.let(ProcessorDetails.ADAPTER::redact),
        amount_canceled = value.amount_canceled?.let(Amount.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Creates a Builder, runs the block on it and builds, for example PaymentRecord.build { id =
     * ...; amount = ... }. Properties the block leaves alone stay null.
     */
    public inline fun build(block: Builder.() -> Unit): PaymentRecord = Builder().apply(block).build()

    /**
     * Fixed identifier for the Java serialized form of PaymentRecord.
     */
    private const val serialVersionUID: Long = 0L
  }
}
