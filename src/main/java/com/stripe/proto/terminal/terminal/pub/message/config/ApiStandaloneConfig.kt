/*
 * Holds an immutable proto3 message tree for a reader's standalone configuration, together with
 * the Wire adapters that turn it into bytes and back. The top message carries an on/off flag, a
 * list of device type strings and optional nested messages for payment settings, reader security
 * and timeouts. Payment settings nest transfer data and card-present options, and card-present
 * options nest routing. Each message class pairs with a Builder for stepwise construction and a
 * companion ADAPTER that sizes, encodes (forward or reverse), decodes and redacts it. Fields at
 * their default value are left out of the bytes, and tags or enum numbers the decoder does not
 * recognise are kept in unknownFields and written back out on the next encode.
 */
package com.stripe.proto.terminal.terminal.pub.message.config

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.checkElementsNotNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Every constructor argument defaults to its proto3 default: false, null or an empty list. So
 * ApiStandaloneConfig() equals what the adapter decodes from an empty byte string. Instances
 * cannot be changed after construction; a changed value comes from copy, newBuilder or the
 * companion build helper.
 */
class ApiStandaloneConfig(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val enabled: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}PaymentSettings#ADAPTER",
    jsonName = "paymentSettings",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val payment_settings: ApiStandaloneConfig.PaymentSettings? = null,
  device_types_with_printer: List<String> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}ReaderSecurity#ADAPTER",
    jsonName = "readerSecurity",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  val reader_security: ApiStandaloneConfig.ReaderSecurity? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}Timeouts#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  @JvmField
  val timeouts: ApiStandaloneConfig.Timeouts? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApiStandaloneConfig, ApiStandaloneConfig.Builder>(ADAPTER, unknownFields) {
  /**
   * The list is a body property rather than a constructor property so the constructor argument can
   * pass through immutableCopyOf first. REPEATED here means each element travels as its own tag-3
   * entry, not as one packed block.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "deviceTypesWithPrinter",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  @JvmField
  val device_types_with_printer: List<String> = immutableCopyOf("device_types_with_printer",
      device_types_with_printer)

  /**
   * Hands every field, the raw unknownFields bytes included, to a fresh Builder. Calling build()
   * on the untouched builder therefore yields a message equal to this one. Nested messages and the
   * list are passed by reference; none of them can be changed, so the builder and this message may
   * share them.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.enabled = enabled
    builder.payment_settings = payment_settings
    builder.device_types_with_printer = device_types_with_printer
    builder.reader_security = reader_security
    builder.timeouts = timeouts
    // The builder appends these bytes to its own buffer and returns them from buildUnknownFields.
    // Tags this code does not know survive a newBuilder-then-build round trip.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * unknownFields are compared first, so two configs with identical known fields but different
   * unrecognised bytes are not equal. Nested messages use their own equals, and the list compares
   * element by element in order.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiStandaloneConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (enabled != other.enabled) return false
    if (payment_settings != other.payment_settings) return false
    if (device_types_with_printer != other.device_types_with_printer) return false
    if (reader_security != other.reader_security) return false
    if (timeouts != other.timeouts) return false
    return true
  }

  /**
   * The value is cached in the hashCode field that Message provides, where 0 means "not computed
   * yet". Every field here is immutable, so a cached value cannot go stale.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      // Starts from the unknownFields hash, then folds in each field with a multiplier of 37 in
      // declaration order. An absent nested message contributes 0, so null and a present default
      // message hash differently.
      result = unknownFields.hashCode()
      result = result * 37 + enabled.hashCode()
      result = result * 37 + (payment_settings?.hashCode() ?: 0)
      result = result * 37 + device_types_with_printer.hashCode()
      result = result * 37 + (reader_security?.hashCode() ?: 0)
      result = result * 37 + (timeouts?.hashCode() ?: 0)
      // After this store, later calls on the same instance return at once. A message whose
      // computed hash happens to be 0 simply recomputes each time.
      hashCode = result
    }
    return result
  }

  /**
   * enabled is always listed. Nested messages appear only when present and the list only when
   * non-empty. The default instance therefore prints as ApiStandaloneConfig{enabled=false}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "enabled=$enabled"
    // A nested message prints through its own toString, so fields masked inside PaymentSettings or
    // ReaderSecurity stay masked in this output as well.
    if (payment_settings != null) result += """payment_settings=$payment_settings"""
    // The list passes through sanitize, which escapes characters matching this output's
    // separators. A device type string containing a comma or brace cannot blur the field
    // boundaries.
    if (device_types_with_printer.isNotEmpty()) result +=
        """device_types_with_printer=${sanitize(device_types_with_printer)}"""
    if (reader_security != null) result += """reader_security=$reader_security"""
    if (timeouts != null) result += """timeouts=$timeouts"""
    return result.joinToString(prefix = "ApiStandaloneConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(enabled = true) changes only that field
   * and keeps unknownFields. The result goes through the primary constructor, so a list passed
   * here is copied and null-checked like any other.
   */
  fun copy(
    enabled: Boolean = this.enabled,
    payment_settings: ApiStandaloneConfig.PaymentSettings? = this.payment_settings,
    device_types_with_printer: List<String> = this.device_types_with_printer,
    reader_security: ApiStandaloneConfig.ReaderSecurity? = this.reader_security,
    timeouts: ApiStandaloneConfig.Timeouts? = this.timeouts,
    unknownFields: ByteString = this.unknownFields,
  ): ApiStandaloneConfig = ApiStandaloneConfig(enabled, payment_settings, device_types_with_printer,
      reader_security, timeouts, unknownFields)

  /**
   * Mutable counterpart of the message, used by newBuilder and the companion build helper. Its
   * fields start at the same defaults as the constructor. They can be assigned directly or through
   * the chained setters, each of which returns this.
   */
  class Builder : Message.Builder<ApiStandaloneConfig, Builder>() {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var payment_settings: ApiStandaloneConfig.PaymentSettings? = null

    // Holds the caller's list as given until build(), where the constructor takes the immutable
    // copy. Edits made to that list before build() therefore show up in the result.
    @JvmField
    var device_types_with_printer: List<String> = emptyList()

    @JvmField
    var reader_security: ApiStandaloneConfig.ReaderSecurity? = null

    @JvmField
    var timeouts: ApiStandaloneConfig.Timeouts? = null

    // Plain chained setter; false is the default and is never written by the adapter, so setting
    // it back to false makes the field vanish from the encoded bytes.
    fun enabled(enabled: Boolean): Builder {
      this.enabled = enabled
      return this
    }

    fun payment_settings(payment_settings: ApiStandaloneConfig.PaymentSettings?): Builder {
      this.payment_settings = payment_settings
      return this
    }

    // Unlike the other setters, this one validates its input before storing it.
    fun device_types_with_printer(device_types_with_printer: List<String>): Builder {
      // Throws as soon as a list with a null element is handed over, such as one from Java code.
      // Direct assignment to the public field skips this check, but the constructor's
      // immutableCopyOf rejects nulls again at build time.
      checkElementsNotNull(device_types_with_printer)
      this.device_types_with_printer = device_types_with_printer
      return this
    }

    fun reader_security(reader_security: ApiStandaloneConfig.ReaderSecurity?): Builder {
      this.reader_security = reader_security
      return this
    }

    fun timeouts(timeouts: ApiStandaloneConfig.Timeouts?): Builder {
      this.timeouts = timeouts
      return this
    }

    // buildUnknownFields returns what addUnknownFields collected, or an empty byte string if
    // nothing was added. A fresh Builder().build() therefore equals ApiStandaloneConfig().
    override fun build(): ApiStandaloneConfig = ApiStandaloneConfig(enabled, payment_settings,
        device_types_with_printer, reader_security, timeouts, buildUnknownFields())
  }

  /**
   * Payment options, carried at tag 2 of the parent. The strings default to empty and
   * capture_method to its zero constant, which proto3 treats as unset. The two statement
   * descriptor fields are flagged redacted; toString masks them and the adapter's redact blanks
   * them.
   */
  class PaymentSettings(
    payment_method_types: List<String> = emptyList(),
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    @JvmField
    val currency: String = "",
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "statementDescriptor",
      label = WireField.Label.OMIT_IDENTITY,
      redacted = true,
      schemaIndex = 2,
    )
    @JvmField
    val statement_descriptor: String = "",
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "statementDescriptorSuffix",
      label = WireField.Label.OMIT_IDENTITY,
      redacted = true,
      schemaIndex = 3,
    )
    @JvmField
    val statement_descriptor_suffix: String = "",
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "onBehalfOf",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4,
    )
    @JvmField
    val on_behalf_of: String = "",
    @field:WireField(
      tag = 6,
      adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}TransferData#ADAPTER",
      jsonName = "transferData",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 5,
    )
    @JvmField
    val transfer_data: ApiStandaloneConfig.TransferData? = null,
    @field:WireField(
      tag = 7,
      adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}PaymentSettings${'$'}CaptureMethod#ADAPTER",
      jsonName = "captureMethod",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 6,
    )
    @JvmField
    val capture_method: ApiStandaloneConfig.PaymentSettings.CaptureMethod =
        ApiStandaloneConfig.PaymentSettings.CaptureMethod.CAPTURE_METHOD_INVALID,
    @field:WireField(
      tag = 8,
      adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}PaymentMethodOptions#ADAPTER",
      jsonName = "paymentMethodOptions",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 7,
    )
    @JvmField
    val payment_method_options: ApiStandaloneConfig.PaymentMethodOptions? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<PaymentSettings, PaymentSettings.Builder>(ADAPTER, unknownFields) {
    // Same pattern as the parent's list: a REPEATED string at tag 1. The constructor argument is
    // copied into an unmodifiable list, and a null element is rejected.
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "paymentMethodTypes",
      label = WireField.Label.REPEATED,
      schemaIndex = 0,
    )
    @JvmField
    val payment_method_types: List<String> = immutableCopyOf("payment_method_types",
        payment_method_types)

    // Copies every field into a new Builder by reference, including the nested transfer data and
    // options messages, which cannot be changed. The raw unknownFields bytes go along so they are
    // written again after build().
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.payment_method_types = payment_method_types
      builder.currency = currency
      builder.statement_descriptor = statement_descriptor
      builder.statement_descriptor_suffix = statement_descriptor_suffix
      builder.on_behalf_of = on_behalf_of
      builder.transfer_data = transfer_data
      builder.capture_method = capture_method
      builder.payment_method_options = payment_method_options
      builder.addUnknownFields(unknownFields)
      return builder
    }

    // Strings and enum constants compare by value, and payment_method_types compares in order, so
    // ["a","b"] and ["b","a"] make the messages unequal. Differing unknown bytes alone also make
    // them unequal.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PaymentSettings) return false
      if (unknownFields != other.unknownFields) return false
      if (payment_method_types != other.payment_method_types) return false
      if (currency != other.currency) return false
      if (statement_descriptor != other.statement_descriptor) return false
      if (statement_descriptor_suffix != other.statement_descriptor_suffix) return false
      if (on_behalf_of != other.on_behalf_of) return false
      if (transfer_data != other.transfer_data) return false
      if (capture_method != other.capture_method) return false
      if (payment_method_options != other.payment_method_options) return false
      return true
    }

    // Cached in the inherited hashCode field like the parent's. Nullable nested messages add 0
    // when absent, while strings and the enum always contribute their own hash.
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + payment_method_types.hashCode()
        result = result * 37 + currency.hashCode()
        result = result * 37 + statement_descriptor.hashCode()
        result = result * 37 + statement_descriptor_suffix.hashCode()
        result = result * 37 + on_behalf_of.hashCode()
        result = result * 37 + (transfer_data?.hashCode() ?: 0)
        result = result * 37 + capture_method.hashCode()
        result = result * 37 + (payment_method_options?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    // currency, on_behalf_of and capture_method always print, even when empty or INVALID. The list
    // and the two nested messages print only when non-empty or present.
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (payment_method_types.isNotEmpty()) result +=
          """payment_method_types=${sanitize(payment_method_types)}"""
      result += """currency=${sanitize(currency)}"""
      // The mask is printed whatever the field holds, empty string included. The output never
      // contains the descriptor text and does not reveal whether one is set.
      result += """statement_descriptor=██"""
      result += """statement_descriptor_suffix=██"""
      result += """on_behalf_of=${sanitize(on_behalf_of)}"""
      if (transfer_data != null) result += """transfer_data=$transfer_data"""
      result += """capture_method=$capture_method"""
      if (payment_method_options != null) result +=
          """payment_method_options=$payment_method_options"""
      return result.joinToString(prefix = "PaymentSettings{", separator = ", ", postfix = "}")
    }

    // Defaults every parameter to the current value, so copy(currency = "eur") keeps the rest. The
    // adapter's redact uses this with blanked descriptors and empty unknownFields.
    fun copy(
      payment_method_types: List<String> = this.payment_method_types,
      currency: String = this.currency,
      statement_descriptor: String = this.statement_descriptor,
      statement_descriptor_suffix: String = this.statement_descriptor_suffix,
      on_behalf_of: String = this.on_behalf_of,
      transfer_data: ApiStandaloneConfig.TransferData? = this.transfer_data,
      capture_method: ApiStandaloneConfig.PaymentSettings.CaptureMethod = this.capture_method,
      payment_method_options: ApiStandaloneConfig.PaymentMethodOptions? =
          this.payment_method_options,
      unknownFields: ByteString = this.unknownFields,
    ): PaymentSettings = PaymentSettings(payment_method_types, currency, statement_descriptor,
        statement_descriptor_suffix, on_behalf_of, transfer_data, capture_method,
        payment_method_options, unknownFields)

    // Fields start at the constructor defaults, so Builder().build() equals PaymentSettings().
    // Setters chain by returning this.
    class Builder : Message.Builder<PaymentSettings, Builder>() {
      @JvmField
      var payment_method_types: List<String> = emptyList()

      @JvmField
      var currency: String = ""

      @JvmField
      var statement_descriptor: String = ""

      @JvmField
      var statement_descriptor_suffix: String = ""

      @JvmField
      var on_behalf_of: String = ""

      @JvmField
      var transfer_data: ApiStandaloneConfig.TransferData? = null

      // Starts at the zero constant. Leaving it unchanged means the built message writes no tag 7.
      @JvmField
      var capture_method: ApiStandaloneConfig.PaymentSettings.CaptureMethod =
          ApiStandaloneConfig.PaymentSettings.CaptureMethod.CAPTURE_METHOD_INVALID

      @JvmField
      var payment_method_options: ApiStandaloneConfig.PaymentMethodOptions? = null

      // Rejects a list with a null element immediately; otherwise stores the caller's list as is.
      // The constructor takes the immutable copy at build().
      fun payment_method_types(payment_method_types: List<String>): Builder {
        checkElementsNotNull(payment_method_types)
        this.payment_method_types = payment_method_types
        return this
      }

      fun currency(currency: String): Builder {
        this.currency = currency
        return this
      }

      fun statement_descriptor(statement_descriptor: String): Builder {
        this.statement_descriptor = statement_descriptor
        return this
      }

      fun statement_descriptor_suffix(statement_descriptor_suffix: String): Builder {
        this.statement_descriptor_suffix = statement_descriptor_suffix
        return this
      }

      fun on_behalf_of(on_behalf_of: String): Builder {
        this.on_behalf_of = on_behalf_of
        return this
      }

      fun transfer_data(transfer_data: ApiStandaloneConfig.TransferData?): Builder {
        this.transfer_data = transfer_data
        return this
      }

      fun capture_method(capture_method: ApiStandaloneConfig.PaymentSettings.CaptureMethod):
          Builder {
        this.capture_method = capture_method
        return this
      }

      fun payment_method_options(payment_method_options: ApiStandaloneConfig.PaymentMethodOptions?):
          Builder {
        this.payment_method_options = payment_method_options
        return this
      }

      // Passes the collected fields plus buildUnknownFields to the constructor, which copies
      // payment_method_types. The builder can be changed and built again without affecting
      // messages already built.
      override fun build(): PaymentSettings = PaymentSettings(payment_method_types, currency,
          statement_descriptor, statement_descriptor_suffix, on_behalf_of, transfer_data,
          capture_method, payment_method_options, buildUnknownFields())
    }

    /**
     * Capture method (automatic, automatic async or manual) applied to payments.
     */
    enum class CaptureMethod(
      override val value: Int,
    ) : WireEnum {
      /**
       * Zero is the proto3 default. A field holding this constant is not written by the adapter,
       * and a missing tag 7 decodes to it. The other numbers are the wire values; renumbering them
       * would change how stored bytes decode.
       */
      CAPTURE_METHOD_INVALID(0),
      CAPTURE_METHOD_AUTOMATIC_ASYNC(1),
      CAPTURE_METHOD_AUTOMATIC(2),
      CAPTURE_METHOD_MANUAL(3),
      ;

      /**
       * The adapter reads and writes the constant's value as a varint. Its third argument is the
       * default constant for proto3, matching the field default above.
       */
      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CaptureMethod> = object : EnumAdapter<CaptureMethod>(
          CaptureMethod::class,
          Syntax.PROTO_3,
          CAPTURE_METHOD_INVALID
        ) {
          // Delegates to fromValue. When that returns null, EnumAdapter's decode throws
          // EnumConstantNotFoundException, which PaymentSettings' decoder catches to keep the raw
          // number.
          override fun fromValue(value: Int): CaptureMethod? = CaptureMethod.fromValue(value)
        }

        /**
         * Maps a wire number to its constant, or to null for anything outside 0..3. For example, 7
         * gives null. A new constant has to be added both to the list above and to this table, or
         * its number still decodes as unknown.
         */
        @JvmStatic
        fun fromValue(value: Int): CaptureMethod? = when (value) {
          0 -> CAPTURE_METHOD_INVALID
          1 -> CAPTURE_METHOD_AUTOMATIC_ASYNC
          2 -> CAPTURE_METHOD_AUTOMATIC
          3 -> CAPTURE_METHOD_MANUAL
          else -> null
        }
      }
    }

    // LENGTH_DELIMITED because, when nested, this message is written as a key, a byte length and
    // then its fields. The string argument is the type URL used when the message is packed as a
    // protobuf Any.
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<PaymentSettings> = object : ProtoAdapter<PaymentSettings>(
        FieldEncoding.LENGTH_DELIMITED, 
        PaymentSettings::class, 
        "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiStandaloneConfig.PaymentSettings",
        PROTO_3, 
        null, 
        "src/proto/com/stripe/terminal/terminal/pub/message/config/standalone_config.proto"
      ) {
        // Must match encode byte for byte, because the parent writes this number as the length
        // prefix in front of the body. Each string field counts only when non-empty. For example,
        // currency "usd" at tag 2 adds one key byte, one length byte and three content bytes: 5 in
        // all.
        override fun encodedSize(value: PaymentSettings): Int {
          var size = value.unknownFields.size
          // The repeated adapter sums one tag-1 entry per element and adds nothing for an empty
          // list, so no guard is needed. ["ab","c"] adds (1+1+2) + (1+1+1) = 7.
          size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.payment_method_types)
          if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.currency)
          if (value.statement_descriptor != "") size +=
              ProtoAdapter.STRING.encodedSizeWithTag(3, value.statement_descriptor)
          if (value.statement_descriptor_suffix != "") size +=
              ProtoAdapter.STRING.encodedSizeWithTag(4, value.statement_descriptor_suffix)
          if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
              value.on_behalf_of)
          // A present TransferData counts even when its own body is empty: key plus a zero length
          // byte, 2 bytes. The decoder can therefore tell an empty TransferData from none.
          if (value.transfer_data != null) size +=
              ApiStandaloneConfig.TransferData.ADAPTER.encodedSizeWithTag(6, value.transfer_data)
          // An enum adds the key byte plus the varint of its value. CAPTURE_METHOD_MANUAL (3) at
          // tag 7 adds 2 bytes, and INVALID adds nothing.
          if (value.capture_method !=
              ApiStandaloneConfig.PaymentSettings.CaptureMethod.CAPTURE_METHOD_INVALID) size +=
              ApiStandaloneConfig.PaymentSettings.CaptureMethod.ADAPTER.encodedSizeWithTag(7,
              value.capture_method)
          if (value.payment_method_options != null) size +=
              ApiStandaloneConfig.PaymentMethodOptions.ADAPTER.encodedSizeWithTag(8,
              value.payment_method_options)
          return size
        }

        // Writes known fields in ascending tag order and skips each at its default. unknownFields
        // are appended last, unchanged, so unrecognised data read by decode goes back out intact.
        override fun encode(writer: ProtoWriter, value: PaymentSettings) {
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.payment_method_types)
          if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
          if (value.statement_descriptor != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
              value.statement_descriptor)
          if (value.statement_descriptor_suffix != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
              value.statement_descriptor_suffix)
          if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
              value.on_behalf_of)
          if (value.transfer_data != null) ApiStandaloneConfig.TransferData.ADAPTER.encodeWithTag(
              writer, 6, value.transfer_data)
          if (value.capture_method !=
              ApiStandaloneConfig.PaymentSettings.CaptureMethod.CAPTURE_METHOD_INVALID)
              ApiStandaloneConfig.PaymentSettings.CaptureMethod.ADAPTER.encodeWithTag(writer, 7,
              value.capture_method)
          if (value.payment_method_options != null)
              ApiStandaloneConfig.PaymentMethodOptions.ADAPTER.encodeWithTag(writer, 8,
              value.payment_method_options)
          // Appended after every known field; encodedSize counts these bytes first, but only the
          // total matters for the length prefix.
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end, so fields are written in the opposite
        // order: unknownFields first, then tag 8 down to tag 1. The finished bytes come out in the
        // same order as the forward encoder's. A new field has to go in at the mirrored position
        // here and in ascending position in the forward encode.
        override fun encode(writer: ReverseProtoWriter, value: PaymentSettings) {
          writer.writeBytes(value.unknownFields)
          if (value.payment_method_options != null)
              ApiStandaloneConfig.PaymentMethodOptions.ADAPTER.encodeWithTag(writer, 8,
              value.payment_method_options)
          if (value.capture_method !=
              ApiStandaloneConfig.PaymentSettings.CaptureMethod.CAPTURE_METHOD_INVALID)
              ApiStandaloneConfig.PaymentSettings.CaptureMethod.ADAPTER.encodeWithTag(writer, 7,
              value.capture_method)
          if (value.transfer_data != null)
              ApiStandaloneConfig.TransferData.ADAPTER.encodeWithTag(writer, 6, value.transfer_data)
          if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
              value.on_behalf_of)
          if (value.statement_descriptor_suffix != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
              value.statement_descriptor_suffix)
          if (value.statement_descriptor != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
              value.statement_descriptor)
          if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
          // Written last here, so it lands first in the finished bytes, just as in the forward
          // encoder.
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.payment_method_types)
        }

        // Each local starts at its proto3 default, so a tag absent from the bytes keeps that
        // default. forEachTag runs the block once per field and returns the bytes of every field
        // sent to readUnknownField or addUnknownField.
        override fun decode(reader: ProtoReader): PaymentSettings {
          var payment_method_types = mutableListOf<String>()
          var currency: String = ""
          var statement_descriptor: String = ""
          var statement_descriptor_suffix: String = ""
          var on_behalf_of: String = ""
          var transfer_data: ApiStandaloneConfig.TransferData? = null
          var capture_method: ApiStandaloneConfig.PaymentSettings.CaptureMethod =
              ApiStandaloneConfig.PaymentSettings.CaptureMethod.CAPTURE_METHOD_INVALID
          var payment_method_options: ApiStandaloneConfig.PaymentMethodOptions? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // Each tag-1 entry appends one element, so entries spread through the message
              // collect in arrival order.
              1 -> payment_method_types.add(ProtoAdapter.STRING.decode(reader))
              // For single-valued fields a later occurrence of the same tag replaces the earlier
              // value; the last one read is kept.
              2 -> currency = ProtoAdapter.STRING.decode(reader)
              3 -> statement_descriptor = ProtoAdapter.STRING.decode(reader)
              4 -> statement_descriptor_suffix = ProtoAdapter.STRING.decode(reader)
              5 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
              6 -> transfer_data = ApiStandaloneConfig.TransferData.ADAPTER.decode(reader)
              // An enum number this code does not know, say 9, makes the adapter throw. The catch
              // records tag 7 with value 9 as an unknown varint field and leaves capture_method at
              // INVALID. A later encode writes the 9 back out from unknownFields.
              7 -> try {
                  capture_method =
                      ApiStandaloneConfig.PaymentSettings.CaptureMethod.ADAPTER.decode(reader)
              } catch (e: EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              // A nested message is read through its own adapter, which consumes exactly its
              // length-delimited span. A second tag 8 replaces the first rather than merging with
              // it.
              8 -> payment_method_options =
                  ApiStandaloneConfig.PaymentMethodOptions.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // The constructor turns the mutable list built above into an immutable copy, so the
          // decoder's working list is not kept by the message.
          return PaymentSettings(
            payment_method_types = payment_method_types,
            currency = currency,
            statement_descriptor = statement_descriptor,
            statement_descriptor_suffix = statement_descriptor_suffix,
            on_behalf_of = on_behalf_of,
            transfer_data = transfer_data,
            capture_method = capture_method,
            payment_method_options = payment_method_options,
            unknownFields = unknownFields
          )
        }

        // Blanks the two redacted descriptor strings and replaces nested transfer data and payment
        // method options with their own redacted copies. It also drops unknownFields, whose
        // content this code cannot classify. currency, on_behalf_of, capture_method and the list
        // are kept as they are.
        override fun redact(value: PaymentSettings): PaymentSettings = value.copy(
          statement_descriptor = "",
          statement_descriptor_suffix = "",
          transfer_data = value.transfer_data?.let(ApiStandaloneConfig.TransferData.ADAPTER::redact),
          payment_method_options =
              value.payment_method_options?.let(ApiStandaloneConfig.PaymentMethodOptions.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Kotlin builder block: PaymentSettings.build { currency = "usd" } creates a Builder, runs
       * the block with it as receiver and returns the built message. Being inline, the block adds
       * no lambda object.
       */
      inline fun build(body: Builder.() -> Unit): PaymentSettings {
        return Builder().apply(body).build()
      }
    }
  }

  /**
   * A single string at tag 1; an empty destination is the default and is not written. No field
   * here is flagged redacted, so redact only clears unknownFields.
   */
  class TransferData(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    @JvmField
    val destination: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<TransferData, TransferData.Builder>(ADAPTER, unknownFields) {
    /**
     * Carries destination and the unknown bytes into a new Builder, so building it unchanged
     * reproduces an equal TransferData.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.destination = destination
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Two TransferData are equal only when both destination and the raw unknown bytes match.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is TransferData) return false
      if (unknownFields != other.unknownFields) return false
      if (destination != other.destination) return false
      return true
    }

    /**
     * Hash of the unknown bytes folded with destination by 37, cached after the first call.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + destination.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * destination always prints through sanitize, even when empty, so TransferData() prints as
     * TransferData{destination=}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """destination=${sanitize(destination)}"""
      return result.joinToString(prefix = "TransferData{", separator = ", ", postfix = "}")
    }

    /**
     * Replaces destination or unknownFields and keeps the other; redact calls it with empty
     * unknownFields only.
     */
    fun copy(destination: String = this.destination, unknownFields: ByteString = this.unknownFields):
        TransferData = TransferData(destination, unknownFields)

    class Builder : Message.Builder<TransferData, Builder>() {
      @JvmField
      var destination: String = ""

      fun destination(destination: String): Builder {
        this.destination = destination
        return this
      }

      // buildUnknownFields is empty unless unknown fields were added, for example by newBuilder on
      // a decoded message.
      override fun build(): TransferData = TransferData(destination, buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<TransferData> = object : ProtoAdapter<TransferData>(
        FieldEncoding.LENGTH_DELIMITED, 
        TransferData::class, 
        "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiStandaloneConfig.TransferData",
        PROTO_3, 
        null, 
        "src/proto/com/stripe/terminal/terminal/pub/message/config/standalone_config.proto"
      ) {
        // An empty destination adds nothing, so a default TransferData has body size 0 plus any
        // unknown bytes. Its parent still spends 2 bytes on it: the key and a zero length.
        override fun encodedSize(value: TransferData): Int {
          var size = value.unknownFields.size
          if (value.destination != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
              value.destination)
          return size
        }

        // Destination first, then unknown fields. encodedSize above counts exactly these two
        // parts, and the parent's length prefix depends on that.
        override fun encode(writer: ProtoWriter, value: TransferData) {
          if (value.destination != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
              value.destination)
          writer.writeBytes(value.unknownFields)
        }

        // With only one known field, the reverse writer just puts unknownFields first so they end
        // up after tag 1 in the finished bytes.
        override fun encode(writer: ReverseProtoWriter, value: TransferData) {
          writer.writeBytes(value.unknownFields)
          if (value.destination != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
              value.destination)
        }

        // Any tag other than 1 is kept as raw bytes. A TransferData written by a newer schema with
        // extra fields therefore re-encodes with those fields intact.
        override fun decode(reader: ProtoReader): TransferData {
          var destination: String = ""
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> destination = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return TransferData(
            destination = destination,
            unknownFields = unknownFields
          )
        }

        // destination is not flagged redacted, so it survives; only the unknown bytes are dropped.
        override fun redact(value: TransferData): TransferData = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Builder block helper, as for the other messages: TransferData.build { destination = "x" }.
       */
      inline fun build(body: Builder.() -> Unit): TransferData {
        return Builder().apply(body).build()
      }
    }
  }

  /**
   * Wraps one optional CardPresent at tag 1. null means absent and is not written, while a present
   * default CardPresent still is.
   */
  class PaymentMethodOptions(
    @field:WireField(
      tag = 1,
      adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}CardPresent#ADAPTER",
      jsonName = "cardPresent",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    @JvmField
    val card_present: ApiStandaloneConfig.CardPresent? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<PaymentMethodOptions, PaymentMethodOptions.Builder>(ADAPTER, unknownFields) {
    /**
     * Passes card_present by reference; CardPresent cannot be changed, so sharing it with the
     * builder is fine.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.card_present = card_present
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Equality falls through to CardPresent.equals, which compares the enum fields, the routing
     * message and their unknown bytes.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PaymentMethodOptions) return false
      if (unknownFields != other.unknownFields) return false
      if (card_present != other.card_present) return false
      return true
    }

    /**
     * A null card_present contributes 0, so PaymentMethodOptions() and one holding CardPresent()
     * hash differently, just as they compare unequal.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (card_present?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * Nothing is added when card_present is null, so the default instance prints as
     * PaymentMethodOptions{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (card_present != null) result += """card_present=$card_present"""
      return result.joinToString(prefix = "PaymentMethodOptions{", separator = ", ", postfix = "}")
    }

    /**
     * Returns a new message with the given card_present and unknownFields, defaulting each to the
     * current value.
     */
    fun copy(card_present: ApiStandaloneConfig.CardPresent? = this.card_present, unknownFields:
        ByteString = this.unknownFields): PaymentMethodOptions =
        PaymentMethodOptions(card_present, unknownFields)

    class Builder : Message.Builder<PaymentMethodOptions, Builder>() {
      @JvmField
      var card_present: ApiStandaloneConfig.CardPresent? = null

      fun card_present(card_present: ApiStandaloneConfig.CardPresent?): Builder {
        this.card_present = card_present
        return this
      }

      // Builds from the current card_present and any collected unknown bytes.
      override fun build(): PaymentMethodOptions = PaymentMethodOptions(card_present,
          buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<PaymentMethodOptions> = object : ProtoAdapter<PaymentMethodOptions>(
        FieldEncoding.LENGTH_DELIMITED, 
        PaymentMethodOptions::class, 
        "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiStandaloneConfig.PaymentMethodOptions",
        PROTO_3, 
        null, 
        "src/proto/com/stripe/terminal/terminal/pub/message/config/standalone_config.proto"
      ) {
        // A non-null CardPresent counts even with every field at its default: the tag-1 key plus a
        // zero length, 2 bytes. That keeps decode's non-null result intact on the next round trip.
        override fun encodedSize(value: PaymentMethodOptions): Int {
          var size = value.unknownFields.size
          if (value.card_present != null) size +=
              ApiStandaloneConfig.CardPresent.ADAPTER.encodedSizeWithTag(1, value.card_present)
          return size
        }

        // Nested message first, then unknown bytes, in the same order encodedSize counted them.
        override fun encode(writer: ProtoWriter, value: PaymentMethodOptions) {
          if (value.card_present != null) ApiStandaloneConfig.CardPresent.ADAPTER.encodeWithTag(
              writer, 1, value.card_present)
          writer.writeBytes(value.unknownFields)
        }

        // Reverse order of the forward encoder: unknown bytes go in first so they end up last.
        override fun encode(writer: ReverseProtoWriter, value: PaymentMethodOptions) {
          writer.writeBytes(value.unknownFields)
          if (value.card_present != null)
              ApiStandaloneConfig.CardPresent.ADAPTER.encodeWithTag(writer, 1, value.card_present)
        }

        // card_present stays null unless tag 1 appears. If it appears with an empty body, the
        // result is a non-null CardPresent() with every field at its default.
        override fun decode(reader: ProtoReader): PaymentMethodOptions {
          var card_present: ApiStandaloneConfig.CardPresent? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> card_present = ApiStandaloneConfig.CardPresent.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return PaymentMethodOptions(
            card_present = card_present,
            unknownFields = unknownFields
          )
        }

        // CardPresent has no redacted field of its own, but its redact still clears unknownFields
        // at its level and inside routing, so the nested call matters.
        override fun redact(value: PaymentMethodOptions): PaymentMethodOptions = value.copy(
          card_present = value.card_present?.let(ApiStandaloneConfig.CardPresent.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Builder block helper for PaymentMethodOptions.
       */
      inline fun build(body: Builder.() -> Unit): PaymentMethodOptions {
        return Builder().apply(body).build()
      }
    }
  }

  /**
   * Card-present options: three enum fields whose zero constants mean unset, plus an optional
   * Routing message. An unknown number in any of the three enums is kept as an unknown field
   * rather than failing the decode.
   */
  class CardPresent(
    @field:WireField(
      tag = 1,
      adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}CardPresent${'$'}CardPresentRequestIncrementalAuthorization#ADAPTER",
      jsonName = "requestIncrementalAuthorization",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    @JvmField
    val request_incremental_authorization: ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization =
        ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID,
    @field:WireField(
      tag = 2,
      adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}CardPresent${'$'}CardPresentRequestExtendedAuthorization#ADAPTER",
      jsonName = "requestExtendedAuthorization",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    @JvmField
    val request_extended_authorization: ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization =
        ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID,
    @field:WireField(
      tag = 3,
      adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}CardPresent${'$'}CardPresentCaptureMethod#ADAPTER",
      jsonName = "captureMethod",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
    )
    @JvmField
    val capture_method: ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod =
        ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID,
    @field:WireField(
      tag = 4,
      adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}CardPresent${'$'}Routing#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 3,
    )
    @JvmField
    val routing: ApiStandaloneConfig.CardPresent.Routing? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<CardPresent, CardPresent.Builder>(ADAPTER, unknownFields) {
    // Copies the three enum values, routing and the unknown bytes into a new Builder.
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.request_incremental_authorization = request_incremental_authorization
      builder.request_extended_authorization = request_extended_authorization
      builder.capture_method = capture_method
      builder.routing = routing
      builder.addUnknownFields(unknownFields)
      return builder
    }

    // Enum constants compare by identity, routing through Routing.equals, and the unknown bytes by
    // content; any difference makes the messages unequal.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is CardPresent) return false
      if (unknownFields != other.unknownFields) return false
      if (request_incremental_authorization != other.request_incremental_authorization) return false
      if (request_extended_authorization != other.request_extended_authorization) return false
      if (capture_method != other.capture_method) return false
      if (routing != other.routing) return false
      return true
    }

    // Folds the unknown bytes, the three enums and routing by 37 in declaration order, caching the
    // result. A null routing adds 0.
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + request_incremental_authorization.hashCode()
        result = result * 37 + request_extended_authorization.hashCode()
        result = result * 37 + capture_method.hashCode()
        result = result * 37 + (routing?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    // The three enums always print, INVALID included, so CardPresent() lists each by its
    // ..._INVALID name. routing appears only when set.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """request_incremental_authorization=$request_incremental_authorization"""
      result += """request_extended_authorization=$request_extended_authorization"""
      result += """capture_method=$capture_method"""
      if (routing != null) result += """routing=$routing"""
      return result.joinToString(prefix = "CardPresent{", separator = ", ", postfix = "}")
    }

    // Each parameter defaults to the current value; redact uses it to swap in a redacted routing
    // and empty unknownFields.
    fun copy(request_incremental_authorization: ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization = this.request_incremental_authorization,
        request_extended_authorization: ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization = this.request_extended_authorization,
        capture_method: ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod = this.capture_method,
        routing: ApiStandaloneConfig.CardPresent.Routing? = this.routing, unknownFields: ByteString =
        this.unknownFields): CardPresent = CardPresent(request_incremental_authorization,
        request_extended_authorization, capture_method, routing, unknownFields)

    // Fields begin at the INVALID constants and null routing, so an untouched Builder builds
    // CardPresent().
    class Builder : Message.Builder<CardPresent, Builder>() {
      @JvmField
      var request_incremental_authorization: ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization
          =
          ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID

      @JvmField
      var request_extended_authorization: ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization
          =
          ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID

      @JvmField
      var capture_method: ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod =
          ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID

      @JvmField
      var routing: ApiStandaloneConfig.CardPresent.Routing? = null

      fun request_incremental_authorization(request_incremental_authorization:
          ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization): Builder {
        this.request_incremental_authorization = request_incremental_authorization
        return this
      }

      fun request_extended_authorization(request_extended_authorization:
          ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization): Builder {
        this.request_extended_authorization = request_extended_authorization
        return this
      }

      fun capture_method(capture_method: ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod):
          Builder {
        this.capture_method = capture_method
        return this
      }

      fun routing(routing: ApiStandaloneConfig.CardPresent.Routing?): Builder {
        this.routing = routing
        return this
      }

      // Hands the four fields and the collected unknown bytes to the constructor.
      override fun build(): CardPresent = CardPresent(request_incremental_authorization,
          request_extended_authorization, capture_method, routing, buildUnknownFields())
    }

    /**
     * Whether readers request incremental authorization.
     */
    enum class CardPresentRequestIncrementalAuthorization(override val value: Int) : WireEnum {
      /**
       * INVALID (0) is the default: the adapter skips it on encode, and decode falls back to it
       * when tag 1 is missing or holds an unknown number.
       */
      CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID(0),
      CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_IF_AVAILABLE(1),
      CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_NEVER(2),
      ;

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CardPresentRequestIncrementalAuthorization> = object :
            EnumAdapter<CardPresentRequestIncrementalAuthorization>(
          CardPresentRequestIncrementalAuthorization::class,
          Syntax.PROTO_3,
          CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID
        ) {
          // Delegates to the companion's fromValue; a null result makes EnumAdapter throw the
          // exception that CardPresent's decoder catches.
          override fun fromValue(value: Int): CardPresentRequestIncrementalAuthorization? =
              ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization.fromValue(value)
        }

        /**
         * Only 0, 1 and 2 map to constants; 3 or a negative number gives null.
         */
        @JvmStatic
        fun fromValue(value: Int): CardPresentRequestIncrementalAuthorization? = when (value) {
          0 -> CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID
          1 -> CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_IF_AVAILABLE
          2 -> CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_NEVER
          else -> null
        }
      }
    }

    /**
     * Whether readers request extended authorization.
     */
    enum class CardPresentRequestExtendedAuthorization(override val value: Int) : WireEnum {
      /**
       * Numbered the same way as the incremental authorization enum, but the two are separate
       * types, so each field's adapter accepts only its own constants.
       */
      CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID(0),
      CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_IF_AVAILABLE(1),
      CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_NEVER(2),
      ;

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CardPresentRequestExtendedAuthorization> = object :
            EnumAdapter<CardPresentRequestExtendedAuthorization>(
          CardPresentRequestExtendedAuthorization::class,
          Syntax.PROTO_3,
          CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID
        ) {
          // Same delegation as the other enum adapters: an unmatched number becomes
          // EnumConstantNotFoundException during decode.
          override fun fromValue(value: Int): CardPresentRequestExtendedAuthorization? =
              ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization.fromValue(value)
        }

        /**
         * Returns null for anything but 0..2, for example 5, which the decoder then keeps under
         * tag 2 as an unknown varint.
         */
        @JvmStatic
        fun fromValue(value: Int): CardPresentRequestExtendedAuthorization? = when (value) {
          0 -> CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID
          1 -> CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_IF_AVAILABLE
          2 -> CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_NEVER
          else -> null
        }
      }
    }

    /**
     * Capture method option (manual or manual preferred) for card-present payments.
     */
    enum class CardPresentCaptureMethod(
      override val value: Int,
    ) : WireEnum {
      /**
       * Numbering differs from PaymentSettings.CaptureMethod, where MANUAL is 3. Here MANUAL is 1,
       * so a raw number must not be carried from one enum to the other.
       */
      CARD_PRESENT_CAPTURE_METHOD_INVALID(0),
      CARD_PRESENT_CAPTURE_METHOD_MANUAL(1),
      CARD_PRESENT_CAPTURE_METHOD_MANUAL_PREFERRED(2),
      ;

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CardPresentCaptureMethod> = object :
            EnumAdapter<CardPresentCaptureMethod>(
          CardPresentCaptureMethod::class,
          Syntax.PROTO_3,
          CARD_PRESENT_CAPTURE_METHOD_INVALID
        ) {
          // Delegates to fromValue below, so the table there is the single place that decides
          // which numbers are recognised.
          override fun fromValue(value: Int): CardPresentCaptureMethod? =
              ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod.fromValue(value)
        }

        /**
         * Numbers 0..2 map to constants; anything else is null and ends up as an unknown tag-3
         * field in CardPresent.
         */
        @JvmStatic
        fun fromValue(value: Int): CardPresentCaptureMethod? = when (value) {
          0 -> CARD_PRESENT_CAPTURE_METHOD_INVALID
          1 -> CARD_PRESENT_CAPTURE_METHOD_MANUAL
          2 -> CARD_PRESENT_CAPTURE_METHOD_MANUAL_PREFERRED
          else -> null
        }
      }
    }

    // Nested in CardPresent at tag 4, with a single enum field at tag 1. A default Routing has an
    // empty body but is still written when its parent holds it.
    class Routing(
      @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}CardPresent${'$'}Routing${'$'}CardPresentRoutingRequestedPriority#ADAPTER",
        jsonName = "requestedPriority",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
      )
      @JvmField
      val requested_priority: ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority =
          ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Routing, Routing.Builder>(ADAPTER, unknownFields) {
      /**
       * Copies requested_priority and the unknown bytes into a new Builder.
       */
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.requested_priority = requested_priority
        builder.addUnknownFields(unknownFields)
        return builder
      }

      /**
       * Equal only when both the priority constant and the raw unknown bytes match.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Routing) return false
        if (unknownFields != other.unknownFields) return false
        if (requested_priority != other.requested_priority) return false
        return true
      }

      /**
       * Unknown bytes hash folded with requested_priority by 37, cached after the first call.
       */
      override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + requested_priority.hashCode()
          hashCode = result
        }
        return result
      }

      /**
       * Always prints the priority, so Routing() shows as
       * Routing{requested_priority=CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID}.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        result += """requested_priority=$requested_priority"""
        return result.joinToString(prefix = "Routing{", separator = ", ", postfix = "}")
      }

      /**
       * Swaps in a new priority or unknownFields and keeps the other.
       */
      fun copy(requested_priority:
          ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority =
          this.requested_priority, unknownFields: ByteString = this.unknownFields): Routing =
          Routing(requested_priority, unknownFields)

      class Builder : Message.Builder<Routing, Builder>() {
        @JvmField
        var requested_priority:
            ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority =
            ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID

        fun requested_priority(requested_priority:
            ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority): Builder {
          this.requested_priority = requested_priority
          return this
        }

        // Builds with the current priority and whatever unknown bytes were collected.
        override fun build(): Routing = Routing(requested_priority, buildUnknownFields())
      }

      /**
       * Requested routing priority, either domestic or international.
       */
      enum class CardPresentRoutingRequestedPriority(
        override val value: Int,
      ) : WireEnum {
        /**
         * The zero constant is the default, neither written on encode nor distinguishable on the
         * wire from a missing tag.
         */
        CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID(0),
        CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_DOMESTIC(1),
        CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INTERNATIONAL(2),
        ;

        companion object {
          @JvmField
          val ADAPTER: ProtoAdapter<CardPresentRoutingRequestedPriority> = object :
              EnumAdapter<CardPresentRoutingRequestedPriority>(
            CardPresentRoutingRequestedPriority::class,
            Syntax.PROTO_3,
            CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID
          ) {
            // Delegates to fromValue so the adapter and direct callers share one mapping.
            override fun fromValue(value: Int): CardPresentRoutingRequestedPriority? =
                ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority.fromValue(value)
          }

          /**
           * Only 0, 1 and 2 map to constants; 3 gives null and the Routing decoder stores it as an
           * unknown field.
           */
          @JvmStatic
          fun fromValue(value: Int): CardPresentRoutingRequestedPriority? = when (value) {
            0 -> CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID
            1 -> CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_DOMESTIC
            2 -> CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INTERNATIONAL
            else -> null
          }
        }
      }

      /**
       * Routing's own adapter, used by CardPresent's adapter for tag 4 and for redacting that
       * nested field.
       */
      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Routing> = object : ProtoAdapter<Routing>(
          FieldEncoding.LENGTH_DELIMITED, 
          Routing::class, 
          "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiStandaloneConfig.CardPresent.Routing",
          PROTO_3, 
          null, 
          "src/proto/com/stripe/terminal/terminal/pub/message/config/standalone_config.proto"
        ) {
          // DOMESTIC (1) at tag 1 adds 2 bytes, while INVALID adds none. A default Routing
          // therefore has a body of just its unknown bytes, usually 0.
          override fun encodedSize(value: Routing): Int {
            var size = value.unknownFields.size
            if (value.requested_priority !=
                ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID)
                size +=
                ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority.ADAPTER.encodedSizeWithTag(1,
                value.requested_priority)
            return size
          }

          // Enum first, then unknown bytes; the same two parts encodedSize counts.
          override fun encode(writer: ProtoWriter, value: Routing) {
            if (value.requested_priority !=
                ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID)
                ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority.ADAPTER.encodeWithTag(writer,
                1, value.requested_priority)
            writer.writeBytes(value.unknownFields)
          }

          // Unknown bytes first because the reverse writer builds from the end, leaving tag 1 in
          // front.
          override fun encode(writer: ReverseProtoWriter, value: Routing) {
            writer.writeBytes(value.unknownFields)
            if (value.requested_priority !=
                ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID)
                ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority.ADAPTER.encodeWithTag(writer,
                1, value.requested_priority)
          }

          // An unknown priority number throws inside the adapter. The catch keeps it as an unknown
          // tag-1 varint, and requested_priority stays INVALID.
          override fun decode(reader: ProtoReader): Routing {
            var requested_priority:
                ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority =
                ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> try {
                    requested_priority =
                        ApiStandaloneConfig.CardPresent.Routing.CardPresentRoutingRequestedPriority.ADAPTER.decode(reader)
                } catch (e: EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
              }
            }
            return Routing(
              requested_priority = requested_priority,
              unknownFields = unknownFields
            )
          }

          // No field is flagged redacted, so the priority is kept and only the unknown bytes are
          // dropped.
          override fun redact(value: Routing): Routing = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        /**
         * Builder block helper for Routing.
         */
        inline fun build(body: Builder.() -> Unit): Routing {
          return Builder().apply(body).build()
        }
      }
    }

    // CardPresent's adapter, used for tag 1 of PaymentMethodOptions; it delegates tag 4 to
    // Routing's adapter.
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<CardPresent> = object : ProtoAdapter<CardPresent>(
        FieldEncoding.LENGTH_DELIMITED, 
        CardPresent::class, 
        "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiStandaloneConfig.CardPresent",
        PROTO_3, 
        null, 
        "src/proto/com/stripe/terminal/terminal/pub/message/config/standalone_config.proto"
      ) {
        // Each set enum adds 2 bytes, since every value and tag here fits in one varint byte. For
        // example, incremental IF_AVAILABLE plus capture MANUAL adds 4. A present routing adds its
        // key, a length byte and its body.
        override fun encodedSize(value: CardPresent): Int {
          var size = value.unknownFields.size
          if (value.request_incremental_authorization !=
              ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID)
              size +=
              ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization.ADAPTER.encodedSizeWithTag(1,
              value.request_incremental_authorization)
          if (value.request_extended_authorization !=
              ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID)
              size +=
              ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization.ADAPTER.encodedSizeWithTag(2,
              value.request_extended_authorization)
          if (value.capture_method !=
              ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID)
              size +=
              ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod.ADAPTER.encodedSizeWithTag(3,
              value.capture_method)
          if (value.routing != null) size +=
              ApiStandaloneConfig.CardPresent.Routing.ADAPTER.encodedSizeWithTag(4, value.routing)
          return size
        }

        // Ascending tags with defaults skipped, then unknown bytes. The order must stay consistent
        // with the reverse encoder below.
        override fun encode(writer: ProtoWriter, value: CardPresent) {
          if (value.request_incremental_authorization !=
              ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID)
              ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization.ADAPTER.encodeWithTag(writer,
              1, value.request_incremental_authorization)
          if (value.request_extended_authorization !=
              ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID)
              ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization.ADAPTER.encodeWithTag(writer,
              2, value.request_extended_authorization)
          if (value.capture_method !=
              ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID)
              ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod.ADAPTER.encodeWithTag(writer,
              3, value.capture_method)
          if (value.routing != null)
              ApiStandaloneConfig.CardPresent.Routing.ADAPTER.encodeWithTag(writer, 4, value.routing)
          writer.writeBytes(value.unknownFields)
        }

        // Mirror of the forward encoder: unknown bytes, then tag 4 down to tag 1, so the finished
        // bytes match.
        override fun encode(writer: ReverseProtoWriter, value: CardPresent) {
          writer.writeBytes(value.unknownFields)
          if (value.routing != null)
              ApiStandaloneConfig.CardPresent.Routing.ADAPTER.encodeWithTag(writer, 4, value.routing)
          if (value.capture_method !=
              ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID)
              ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod.ADAPTER.encodeWithTag(writer,
              3, value.capture_method)
          if (value.request_extended_authorization !=
              ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID)
              ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization.ADAPTER.encodeWithTag(writer,
              2, value.request_extended_authorization)
          if (value.request_incremental_authorization !=
              ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID)
              ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization.ADAPTER.encodeWithTag(writer,
              1, value.request_incremental_authorization)
        }

        // The three enum tags each get their own try block, so an unknown number in one field does
        // not stop the others from decoding.
        override fun decode(reader: ProtoReader): CardPresent {
          var request_incremental_authorization:
              ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization =
              ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID
          var request_extended_authorization:
              ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization =
              ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID
          var capture_method: ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod =
              ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID
          var routing: ApiStandaloneConfig.CardPresent.Routing? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> try {
                  request_incremental_authorization =
                      ApiStandaloneConfig.CardPresent.CardPresentRequestIncrementalAuthorization.ADAPTER.decode(reader)
              } catch (e: EnumConstantNotFoundException) {
                // Keeps the raw number under tag 1 as a varint; encode writes it back after the
                // known fields.
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              2 -> try {
                  request_extended_authorization =
                      ApiStandaloneConfig.CardPresent.CardPresentRequestExtendedAuthorization.ADAPTER.decode(reader)
              } catch (e: EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              3 -> try {
                  capture_method =
                      ApiStandaloneConfig.CardPresent.CardPresentCaptureMethod.ADAPTER.decode(reader)
              } catch (e: EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              // Routing is read with its own adapter. A repeated tag 4 replaces the earlier
              // routing rather than merging.
              4 -> routing = ApiStandaloneConfig.CardPresent.Routing.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return CardPresent(
            request_incremental_authorization = request_incremental_authorization,
            request_extended_authorization = request_extended_authorization,
            capture_method = capture_method,
            routing = routing,
            unknownFields = unknownFields
          )
        }

        // Keeps the three enums, replaces routing with its redacted copy when present, and drops
        // this level's unknown bytes.
        override fun redact(value: CardPresent): CardPresent = value.copy(
          routing = value.routing?.let(ApiStandaloneConfig.CardPresent.Routing.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Builder block helper for CardPresent.
       */
      inline fun build(body: Builder.() -> Unit): CardPresent {
        return Builder().apply(body).build()
      }
    }
  }

  /**
   * Security settings. unlock_refunds_passcode is flagged redacted: toString masks it and redact
   * blanks it. Transaction history and refunds are optional nested messages at tags 2 and 3.
   */
  class ReaderSecurity(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "unlockRefundsPasscode",
      label = WireField.Label.OMIT_IDENTITY,
      redacted = true,
      schemaIndex = 0,
    )
    @JvmField
    val unlock_refunds_passcode: String = "",
    @field:WireField(
      tag = 2,
      adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}ReaderSecurity${'$'}TransactionHistory#ADAPTER",
      jsonName = "transactionHistory",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    @JvmField
    val transaction_history: ApiStandaloneConfig.ReaderSecurity.TransactionHistory? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}ReaderSecurity${'$'}Refunds#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
    )
    @JvmField
    val refunds: ApiStandaloneConfig.ReaderSecurity.Refunds? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<ReaderSecurity, ReaderSecurity.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies the passcode string, both nested messages and the unknown bytes into a new Builder;
     * the passcode is carried as is, not masked.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.unlock_refunds_passcode = unlock_refunds_passcode
      builder.transaction_history = transaction_history
      builder.refunds = refunds
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Compares the passcode by value, so two configs that differ only in the passcode are unequal
     * even though their toString output is identical.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ReaderSecurity) return false
      if (unknownFields != other.unknownFields) return false
      if (unlock_refunds_passcode != other.unlock_refunds_passcode) return false
      if (transaction_history != other.transaction_history) return false
      if (refunds != other.refunds) return false
      return true
    }

    /**
     * Folds the unknown bytes, the passcode and both nested messages by 37 and caches the result;
     * an absent nested message adds 0.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + unlock_refunds_passcode.hashCode()
        result = result * 37 + (transaction_history?.hashCode() ?: 0)
        result = result * 37 + (refunds?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * The passcode is replaced by a fixed mask whether it is empty or not. Nested messages appear
     * only when present, using their own toString, which masks Refunds.passcode too.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """unlock_refunds_passcode=██"""
      if (transaction_history != null) result += """transaction_history=$transaction_history"""
      if (refunds != null) result += """refunds=$refunds"""
      return result.joinToString(prefix = "ReaderSecurity{", separator = ", ", postfix = "}")
    }

    /**
     * Defaults each parameter to the current value; redact calls it with a blank passcode and
     * redacted nested messages.
     */
    fun copy(unlock_refunds_passcode: String = this.unlock_refunds_passcode, transaction_history:
        ApiStandaloneConfig.ReaderSecurity.TransactionHistory? = this.transaction_history, refunds:
        ApiStandaloneConfig.ReaderSecurity.Refunds? = this.refunds, unknownFields: ByteString =
        this.unknownFields): ReaderSecurity = ReaderSecurity(unlock_refunds_passcode,
        transaction_history, refunds, unknownFields)

    class Builder : Message.Builder<ReaderSecurity, Builder>() {
      @JvmField
      var unlock_refunds_passcode: String = ""

      @JvmField
      var transaction_history: ApiStandaloneConfig.ReaderSecurity.TransactionHistory? = null

      @JvmField
      var refunds: ApiStandaloneConfig.ReaderSecurity.Refunds? = null

      fun unlock_refunds_passcode(unlock_refunds_passcode: String): Builder {
        this.unlock_refunds_passcode = unlock_refunds_passcode
        return this
      }

      fun transaction_history(transaction_history:
          ApiStandaloneConfig.ReaderSecurity.TransactionHistory?): Builder {
        this.transaction_history = transaction_history
        return this
      }

      fun refunds(refunds: ApiStandaloneConfig.ReaderSecurity.Refunds?): Builder {
        this.refunds = refunds
        return this
      }

      // Builds from the collected fields and unknown bytes; a passcode set on the builder is
      // stored unmasked.
      override fun build(): ReaderSecurity = ReaderSecurity(unlock_refunds_passcode,
          transaction_history, refunds, buildUnknownFields())
    }

    /**
     * Transaction history settings: two enums whose zero constants mean unset, and a merchant_id
     * string, none flagged redacted.
     */
    class TransactionHistory(
      @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}ReaderSecurity${'$'}TransactionHistory${'$'}TransactionHistoryAvailability#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
      )
      @JvmField
      val availability: ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability
          =
          ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID,
      @field:WireField(
        tag = 2,
        adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}ReaderSecurity${'$'}TransactionHistory${'$'}TransactionHistoryScope#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
      )
      @JvmField
      val scope: ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope =
          ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID,
      @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "merchantId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
      )
      @JvmField
      val merchant_id: String = "",
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<TransactionHistory, TransactionHistory.Builder>(ADAPTER, unknownFields) {
      // Copies both enums, merchant_id and the unknown bytes to a new Builder.
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.availability = availability
        builder.scope = scope
        builder.merchant_id = merchant_id
        builder.addUnknownFields(unknownFields)
        return builder
      }

      // All three fields and the unknown bytes must match for equality.
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TransactionHistory) return false
        if (unknownFields != other.unknownFields) return false
        if (availability != other.availability) return false
        if (scope != other.scope) return false
        if (merchant_id != other.merchant_id) return false
        return true
      }

      // Unknown bytes hash folded with availability, scope and merchant_id by 37, cached in the
      // inherited field.
      override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + availability.hashCode()
          result = result * 37 + scope.hashCode()
          result = result * 37 + merchant_id.hashCode()
          hashCode = result
        }
        return result
      }

      // All three fields always print; merchant_id goes through sanitize so separator characters
      // inside it are escaped.
      override fun toString(): String {
        val result = mutableListOf<String>()
        result += """availability=$availability"""
        result += """scope=$scope"""
        result += """merchant_id=${sanitize(merchant_id)}"""
        return result.joinToString(prefix = "TransactionHistory{", separator = ", ", postfix = "}")
      }

      // Returns a new TransactionHistory with any of the three fields or unknownFields replaced.
      fun copy(availability:
          ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability =
          this.availability, scope:
          ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope =
          this.scope, merchant_id: String = this.merchant_id, unknownFields: ByteString =
          this.unknownFields): TransactionHistory = TransactionHistory(availability, scope,
          merchant_id, unknownFields)

      class Builder : Message.Builder<TransactionHistory, Builder>() {
        @JvmField
        var availability:
            ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability =
            ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID

        @JvmField
        var scope: ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope =
            ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID

        @JvmField
        var merchant_id: String = ""

        fun availability(availability:
            ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability):
            Builder {
          this.availability = availability
          return this
        }

        fun scope(scope:
            ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope): Builder
            {
          this.scope = scope
          return this
        }

        fun merchant_id(merchant_id: String): Builder {
          this.merchant_id = merchant_id
          return this
        }

        // Builds from the current enums, merchant_id and collected unknown bytes.
        override fun build(): TransactionHistory = TransactionHistory(availability, scope,
            merchant_id, buildUnknownFields())
      }

      /**
       * Whether the reader has access to transaction history.
       */
      enum class TransactionHistoryAvailability(
        override val value: Int,
      ) : WireEnum {
        /**
         * INVALID (0) is the unset value, skipped on encode and used when tag 1 is missing or
         * unrecognised.
         */
        TRANSACTION_HISTORY_AVAILABILITY_INVALID(0),
        TRANSACTION_HISTORY_AVAILABILITY_ENABLED(1),
        TRANSACTION_HISTORY_AVAILABILITY_DISABLED(2),
        ;

        companion object {
          @JvmField
          val ADAPTER: ProtoAdapter<TransactionHistoryAvailability> = object :
              EnumAdapter<TransactionHistoryAvailability>(
            TransactionHistoryAvailability::class,
            Syntax.PROTO_3,
            TRANSACTION_HISTORY_AVAILABILITY_INVALID
          ) {
            // Delegates to fromValue; a null result makes the adapter throw, and
            // TransactionHistory's decoder catches it.
            override fun fromValue(value: Int): TransactionHistoryAvailability? =
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability.fromValue(value)
          }

          /**
           * Only 0, 1 and 2 are recognised; anything else gives null.
           */
          @JvmStatic
          fun fromValue(value: Int): TransactionHistoryAvailability? = when (value) {
            0 -> TRANSACTION_HISTORY_AVAILABILITY_INVALID
            1 -> TRANSACTION_HISTORY_AVAILABILITY_ENABLED
            2 -> TRANSACTION_HISTORY_AVAILABILITY_DISABLED
            else -> null
          }
        }
      }

      /**
       * Scope of transaction history access: reader, location, all in-person or all.
       */
      enum class TransactionHistoryScope(
        override val value: Int,
      ) : WireEnum {
        /**
         * Five constants, 0 through 4, with 0 as the unset value like every enum here.
         */
        TRANSACTION_HISTORY_SCOPE_INVALID(0),
        TRANSACTION_HISTORY_SCOPE_READER(1),
        TRANSACTION_HISTORY_SCOPE_LOCATION(2),
        TRANSACTION_HISTORY_SCOPE_ALL_IN_PERSON(3),
        TRANSACTION_HISTORY_SCOPE_ALL(4),
        ;

        companion object {
          @JvmField
          val ADAPTER: ProtoAdapter<TransactionHistoryScope> = object :
              EnumAdapter<TransactionHistoryScope>(
            TransactionHistoryScope::class,
            Syntax.PROTO_3,
            TRANSACTION_HISTORY_SCOPE_INVALID
          ) {
            // Uses the companion fromValue so that table alone decides which scope numbers are
            // known.
            override fun fromValue(value: Int): TransactionHistoryScope? =
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope.fromValue(value)
          }

          /**
           * Numbers 0 to 4 map to constants; 5 gives null, and the decoder keeps it as an unknown
           * tag-2 field.
           */
          @JvmStatic
          fun fromValue(value: Int): TransactionHistoryScope? = when (value) {
            0 -> TRANSACTION_HISTORY_SCOPE_INVALID
            1 -> TRANSACTION_HISTORY_SCOPE_READER
            2 -> TRANSACTION_HISTORY_SCOPE_LOCATION
            3 -> TRANSACTION_HISTORY_SCOPE_ALL_IN_PERSON
            4 -> TRANSACTION_HISTORY_SCOPE_ALL
            else -> null
          }
        }
      }

      // TransactionHistory's adapter, used by ReaderSecurity for tag 2.
      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TransactionHistory> = object : ProtoAdapter<TransactionHistory>(
          FieldEncoding.LENGTH_DELIMITED, 
          TransactionHistory::class, 
          "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiStandaloneConfig.ReaderSecurity.TransactionHistory",
          PROTO_3, 
          null, 
          "src/proto/com/stripe/terminal/terminal/pub/message/config/standalone_config.proto"
        ) {
          // Each set enum adds 2 bytes. merchant_id adds key, length and content only when
          // non-empty, so "m1" adds 4 bytes.
          override fun encodedSize(value: TransactionHistory): Int {
            var size = value.unknownFields.size
            if (value.availability !=
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID)
                size +=
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability.ADAPTER.encodedSizeWithTag(1,
                value.availability)
            if (value.scope !=
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID)
                size +=
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope.ADAPTER.encodedSizeWithTag(2,
                value.scope)
            if (value.merchant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
                value.merchant_id)
            return size
          }

          // Tags 1 to 3 in order with defaults skipped, then the unknown bytes.
          override fun encode(writer: ProtoWriter, value: TransactionHistory) {
            if (value.availability !=
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID)
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability.ADAPTER.encodeWithTag(writer,
                1, value.availability)
            if (value.scope !=
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID)
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope.ADAPTER.encodeWithTag(writer,
                2, value.scope)
            if (value.merchant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                value.merchant_id)
            writer.writeBytes(value.unknownFields)
          }

          // Reverse of the forward order: unknown bytes, then merchant_id, scope and availability,
          // leaving tag 1 first in the output.
          override fun encode(writer: ReverseProtoWriter, value: TransactionHistory) {
            writer.writeBytes(value.unknownFields)
            if (value.merchant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                value.merchant_id)
            if (value.scope !=
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID)
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope.ADAPTER.encodeWithTag(writer,
                2, value.scope)
            if (value.availability !=
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID)
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability.ADAPTER.encodeWithTag(writer,
                1, value.availability)
          }

          // Locals start at the unset values. Two independent try blocks keep an unknown
          // availability from affecting scope, and the reverse.
          override fun decode(reader: ProtoReader): TransactionHistory {
            var availability:
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability =
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID
            var scope: ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope
                =
                ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID
            var merchant_id: String = ""
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> try {
                    availability =
                        ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryAvailability.ADAPTER.decode(reader)
                } catch (e: EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                2 -> try {
                    scope =
                        ApiStandaloneConfig.ReaderSecurity.TransactionHistory.TransactionHistoryScope.ADAPTER.decode(reader)
                } catch (e: EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                3 -> merchant_id = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return TransactionHistory(
              availability = availability,
              scope = scope,
              merchant_id = merchant_id,
              unknownFields = unknownFields
            )
          }

          // No field is flagged redacted, so merchant_id and both enums stay; only the unknown
          // bytes are dropped.
          override fun redact(value: TransactionHistory): TransactionHistory = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        /**
         * Builder block helper for TransactionHistory.
         */
        inline fun build(body: Builder.() -> Unit): TransactionHistory {
          return Builder().apply(body).build()
        }
      }
    }

    /**
     * Refund settings: an availability enum at tag 1 and a passcode string at tag 2 that is
     * flagged redacted.
     */
    class Refunds(
      @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}ReaderSecurity${'$'}Refunds${'$'}RefundsAvailability#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
      )
      @JvmField
      val availability: ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability =
          ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability.REFUNDS_AVAILABILITY_INVALID,
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true,
        schemaIndex = 1,
      )
      @JvmField
      val passcode: String = "",
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Refunds, Refunds.Builder>(ADAPTER, unknownFields) {
      /**
       * Copies availability, the unmasked passcode and the unknown bytes into a new Builder.
       */
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.availability = availability
        builder.passcode = passcode
        builder.addUnknownFields(unknownFields)
        return builder
      }

      /**
       * Compares the passcode by value even though toString never shows it.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Refunds) return false
        if (unknownFields != other.unknownFields) return false
        if (availability != other.availability) return false
        if (passcode != other.passcode) return false
        return true
      }

      /**
       * Folds the unknown bytes, availability and passcode by 37, cached after the first call.
       */
      override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + availability.hashCode()
          result = result * 37 + passcode.hashCode()
          hashCode = result
        }
        return result
      }

      /**
       * availability always prints, and the passcode is always a fixed mask, so Refunds() and a
       * Refunds with a passcode print the same.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        result += """availability=$availability"""
        result += """passcode=██"""
        return result.joinToString(prefix = "Refunds{", separator = ", ", postfix = "}")
      }

      /**
       * Defaults each parameter to the current value; redact passes an empty passcode and empty
       * unknownFields.
       */
      fun copy(availability:
          ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability = this.availability,
          passcode: String = this.passcode, unknownFields: ByteString = this.unknownFields):
          Refunds = Refunds(availability, passcode, unknownFields)

      class Builder : Message.Builder<Refunds, Builder>() {
        @JvmField
        var availability: ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability =
            ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability.REFUNDS_AVAILABILITY_INVALID

        @JvmField
        var passcode: String = ""

        fun availability(availability: ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability):
            Builder {
          this.availability = availability
          return this
        }

        fun passcode(passcode: String): Builder {
          this.passcode = passcode
          return this
        }

        // Builds with the collected availability, passcode and unknown bytes.
        override fun build(): Refunds = Refunds(availability, passcode, buildUnknownFields())
      }

      /**
       * Whether refunds are enabled on the reader, enabled with a passcode, or disabled.
       */
      enum class RefundsAvailability(
        override val value: Int,
      ) : WireEnum {
        /**
         * Four constants, 0 to 3; 0 is unset and never written.
         */
        REFUNDS_AVAILABILITY_INVALID(0),
        REFUNDS_AVAILABILITY_ENABLED(1),
        REFUNDS_AVAILABILITY_ENABLED_WITH_PASSCODE(2),
        REFUNDS_AVAILABILITY_DISABLED(3),
        ;

        companion object {
          @JvmField
          val ADAPTER: ProtoAdapter<RefundsAvailability> = object :
              EnumAdapter<RefundsAvailability>(
            RefundsAvailability::class,
            Syntax.PROTO_3,
            REFUNDS_AVAILABILITY_INVALID
          ) {
            // Delegates to fromValue, so an unrecognised number throws during decode and is then
            // kept as an unknown field.
            override fun fromValue(value: Int): RefundsAvailability? =
                ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability.fromValue(value)
          }

          /**
           * Numbers 0 to 3 map to constants; 4 or above gives null.
           */
          @JvmStatic
          fun fromValue(value: Int): RefundsAvailability? = when (value) {
            0 -> REFUNDS_AVAILABILITY_INVALID
            1 -> REFUNDS_AVAILABILITY_ENABLED
            2 -> REFUNDS_AVAILABILITY_ENABLED_WITH_PASSCODE
            3 -> REFUNDS_AVAILABILITY_DISABLED
            else -> null
          }
        }
      }

      /**
       * Refunds' adapter, used by ReaderSecurity for tag 3.
       */
      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Refunds> = object : ProtoAdapter<Refunds>(
          FieldEncoding.LENGTH_DELIMITED, 
          Refunds::class, 
          "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiStandaloneConfig.ReaderSecurity.Refunds",
          PROTO_3, 
          null, 
          "src/proto/com/stripe/terminal/terminal/pub/message/config/standalone_config.proto"
        ) {
          // A set availability adds 2 bytes. A non-empty passcode adds key, length and content, so
          // "abcd" adds 1 + 1 + 4 = 6.
          override fun encodedSize(value: Refunds): Int {
            var size = value.unknownFields.size
            if (value.availability !=
                ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability.REFUNDS_AVAILABILITY_INVALID)
                size +=
                ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability.ADAPTER.encodedSizeWithTag(1,
                value.availability)
            if (value.passcode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                value.passcode)
            return size
          }

          // availability, then the passcode if non-empty, then unknown bytes. The passcode is
          // written in full; only toString and redact hide it.
          override fun encode(writer: ProtoWriter, value: Refunds) {
            if (value.availability !=
                ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability.REFUNDS_AVAILABILITY_INVALID)
                ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability.ADAPTER.encodeWithTag(writer,
                1, value.availability)
            if (value.passcode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.passcode)
            writer.writeBytes(value.unknownFields)
          }

          // Unknown bytes first, then tag 2, then tag 1, so the reverse-built output matches the
          // forward order.
          override fun encode(writer: ReverseProtoWriter, value: Refunds) {
            writer.writeBytes(value.unknownFields)
            if (value.passcode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.passcode)
            if (value.availability !=
                ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability.REFUNDS_AVAILABILITY_INVALID)
                ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability.ADAPTER.encodeWithTag(writer,
                1, value.availability)
          }

          // Defaults hold unless the tags appear. An unknown availability number is kept under tag
          // 1 while the passcode still decodes.
          override fun decode(reader: ProtoReader): Refunds {
            var availability:
                ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability =
                ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability.REFUNDS_AVAILABILITY_INVALID
            var passcode: String = ""
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> try {
                    availability =
                        ApiStandaloneConfig.ReaderSecurity.Refunds.RefundsAvailability.ADAPTER.decode(reader)
                } catch (e: EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                2 -> passcode = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Refunds(
              availability = availability,
              passcode = passcode,
              unknownFields = unknownFields
            )
          }

          // Blanks the passcode and drops the unknown bytes; availability is kept, so a redacted
          // copy still reports it.
          override fun redact(value: Refunds): Refunds = value.copy(
            passcode = "",
            unknownFields = ByteString.EMPTY
          )
        }

        /**
         * Builder block helper for Refunds.
         */
        inline fun build(body: Builder.() -> Unit): Refunds {
          return Builder().apply(body).build()
        }
      }
    }

    /**
     * ReaderSecurity's adapter, used for tag 4 of the top-level message.
     */
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ReaderSecurity> = object : ProtoAdapter<ReaderSecurity>(
        FieldEncoding.LENGTH_DELIMITED, 
        ReaderSecurity::class, 
        "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiStandaloneConfig.ReaderSecurity",
        PROTO_3, 
        null, 
        "src/proto/com/stripe/terminal/terminal/pub/message/config/standalone_config.proto"
      ) {
        // The passcode counts only when non-empty. Each present nested message counts its key, a
        // length byte and its body, even when that body is empty.
        override fun encodedSize(value: ReaderSecurity): Int {
          var size = value.unknownFields.size
          if (value.unlock_refunds_passcode != "") size +=
              ProtoAdapter.STRING.encodedSizeWithTag(1, value.unlock_refunds_passcode)
          if (value.transaction_history != null) size +=
              ApiStandaloneConfig.ReaderSecurity.TransactionHistory.ADAPTER.encodedSizeWithTag(2,
              value.transaction_history)
          if (value.refunds != null) size +=
              ApiStandaloneConfig.ReaderSecurity.Refunds.ADAPTER.encodedSizeWithTag(3, value.refunds)
          return size
        }

        // Tags 1 to 3 in ascending order, then unknown bytes, in the same set of parts encodedSize
        // counts.
        override fun encode(writer: ProtoWriter, value: ReaderSecurity) {
          if (value.unlock_refunds_passcode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
              value.unlock_refunds_passcode)
          if (value.transaction_history != null)
              ApiStandaloneConfig.ReaderSecurity.TransactionHistory.ADAPTER.encodeWithTag(writer, 2,
              value.transaction_history)
          if (value.refunds != null) ApiStandaloneConfig.ReaderSecurity.Refunds.ADAPTER.encodeWithTag(
              writer, 3, value.refunds)
          writer.writeBytes(value.unknownFields)
        }

        // Unknown bytes, then refunds, transaction history and passcode, so the finished bytes
        // begin with tag 1.
        override fun encode(writer: ReverseProtoWriter, value: ReaderSecurity) {
          writer.writeBytes(value.unknownFields)
          if (value.refunds != null)
              ApiStandaloneConfig.ReaderSecurity.Refunds.ADAPTER.encodeWithTag(writer, 3,
              value.refunds)
          if (value.transaction_history != null)
              ApiStandaloneConfig.ReaderSecurity.TransactionHistory.ADAPTER.encodeWithTag(writer, 2,
              value.transaction_history)
          if (value.unlock_refunds_passcode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
              value.unlock_refunds_passcode)
        }

        // Nested messages are read through their own adapters; a repeated tag replaces the earlier
        // value.
        override fun decode(reader: ProtoReader): ReaderSecurity {
          var unlock_refunds_passcode: String = ""
          var transaction_history:
              ApiStandaloneConfig.ReaderSecurity.TransactionHistory? = null
          var refunds: ApiStandaloneConfig.ReaderSecurity.Refunds? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> unlock_refunds_passcode = ProtoAdapter.STRING.decode(reader)
              2 -> transaction_history =
                  ApiStandaloneConfig.ReaderSecurity.TransactionHistory.ADAPTER.decode(reader)
              3 -> refunds = ApiStandaloneConfig.ReaderSecurity.Refunds.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return ReaderSecurity(
            unlock_refunds_passcode = unlock_refunds_passcode,
            transaction_history = transaction_history,
            refunds = refunds,
            unknownFields = unknownFields
          )
        }

        // Clears the top-level passcode and hands each nested message to its own adapter.
        // Refunds.passcode is blanked too, while TransactionHistory only loses its unknown fields.
        override fun redact(value: ReaderSecurity): ReaderSecurity = value.copy(
          unlock_refunds_passcode = "",
          transaction_history =
              value.transaction_history?.let(ApiStandaloneConfig.ReaderSecurity.TransactionHistory.ADAPTER::redact),
          refunds = value.refunds?.let(ApiStandaloneConfig.ReaderSecurity.Refunds.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Builder block helper for ReaderSecurity.
       */
      inline fun build(body: Builder.() -> Unit): ReaderSecurity {
        return Builder().apply(body).build()
      }
    }
  }

  /**
   * Two int64 millisecond values, with 0 as the unset value. 0 is not written, so on the wire an
   * explicit 0 cannot be told apart from an absent field.
   */
  class Timeouts(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      jsonName = "listTransactionsTimeoutMs",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    @JvmField
    val list_transactions_timeout_ms: Long = 0L,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      jsonName = "createTerminalRefundTimeoutMs",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    @JvmField
    val create_terminal_refund_timeout_ms: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Timeouts, Timeouts.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies both longs and the unknown bytes into a new Builder.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.list_transactions_timeout_ms = list_transactions_timeout_ms
      builder.create_terminal_refund_timeout_ms = create_terminal_refund_timeout_ms
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Equal only when both timeouts and the raw unknown bytes match.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Timeouts) return false
      if (unknownFields != other.unknownFields) return false
      if (list_transactions_timeout_ms != other.list_transactions_timeout_ms) return false
      if (create_terminal_refund_timeout_ms != other.create_terminal_refund_timeout_ms) return false
      return true
    }

    /**
     * Long.hashCode folds the upper and lower 32 bits. The two timeouts are combined with the
     * unknown bytes by 37 and cached.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + list_transactions_timeout_ms.hashCode()
        result = result * 37 + create_terminal_refund_timeout_ms.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * Both values always print, so Timeouts(5000, 0) shows as
     * Timeouts{list_transactions_timeout_ms=5000, create_terminal_refund_timeout_ms=0}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """list_transactions_timeout_ms=$list_transactions_timeout_ms"""
      result += """create_terminal_refund_timeout_ms=$create_terminal_refund_timeout_ms"""
      return result.joinToString(prefix = "Timeouts{", separator = ", ", postfix = "}")
    }

    /**
     * Returns a new Timeouts with either value or unknownFields replaced.
     */
    fun copy(
      list_transactions_timeout_ms: Long = this.list_transactions_timeout_ms,
      create_terminal_refund_timeout_ms: Long = this.create_terminal_refund_timeout_ms,
      unknownFields: ByteString = this.unknownFields,
    ): Timeouts = Timeouts(list_transactions_timeout_ms, create_terminal_refund_timeout_ms,
        unknownFields)

    class Builder : Message.Builder<Timeouts, Builder>() {
      @JvmField
      var list_transactions_timeout_ms: Long = 0L

      @JvmField
      var create_terminal_refund_timeout_ms: Long = 0L

      fun list_transactions_timeout_ms(list_transactions_timeout_ms: Long): Builder {
        this.list_transactions_timeout_ms = list_transactions_timeout_ms
        return this
      }

      fun create_terminal_refund_timeout_ms(create_terminal_refund_timeout_ms: Long): Builder {
        this.create_terminal_refund_timeout_ms = create_terminal_refund_timeout_ms
        return this
      }

      // Builds with the two current values and any collected unknown bytes.
      override fun build(): Timeouts = Timeouts(list_transactions_timeout_ms,
          create_terminal_refund_timeout_ms, buildUnknownFields())
    }

    /**
     * Timeouts' adapter, used for tag 5 of the top-level message.
     */
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Timeouts> = object : ProtoAdapter<Timeouts>(
        FieldEncoding.LENGTH_DELIMITED, 
        Timeouts::class, 
        "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiStandaloneConfig.Timeouts",
        PROTO_3, 
        null, 
        "src/proto/com/stripe/terminal/terminal/pub/message/config/standalone_config.proto"
      ) {
        // INT64 is a plain varint. 30000 takes 3 bytes plus a 1-byte key, 4 in all, while any
        // negative value takes 10 bytes plus the key, 11.
        override fun encodedSize(value: Timeouts): Int {
          var size = value.unknownFields.size
          if (value.list_transactions_timeout_ms != 0L) size +=
              ProtoAdapter.INT64.encodedSizeWithTag(1, value.list_transactions_timeout_ms)
          if (value.create_terminal_refund_timeout_ms != 0L) size +=
              ProtoAdapter.INT64.encodedSizeWithTag(2, value.create_terminal_refund_timeout_ms)
          return size
        }

        // Writes only non-zero timeouts, in tag order, then the unknown bytes.
        override fun encode(writer: ProtoWriter, value: Timeouts) {
          if (value.list_transactions_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
              value.list_transactions_timeout_ms)
          if (value.create_terminal_refund_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer,
              2, value.create_terminal_refund_timeout_ms)
          writer.writeBytes(value.unknownFields)
        }

        // Tag 2 before tag 1 because the reverse writer fills from the end.
        override fun encode(writer: ReverseProtoWriter, value: Timeouts) {
          writer.writeBytes(value.unknownFields)
          if (value.create_terminal_refund_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer,
              2, value.create_terminal_refund_timeout_ms)
          if (value.list_transactions_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
              value.list_transactions_timeout_ms)
        }

        // Both longs start at 0. A repeated tag keeps the last value read, and a negative value on
        // the wire decodes as a negative Long.
        override fun decode(reader: ProtoReader): Timeouts {
          var list_transactions_timeout_ms: Long = 0L
          var create_terminal_refund_timeout_ms: Long = 0L
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> list_transactions_timeout_ms = ProtoAdapter.INT64.decode(reader)
              2 -> create_terminal_refund_timeout_ms = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Timeouts(
            list_transactions_timeout_ms = list_transactions_timeout_ms,
            create_terminal_refund_timeout_ms = create_terminal_refund_timeout_ms,
            unknownFields = unknownFields
          )
        }

        // Neither timeout is flagged redacted, so only unknownFields are dropped.
        override fun redact(value: Timeouts): Timeouts = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Builder block helper for Timeouts.
       */
      inline fun build(body: Builder.() -> Unit): Timeouts {
        return Builder().apply(body).build()
      }
    }
  }

  /**
   * Top-level adapter: the entry point for encoding and decoding a whole configuration. It
   * delegates each nested field to that message's ADAPTER.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ApiStandaloneConfig> = object :
        ProtoAdapter<ApiStandaloneConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      ApiStandaloneConfig::class, 
      "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiStandaloneConfig",
      PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/message/config/standalone_config.proto"
    ) {
      // enabled counts only when true: tag-1 key plus one byte, 2 bytes. The list line needs no
      // guard because an empty list adds 0, and ["ab","c"] at tag 3 adds 4 + 3 = 7. Each present
      // nested message adds key, length and body.
      override fun encodedSize(value: ApiStandaloneConfig): Int {
        var size = value.unknownFields.size
        if (value.enabled) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled)
        if (value.payment_settings != null) size +=
            ApiStandaloneConfig.PaymentSettings.ADAPTER.encodedSizeWithTag(2, value.payment_settings)
        size +=
            ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.device_types_with_printer)
        if (value.reader_security != null) size +=
            ApiStandaloneConfig.ReaderSecurity.ADAPTER.encodedSizeWithTag(4, value.reader_security)
        if (value.timeouts != null) size +=
            ApiStandaloneConfig.Timeouts.ADAPTER.encodedSizeWithTag(5, value.timeouts)
        return size
      }

      // Known fields in tag order, with false, null and empty skipped, then the unknown bytes.
      override fun encode(writer: ProtoWriter, value: ApiStandaloneConfig) {
        if (value.enabled) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled)
        if (value.payment_settings != null)
            ApiStandaloneConfig.PaymentSettings.ADAPTER.encodeWithTag(writer, 2,
            value.payment_settings)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.device_types_with_printer)
        if (value.reader_security != null)
            ApiStandaloneConfig.ReaderSecurity.ADAPTER.encodeWithTag(writer, 4,
            value.reader_security)
        if (value.timeouts != null)
            ApiStandaloneConfig.Timeouts.ADAPTER.encodeWithTag(writer, 5, value.timeouts)
        writer.writeBytes(value.unknownFields)
      }

      // Mirror order for the reverse writer: unknown bytes, then tag 5 down to tag 1. The list is
      // written as one call, and the repeated adapter keeps its element order in the finished
      // bytes.
      override fun encode(writer: ReverseProtoWriter, value: ApiStandaloneConfig) {
        writer.writeBytes(value.unknownFields)
        if (value.timeouts != null)
            ApiStandaloneConfig.Timeouts.ADAPTER.encodeWithTag(writer, 5, value.timeouts)
        if (value.reader_security != null)
            ApiStandaloneConfig.ReaderSecurity.ADAPTER.encodeWithTag(writer, 4,
            value.reader_security)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.device_types_with_printer)
        if (value.payment_settings != null)
            ApiStandaloneConfig.PaymentSettings.ADAPTER.encodeWithTag(writer, 2,
            value.payment_settings)
        if (value.enabled) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled)
      }

      // Locals start at their defaults, so a message with no known tags decodes to
      // ApiStandaloneConfig() plus whatever unknown bytes it had.
      override fun decode(reader: ProtoReader): ApiStandaloneConfig {
        var enabled: Boolean = false
        var payment_settings: ApiStandaloneConfig.PaymentSettings? = null
        var device_types_with_printer = mutableListOf<String>()
        var reader_security: ApiStandaloneConfig.ReaderSecurity? = null
        var timeouts: ApiStandaloneConfig.Timeouts? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A tag 1 holding false is still accepted and leaves enabled false. This encoder never
            // writes that case, so re-encoding drops the tag.
            1 -> enabled = ProtoAdapter.BOOL.decode(reader)
            2 -> payment_settings =
                ApiStandaloneConfig.PaymentSettings.ADAPTER.decode(reader)
            // Each tag-3 entry appends one string, so entries interleaved with other tags still
            // collect in arrival order.
            3 -> device_types_with_printer.add(ProtoAdapter.STRING.decode(reader))
            4 -> reader_security =
                ApiStandaloneConfig.ReaderSecurity.ADAPTER.decode(reader)
            5 -> timeouts = ApiStandaloneConfig.Timeouts.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The constructor turns the mutable list into an immutable copy; nested messages are
        // stored as decoded.
        return ApiStandaloneConfig(
          enabled = enabled,
          payment_settings = payment_settings,
          device_types_with_printer = device_types_with_printer,
          reader_security = reader_security,
          timeouts = timeouts,
          unknownFields = unknownFields
        )
      }

      // enabled and device_types_with_printer pass through unchanged. Each present nested message
      // is replaced by its adapter's redacted copy, a null one stays null, and unknownFields are
      // dropped.
      override fun redact(value: ApiStandaloneConfig): ApiStandaloneConfig = value.copy(
        payment_settings =
            value.payment_settings?.let(ApiStandaloneConfig.PaymentSettings.ADAPTER::redact),
        reader_security =
            value.reader_security?.let(ApiStandaloneConfig.ReaderSecurity.ADAPTER::redact),
        timeouts = value.timeouts?.let(ApiStandaloneConfig.Timeouts.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Builder block helper: ApiStandaloneConfig.build { enabled = true } creates a Builder, runs
     * the block on it and returns the built message.
     */
    inline fun build(body: Builder.() -> Unit): ApiStandaloneConfig {
      return Builder().apply(body).build()
    }
  }
}
