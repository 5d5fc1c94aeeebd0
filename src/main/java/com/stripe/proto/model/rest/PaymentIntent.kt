/*
 * Models a payment intent record as an immutable Wire protobuf message, with a nested
 * AmountDetails message that holds an optional Tip amount. Each message class has the same parts:
 * constructor properties that carry WireField tags, a Builder for mutable assembly, copy for
 * changing single fields, and a companion ADAPTER that does all binary encoding, decoding and
 * redaction. Values move from the bytes through ADAPTER.decode into the constructor, and back out
 * through encodedSize and then one of the encode overloads. Fields the adapter does not recognise
 * are kept as unknownFields bytes and written back out. Changing a field means updating the
 * constructor, newBuilder, equals, hashCode, toString, copy, the Builder and every adapter method
 * together.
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
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * Most scalar fields use the wrapper adapters (STRING_VALUE, INT64_VALUE, BOOL_VALUE), so null
 * means the tag was absent, and a present empty string or zero stays distinct from absent. Message
 * fields marked OMIT_IDENTITY are skipped when null. The two Method fields are non-null and
 * default to Method.automatic. jsonName gives the camelCase name for JSON, and redacted = true on
 * receipt_email and client_secret drives the masking in toString and the nulling in redact.
 */
class PaymentIntent(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE"
  )
  @JvmField
  val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE"
  )
  @JvmField
  val created: Long? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE"
  )
  @JvmField
  val status: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE"
  )
  @JvmField
  val amount: Long? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE"
  )
  @JvmField
  val currency: String? = null,
  @Deprecated(
    message = "source is deprecated"
  )
  @field:WireField(
    tag = 6,
    adapter = "com.stripe.proto.model.rest.Source#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val source: Source? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "statementDescriptor"
  )
  @JvmField
  val statement_descriptor: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE"
  )
  @JvmField
  val description: String? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "receiptEmail",
    redacted = true
  )
  @JvmField
  val receipt_email: String? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE"
  )
  @JvmField
  val livemode: Boolean? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.stripe.proto.model.rest.ErrorResponse#ADAPTER",
    jsonName = "lastPaymentError",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val last_payment_error: ErrorResponse? = null,
  metadata: Map<String, String> = emptyMap(),
  @field:WireField(
    tag = 13,
    adapter = "com.stripe.proto.model.rest.Charges#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val charges: Charges? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "paymentMethod"
  )
  @JvmField
  val payment_method: String? = null,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
    jsonName = "amountCapturable"
  )
  @JvmField
  val amount_capturable: Long? = null,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
    jsonName = "amountReceived"
  )
  @JvmField
  val amount_received: Long? = null,
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
    jsonName = "applicationFeeAmount"
  )
  @JvmField
  val application_fee_amount: Long? = null,
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
    jsonName = "canceledAt"
  )
  @JvmField
  val canceled_at: Long? = null,
  @field:WireField(
    tag = 19,
    adapter = "com.stripe.proto.model.rest.Method#ADAPTER",
    jsonName = "captureMethod",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val capture_method: Method = Method.automatic,
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "clientSecret",
    redacted = true
  )
  @JvmField
  val client_secret: String? = null,
  @field:WireField(
    tag = 21,
    adapter = "com.stripe.proto.model.rest.Method#ADAPTER",
    jsonName = "confirmationMethod",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val confirmation_method: Method = Method.automatic,
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE"
  )
  @JvmField
  val customer: String? = null,
  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "transferGroup"
  )
  @JvmField
  val transfer_group: String? = null,
  @field:WireField(
    tag = 24,
    adapter = "com.stripe.proto.model.rest.PaymentIntent${'$'}AmountDetails#ADAPTER",
    jsonName = "amountDetails",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val amount_details: AmountDetails? = null,
  @field:WireField(
    tag = 25,
    adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
    jsonName = "amountTip"
  )
  @JvmField
  val amount_tip: Long? = null,
  @field:WireField(
    tag = 26,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "statementDescriptorSuffix"
  )
  @JvmField
  val statement_descriptor_suffix: String? = null,
  @field:WireField(
    tag = 27,
    adapter = "com.stripe.proto.model.rest.PaymentMethodOptions#ADAPTER",
    jsonName = "paymentMethodOptions",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val payment_method_options: PaymentMethodOptions? = null,
  @field:WireField(
    tag = 28,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "onBehalfOf"
  )
  @JvmField
  val on_behalf_of: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PaymentIntent, PaymentIntent.Builder>(ADAPTER, unknownFields) {
  // metadata is declared in the class body and not as a constructor property, so that the
  // constructor argument can be passed through immutableCopyOf before it is stored. Tag 12 is a
  // protobuf map with STRING keys and STRING values, which the companion's metadataAdapter
  // encodes. An empty map is the default, and it is the only absent state, because this field is
  // never null.
  @field:WireField(
    tag = 12,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val metadata: Map<String, String> = immutableCopyOf("metadata", metadata)

  // newBuilder copies every property into a fresh Builder, field for field. Calling build() on
  // that Builder without changes gives a message equal to this one. The metadata map reference is
  // handed over as is.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.created = created
    builder.status = status
    builder.amount = amount
    builder.currency = currency
    builder.source = source
    builder.statement_descriptor = statement_descriptor
    builder.description = description
    builder.receipt_email = receipt_email
    builder.livemode = livemode
    builder.last_payment_error = last_payment_error
    builder.metadata = metadata
    builder.charges = charges
    builder.payment_method = payment_method
    builder.amount_capturable = amount_capturable
    builder.amount_received = amount_received
    builder.application_fee_amount = application_fee_amount
    builder.canceled_at = canceled_at
    builder.capture_method = capture_method
    builder.client_secret = client_secret
    builder.confirmation_method = confirmation_method
    builder.customer = customer
    builder.transfer_group = transfer_group
    builder.amount_details = amount_details
    builder.amount_tip = amount_tip
    builder.statement_descriptor_suffix = statement_descriptor_suffix
    builder.payment_method_options = payment_method_options
    builder.on_behalf_of = on_behalf_of
    // The unknown bytes are added to the builder so that buildUnknownFields() returns them again
    // in build(). Without this step, tags that this class does not know would be lost in a
    // newBuilder/build round trip.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // equals checks identity and type first, then unknownFields, then every declared field in tag
  // order, and stops at the first difference. Two intents with the same known fields but different
  // unknown bytes are therefore not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PaymentIntent) return false
    // unknownFields takes part in equality, so a message decoded from bytes that carried extra
    // tags differs from one built by hand with the same visible values.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (created != other.created) return false
    if (status != other.status) return false
    if (amount != other.amount) return false
    if (currency != other.currency) return false
    if (source != other.source) return false
    if (statement_descriptor != other.statement_descriptor) return false
    if (description != other.description) return false
    if (receipt_email != other.receipt_email) return false
    if (livemode != other.livemode) return false
    if (last_payment_error != other.last_payment_error) return false
    if (metadata != other.metadata) return false
    if (charges != other.charges) return false
    if (payment_method != other.payment_method) return false
    if (amount_capturable != other.amount_capturable) return false
    if (amount_received != other.amount_received) return false
    if (application_fee_amount != other.application_fee_amount) return false
    if (canceled_at != other.canceled_at) return false
    if (capture_method != other.capture_method) return false
    if (client_secret != other.client_secret) return false
    if (confirmation_method != other.confirmation_method) return false
    if (customer != other.customer) return false
    if (transfer_group != other.transfer_group) return false
    if (amount_details != other.amount_details) return false
    if (amount_tip != other.amount_tip) return false
    if (statement_descriptor_suffix != other.statement_descriptor_suffix)
        return false
    if (payment_method_options != other.payment_method_options) return false
    if (on_behalf_of != other.on_behalf_of) return false
    return true
  }

  // hashCode is cached in the inherited hashCode field, with 0 meaning "not computed yet". The
  // value folds unknownFields and then every field in tag order with the usual multiply-by-37
  // scheme, and a null field adds 0. If the fold happens to produce exactly 0, nothing is cached
  // and the fold runs again on each call.
  override fun hashCode(): Int {
    var result = hashCode
    // The cached value can only stay valid because every property is a val. Caching of this kind
    // would be wrong on a message with mutable state.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (created?.hashCode() ?: 0)
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (amount?.hashCode() ?: 0)
      result = result * 37 + (currency?.hashCode() ?: 0)
      result = result * 37 + (source?.hashCode() ?: 0)
      result = result * 37 + (statement_descriptor?.hashCode() ?: 0)
      result = result * 37 + (description?.hashCode() ?: 0)
      result = result * 37 + (receipt_email?.hashCode() ?: 0)
      result = result * 37 + (livemode?.hashCode() ?: 0)
      result = result * 37 + (last_payment_error?.hashCode() ?: 0)
      // metadata, capture_method and confirmation_method are non-null types, so their hashes are
      // taken directly without the ?: 0 fallback the nullable fields use.
      result = result * 37 + metadata.hashCode()
      result = result * 37 + (charges?.hashCode() ?: 0)
      result = result * 37 + (payment_method?.hashCode() ?: 0)
      result = result * 37 + (amount_capturable?.hashCode() ?: 0)
      result = result * 37 + (amount_received?.hashCode() ?: 0)
      result = result * 37 + (application_fee_amount?.hashCode() ?: 0)
      result = result * 37 + (canceled_at?.hashCode() ?: 0)
      result = result * 37 + capture_method.hashCode()
      result = result * 37 + (client_secret?.hashCode() ?: 0)
      result = result * 37 + confirmation_method.hashCode()
      result = result * 37 + (customer?.hashCode() ?: 0)
      result = result * 37 + (transfer_group?.hashCode() ?: 0)
      result = result * 37 + (amount_details?.hashCode() ?: 0)
      result = result * 37 + (amount_tip?.hashCode() ?: 0)
      result = result * 37 + (statement_descriptor_suffix?.hashCode() ?: 0)
      result = result * 37 + (payment_method_options?.hashCode() ?: 0)
      result = result * 37 + (on_behalf_of?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // toString lists only the fields that are set. Nullable fields appear only when they are
  // non-null, and metadata appears only when it is non-empty. The two Method fields always appear
  // because they can never be null. For example, an intent with id "pi" and amount 100 prints
  // id=pi, amount=100, and then the capture_method and confirmation_method entries, all inside
  // PaymentIntent{...}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=$id"""
    if (created != null) result += """created=$created"""
    if (status != null) result += """status=$status"""
    if (amount != null) result += """amount=$amount"""
    if (currency != null) result += """currency=$currency"""
    if (source != null) result += """source=$source"""
    if (statement_descriptor != null) result +=
        """statement_descriptor=$statement_descriptor"""
    if (description != null) result += """description=$description"""
    // receipt_email is marked redacted = true, so only a fixed mask is printed when it is present.
    // Its value never reaches logs through toString.
    if (receipt_email != null) result += """receipt_email=██"""
    if (livemode != null) result += """livemode=$livemode"""
    if (last_payment_error != null) result += """last_payment_error=$last_payment_error"""
    if (metadata.isNotEmpty()) result += """metadata=$metadata"""
    if (charges != null) result += """charges=$charges"""
    if (payment_method != null) result +=
        """payment_method=$payment_method"""
    if (amount_capturable != null) result += """amount_capturable=$amount_capturable"""
    if (amount_received != null) result += """amount_received=$amount_received"""
    if (application_fee_amount != null) result +=
        """application_fee_amount=$application_fee_amount"""
    if (canceled_at != null) result += """canceled_at=$canceled_at"""
    // No null guard is needed here because capture_method always has a value, even when it is the
    // default automatic.
    result += """capture_method=$capture_method"""
    // client_secret is also redacted = true, so, like receipt_email, only its presence is shown,
    // never its contents.
    if (client_secret != null) result += """client_secret=██"""
    result += """confirmation_method=$confirmation_method"""
    if (customer != null) result += """customer=$customer"""
    if (transfer_group != null) result +=
        """transfer_group=$transfer_group"""
    if (amount_details != null) result += """amount_details=$amount_details"""
    if (amount_tip != null) result += """amount_tip=$amount_tip"""
    if (statement_descriptor_suffix != null) result +=
        """statement_descriptor_suffix=$statement_descriptor_suffix"""
    if (payment_method_options != null) result +=
        """payment_method_options=$payment_method_options"""
    if (on_behalf_of != null) result += """on_behalf_of=$on_behalf_of"""
    // The entries are joined with ", " in tag order, with metadata placed between
    // last_payment_error and charges just as its tag 12 is. An intent with nothing set still shows
    // the two Method entries.
    return "PaymentIntent{${result.joinToString(", ")}}"
  }

  // copy builds a new PaymentIntent and uses this instance's values for every argument left out,
  // including unknownFields. For example, copy(amount = 200) changes only amount and keeps the
  // unknown bytes. Passing unknownFields = ByteString.EMPTY drops them, which is what redact does.
  fun copy(
    id: String? = this.id,
    created: Long? = this.created,
    status: String? = this.status,
    amount: Long? = this.amount,
    currency: String? = this.currency,
    source: Source? = this.source,
    statement_descriptor: String? = this.statement_descriptor,
    description: String? = this.description,
    receipt_email: String? = this.receipt_email,
    livemode: Boolean? = this.livemode,
    last_payment_error: ErrorResponse? = this.last_payment_error,
    metadata: Map<String, String> = this.metadata,
    charges: Charges? = this.charges,
    payment_method: String? = this.payment_method,
    amount_capturable: Long? = this.amount_capturable,
    amount_received: Long? = this.amount_received,
    application_fee_amount: Long? = this.application_fee_amount,
    canceled_at: Long? = this.canceled_at,
    capture_method: Method = this.capture_method,
    client_secret: String? = this.client_secret,
    confirmation_method: Method = this.confirmation_method,
    customer: String? = this.customer,
    transfer_group: String? = this.transfer_group,
    amount_details: AmountDetails? = this.amount_details,
    amount_tip: Long? = this.amount_tip,
    statement_descriptor_suffix: String? = this.statement_descriptor_suffix,
    payment_method_options: PaymentMethodOptions? = this.payment_method_options,
    on_behalf_of: String? = this.on_behalf_of,
    unknownFields: ByteString = this.unknownFields
  ): PaymentIntent = PaymentIntent(id, created, status, amount, currency,
      source, statement_descriptor, description, receipt_email, livemode,
      last_payment_error, metadata, charges, payment_method,
      amount_capturable, amount_received, application_fee_amount, canceled_at,
      capture_method, client_secret, confirmation_method, customer,
      transfer_group, amount_details, amount_tip,
      statement_descriptor_suffix, payment_method_options, on_behalf_of,
      unknownFields)

  // The Builder mirrors every message field as a mutable @JvmField var, with the same defaults as
  // the constructor. It is meant for step-by-step assembly, mostly from Java. Nothing is checked
  // until build(), and because every field has a default, build() succeeds even on an untouched
  // builder.
  class Builder : Message.Builder<PaymentIntent, Builder>() {
    @JvmField
    var id: String? = null
    @JvmField
    var created: Long? = null
    @JvmField
    var status: String? = null
    @JvmField
    var amount: Long? = null
    @JvmField
    var currency: String? = null
    @JvmField
    var source: Source? = null
    @JvmField
    var statement_descriptor: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var receipt_email: String? = null
    @JvmField
    var livemode: Boolean? = null
    @JvmField
    var last_payment_error: ErrorResponse? = null
    // metadata is replaced as a whole by the setter below, not merged. To add one entry, build a
    // new map that holds the old entries plus the new one.
    @JvmField
    var metadata: Map<String, String> = emptyMap()
    @JvmField
    var charges: Charges? = null
    @JvmField
    var payment_method: String? = null
    @JvmField
    var amount_capturable: Long? = null
    @JvmField
    var amount_received: Long? = null
    @JvmField
    var application_fee_amount: Long? = null
    @JvmField
    var canceled_at: Long? = null
    // These defaults match the constructor and the decode locals, so a builder left untouched, a
    // message built with no arguments and decoded empty bytes all agree on Method.automatic.
    @JvmField
    var capture_method: Method = Method.automatic
    @JvmField
    var client_secret: String? = null
    @JvmField
    var confirmation_method: Method = Method.automatic
    @JvmField
    var customer: String? = null
    @JvmField
    var transfer_group: String? = null
    @JvmField
    var amount_details: AmountDetails? = null
    @JvmField
    var amount_tip: Long? = null
    @JvmField
    var statement_descriptor_suffix: String? = null
    @JvmField
    var payment_method_options: PaymentMethodOptions? = null
    @JvmField
    var on_behalf_of: String? = null
    // Each setter assigns one field and returns this same Builder through apply, so calls can be
    // chained. Null is accepted for every nullable field and means "absent".
    fun id(id: String?): Builder = apply {
      this.id = id
    }
    fun created(created: Long?): Builder = apply {
      this.created = created
    }
    fun status(status: String?): Builder = apply {
      this.status = status
    }
    fun amount(amount: Long?): Builder = apply {
      this.amount = amount
    }
    fun currency(currency: String?): Builder = apply {
      this.currency = currency
    }
    // The deprecation here matches the one on the source property, so setting the field through
    // the builder warns just as reading it does.
    @Deprecated(
      message = "source is deprecated"
    )
    fun source(source: Source?): Builder = apply {
      this.source = source
    }
    fun statement_descriptor(statement_descriptor: String?): Builder = apply {
      this.statement_descriptor = statement_descriptor
    }
    fun description(description: String?): Builder = apply {
      this.description = description
    }
    fun receipt_email(receipt_email: String?): Builder = apply {
      this.receipt_email = receipt_email
    }
    fun livemode(livemode: Boolean?): Builder = apply {
      this.livemode = livemode
    }
    fun last_payment_error(last_payment_error: ErrorResponse?): Builder = apply {
      this.last_payment_error = last_payment_error
    }
    fun metadata(metadata: Map<String, String>): Builder = apply {
      this.metadata = metadata
    }
    fun charges(charges: Charges?): Builder = apply {
      this.charges = charges
    }
    fun payment_method(payment_method: String?): Builder = apply {
      this.payment_method = payment_method
    }
    fun amount_capturable(amount_capturable: Long?): Builder = apply {
      this.amount_capturable = amount_capturable
    }
    fun amount_received(amount_received: Long?): Builder = apply {
      this.amount_received = amount_received
    }
    fun application_fee_amount(application_fee_amount: Long?): Builder = apply {
      this.application_fee_amount = application_fee_amount
    }
    fun canceled_at(canceled_at: Long?): Builder = apply {
      this.canceled_at = canceled_at
    }
    fun capture_method(capture_method: Method): Builder = apply {
      this.capture_method = capture_method
    }
    fun client_secret(client_secret: String?): Builder = apply {
      this.client_secret = client_secret
    }
    fun confirmation_method(confirmation_method: Method): Builder = apply {
      this.confirmation_method = confirmation_method
    }
    fun customer(customer: String?): Builder = apply {
      this.customer = customer
    }
    fun transfer_group(transfer_group: String?): Builder = apply {
      this.transfer_group = transfer_group
    }
    fun amount_details(amount_details: AmountDetails?): Builder = apply {
      this.amount_details = amount_details
    }
    fun amount_tip(amount_tip: Long?): Builder = apply {
      this.amount_tip = amount_tip
    }
    fun statement_descriptor_suffix(statement_descriptor_suffix: String?):
        Builder = apply {
      this.statement_descriptor_suffix = statement_descriptor_suffix
    }
    fun payment_method_options(payment_method_options: PaymentMethodOptions?):
        Builder = apply {
      this.payment_method_options = payment_method_options
    }
    fun on_behalf_of(on_behalf_of: String?): Builder = apply {
      this.on_behalf_of = on_behalf_of
    }
    // build passes every builder field by name to the constructor, so the order of the arguments
    // does not matter. buildUnknownFields() supplies any bytes added through addUnknownFields,
    // such as those copied over by newBuilder.
    override fun build(): PaymentIntent = PaymentIntent(id = id, created =
        created, status = status, amount = amount, currency = currency,
        source = source, statement_descriptor = statement_descriptor,
        description = description, receipt_email = receipt_email, livemode =
        livemode, last_payment_error = last_payment_error, metadata = metadata,
        charges = charges, payment_method = payment_method, amount_capturable =
        amount_capturable, amount_received = amount_received,
        application_fee_amount = application_fee_amount, canceled_at =
        canceled_at, capture_method = capture_method, client_secret =
        client_secret, confirmation_method = confirmation_method, customer =
        customer, transfer_group = transfer_group, amount_details =
        amount_details, amount_tip = amount_tip, statement_descriptor_suffix =
        statement_descriptor_suffix, payment_method_options =
        payment_method_options, on_behalf_of = on_behalf_of, unknownFields =
        buildUnknownFields())
  }
  // AmountDetails is a nested message with a single optional Tip at tag 1, stored in PaymentIntent
  // at tag 24. Like the outer class, it keeps unknownFields and follows the same equals, hashCode,
  // copy and builder pattern.
  class AmountDetails(
    @field:WireField(
      tag = 1,
      adapter = "com.stripe.proto.model.rest.PaymentIntent${'$'}AmountDetails${'$'}Tip#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val tip: Tip? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<AmountDetails, AmountDetails.Builder>(ADAPTER, unknownFields) {
    /**
     * newBuilder copies tip and re-adds the unknown bytes, so a newBuilder().build() round trip
     * preserves tags this class does not declare.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.tip = tip
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Equality requires the same unknownFields and an equal tip, which compares the nested Tip by
     * value through its own equals.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is AmountDetails) return false
      if (unknownFields != other.unknownFields) return false
      if (tip != other.tip) return false
      return true
    }

    /**
     * The hash is unknownFields.hashCode() times 37 plus the tip's hash, or plus 0 when tip is
     * null. It is cached in the inherited hashCode field unless the result is 0.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (tip?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * Prints AmountDetails{} when tip is null. Otherwise the nested Tip's own toString is
     * embedded, giving AmountDetails{tip=Tip{amount=5}} for a tip amount of 5.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (tip != null) result += """tip=$tip"""
      return "AmountDetails{${result.joinToString(", ")}}"
    }

    /**
     * copy keeps the current tip and unknown bytes for any argument that is left out.
     */
    fun copy(tip: Tip? = this.tip, unknownFields: ByteString =
        this.unknownFields): AmountDetails = AmountDetails(tip,
        unknownFields)

    /**
     * The builder for AmountDetails holds just tip, defaulting to null, and a setter for it that
     * can be chained.
     */
    class Builder : Message.Builder<AmountDetails, Builder>() {
      @JvmField
      var tip: Tip? = null

      fun tip(tip: Tip?): Builder = apply {
        this.tip = tip
      }

      // buildUnknownFields() returns the bytes collected through addUnknownFields, or empty bytes
      // if none were added.
      override fun build(): AmountDetails = AmountDetails(tip, buildUnknownFields())
    }
    /**
     * Tip holds one optional amount, wrapped as INT64_VALUE at tag 1, so an absent amount stays
     * null rather than 0.
     */
    class Tip(
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE"
      )
      @JvmField
      val amount: Long? = null,
      unknownFields: ByteString = ByteString.EMPTY
    ) : Message<Tip, Tip.Builder>(ADAPTER, unknownFields) {
      /**
       * newBuilder carries the amount and the unknown bytes over, so Tip round-trips through its
       * builder without loss.
       */
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.amount = amount
        builder.addUnknownFields(unknownFields)
        return builder
      }

      /**
       * Two Tips are equal only when their unknownFields and their amount both match. A null
       * amount equals only another null amount.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Tip) return false
        if (unknownFields != other.unknownFields) return false
        if (amount != other.amount) return false
        return true
      }

      /**
       * Worked example: for amount 5 the result is u * 37 + 5, where u is
       * unknownFields.hashCode(), because the hash of a Long that fits in 32 bits is the value
       * itself. A null amount contributes 0, which gives u * 37.
       */
      override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (amount?.hashCode() ?: 0)
          hashCode = result
        }
        return result
      }

      /**
       * The output is Tip{} when amount is null and Tip{amount=5} when it is 5.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        if (amount != null) result += """amount=$amount"""
        return "Tip{${result.joinToString(", ")}}"
      }

      /**
       * As with the outer copy, the unknown bytes are kept unless a new value is passed for them.
       */
      fun copy(amount: Long? = this.amount, unknownFields: ByteString =
          this.unknownFields): Tip = Tip(amount, unknownFields)

      /**
       * The builder for Tip holds only the nullable amount and passes it, together with any
       * collected unknown bytes, to Tip in build().
       */
      class Builder : Message.Builder<Tip, Builder>() {
        @JvmField
        var amount: Long? = null

        fun amount(amount: Long?): Builder = apply {
          this.amount = amount
        }

        override fun build(): Tip = Tip(amount, buildUnknownFields())
      }

      /**
       * The companion ADAPTER is the single place where Tip is converted to and from protobuf
       * bytes. It is declared as LENGTH_DELIMITED because Tip is always embedded as a nested
       * message.
       */
      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Tip> = object : ProtoAdapter<Tip>(
          FieldEncoding.LENGTH_DELIMITED, 
          Tip::class, 
          "type.googleapis.com/com.stripe.proto.model.rest.PaymentIntent.AmountDetails.Tip", 
          Syntax.PROTO_3, 
          null, 
          "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
        ) {
          // The size is the unknown bytes plus the tagged size of amount, and a null amount adds
          // nothing. For amount 5, the wrapper's body is 2 bytes (its own tag and the varint 5),
          // and the outer tag and length add 2 more, for 4 bytes in total.
          override fun encodedSize(value: Tip): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(1, value.amount)
            return size
          }

          // The forward writer emits tag 1 first and then the unknown bytes. This total must equal
          // what encodedSize returned, or a parent message would write the wrong length prefix.
          override fun encode(writer: ProtoWriter, value: Tip) {
            ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 1, value.amount)
            writer.writeBytes(value.unknownFields)
          }

          // ReverseProtoWriter builds the output from the end, so these calls run in the opposite
          // order to the forward overload. That lets both overloads produce the same byte order.
          override fun encode(writer: ReverseProtoWriter, value: Tip) {
            writer.writeBytes(value.unknownFields)
            ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 1, value.amount)
          }

          // forEachTag reads every tag up to the end of this message and returns the bytes of the
          // unknown tags it collected. If tag 1 appears more than once, the last value read wins.
          override fun decode(reader: ProtoReader): Tip {
            var amount: Long? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> amount = ProtoAdapter.INT64_VALUE.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Tip(
              amount = amount,
              unknownFields = unknownFields
            )
          }

          // redact runs amount through the INT64_VALUE adapter's redact and clears the unknown
          // bytes, so that nothing this class cannot inspect survives redaction.
          override fun redact(value: Tip): Tip = value.copy(
            amount = value.amount?.let(ProtoAdapter.INT64_VALUE::redact),
            unknownFields = ByteString.EMPTY
          )
        }

        /**
         * The serialization version constant for Tip instances, which Java serialization reads
         * when a message is written as an object.
         */
        private const val serialVersionUID: Long = 0L
      }
    }

    /**
     * The AmountDetails ADAPTER delegates its tip to Tip.ADAPTER, and otherwise only adds its own
     * tag and its unknown bytes.
     */
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<AmountDetails> = object :
          ProtoAdapter<AmountDetails>(
        FieldEncoding.LENGTH_DELIMITED, 
        AmountDetails::class, 
        "type.googleapis.com/com.stripe.proto.model.rest.PaymentIntent.AmountDetails", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
      ) {
        // When tip is null, OMIT_IDENTITY means it adds nothing. Worked example: a tip holding
        // amount 5 takes 4 bytes, plus 1 tag byte and 1 length byte, which makes 6 bytes for
        // AmountDetails.
        override fun encodedSize(value: AmountDetails): Int {
          var size = value.unknownFields.size
          size += Tip.ADAPTER.encodedSizeWithTag(1, value.tip)
          return size
        }

        // Tag 1 is written before the unknown bytes, in the same order that encodedSize counted
        // them.
        override fun encode(writer: ProtoWriter, value: AmountDetails) {
          Tip.ADAPTER.encodeWithTag(writer, 1, value.tip)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse overload writes the unknown bytes first, because ReverseProtoWriter
        // prepends. The final layout is the same as the forward encode.
        override fun encode(writer: ReverseProtoWriter, value: AmountDetails) {
          writer.writeBytes(value.unknownFields)
          Tip.ADAPTER.encodeWithTag(writer, 1, value.tip)
        }

        // A nested Tip is decoded with Tip.ADAPTER. Any other tag is kept as an unknown field
        // rather than causing an error.
        override fun decode(reader: ProtoReader): AmountDetails {
          var tip: Tip? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> tip = Tip.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return AmountDetails(
            tip = tip,
            unknownFields = unknownFields
          )
        }

        // redact keeps tip only in its redacted form, by delegating to Tip.ADAPTER.redact, and
        // drops all unknown bytes.
        override fun redact(value: AmountDetails): AmountDetails =
            value.copy(tip = value.tip?.let(Tip.ADAPTER::redact),
            unknownFields = ByteString.EMPTY)
      }

      /**
       * The serialization version constant for AmountDetails, which Java serialization uses for
       * instances of this class.
       */
      private const val serialVersionUID: Long = 0L
    }
  }

  // The PaymentIntent ADAPTER serialises all 28 tags. It must keep encodedSize, both encode
  // overloads, decode and redact in step with the constructor. Nested messages are handled by the
  // ADAPTER of each type, and the map is handled by metadataAdapter.
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PaymentIntent> = object :
        ProtoAdapter<PaymentIntent>(
      FieldEncoding.LENGTH_DELIMITED, 
      PaymentIntent::class, 
      "type.googleapis.com/com.stripe.proto.model.rest.PaymentIntent", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
    ) {
      // The map adapter is created lazily on first use and then reused for every size, encode and
      // decode call on metadata. Each map entry is written as its own tag-12 record with a STRING
      // key and a STRING value.
      private val metadataAdapter by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
      }

      // The size is unknownFields plus each field's tagged size, summed in tag order. Null wrapper
      // or message fields add nothing, and an empty metadata map adds nothing. This sum has to
      // match exactly what encode writes.
      override fun encodedSize(value: PaymentIntent): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(2, value.created)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3, value.status)
        size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(4, value.amount)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(5, value.currency)
        size += Source.ADAPTER.encodedSizeWithTag(6, value.source)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(7,
            value.statement_descriptor)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(8, value.description)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(9, value.receipt_email)
        size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(10, value.livemode)
        size +=
            ErrorResponse.ADAPTER.encodedSizeWithTag(11, value.last_payment_error)
        // The map's size is the total of all its entries, each counted as a separate occurrence of
        // tag 12.
        size += metadataAdapter.encodedSizeWithTag(12, value.metadata)
        size += Charges.ADAPTER.encodedSizeWithTag(13, value.charges)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(14,
            value.payment_method)
        size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(15,
            value.amount_capturable)
        size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(16,
            value.amount_received)
        size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(17,
            value.application_fee_amount)
        size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(18, value.canceled_at)
        // A Method equal to automatic is treated as the default and is neither counted here nor
        // written by either encode overload. Decode restores it as automatic when tag 19 or 21 is
        // absent, so the value round-trips.
        if (value.capture_method != Method.automatic) size +=
            Method.ADAPTER.encodedSizeWithTag(19, value.capture_method)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(20,
            value.client_secret)
        if (value.confirmation_method != Method.automatic) size +=
            Method.ADAPTER.encodedSizeWithTag(21, value.confirmation_method)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(22, value.customer)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(23,
            value.transfer_group)
        size += AmountDetails.ADAPTER.encodedSizeWithTag(24,
            value.amount_details)
        size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(25, value.amount_tip)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(26,
            value.statement_descriptor_suffix)
        size += PaymentMethodOptions.ADAPTER.encodedSizeWithTag(27,
            value.payment_method_options)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(28,
            value.on_behalf_of)
        return size
      }

      // The forward encode writes tags 1 to 28 in ascending order and then the unknown bytes.
      // Every null or omitted field is skipped on the same conditions that encodedSize used.
      override fun encode(writer: ProtoWriter, value: PaymentIntent) {
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.created)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.status)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 4, value.amount)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 5, value.currency)
        Source.ADAPTER.encodeWithTag(writer, 6, value.source)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 7,
            value.statement_descriptor)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 8, value.description)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 9, value.receipt_email)
        ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 10, value.livemode)
        ErrorResponse.ADAPTER.encodeWithTag(writer, 11,
            value.last_payment_error)
        metadataAdapter.encodeWithTag(writer, 12, value.metadata)
        Charges.ADAPTER.encodeWithTag(writer, 13, value.charges)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 14, value.payment_method)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 15,
            value.amount_capturable)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 16, value.amount_received)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 17,
            value.application_fee_amount)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 18, value.canceled_at)
        // This guard mirrors the one in encodedSize. If it were removed here but not there, the
        // two would disagree whenever the method is automatic.
        if (value.capture_method != Method.automatic)
            Method.ADAPTER.encodeWithTag(writer, 19, value.capture_method)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 20, value.client_secret)
        if (value.confirmation_method != Method.automatic)
            Method.ADAPTER.encodeWithTag(writer, 21, value.confirmation_method)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 22, value.customer)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 23, value.transfer_group)
        AmountDetails.ADAPTER.encodeWithTag(writer, 24,
            value.amount_details)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 25, value.amount_tip)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 26,
            value.statement_descriptor_suffix)
        PaymentMethodOptions.ADAPTER.encodeWithTag(writer, 27,
            value.payment_method_options)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 28, value.on_behalf_of)
        // The unknown bytes are appended after all known tags, so tags that this class did not
        // understand travel on unchanged when the message is forwarded.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse encode issues the same calls in the exact mirror order, with the unknown bytes
      // first and then tags 28 down to 1. Because ReverseProtoWriter builds from the back, the
      // final bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PaymentIntent) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 28, value.on_behalf_of)
        PaymentMethodOptions.ADAPTER.encodeWithTag(writer, 27,
            value.payment_method_options)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 26,
            value.statement_descriptor_suffix)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 25, value.amount_tip)
        AmountDetails.ADAPTER.encodeWithTag(writer, 24,
            value.amount_details)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 23, value.transfer_group)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 22, value.customer)
        // The same automatic check as in the forward overload keeps the two outputs identical for
        // the default method.
        if (value.confirmation_method != Method.automatic)
            Method.ADAPTER.encodeWithTag(writer, 21, value.confirmation_method)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 20, value.client_secret)
        if (value.capture_method != Method.automatic)
            Method.ADAPTER.encodeWithTag(writer, 19, value.capture_method)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 18, value.canceled_at)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 17,
            value.application_fee_amount)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 16, value.amount_received)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 15,
            value.amount_capturable)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 14, value.payment_method)
        Charges.ADAPTER.encodeWithTag(writer, 13, value.charges)
        metadataAdapter.encodeWithTag(writer, 12, value.metadata)
        ErrorResponse.ADAPTER.encodeWithTag(writer, 11,
            value.last_payment_error)
        ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 10, value.livemode)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 9, value.receipt_email)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 8, value.description)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 7,
            value.statement_descriptor)
        Source.ADAPTER.encodeWithTag(writer, 6, value.source)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 5, value.currency)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 4, value.amount)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.status)
        ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.created)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
      }

      // decode starts every local at its default and overwrites each one as its tag is read, then
      // builds the message once at the end. Tags can arrive in any order, and for a repeated
      // non-map tag the last occurrence wins.
      override fun decode(reader: ProtoReader): PaymentIntent {
        var id: String? = null
        var created: Long? = null
        var status: String? = null
        var amount: Long? = null
        var currency: String? = null
        var source: Source? = null
        var statement_descriptor: String? = null
        var description: String? = null
        var receipt_email: String? = null
        var livemode: Boolean? = null
        var last_payment_error: ErrorResponse? = null
        // metadata is the only accumulating local, because map entries arrive as separate tag-12
        // records that all have to be collected.
        val metadata = mutableMapOf<String, String>()
        var charges: Charges? = null
        var payment_method: String? = null
        var amount_capturable: Long? = null
        var amount_received: Long? = null
        var application_fee_amount: Long? = null
        var canceled_at: Long? = null
        // The two Method locals start at automatic because encode leaves out that value. An intent
        // with no tag 19 or 21 must decode back to automatic.
        var capture_method: Method = Method.automatic
        var client_secret: String? = null
        var confirmation_method: Method = Method.automatic
        var customer: String? = null
        var transfer_group: String? = null
        var amount_details: AmountDetails? = null
        var amount_tip: Long? = null
        var statement_descriptor_suffix: String? = null
        var payment_method_options: PaymentMethodOptions? = null
        var on_behalf_of: String? = null
        // forEachTag drives the loop and hands each tag number to the when block. Whatever is read
        // through readUnknownField or added with addUnknownField comes back as the unknownFields
        // bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
            2 -> created = ProtoAdapter.INT64_VALUE.decode(reader)
            3 -> status = ProtoAdapter.STRING_VALUE.decode(reader)
            4 -> amount = ProtoAdapter.INT64_VALUE.decode(reader)
            5 -> currency = ProtoAdapter.STRING_VALUE.decode(reader)
            6 -> source = Source.ADAPTER.decode(reader)
            7 -> statement_descriptor = ProtoAdapter.STRING_VALUE.decode(reader)
            8 -> description = ProtoAdapter.STRING_VALUE.decode(reader)
            9 -> receipt_email = ProtoAdapter.STRING_VALUE.decode(reader)
            10 -> livemode = ProtoAdapter.BOOL_VALUE.decode(reader)
            11 -> last_payment_error = ErrorResponse.ADAPTER.decode(reader)
            // putAll merges each decoded entry into the running map. If a key is repeated across
            // tag-12 records, the later value replaces the earlier one.
            12 -> metadata.putAll(metadataAdapter.decode(reader))
            13 -> charges = Charges.ADAPTER.decode(reader)
            14 -> payment_method = ProtoAdapter.STRING_VALUE.decode(reader)
            15 -> amount_capturable = ProtoAdapter.INT64_VALUE.decode(reader)
            16 -> amount_received = ProtoAdapter.INT64_VALUE.decode(reader)
            17 -> application_fee_amount = ProtoAdapter.INT64_VALUE.decode(reader)
            18 -> canceled_at = ProtoAdapter.INT64_VALUE.decode(reader)
            // An enum number that Method does not define raises EnumConstantNotFoundException.
            // When that happens, capture_method keeps its current value, which is automatic unless
            // an earlier tag 19 set it.
            19 -> try {
                capture_method = Method.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                // The unrecognised number is stored as a VARINT unknown field under the same tag.
                // Re-encoding the message therefore writes it back out, instead of losing it or
                // failing the whole decode.
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
            20 -> client_secret = ProtoAdapter.STRING_VALUE.decode(reader)
            21 -> try {
                confirmation_method = Method.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                // confirmation_method is handled in the same way as capture_method: an unknown
                // number is kept as an unknown varint, and the field keeps its current value.
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
            22 -> customer = ProtoAdapter.STRING_VALUE.decode(reader)
            23 -> transfer_group = ProtoAdapter.STRING_VALUE.decode(reader)
            24 -> amount_details = AmountDetails.ADAPTER.decode(reader)
            25 -> amount_tip = ProtoAdapter.INT64_VALUE.decode(reader)
            26 -> statement_descriptor_suffix = ProtoAdapter.STRING_VALUE.decode(reader)
            27 -> payment_method_options =
                PaymentMethodOptions.ADAPTER.decode(reader)
            28 -> on_behalf_of = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The constructor receives the mutable metadata map, and its parameter passes that map
        // through immutableCopyOf before storing it on the message.
        return PaymentIntent(
          id = id,
          created = created,
          status = status,
          amount = amount,
          currency = currency,
          source = source,
          statement_descriptor = statement_descriptor,
          description = description,
          receipt_email = receipt_email,
          livemode = livemode,
          last_payment_error = last_payment_error,
          metadata = metadata,
          charges = charges,
          payment_method = payment_method,
          amount_capturable = amount_capturable,
          amount_received = amount_received,
          application_fee_amount = application_fee_amount,
          canceled_at = canceled_at,
          capture_method = capture_method,
          client_secret = client_secret,
          confirmation_method = confirmation_method,
          customer = customer,
          transfer_group = transfer_group,
          amount_details = amount_details,
          amount_tip = amount_tip,
          statement_descriptor_suffix = statement_descriptor_suffix,
          payment_method_options = payment_method_options,
          on_behalf_of = on_behalf_of,
          unknownFields = unknownFields
        )
      }

      // redact nulls receipt_email and client_secret, which are the two fields marked redacted =
      // true. It passes every other nullable scalar and message through its own adapter's redact
      // and clears unknownFields. The fields it does not name, which are metadata, capture_method
      // and confirmation_method, keep their values through copy's defaults.
      override fun redact(value: PaymentIntent): PaymentIntent =
          value.copy(id = value.id?.let(ProtoAdapter.STRING_VALUE::redact), created
          = value.created?.let(ProtoAdapter.INT64_VALUE::redact), status =
          value.status?.let(ProtoAdapter.STRING_VALUE::redact), amount =
          value.amount?.let(ProtoAdapter.INT64_VALUE::redact), currency =
          value.currency?.let(ProtoAdapter.STRING_VALUE::redact), source =
          value.source?.let(Source.ADAPTER::redact), statement_descriptor =
          value.statement_descriptor?.let(ProtoAdapter.STRING_VALUE::redact),
          description = value.description?.let(ProtoAdapter.STRING_VALUE::redact),
          receipt_email = null, livemode =
          value.livemode?.let(ProtoAdapter.BOOL_VALUE::redact), last_payment_error
           = value.last_payment_error?.let(ErrorResponse.ADAPTER::redact),
          charges = value.charges?.let(Charges.ADAPTER::redact),
          payment_method = value.payment_method?.let(ProtoAdapter.STRING_VALUE::redact),
           amount_capturable =
          value.amount_capturable?.let(ProtoAdapter.INT64_VALUE::redact),
          amount_received =
          value.amount_received?.let(ProtoAdapter.INT64_VALUE::redact),
          application_fee_amount =
          value.application_fee_amount?.let(ProtoAdapter.INT64_VALUE::redact),
          canceled_at = value.canceled_at?.let(ProtoAdapter.INT64_VALUE::redact),
          client_secret = null, customer =
          value.customer?.let(ProtoAdapter.STRING_VALUE::redact), transfer_group =
          value.transfer_group?.let(ProtoAdapter.STRING_VALUE::redact),
          amount_details =
          value.amount_details?.let(AmountDetails.ADAPTER::redact),
          amount_tip = value.amount_tip?.let(ProtoAdapter.INT64_VALUE::redact),
          statement_descriptor_suffix =
          value.statement_descriptor_suffix?.let(ProtoAdapter.STRING_VALUE::redact),
          payment_method_options =
          value.payment_method_options?.let(PaymentMethodOptions.ADAPTER::redact),
          on_behalf_of = value.on_behalf_of?.let(ProtoAdapter.STRING_VALUE::redact),
          unknownFields = ByteString.EMPTY)
    }

    /**
     * The serialization version constant for PaymentIntent instances, which Java serialization
     * reads when a message is written as an object.
     */
    private const val serialVersionUID: Long = 0L
  }
}
