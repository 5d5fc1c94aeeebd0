package com.stripe.proto.api.sdk

import com.squareup.wire.Duration
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.checkElementsNotNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * This is the top-level message, with a single optional config under tag 1. Unrecognised tags are
 * kept in unknownFields and written back on encode.
 */
class FetchStandaloneConfigResponse(
  @JvmField
  val standalone_config: JackRabbitStandaloneConfig? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FetchStandaloneConfigResponse, FetchStandaloneConfigResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.standalone_config = standalone_config
    // Unknown fields are carried into the builder, so build on an unchanged builder gives back an
    // equal message.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FetchStandaloneConfigResponse) return false
    // Unknown fields count toward equality. Two responses with the same config but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (standalone_config != other.standalone_config) return false
    return true
  }

  /**
   * The hash is cached in Message.hashCode, with 0 meaning not yet computed. A message whose hash
   * really is 0 is recomputed on each call, which gives the same result.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (standalone_config?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = ArrayList<String>()
    if (standalone_config != null) result.add("standalone_config=$standalone_config")
    return result.joinToString(", ", "FetchStandaloneConfigResponse{", "}")
  }

  /**
   * Unknown fields are kept by default. Pass ByteString.EMPTY to drop them.
   */
  fun copy(
    standalone_config: JackRabbitStandaloneConfig? = this.standalone_config,
    unknownFields: ByteString = this.unknownFields,
  ): FetchStandaloneConfigResponse = FetchStandaloneConfigResponse(standalone_config, unknownFields)

  /**
   * This is a proto3 message: scalars default to false or "", and nested messages default to null.
   * Default values are left off the wire, and missing tags decode back to those defaults.
   */
  class JackRabbitStandaloneConfig(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    @JvmField
    val enabled: Boolean = false,
    @JvmField
    val payment_settings: PaymentSettings? = null,
    device_types_with_printer: List<String> = emptyList(),
    @JvmField
    val reader_security: ReaderSecurity? = null,
    @field:WireField(
      tag = 5,
      adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$Timeouts#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4,
    )
    @JvmField
    val timeouts: Timeouts? = null,
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "splashScreenContentUri",
      schemaIndex = 5,
    )
    @JvmField
    val splash_screen_content_uri: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<JackRabbitStandaloneConfig, JackRabbitStandaloneConfig.Builder>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      jsonName = "deviceTypesWithPrinter",
      schemaIndex = 2,
    )
    @JvmField
    val device_types_with_printer: List<String> =
      immutableCopyOf("device_types_with_printer", device_types_with_printer)

    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.enabled = enabled
      builder.payment_settings = payment_settings
      builder.device_types_with_printer = device_types_with_printer
      builder.reader_security = reader_security
      builder.timeouts = timeouts
      builder.splash_screen_content_uri = splash_screen_content_uri
      // Unknown fields carry over, so newBuilder().build() is equal to this message. The list is
      // shared, which is harmless because it is already an immutable copy.
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is JackRabbitStandaloneConfig) return false
      if (unknownFields != other.unknownFields) return false
      if (enabled != other.enabled) return false
      if (payment_settings != other.payment_settings) return false
      if (device_types_with_printer != other.device_types_with_printer) return false
      if (reader_security != other.reader_security) return false
      if (timeouts != other.timeouts) return false
      if (splash_screen_content_uri != other.splash_screen_content_uri) return false
      return true
    }

    public override fun hashCode(): Int {
      // The computed value is cached in Message.hashCode; 0 means not yet computed.
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + enabled.hashCode()
        result = result * 37 + (payment_settings?.hashCode() ?: 0)
        result = result * 37 + device_types_with_printer.hashCode()
        result = result * 37 + (reader_security?.hashCode() ?: 0)
        result = result * 37 + (timeouts?.hashCode() ?: 0)
        result = result * 37 + splash_screen_content_uri.hashCode()
        super.hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = ArrayList<String>()
      result.add("enabled=$enabled")
      if (payment_settings != null) result.add("payment_settings=$payment_settings")
      // Lists are printed only when non-empty, nullable messages only when set. enabled and
      // splash_screen_content_uri are always printed.
      if (device_types_with_printer.isNotEmpty()) {
        result.add("device_types_with_printer=${sanitize(device_types_with_printer)}")
      }
      if (reader_security != null) result.add("reader_security=$reader_security")
      if (timeouts != null) result.add("timeouts=$timeouts")
      // This is printed even when empty. sanitize escapes the text so it cannot be mistaken for
      // the surrounding separators.
      result.add("splash_screen_content_uri=${sanitize(splash_screen_content_uri)}")
      return result.joinToString(", ", "JackRabbitStandaloneConfig{", "}")
    }

    fun copy(
      enabled: Boolean = this.enabled,
      payment_settings: PaymentSettings? = this.payment_settings,
      device_types_with_printer: List<String> = this.device_types_with_printer,
      reader_security: ReaderSecurity? = this.reader_security,
      timeouts: Timeouts? = this.timeouts,
      splash_screen_content_uri: String = this.splash_screen_content_uri,
      unknownFields: ByteString = this.unknownFields,
    ): JackRabbitStandaloneConfig = JackRabbitStandaloneConfig(
      enabled,
      payment_settings,
      device_types_with_printer,
      reader_security,
      timeouts,
      splash_screen_content_uri,
      unknownFields,
    )

    // These field defaults must match the constructor defaults, so an untouched Builder builds a
    // message equal to one made with no arguments.
    class Builder : Message.Builder<JackRabbitStandaloneConfig, Builder>() {
      @JvmField
      var enabled: Boolean = false

      @JvmField
      var payment_settings: PaymentSettings? = null

      @JvmField
      var reader_security: ReaderSecurity? = null

      @JvmField
      var timeouts: Timeouts? = null

      @JvmField
      var device_types_with_printer: List<String> = emptyList()

      @JvmField
      var splash_screen_content_uri: String = ""

      fun enabled(enabled: Boolean): Builder {
        this.enabled = enabled
        return this
      }

      fun payment_settings(payment_settings: PaymentSettings?): Builder {
        this.payment_settings = payment_settings
        return this
      }

      fun device_types_with_printer(device_types_with_printer: List<String>): Builder {
        // This rejects null elements when the list is set, which can only arrive from Java
        // callers. The check happens here rather than later when build copies the list.
        checkElementsNotNull(device_types_with_printer)
        this.device_types_with_printer = device_types_with_printer
        return this
      }

      fun reader_security(reader_security: ReaderSecurity?): Builder {
        this.reader_security = reader_security
        return this
      }

      fun timeouts(timeouts: Timeouts?): Builder {
        this.timeouts = timeouts
        return this
      }

      fun splash_screen_content_uri(splash_screen_content_uri: String): Builder {
        this.splash_screen_content_uri = splash_screen_content_uri
        return this
      }

      override fun build(): JackRabbitStandaloneConfig = JackRabbitStandaloneConfig(
        enabled,
        payment_settings,
        device_types_with_printer,
        reader_security,
        timeouts,
        splash_screen_content_uri,
        buildUnknownFields(),
      )
    }

    // statement_descriptor and statement_descriptor_suffix are flagged redacted. toString hides
    // them, and the adapter's redact blanks them.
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
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true,
        jsonName = "statementDescriptor",
        schemaIndex = 2,
      )
      @JvmField
      val statement_descriptor: String = "",
      @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true,
        jsonName = "statementDescriptorSuffix",
        schemaIndex = 3,
      )
      @JvmField
      val statement_descriptor_suffix: String = "",
      @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "onBehalfOf",
        schemaIndex = 4,
      )
      @JvmField
      val on_behalf_of: String = "",
      @field:WireField(
        tag = 6,
        adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$TransferData#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "transferData",
        schemaIndex = 5,
      )
      @JvmField
      val transfer_data: TransferData? = null,
      @field:WireField(
        tag = 7,
        adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$PaymentSettings\$CaptureMethod#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "captureMethod",
        schemaIndex = 6,
      )
      @JvmField
      val capture_method: CaptureMethod = CaptureMethod.COLLECT_IF_REQUIRED,
      @field:WireField(
        tag = 8,
        adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$PaymentSettings\$PaymentMethodOptions#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "paymentMethodOptions",
        schemaIndex = 7,
      )
      @JvmField
      val payment_method_options: PaymentMethodOptions? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<PaymentSettings, PaymentSettings.Builder>(ADAPTER, unknownFields) {
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "paymentMethodTypes",
        schemaIndex = 0,
      )
      // This is copied for the same reason as device_types_with_printer: the message must not
      // share a mutable list with its caller.
      @JvmField
      val payment_method_types: List<String> = immutableCopyOf("payment_method_types", payment_method_types)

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

      public override fun hashCode(): Int {
        var result = super.hashCode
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
          super.hashCode = result
        }
        return result
      }

      public override fun toString(): String {
        val result = ArrayList<String>()
        if (payment_method_types.isNotEmpty()) {
          result.add("payment_method_types=${sanitize(payment_method_types)}")
        }
        result.add("currency=${sanitize(currency)}")
        // The redacted descriptors are never printed, not even when empty. The fixed marker stands
        // in for their values, so logging a PaymentSettings cannot leak them.
        result.add("statement_descriptor=██")
        result.add("statement_descriptor_suffix=██")
        result.add("on_behalf_of=${sanitize(on_behalf_of)}")
        if (transfer_data != null) result.add("transfer_data=$transfer_data")
        result.add("capture_method=$capture_method")
        if (payment_method_options != null) result.add("payment_method_options=$payment_method_options")
        return result.joinToString(", ", "PaymentSettings{", "}")
      }

      fun copy(
        payment_method_types: List<String> = this.payment_method_types,
        currency: String = this.currency,
        statement_descriptor: String = this.statement_descriptor,
        statement_descriptor_suffix: String = this.statement_descriptor_suffix,
        on_behalf_of: String = this.on_behalf_of,
        transfer_data: TransferData? = this.transfer_data,
        capture_method: CaptureMethod = this.capture_method,
        payment_method_options: PaymentMethodOptions? = this.payment_method_options,
        unknownFields: ByteString = this.unknownFields,
      ): PaymentSettings = PaymentSettings(
        payment_method_types,
        currency,
        statement_descriptor,
        statement_descriptor_suffix,
        on_behalf_of,
        transfer_data,
        capture_method,
        payment_method_options,
        unknownFields,
      )

      // The defaults match those of PaymentSettings, including COLLECT_IF_REQUIRED for
      // capture_method.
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
        var transfer_data: TransferData? = null

        @JvmField
        var capture_method: CaptureMethod = CaptureMethod.COLLECT_IF_REQUIRED

        @JvmField
        var payment_method_options: PaymentMethodOptions? = null

        fun payment_method_types(payment_method_types: List<String>): Builder {
          // As in the config Builder, null elements are rejected when set, not when built.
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

        fun transfer_data(transfer_data: TransferData?): Builder {
          this.transfer_data = transfer_data
          return this
        }

        fun capture_method(capture_method: CaptureMethod): Builder {
          this.capture_method = capture_method
          return this
        }

        fun payment_method_options(payment_method_options: PaymentMethodOptions?): Builder {
          this.payment_method_options = payment_method_options
          return this
        }

        override fun build(): PaymentSettings = PaymentSettings(
          payment_method_types,
          currency,
          statement_descriptor,
          statement_descriptor_suffix,
          on_behalf_of,
          transfer_data,
          capture_method,
          payment_method_options,
          buildUnknownFields(),
        )
      }

      enum class CaptureMethod(
        override val value: Int,
      ) : WireEnum {
        COLLECT_IF_REQUIRED(value = 0),
        AUTOMATIC(value = 1),
        ;

        companion object {
          @JvmField
          val ADAPTER: ProtoAdapter<CaptureMethod> = object : EnumAdapter<CaptureMethod>(
            CaptureMethod::class,
            PROTO_3,
            COLLECT_IF_REQUIRED
          ) {
            override fun fromValue(value: Int): CaptureMethod? = CaptureMethod.fromValue(value)
          }

          @JvmStatic
          fun fromValue(value: Int): CaptureMethod? = when (value) {
            0 -> COLLECT_IF_REQUIRED
            1 -> AUTOMATIC
            else -> null
          }
        }
      }

      // This message declares no fields. Any content lives only in unknownFields, and it prints as
      // empty regardless of that content.
      class PaymentMethodOptions(
        unknownFields: ByteString = ByteString.EMPTY,
      ) : Message<PaymentMethodOptions, PaymentMethodOptions.Builder>(ADAPTER, unknownFields) {
        override fun newBuilder(): Builder {
          val builder = Builder()
          builder.addUnknownFields(unknownFields)
          return builder
        }

        override fun equals(other: Any?): Boolean {
          if (other === this) return true
          if (other !is PaymentMethodOptions) return false
          return unknownFields == other.unknownFields
        }

        /**
         * This is not cached. It is just the hash of the unknown bytes, which is all this type
         * holds.
         */
        public override fun hashCode(): Int = unknownFields.hashCode()

        public override fun toString(): String = "PaymentMethodOptions{}"

        fun copy(unknownFields: ByteString = this.unknownFields): PaymentMethodOptions =
          PaymentMethodOptions(unknownFields)

        class Builder : Message.Builder<PaymentMethodOptions, Builder>() {
          override fun build(): PaymentMethodOptions = PaymentMethodOptions(buildUnknownFields())
        }

        companion object {
          @JvmField
          val ADAPTER: ProtoAdapter<PaymentMethodOptions> = object : ProtoAdapter<PaymentMethodOptions>(
            FieldEncoding.LENGTH_DELIMITED,
            PaymentMethodOptions::class,
            "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings.PaymentMethodOptions",
            PROTO_3,
            null,
            "fetch_standalone_config_response.proto"
          ) {
            // This type has no known fields, so its whole content is its unknown fields. Whatever
            // the peer sent under tag 8 is carried through byte for byte, and its size is just
            // that byte count.
            override fun encodedSize(value: PaymentMethodOptions): Int = value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: PaymentMethodOptions) {
              writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PaymentMethodOptions {
              // Every tag goes to the unknown-field buffer, since this type recognises none.
              val unknownFields = reader.forEachTag(reader::readUnknownField)
              return PaymentMethodOptions(unknownFields)
            }

            // Redacting empties it completely. The result still encodes as a present but empty tag
            // 8 entry (2 bytes) instead of disappearing.
            override fun redact(value: PaymentMethodOptions): PaymentMethodOptions =
              value.copy(unknownFields = ByteString.EMPTY)
          }

          inline fun build(body: Builder.() -> Unit): PaymentMethodOptions = Builder().apply(body).build()
        }
      }

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PaymentSettings> = object : ProtoAdapter<PaymentSettings>(
          FieldEncoding.LENGTH_DELIMITED,
          PaymentSettings::class,
          "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings",
          PROTO_3,
          null,
          "fetch_standalone_config_response.proto"
        ) {
          // Every condition here must match the one in encode field for field. The size becomes
          // the length prefix when this message is nested, so a mismatch corrupts the bytes that
          // follow.
          override fun encodedSize(value: PaymentSettings): Int {
            var size = value.unknownFields.size
            // The repeated adapter adds nothing for an empty list, so no emptiness check is
            // needed. Each element is written as its own tag 1 entry: two one-character strings
            // cost 2 × 3 = 6 bytes.
            size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.payment_method_types)
            // Empty strings are skipped as proto3 defaults. A non-empty value costs tag, length
            // and UTF-8 bytes: a three-character ASCII currency takes 1 + 1 + 3 = 5 bytes.
            if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.currency)
            if (value.statement_descriptor != "") {
              size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.statement_descriptor)
            }
            if (value.statement_descriptor_suffix != "") {
              size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.statement_descriptor_suffix)
            }
            if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.on_behalf_of)
            if (value.transfer_data != null) size += TransferData.ADAPTER.encodedSizeWithTag(6, value.transfer_data)
            // COLLECT_IF_REQUIRED is value 0, the proto3 default, so it is never written. A reader
            // that sees no tag 7 gets the same constant back.
            if (value.capture_method != CaptureMethod.COLLECT_IF_REQUIRED) {
              size += CaptureMethod.ADAPTER.encodedSizeWithTag(7, value.capture_method)
            }
            if (value.payment_method_options != null) {
              size += PaymentMethodOptions.ADAPTER.encodedSizeWithTag(8, value.payment_method_options)
            }
            return size
          }

          override fun encode(writer: ProtoWriter, value: PaymentSettings) {
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.payment_method_types)
            if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
            if (value.statement_descriptor != "") {
              ProtoAdapter.STRING.encodeWithTag(writer, 3, value.statement_descriptor)
            }
            if (value.statement_descriptor_suffix != "") {
              ProtoAdapter.STRING.encodeWithTag(writer, 4, value.statement_descriptor_suffix)
            }
            if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.on_behalf_of)
            if (value.transfer_data != null) TransferData.ADAPTER.encodeWithTag(writer, 6, value.transfer_data)
            if (value.capture_method != CaptureMethod.COLLECT_IF_REQUIRED) {
              CaptureMethod.ADAPTER.encodeWithTag(writer, 7, value.capture_method)
            }
            if (value.payment_method_options != null) {
              PaymentMethodOptions.ADAPTER.encodeWithTag(writer, 8, value.payment_method_options)
            }
            // Unknown fields are always written after the known ones, whatever their position in
            // the bytes that were decoded.
            writer.writeBytes(value.unknownFields)
          }

          override fun decode(reader: ProtoReader): PaymentSettings {
            val payment_method_types = mutableListOf<String>()
            var currency = ""
            var statement_descriptor = ""
            var statement_descriptor_suffix = ""
            var on_behalf_of = ""
            var transfer_data: TransferData? = null
            var capture_method = CaptureMethod.COLLECT_IF_REQUIRED
            var payment_method_options: PaymentMethodOptions? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                // Each tag 1 entry appends one element, so wire order is list order. An empty list
                // writes no entries and decodes back to empty.
                1 -> payment_method_types.add(ProtoAdapter.STRING.decode(reader))
                2 -> currency = ProtoAdapter.STRING.decode(reader)
                3 -> statement_descriptor = ProtoAdapter.STRING.decode(reader)
                4 -> statement_descriptor_suffix = ProtoAdapter.STRING.decode(reader)
                5 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
                // If tag 6 appears more than once, the later value replaces the earlier one.
                6 -> transfer_data = TransferData.ADAPTER.decode(reader)
                // A number with no CaptureMethod constant makes the enum adapter throw instead of
                // returning a value. Catching it keeps the raw number as an unknown varint under
                // tag 7, so re-encoding writes it back unchanged, while capture_method stays at
                // COLLECT_IF_REQUIRED.
                7 -> try {
                  capture_method = CaptureMethod.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                8 -> payment_method_options = PaymentMethodOptions.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return PaymentSettings(
              payment_method_types,
              currency,
              statement_descriptor,
              statement_descriptor_suffix,
              on_behalf_of,
              transfer_data,
              capture_method,
              payment_method_options,
              unknownFields,
            )
          }

          // Only the fields marked redacted = true are blanked. Nested messages are redacted by
          // their own adapters, and unknown fields are dropped. payment_method_types, currency,
          // on_behalf_of and capture_method pass through unchanged.
          override fun redact(value: PaymentSettings): PaymentSettings = value.copy(
            statement_descriptor = "",
            statement_descriptor_suffix = "",
            transfer_data = value.transfer_data?.let(TransferData.ADAPTER::redact),
            payment_method_options = value.payment_method_options?.let(PaymentMethodOptions.ADAPTER::redact),
            unknownFields = ByteString.EMPTY,
          )
        }

        private const val serialVersionUID: Long = 0L

        inline fun build(body: Builder.() -> Unit): PaymentSettings = Builder().apply(body).build()
      }
    }

    // The single flag defaults to false and is only written when true.
    class ReaderSecurity(
      @JvmField
      val confirmation_tokens_required: Boolean = false,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<ReaderSecurity, ReaderSecurity.Builder>(ADAPTER, unknownFields) {
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.confirmation_tokens_required = confirmation_tokens_required
        builder.addUnknownFields(unknownFields)
        return builder
      }

      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReaderSecurity) return false
        if (unknownFields != other.unknownFields) return false
        if (confirmation_tokens_required != other.confirmation_tokens_required) return false
        return true
      }

      public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + confirmation_tokens_required.hashCode()
          super.hashCode = result
        }
        return result
      }

      public override fun toString(): String =
        "ReaderSecurity{confirmation_tokens_required=$confirmation_tokens_required}"

      fun copy(
        confirmation_tokens_required: Boolean = this.confirmation_tokens_required,
        unknownFields: ByteString = this.unknownFields,
      ): ReaderSecurity = ReaderSecurity(confirmation_tokens_required, unknownFields)

      class Builder : Message.Builder<ReaderSecurity, Builder>() {
        @JvmField
        var confirmation_tokens_required: Boolean = false

        fun confirmation_tokens_required(confirmation_tokens_required: Boolean): Builder {
          this.confirmation_tokens_required = confirmation_tokens_required
          return this
        }

        override fun build(): ReaderSecurity = ReaderSecurity(confirmation_tokens_required, buildUnknownFields())
      }

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ReaderSecurity> = object : ProtoAdapter<ReaderSecurity>(
          FieldEncoding.LENGTH_DELIMITED,
          ReaderSecurity::class,
          "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.ReaderSecurity",
          PROTO_3,
          null,
          "fetch_standalone_config_response.proto"
        ) {
          override fun encodedSize(value: ReaderSecurity): Int {
            var size = value.unknownFields.size
            if (value.confirmation_tokens_required) {
              size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.confirmation_tokens_required)
            }
            return size
          }

          override fun encode(writer: ProtoWriter, value: ReaderSecurity) {
            if (value.confirmation_tokens_required) {
              ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.confirmation_tokens_required)
            }
            writer.writeBytes(value.unknownFields)
          }

          override fun decode(reader: ProtoReader): ReaderSecurity {
            var confirmation_tokens_required = false
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> confirmation_tokens_required = ProtoAdapter.BOOL.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return ReaderSecurity(confirmation_tokens_required, unknownFields)
          }

          // confirmation_tokens_required survives redaction. Only unknown fields are cleared.
          override fun redact(value: ReaderSecurity): ReaderSecurity = value.copy(unknownFields = ByteString.EMPTY)
        }

        inline fun build(body: Builder.() -> Unit): ReaderSecurity = Builder().apply(body).build()
      }
    }

    // A null timeout is omitted from the wire and reads back as null. That is distinct from an
    // explicit zero Duration, which is written.
    class Timeouts(
      @JvmField
      val payment_collection_timeout: Duration? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Timeouts, Timeouts.Builder>(ADAPTER, unknownFields) {
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.payment_collection_timeout = payment_collection_timeout
        builder.addUnknownFields(unknownFields)
        return builder
      }

      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Timeouts) return false
        if (unknownFields != other.unknownFields) return false
        if (payment_collection_timeout != other.payment_collection_timeout) return false
        return true
      }

      public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (payment_collection_timeout?.hashCode() ?: 0)
          super.hashCode = result
        }
        return result
      }

      public override fun toString(): String {
        val result = ArrayList<String>()
        if (payment_collection_timeout != null) {
          result.add("payment_collection_timeout=$payment_collection_timeout")
        }
        return result.joinToString(", ", "Timeouts{", "}")
      }

      fun copy(
        payment_collection_timeout: Duration? = this.payment_collection_timeout,
        unknownFields: ByteString = this.unknownFields,
      ): Timeouts = Timeouts(payment_collection_timeout, unknownFields)

      class Builder : Message.Builder<Timeouts, Builder>() {
        @JvmField
        var payment_collection_timeout: Duration? = null

        fun payment_collection_timeout(payment_collection_timeout: Duration?): Builder {
          this.payment_collection_timeout = payment_collection_timeout
          return this
        }

        override fun build(): Timeouts = Timeouts(payment_collection_timeout, buildUnknownFields())
      }

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Timeouts> = object : ProtoAdapter<Timeouts>(
          FieldEncoding.LENGTH_DELIMITED,
          Timeouts::class,
          "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.Timeouts",
          PROTO_3,
          null,
          "fetch_standalone_config_response.proto"
        ) {
          override fun encodedSize(value: Timeouts): Int {
            var size = value.unknownFields.size
            if (value.payment_collection_timeout != null) {
              size += ProtoAdapter.DURATION.encodedSizeWithTag(1, value.payment_collection_timeout)
            }
            return size
          }

          override fun encode(writer: ProtoWriter, value: Timeouts) {
            if (value.payment_collection_timeout != null) {
              ProtoAdapter.DURATION.encodeWithTag(writer, 1, value.payment_collection_timeout)
            }
            writer.writeBytes(value.unknownFields)
          }

          override fun decode(reader: ProtoReader): Timeouts {
            var payment_collection_timeout: Duration? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> payment_collection_timeout = ProtoAdapter.DURATION.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Timeouts(payment_collection_timeout, unknownFields)
          }

          // The duration is passed through the library's own redaction. Any unknown fields beside
          // it are dropped.
          override fun redact(value: Timeouts): Timeouts = value.copy(
            payment_collection_timeout = value.payment_collection_timeout?.let(ProtoAdapter.DURATION::redact),
            unknownFields = ByteString.EMPTY,
          )
        }

        inline fun build(body: Builder.() -> Unit): Timeouts = Builder().apply(body).build()
      }
    }

    // This holds a single int64 amount, written only when non-zero.
    class TransferData(
      @JvmField
      val amount: Long = 0L,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<TransferData, TransferData.Builder>(ADAPTER, unknownFields) {
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.amount = amount
        builder.addUnknownFields(unknownFields)
        return builder
      }

      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TransferData) return false
        if (unknownFields != other.unknownFields) return false
        if (amount != other.amount) return false
        return true
      }

      public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + amount.hashCode()
          super.hashCode = result
        }
        return result
      }

      public override fun toString(): String = "TransferData{amount=$amount}"

      fun copy(
        amount: Long = this.amount,
        unknownFields: ByteString = this.unknownFields,
      ): TransferData = TransferData(amount, unknownFields)

      class Builder : Message.Builder<TransferData, Builder>() {
        @JvmField
        var amount: Long = 0L

        fun amount(amount: Long): Builder {
          this.amount = amount
          return this
        }

        override fun build(): TransferData = TransferData(amount, buildUnknownFields())
      }

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TransferData> = object : ProtoAdapter<TransferData>(
          FieldEncoding.LENGTH_DELIMITED,
          TransferData::class,
          "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.TransferData",
          PROTO_3,
          null,
          "fetch_standalone_config_response.proto"
        ) {
          override fun encodedSize(value: TransferData): Int {
            var size = value.unknownFields.size
            // A zero amount is omitted, and decode falls back to 0L, so it round-trips. As an
            // example, 500 costs 1 tag byte plus 2 varint bytes, 3 in all. A negative amount is
            // written as a 10-byte varint, 11 bytes with its tag.
            if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.amount)
            return size
          }

          override fun encode(writer: ProtoWriter, value: TransferData) {
            if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
            writer.writeBytes(value.unknownFields)
          }

          override fun decode(reader: ProtoReader): TransferData {
            var amount = 0L
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> amount = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return TransferData(amount, unknownFields)
          }

          // amount is not marked redacted, so only unknown fields are cleared.
          override fun redact(value: TransferData): TransferData = value.copy(unknownFields = ByteString.EMPTY)
        }

        inline fun build(body: Builder.() -> Unit): TransferData = Builder().apply(body).build()
      }
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<JackRabbitStandaloneConfig> = object : ProtoAdapter<JackRabbitStandaloneConfig>(
        FieldEncoding.LENGTH_DELIMITED,
        JackRabbitStandaloneConfig::class,
        "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig",
        PROTO_3,
        null,
        "fetch_standalone_config_response.proto"
      ) {
        override fun encodedSize(value: JackRabbitStandaloneConfig): Int {
          var size = value.unknownFields.size
          // false is the default and is omitted. true costs 2 bytes: 1 tag byte and 1 value byte.
          if (value.enabled) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled)
          if (value.payment_settings != null) {
            size += PaymentSettings.ADAPTER.encodedSizeWithTag(2, value.payment_settings)
          }
          size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.device_types_with_printer)
          if (value.reader_security != null) {
            size += ReaderSecurity.ADAPTER.encodedSizeWithTag(4, value.reader_security)
          }
          if (value.timeouts != null) size += Timeouts.ADAPTER.encodedSizeWithTag(5, value.timeouts)
          if (value.splash_screen_content_uri != "") {
            size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.splash_screen_content_uri)
          }
          return size
        }

        override fun encode(writer: ProtoWriter, value: JackRabbitStandaloneConfig) {
          if (value.enabled) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled)
          if (value.payment_settings != null) {
            PaymentSettings.ADAPTER.encodeWithTag(writer, 2, value.payment_settings)
          }
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.device_types_with_printer)
          if (value.reader_security != null) {
            ReaderSecurity.ADAPTER.encodeWithTag(writer, 4, value.reader_security)
          }
          if (value.timeouts != null) Timeouts.ADAPTER.encodeWithTag(writer, 5, value.timeouts)
          if (value.splash_screen_content_uri != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.splash_screen_content_uri)
          }
          // Unknown fields go last here too, after all six known fields.
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): JackRabbitStandaloneConfig {
          var enabled = false
          var payment_settings: PaymentSettings? = null
          val device_types_with_printer = mutableListOf<String>()
          var reader_security: ReaderSecurity? = null
          var timeouts: Timeouts? = null
          var splash_screen_content_uri = ""
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // If a scalar tag repeats, the last occurrence wins. Absent tags keep the defaults
              // initialised above.
              1 -> enabled = ProtoAdapter.BOOL.decode(reader)
              // A repeated tag 2 replaces the earlier settings rather than combining with them.
              2 -> payment_settings = PaymentSettings.ADAPTER.decode(reader)
              3 -> device_types_with_printer.add(ProtoAdapter.STRING.decode(reader))
              4 -> reader_security = ReaderSecurity.ADAPTER.decode(reader)
              5 -> timeouts = Timeouts.ADAPTER.decode(reader)
              6 -> splash_screen_content_uri = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return JackRabbitStandaloneConfig(
            enabled,
            payment_settings,
            device_types_with_printer,
            reader_security,
            timeouts,
            splash_screen_content_uri,
            unknownFields,
          )
        }

        // device_types_with_printer, enabled and splash_screen_content_uri are kept as they are.
        // Nested messages are redacted recursively, and unknown fields are dropped because their
        // contents are opaque here.
        override fun redact(value: JackRabbitStandaloneConfig): JackRabbitStandaloneConfig = value.copy(
          payment_settings = value.payment_settings?.let(PaymentSettings.ADAPTER::redact),
          reader_security = value.reader_security?.let(ReaderSecurity.ADAPTER::redact),
          timeouts = value.timeouts?.let(Timeouts.ADAPTER::redact),
          unknownFields = ByteString.EMPTY,
        )
      }

      inline fun build(body: Builder.() -> Unit): JackRabbitStandaloneConfig = Builder().apply(body).build()
    }
  }

  class Builder : Message.Builder<FetchStandaloneConfigResponse, Builder>() {
    @JvmField
    var standalone_config: JackRabbitStandaloneConfig? = null

    fun standalone_config(standalone_config: JackRabbitStandaloneConfig?): Builder {
      this.standalone_config = standalone_config
      return this
    }

    /**
     * buildUnknownFields folds in whatever addUnknownFields collected, including the fields
     * carried over by newBuilder.
     */
    override fun build(): FetchStandaloneConfigResponse =
      FetchStandaloneConfigResponse(standalone_config, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<FetchStandaloneConfigResponse> = object : ProtoAdapter<FetchStandaloneConfigResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      FetchStandaloneConfigResponse::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse",
      PROTO_3,
      null,
      "fetch_standalone_config_response.proto"
    ) {
      override fun encodedSize(value: FetchStandaloneConfigResponse): Int {
        var size = value.unknownFields.size
        // A null config writes nothing, and decoding that gives null again. An all-default config
        // is different: it still writes tag 1 with a zero length (2 bytes) and decodes as
        // non-null.
        if (value.standalone_config != null) {
          size += JackRabbitStandaloneConfig.ADAPTER.encodedSizeWithTag(1, value.standalone_config)
        }
        return size
      }

      override fun encode(writer: ProtoWriter, value: FetchStandaloneConfigResponse) {
        if (value.standalone_config != null) {
          JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 1, value.standalone_config)
        }
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): FetchStandaloneConfigResponse {
        var standalone_config: JackRabbitStandaloneConfig? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier config. Any other tag is kept as unknown so it
            // survives re-encoding.
            1 -> standalone_config = JackRabbitStandaloneConfig.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return FetchStandaloneConfigResponse(standalone_config, unknownFields)
      }

      // Redaction cascades into the config. A missing config stays null.
      override fun redact(value: FetchStandaloneConfigResponse): FetchStandaloneConfigResponse = value.copy(
        standalone_config = value.standalone_config?.let(JackRabbitStandaloneConfig.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * This builds through a Builder lambda, so unset fields keep the Builder's defaults.
     */
    inline fun build(body: Builder.() -> Unit): FetchStandaloneConfigResponse = Builder().apply(body).build()
  }
}
