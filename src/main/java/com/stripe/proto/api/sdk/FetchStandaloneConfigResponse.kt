/*
 * Defines the proto3 message classes, built on the Wire runtime, for a standalone configuration
 * response. The outer response holds one optional JackRabbitStandaloneConfig, which nests payment
 * settings (with card-present options and routing), reader security (passcode, transaction
 * history, refunds), timeouts and transfer data. Each message is immutable and keeps its known
 * fields plus the unknownFields bytes it did not recognise. Each has a mutable Builder whose
 * build() produces the message, and a copy() for changing single fields. Decoding goes through the
 * ADAPTER in each companion, which hands nested tags to the nested type's ADAPTER; encoding skips
 * scalar and enum fields left at their proto3 default, and redact() returns a copy with sensitive
 * fields blanked and unknown bytes dropped at every level.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig.ReaderSecurity.Refunds
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString


/**
 * Top-level response with one optional field, standalone_config, on tag 1. Null means tag 1 was
 * absent when the response was decoded. The unknownFields argument carries any tags the decoder
 * did not recognise, so they are written back out when the response is encoded again.
 */
class FetchStandaloneConfigResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "standaloneConfig",
        schemaIndex = 0,
    )
    @JvmField
    val standalone_config: JackRabbitStandaloneConfig? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FetchStandaloneConfigResponse, FetchStandaloneConfigResponse.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies the current config reference and the unknown bytes into a fresh Builder. Editing that
     * builder and calling build() yields a new response, while this instance stays unchanged.
     */
    override fun newBuilder(): Builder = Builder().also {
        it.standalone_config = standalone_config
        it.addUnknownFields(unknownFields)
    }

    /**
     * Equality is structural. unknownFields are compared before the config, so two responses with
     * equal standalone_config but different unrecognised bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FetchStandaloneConfigResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (standalone_config != other.standalone_config) return false
        return true
    }

    /**
     * The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
     * response whose real hash works out to 0 therefore runs the computation again on each call,
     * always reaching the same value.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each field is folded in as result * 37 + fieldHash, with a null config counting as
            // 0. For example, an unknown-bytes hash of 5 and a config hash of 2 give 5 * 37 + 2 =
            // 187.
            result = result * 37 + (standalone_config?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Lists only fields that are set, so a response without a config prints as
     * FetchStandaloneConfigResponse{} and one with a config shows its nested toString.
     */
    override fun toString(): String = buildList {
        standalone_config?.let { add("standalone_config=$it") }
    }.joinToString(prefix = "FetchStandaloneConfigResponse{", separator = ", ", postfix = "}")

    /**
     * Any argument left out keeps this instance's value. For example, copy(standalone_config =
     * null) clears only the config and keeps the existing unknownFields.
     */
    fun copy(standalone_config: JackRabbitStandaloneConfig? = this.standalone_config,
            unknownFields: ByteString = this.unknownFields,
            ) = FetchStandaloneConfigResponse(standalone_config, unknownFields)

    /**
     * Contains config required to start the Standalone flow.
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
        @field:WireField(
            tag = 2,
            adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}PaymentSettings#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "paymentSettings",
            schemaIndex = 1,
        )
        @JvmField
        val payment_settings: PaymentSettings? = null,
        device_types_with_printer: List<String> = emptyList(),
        @field:WireField(
            tag = 4,
            adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}ReaderSecurity#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "readerSecurity",
            schemaIndex = 3,
        )
        @JvmField
        val reader_security: ReaderSecurity? = null,
        @field:WireField(
            tag = 5,
            adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}Timeouts#ADAPTER",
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
        // device_types_with_printer is declared in the body rather than in the constructor, so
        // that the constructor argument passes through immutableCopyOf before the property is
        // stored. Its tag 3 sits between payment_settings (2) and reader_security (4) on the wire,
        // even though the property appears after them in source.
        @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            jsonName = "deviceTypesWithPrinter",
            schemaIndex = 2,
        )
        @JvmField
        val device_types_with_printer: List<String> = immutableCopyOf("device_types_with_printer", device_types_with_printer)

        // Passes the stored list to the builder as the same reference; the builder's setter later
        // replaces the whole list rather than appending to it.
        override fun newBuilder(): Builder = Builder().also {
            it.enabled = enabled
            it.payment_settings = payment_settings
            it.device_types_with_printer = device_types_with_printer
            it.reader_security = reader_security
            it.timeouts = timeouts
            it.splash_screen_content_uri = splash_screen_content_uri
            it.addUnknownFields(unknownFields)
        }

        // Compares unknownFields first, then every field in tag order. The device list is compared
        // element by element through List equality, and the method returns false at the first
        // mismatch.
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

        // Uses the same cached, 37-multiplier scheme as the outer response. With six fields after
        // unknownFields, the multiplier is applied six times, and a null nested message
        // contributes 0.
        override fun hashCode(): Int {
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

        // enabled and splash_screen_content_uri are printed even at their defaults, while null
        // nested messages and an empty device list are left out. A default instance therefore
        // prints JackRabbitStandaloneConfig{enabled=false, splash_screen_content_uri=}.
        override fun toString(): String = buildList {
            add("enabled=$enabled")
            payment_settings?.let { add("payment_settings=$it") }
            if (device_types_with_printer.isNotEmpty()) add("device_types_with_printer=$device_types_with_printer")
            reader_security?.let { add("reader_security=$it") }
            timeouts?.let { add("timeouts=$it") }
            add("splash_screen_content_uri=$splash_screen_content_uri")
        }.joinToString(prefix = "JackRabbitStandaloneConfig{", separator = ", ", postfix = "}")

        // The device list argument goes back through the constructor, so the copy stores whatever
        // immutableCopyOf returns for the list passed, not the argument itself.
        fun copy(
            enabled: Boolean = this.enabled,
            payment_settings: PaymentSettings? = this.payment_settings,
            device_types_with_printer: List<String> = this.device_types_with_printer,
            reader_security: ReaderSecurity? = this.reader_security,
            timeouts: Timeouts? = this.timeouts,
            splash_screen_content_uri: String = this.splash_screen_content_uri,
            unknownFields: ByteString = this.unknownFields,
        ) = JackRabbitStandaloneConfig(enabled, payment_settings, device_types_with_printer, reader_security, timeouts,
            splash_screen_content_uri, unknownFields)

        // Mutable counterpart of JackRabbitStandaloneConfig. Its fields start at the same defaults
        // as the constructor parameters, and each fluent setter returns this builder so that calls
        // can be chained before build().
        class Builder : Message.Builder<JackRabbitStandaloneConfig, Builder>() {
            @JvmField
            var enabled: Boolean = false

            @JvmField
            var payment_settings: PaymentSettings? = null

            // Assigning this @JvmField directly bypasses the checkElementsNotNull call that the
            // fluent setter below makes before storing a list.
            @JvmField
            var device_types_with_printer: List<String> = listOf()

            @JvmField
            var reader_security: ReaderSecurity? = null

            @JvmField
            var timeouts: Timeouts? = null

            @JvmField
            var splash_screen_content_uri: String = ""

            // Plain assignment; false is also the proto3 default, so a builder that never calls
            // this encodes no tag 1.
            fun enabled(enabled: Boolean): Builder {
                this.enabled = enabled
                return this
            }

            fun payment_settings(payment_settings: PaymentSettings?): Builder {
                this.payment_settings = payment_settings
                return this
            }

            // Runs checkElementsNotNull on the list, then stores that same reference. Changes a
            // caller makes to a mutable list passed here stay visible to the builder until build()
            // hands the list to the constructor.
            fun device_types_with_printer(device_types_with_printer: List<String>): Builder {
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

            // An empty string here is the proto3 default, so build() followed by encoding writes
            // no tag 6 for it.
            fun splash_screen_content_uri(splash_screen_content_uri: String): Builder {
                this.splash_screen_content_uri = splash_screen_content_uri
                return this
            }

            // buildUnknownFields() returns the bytes added through addUnknownFields, which is how
            // newBuilder carries unknown tags from an existing message into the rebuilt one.
            override fun build(): JackRabbitStandaloneConfig = JackRabbitStandaloneConfig(
                enabled = enabled,
                payment_settings = payment_settings,
                device_types_with_printer = device_types_with_printer,
                reader_security = reader_security,
                timeouts = timeouts,
                splash_screen_content_uri = splash_screen_content_uri,
                unknownFields = buildUnknownFields()
            )
        }

    // Payment parameters inside the standalone config. statement_descriptor and
    // statement_descriptor_suffix are marked redacted = true, which is why toString masks them and
    // the adapter's redact blanks them. capture_method defaults to COLLECT_IF_REQUIRED, the enum's
    // value 0.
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
      // payment_method_types is a repeated string on tag 1, declared in the body so that the
      // constructor argument is passed through immutableCopyOf before being stored as the
      // property.
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "paymentMethodTypes",
        schemaIndex = 0,
      )
      @JvmField
      val payment_method_types: List<String> = immutableCopyOf("payment_method_types", payment_method_types)

      // Copies all eight fields and the unknown bytes into a new Builder. Nested messages are
      // handed over by reference rather than rebuilt.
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

      // Checks unknownFields, then each field in tag order, stopping at the first difference.
      // Redacted strings are compared by their real values, not by the printed placeholder.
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

      // Folds fields in tag order with multiplier 37, nested nulls counting as 0. The redacted
      // descriptor strings still contribute their real hashes, so two instances differing only in
      // statement_descriptor normally hash differently.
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

      // Strings pass through sanitize; payment_method_types is shown only when non-empty; null
      // nested messages are skipped; and capture_method is printed even at its default.
      public override fun toString(): String {
        val result = ArrayList<String>()
        if (payment_method_types.isNotEmpty()) {
          result.add("payment_method_types=${sanitize(payment_method_types)}")
        }
        result.add("currency=${sanitize(currency)}")
        // Both statement descriptor fields print a fixed placeholder whatever their value,
        // matching their redacted flag, so their text does not appear in toString output.
        result.add("statement_descriptor=██")
        result.add("statement_descriptor_suffix=██")
        result.add("on_behalf_of=${sanitize(on_behalf_of)}")
        if (transfer_data != null) result.add("transfer_data=$transfer_data")
        result.add("capture_method=$capture_method")
        if (payment_method_options != null) result.add("payment_method_options=$payment_method_options")
        return result.joinToString(", ", "PaymentSettings{", "}")
      }

      // The constructor call below passes arguments by position, so their order must match the
      // constructor's parameter order. Swapping two of the string arguments would still compile
      // but would swap the stored values.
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

      // Mutable counterpart of PaymentSettings. Defaults mirror the constructor: an empty list,
      // empty strings, null nested messages and COLLECT_IF_REQUIRED.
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

        // COLLECT_IF_REQUIRED is value 0, the identity value the adapter omits when encoding, so
        // leaving this untouched writes no tag 7.
        @JvmField
        var capture_method: CaptureMethod = CaptureMethod.COLLECT_IF_REQUIRED

        @JvmField
        var payment_method_options: PaymentMethodOptions? = null

        // Runs checkElementsNotNull on the list before storing that same reference; assigning the
        // @JvmField directly skips that check.
        fun payment_method_types(payment_method_types: List<String>): Builder {
          checkElementsNotNull(payment_method_types)
          this.payment_method_types = payment_method_types
          return this
        }

        fun currency(currency: String): Builder {
          this.currency = currency
          return this
        }

        // The value set here is kept in the built message and encoded normally. Only toString and
        // the adapter's redact treat this field specially.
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

        // Passes arguments by position in constructor order. When a field is added, this list,
        // copy() and the adapter's decode must all be kept in the same order.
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

      // Capture mode for the payment. COLLECT_IF_REQUIRED is 0, the proto3 default that the
      // encoder never writes, and AUTOMATIC is 1.
      enum class CaptureMethod(
        override val value: Int,
      ) : WireEnum {
        COLLECT_IF_REQUIRED(value = 0),
        AUTOMATIC(value = 1),
        ;

        companion object {
          /**
           * EnumAdapter reads and writes the enum as a varint number. COLLECT_IF_REQUIRED is
           * passed as the identity value for PROTO_3, and the fromValue override below maps
           * numbers back to constants.
           */
          @JvmField
          val ADAPTER: ProtoAdapter<CaptureMethod> = object : EnumAdapter<CaptureMethod>(
            CaptureMethod::class,
            PROTO_3,
            COLLECT_IF_REQUIRED
          ) {
            override fun fromValue(value: Int): CaptureMethod? = CaptureMethod.fromValue(value)
          }

          /**
           * Returns null for any number other than 0 or 1, such as 7. PaymentSettings' decoder
           * catches the resulting EnumConstantNotFoundException and keeps 7 as an unknown varint
           * on tag 7.
           */
          @JvmStatic
          fun fromValue(value: Int): CaptureMethod? = when (value) {
            0 -> COLLECT_IF_REQUIRED
            1 -> AUTOMATIC
            else -> null
          }
        }
      }

      // Wrapper for per-method options holding optional card_present on tag 1. The property
      // carries no @JvmField, so Java callers read it through its getter.
      public class PaymentMethodOptions(
        @field:WireField(
          tag = 1,
          adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}PaymentSettings${'$'}CardPresent#ADAPTER",
          jsonName = "cardPresent",
          label = WireField.Label.OMIT_IDENTITY,
          schemaIndex = 0,
        )
        public val card_present: CardPresent? = null,
        unknownFields: ByteString = ByteString.EMPTY,
      ) : Message<PaymentMethodOptions, PaymentMethodOptions.Builder>(ADAPTER, unknownFields) {
        /**
         * Copies card_present and the unknown bytes into a new Builder so that build() can
         * reproduce this message.
         */
        public override fun newBuilder(): Builder {
          val builder = Builder()
          builder.card_present = card_present
          builder.addUnknownFields(unknownFields)
          return builder
        }

        /**
         * Equal only if both unknownFields and card_present match; card_present is compared
         * through CardPresent.equals.
         */
        public override fun equals(other: Any?): Boolean {
          if (other === this) return true
          if (other !is PaymentMethodOptions) return false
          if (unknownFields != other.unknownFields) return false
          if (card_present != other.card_present) return false
          return true
        }

        /**
         * Cached hash: unknownFields' hash times 37 plus card_present's hash, or plus 0 when
         * card_present is null.
         */
        public override fun hashCode(): Int {
          var result = super.hashCode
          if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (card_present?.hashCode() ?: 0)
            super.hashCode = result
          }
          return result
        }

        /**
         * Prints PaymentMethodOptions{} when card_present is null, otherwise the nested
         * CardPresent text.
         */
        public override fun toString(): String {
          val result = mutableListOf<String>()
          if (card_present != null) result += """card_present=$card_present"""
          return result.joinToString(prefix = "PaymentMethodOptions{", separator = ", ", postfix =
              "}")
        }

        /**
         * Omitted arguments keep this instance's values; passing card_present = null clears the
         * options while keeping the unknown bytes.
         */
        public fun copy(card_present: CardPresent? = this.card_present, unknownFields: ByteString =
            this.unknownFields): PaymentMethodOptions = PaymentMethodOptions(card_present,
            unknownFields)

        /**
         * card_present(...) is written with apply, so it returns this builder for chaining.
         */
        public class Builder : Message.Builder<PaymentMethodOptions, Builder>() {
          @JvmField
          public var card_present: CardPresent? = null

          public fun card_present(card_present: CardPresent?): Builder = apply {
              this.card_present = card_present
          }

          override fun build(): PaymentMethodOptions = PaymentMethodOptions(card_present,
              buildUnknownFields())
        }

        public companion object {
          /**
           * LENGTH_DELIMITED because a PaymentMethodOptions is written into its parent (tag 8 of
           * PaymentSettings) as a length-prefixed nested message.
           */
          @JvmField
          public val ADAPTER: ProtoAdapter<PaymentMethodOptions> = object :
              ProtoAdapter<PaymentMethodOptions>(
            FieldEncoding.LENGTH_DELIMITED, 
            PaymentMethodOptions::class, 
            "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings.PaymentMethodOptions", 
            Syntax.PROTO_3, 
            null, 
            "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
          ) {
            // Must count exactly the bytes that encode writes: the unknown bytes plus, when
            // present, the tagged card_present. Parents use this size for the length prefix, so
            // both methods have to agree field by field.
            public override fun encodedSize(`value`: PaymentMethodOptions): Int {
              var size = value.unknownFields.size
              if (value.card_present != null) size +=
                  CardPresent.ADAPTER.encodedSizeWithTag(1, value.card_present)
              return size
            }

            // Known fields are written first and unknown bytes last, in ascending tag order.
            public override fun encode(writer: ProtoWriter, `value`: PaymentMethodOptions): Unit {
              if (value.card_present != null) CardPresent.ADAPTER.encodeWithTag(writer, 1,
                  value.card_present)
              writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds the output from the end backwards, so the steps run in the
            // opposite order: unknown bytes first so that they land last, then card_present.
            public override fun encode(writer: ReverseProtoWriter, `value`: PaymentMethodOptions):
                Unit {
              writer.writeBytes(value.unknownFields)
              if (value.card_present != null) CardPresent.ADAPTER.encodeWithTag(writer, 1,
                  value.card_present)
            }

            // forEachTag yields each tag inside this nested message and returns the bytes gathered
            // by readUnknownField. A repeated tag 1 replaces the earlier card_present rather than
            // merging with it.
            public override fun decode(reader: ProtoReader): PaymentMethodOptions {
              var card_present: CardPresent? = null
              val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                  1 -> card_present = CardPresent.ADAPTER.decode(reader)
                  else -> reader.readUnknownField(tag)
                }
              }
              return PaymentMethodOptions(
                card_present = card_present,
                unknownFields = unknownFields
              )
            }

            // Recurses into card_present and drops unknownFields. PaymentMethodOptions has no
            // redacted field of its own.
            public override fun redact(`value`: PaymentMethodOptions): PaymentMethodOptions =
                value.copy(
              card_present = value.card_present?.let(CardPresent.ADAPTER::redact),
              unknownFields = ByteString.EMPTY
            )
          }

          private const val serialVersionUID: Long = 0L

          /**
           * DSL entry point: PaymentMethodOptions.build { card_present = ... } configures a fresh
           * Builder with the lambda and returns what build() makes.
           */
          public inline fun build(body: PaymentMethodOptions.Builder.() -> Unit):
              PaymentMethodOptions = PaymentMethodOptions.Builder().apply(body).build()
        }
      }

      // Card-present options: three enum fields, each defaulting to its _INVALID constant (value
      // 0), plus optional routing on tag 4. The enum properties are non-null, so an absent tag
      // decodes to the _INVALID constant rather than null.
      class CardPresent(
        @field:WireField(
          tag = 1,
          adapter =
              "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$PaymentSettings\$CardPresent\$CardPresentRequestIncrementalAuthorization#ADAPTER",
          schemaIndex = 0,
          label = WireField.Label.OMIT_IDENTITY
        )
        val request_incremental_authorization: CardPresentRequestIncrementalAuthorization =
            CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID,
        @field:WireField(
          tag = 2,
          adapter =
              "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$PaymentSettings\$CardPresent\$CardPresentRequestExtendedAuthorization#ADAPTER",
          schemaIndex = 1,
          label = WireField.Label.OMIT_IDENTITY
        )
        val request_extended_authorization: CardPresentRequestExtendedAuthorization =
            CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID,
        @field:WireField(
          tag = 3,
          adapter =
              "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$PaymentSettings\$CardPresent\$CardPresentCaptureMethod#ADAPTER",
          schemaIndex = 2,
          label = WireField.Label.OMIT_IDENTITY
        )
        val capture_method: CardPresentCaptureMethod =
            CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID,
        @field:WireField(
          tag = 4,
          adapter =
              "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$PaymentSettings\$CardPresent\$Routing#ADAPTER",
          schemaIndex = 3,
          label = WireField.Label.OMIT_IDENTITY
        )
        val routing: Routing? = null,
        unknownFields: ByteString = ByteString.EMPTY,
      ) : Message<CardPresent, CardPresent.Builder>(ADAPTER, unknownFields) {
        // Copies the three enums, routing and the unknown bytes into a new Builder.
        override fun newBuilder(): Builder {
          val builder = Builder()
          builder.request_incremental_authorization = request_incremental_authorization
          builder.request_extended_authorization = request_extended_authorization
          builder.capture_method = capture_method
          builder.routing = routing
          builder.addUnknownFields(unknownFields)
          return builder
        }

        // Compares unknownFields, then the three enums and routing, returning false at the first
        // difference.
        override fun equals(other: Any?): Boolean {
          if (other === this) return true
          if (other !is CardPresent) return false
          if (unknownFields != other.unknownFields) return false
          if (request_incremental_authorization != other.request_incremental_authorization) {
            return false
          }
          if (request_extended_authorization != other.request_extended_authorization) return false
          if (capture_method != other.capture_method) return false
          if (routing != other.routing) return false
          return true
        }

        // Enum constants contribute their own hashCode; routing contributes 0 when null. The
        // result is cached in super.hashCode, with 0 meaning not yet computed.
        override fun hashCode(): Int {
          var result = super.hashCode
          if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + request_incremental_authorization.hashCode()
            result = result * 37 + request_extended_authorization.hashCode()
            result = result * 37 + capture_method.hashCode()
            result = result * 37 + (routing?.hashCode() ?: 0)
            super.hashCode = result
          }
          return result
        }

        // All three enums are printed even when they are _INVALID; routing is printed only when
        // set.
        override fun toString(): String {
          val result = mutableListOf<String>()
          result +=
              """request_incremental_authorization=$request_incremental_authorization"""
          result +=
              """request_extended_authorization=$request_extended_authorization"""
          result += """capture_method=$capture_method"""
          if (routing != null) result += """routing=$routing"""
          return result.joinToString(prefix = "CardPresent{", separator = ", ", postfix = "}")
        }

        // Arguments default to this instance's values and are passed to the constructor by
        // position, in constructor order.
        fun copy(
          request_incremental_authorization: CardPresentRequestIncrementalAuthorization =
              this.request_incremental_authorization,
          request_extended_authorization: CardPresentRequestExtendedAuthorization =
              this.request_extended_authorization,
          capture_method: CardPresentCaptureMethod = this.capture_method,
          routing: Routing? = this.routing,
          unknownFields: ByteString = this.unknownFields,
        ): CardPresent = CardPresent(request_incremental_authorization, request_extended_authorization,
            capture_method, routing, unknownFields)

        // Declares routing before the enums, but build() passes values by position in constructor
        // order, not in the order the fields are declared.
        class Builder :
            Message.Builder<CardPresent, Builder>() {
          @JvmField
          var routing: Routing? = null

          @JvmField
          var request_incremental_authorization: CardPresentRequestIncrementalAuthorization =
              CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID

          @JvmField
          var request_extended_authorization: CardPresentRequestExtendedAuthorization =
              CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID

          @JvmField
          var capture_method: CardPresentCaptureMethod =
              CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID

          // Stores the constant as given. Setting the _INVALID constant is the same as leaving the
          // field unset, because encoding skips it.
          fun request_incremental_authorization(request_incremental_authorization:
              CardPresentRequestIncrementalAuthorization): Builder = apply {
            this.request_incremental_authorization = request_incremental_authorization
          }

          fun request_extended_authorization(request_extended_authorization:
              CardPresentRequestExtendedAuthorization): Builder = apply {
            this.request_extended_authorization = request_extended_authorization
          }

          fun capture_method(capture_method: CardPresentCaptureMethod): Builder = apply {
            this.capture_method = capture_method
          }

          fun routing(routing: Routing?): Builder = apply {
            this.routing = routing
          }

          // Positional order here must stay request_incremental_authorization,
          // request_extended_authorization, capture_method, routing, unknown bytes.
          override fun build(): CardPresent =
              CardPresent(request_incremental_authorization, request_extended_authorization,
              capture_method, routing, buildUnknownFields())
        }

        // Incremental authorization request mode with values 0, 1 and 2. Value 0, the _INVALID
        // constant, is the identity that CardPresent's encoder never writes.
        enum class CardPresentRequestIncrementalAuthorization(
          override val value: Int,
        ) : WireEnum {
          CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID(0),
          CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_IF_AVAILABLE(1),
          CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_NEVER(2);

          companion object {
            /**
             * EnumAdapter for PROTO_3, with the _INVALID constant as identity; fromValue supplies
             * the number-to-constant mapping.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<CardPresentRequestIncrementalAuthorization> =
                object : EnumAdapter<CardPresentRequestIncrementalAuthorization>(
                CardPresentRequestIncrementalAuthorization::class,
                Syntax.PROTO_3,
                CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID) {
              override fun fromValue(`value`: Int): CardPresentRequestIncrementalAuthorization? =
                  CardPresentRequestIncrementalAuthorization.fromValue(value)
            }

            /**
             * Maps 0 to 2 onto constants and anything else to null. For example, 3 becomes null,
             * and CardPresent's decoder then keeps 3 as an unknown varint on tag 1.
             */
            @JvmStatic
            fun fromValue(`value`: Int): CardPresentRequestIncrementalAuthorization? = when (value)
                {
              0 -> CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID
              1 -> CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_IF_AVAILABLE
              2 -> CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_NEVER
              else -> null
            }
          }
        }

        // Extended authorization request mode, shaped exactly like the incremental enum: 0 is
        // _INVALID and the identity, 1 and 2 are the real choices.
        enum class CardPresentRequestExtendedAuthorization(
          override val value: Int,
        ) : WireEnum {
          CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID(0),
          CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_IF_AVAILABLE(1),
          CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_NEVER(2);

          companion object {
            /**
             * Same pattern: EnumAdapter with the _INVALID constant as the PROTO_3 identity value.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<CardPresentRequestExtendedAuthorization> =
                object : EnumAdapter<CardPresentRequestExtendedAuthorization>(
                CardPresentRequestExtendedAuthorization::class,
                Syntax.PROTO_3,
                CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID) {
              override fun fromValue(`value`: Int): CardPresentRequestExtendedAuthorization? =
                  CardPresentRequestExtendedAuthorization.fromValue(value)
            }

            /**
             * Numbers outside 0 to 2 give null; CardPresent's decoder then stores them as unknown
             * varints on tag 2.
             */
            @JvmStatic
            fun fromValue(`value`: Int): CardPresentRequestExtendedAuthorization? = when (value) {
              0 -> CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID
              1 -> CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_IF_AVAILABLE
              2 -> CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_NEVER
              else -> null
            }
          }
        }

        // Card-present capture method: 0 is _INVALID and is omitted on the wire, 1 is MANUAL and 2
        // is MANUAL_PREFERRED.
        enum class CardPresentCaptureMethod(
          override val value: Int,
        ) : WireEnum {
          CARD_PRESENT_CAPTURE_METHOD_INVALID(0),
          CARD_PRESENT_CAPTURE_METHOD_MANUAL(1),
          CARD_PRESENT_CAPTURE_METHOD_MANUAL_PREFERRED(2);

          companion object {
            /**
             * Identity value is CARD_PRESENT_CAPTURE_METHOD_INVALID, matching CardPresent's
             * default for capture_method.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<CardPresentCaptureMethod> = object :
                EnumAdapter<CardPresentCaptureMethod>(CardPresentCaptureMethod::class,
                Syntax.PROTO_3, CARD_PRESENT_CAPTURE_METHOD_INVALID) {
              override fun fromValue(`value`: Int): CardPresentCaptureMethod? =
                  CardPresentCaptureMethod.fromValue(value)
            }

            /**
             * Numbers outside 0 to 2 give null; CardPresent's decoder then stores them as unknown
             * varints on tag 3.
             */
            @JvmStatic
            fun fromValue(`value`: Int): CardPresentCaptureMethod? = when (value) {
              0 -> CARD_PRESENT_CAPTURE_METHOD_INVALID
              1 -> CARD_PRESENT_CAPTURE_METHOD_MANUAL
              2 -> CARD_PRESENT_CAPTURE_METHOD_MANUAL_PREFERRED
              else -> null
            }
          }
        }

                // Routing preference holding a single enum, requested_priority, on tag 1. Its
                // default CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID (0) is omitted on the
                // wire.
                public class Routing(
                    @field:WireField(
                        tag = 1,
                        adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$PaymentSettings\$CardPresent\$Routing\$CardPresentRoutingRequestedPriority#ADAPTER",
                        label = WireField.Label.OMIT_IDENTITY,
                        jsonName = "requestedPriority",
                        schemaIndex = 0,
                    )
                    @JvmField
                    public val requested_priority: CardPresentRoutingRequestedPriority =
                            CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID,
                    unknownFields: ByteString = ByteString.EMPTY,
                ) : Message<Routing, Routing.Builder>(ADAPTER, unknownFields) {
                    /**
                     * Copies requested_priority and the unknown bytes into a new Builder.
                     */
                    public override fun newBuilder(): Builder {
                        val builder = Builder()
                        builder.requested_priority = requested_priority
                        builder.addUnknownFields(unknownFields)
                        return builder
                    }

                    /**
                     * Equal when both the unknown bytes and requested_priority match.
                     */
                    public override fun equals(other: Any?): Boolean {
                        if (other === this) return true
                        if (other !is Routing) return false
                        if (unknownFields != other.unknownFields) return false
                        if (requested_priority != other.requested_priority) return false
                        return true
                    }

                    /**
                     * unknownFields' hash times 37 plus the enum's hash, cached in super.hashCode.
                     */
                    public override fun hashCode(): Int {
                        var result = super.hashCode
                        if (result == 0) {
                            result = unknownFields.hashCode()
                            result = result * 37 + requested_priority.hashCode()
                            super.hashCode = result
                        }
                        return result
                    }

                    /**
                     * requested_priority is printed even at its _INVALID default.
                     */
                    public override fun toString(): String {
                        val result = mutableListOf<String>()
                        result += """requested_priority=$requested_priority"""
                        return result.joinToString(prefix = "Routing{", separator = ", ", postfix = "}")
                    }

                    /**
                     * Omitted arguments keep this instance's values; passing only unknownFields
                     * keeps the priority as it is.
                     */
                    public fun copy(requested_priority: CardPresentRoutingRequestedPriority = this.requested_priority,
                        unknownFields: ByteString = this.unknownFields): Routing =
                        Routing(requested_priority, unknownFields)

                    /**
                     * Mutable counterpart of Routing, starting at the _INVALID priority.
                     */
                    public class Builder : Message.Builder<Routing, Builder>() {
                        @JvmField
                        public var requested_priority: CardPresentRoutingRequestedPriority =
                                CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID

                        // Written with apply, so it returns this builder for chaining.
                        public fun requested_priority(requested_priority: CardPresentRoutingRequestedPriority):
                            Builder = apply {
                            this.requested_priority = requested_priority
                        }

                        // Named arguments here, so order does not matter; buildUnknownFields
                        // supplies any bytes carried over by newBuilder.
                        public override fun build(): Routing = Routing(
                            requested_priority = requested_priority,
                            unknownFields = buildUnknownFields()
                        )
                    }

                    public companion object {
                        /**
                         * LENGTH_DELIMITED because Routing is embedded in CardPresent on tag 4 as
                         * a nested message.
                         */
                        @JvmField
                        public val ADAPTER: ProtoAdapter<Routing> = object : ProtoAdapter<Routing>(
                            FieldEncoding.LENGTH_DELIMITED,
                            Routing::class,
                            "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings.CardPresent.Routing",
                            PROTO_3,
                            null,
                            "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
                        ) {
                            // For example, requested_priority DOMESTIC (1) with no unknown bytes
                            // needs one key byte for tag 1 varint (0x08) plus one value byte,
                            // which gives 2. At _INVALID, the size is just the unknown bytes.
                            public override fun encodedSize(`value`: Routing): Int {
                                var size = value.unknownFields.size
                                if (value.requested_priority !=
                                    CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID)
                                    size += CardPresentRoutingRequestedPriority.ADAPTER.encodedSizeWithTag(1,
                                            value.requested_priority)
                                return size
                            }

                            // Skips the _INVALID identity value, then appends unknown bytes after
                            // the known field.
                            public override fun encode(writer: ProtoWriter, `value`: Routing) {
                                if (value.requested_priority !=
                                    CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID)
                                    CardPresentRoutingRequestedPriority.ADAPTER.encodeWithTag(writer,
                                            1, value.requested_priority)
                                writer.writeBytes(value.unknownFields)
                            }

                            // Reverse writer: unknown bytes are written first so that they end up
                            // after tag 1 in the finished output.
                            public override fun encode(writer: ReverseProtoWriter, `value`: Routing) {
                                writer.writeBytes(value.unknownFields)
                                if (value.requested_priority !=
                                    CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID)
                                    CardPresentRoutingRequestedPriority.ADAPTER.encodeWithTag(writer,
                                            1, value.requested_priority)
                            }

                            // Starts from the _INVALID default, so a missing tag 1 leaves
                            // requested_priority at _INVALID.
                            public override fun decode(reader: ProtoReader): Routing {
                                var requested_priority: CardPresentRoutingRequestedPriority =
                                        CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID
                                val unknownFields = reader.forEachTag { tag ->
                                    when (tag) {
                                        // An unrecognised number, such as 9, throws
                                        // EnumConstantNotFoundException. The catch stores 9 as an
                                        // unknown VARINT on tag 1 so that re-encoding writes it
                                        // back, while requested_priority keeps its previous value.
                                        1 -> try {
                                            requested_priority = CardPresentRoutingRequestedPriority.ADAPTER.decode(reader)
                                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                            reader.addUnknownField(tag, FieldEncoding.VARINT,
                                                    e.value.toLong())
                                        }
                                        else -> reader.readUnknownField(tag)
                                    }
                                }
                                return Routing(
                                    requested_priority = requested_priority,
                                    unknownFields = unknownFields
                                )
                            }

                            // Routing has no redacted field, so only the unknown bytes are
                            // dropped.
                            public override fun redact(`value`: Routing): Routing = value.copy(
                                unknownFields = ByteString.EMPTY
                            )
                        }

                        private const val serialVersionUID: Long = 0L

                        /**
                         * Builds a Routing from a lambda applied to a fresh Builder.
                         */
                        public fun build(body: Builder.() -> Unit): Routing = Builder().apply(body).build()
                    }

                    /**
                     * Requested routing priority: 0 is _INVALID, 1 is DOMESTIC and 2 is
                     * INTERNATIONAL.
                     */
                    public enum class CardPresentRoutingRequestedPriority(
                        override val `value`: Int,
                    ) : WireEnum {
                        CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID(0),
                        CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_DOMESTIC(1),
                        CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INTERNATIONAL(2),
                        ;

                        public companion object {
                            /**
                             * EnumAdapter with CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID as
                             * the PROTO_3 identity.
                             */
                            @JvmField
                            public val ADAPTER: ProtoAdapter<CardPresentRoutingRequestedPriority> =
                                    object :
                                    EnumAdapter<CardPresentRoutingRequestedPriority>(CardPresentRoutingRequestedPriority::class,
                                            PROTO_3, CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID) {
                                override fun fromValue(`value`: Int):
                                    CardPresentRoutingRequestedPriority? =
                                    CardPresentRoutingRequestedPriority.fromValue(value)
                            }

                            /**
                             * Numbers other than 0, 1 and 2 give null, which leads Routing's
                             * decoder into its catch branch.
                             */
                            @kotlin.jvm.JvmStatic
                            public fun fromValue(`value`: Int): CardPresentRoutingRequestedPriority? =
                                when (value) {
                                0 -> CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID
                                1 -> CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_DOMESTIC
                                2 -> CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INTERNATIONAL
                                else -> null
                            }
                        }
                    }
                }

        companion object {
          /**
           * LENGTH_DELIMITED because CardPresent is embedded in PaymentMethodOptions on tag 1.
           */
          @JvmField
          val ADAPTER: ProtoAdapter<CardPresent> = object : ProtoAdapter<CardPresent>(
            FieldEncoding.LENGTH_DELIMITED, 
            CardPresent::class, 
            "type.googleapis.com/stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings.CardPresent", 
            PROTO_3, 
            null, 
            "jpi_standalone.proto"
          ) {
            // Each enum adds its tagged size only when it is not _INVALID. For example,
            // capture_method MANUAL (1) alone adds key 0x18 (tag 3, varint) plus one value byte,
            // which is 2. routing is passed straight to encodedSizeWithTag, nullable value
            // included.
            override fun encodedSize(`value`: CardPresent): Int {
              var size = value.unknownFields.size
              if (value.request_incremental_authorization !=
                  CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID) size +=
                  CardPresentRequestIncrementalAuthorization.ADAPTER.encodedSizeWithTag(1, value.request_incremental_authorization)
              if (value.request_extended_authorization !=
                  CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID) size +=
                  CardPresentRequestExtendedAuthorization.ADAPTER.encodedSizeWithTag(2, value.request_extended_authorization)
              if (value.capture_method !=
                  CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID) size +=
                  CardPresentCaptureMethod.ADAPTER.encodedSizeWithTag(3, value.capture_method)
              // This routing term must mirror the routing calls in both encode methods, so that
              // the parent's length prefix matches the bytes actually written.
              size += Routing.ADAPTER.encodedSizeWithTag(4, value.routing)
              return size
            }

            // Writes tags 1, 2 and 3 only when they are not _INVALID, then routing on tag 4, then
            // the unknown bytes, keeping ascending tag order.
            override fun encode(writer: ProtoWriter, `value`: CardPresent) {
              if (value.request_incremental_authorization !=
                  CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID) CardPresentRequestIncrementalAuthorization.ADAPTER.encodeWithTag(writer,
                  1, value.request_incremental_authorization)
              if (value.request_extended_authorization !=
                  CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID) CardPresentRequestExtendedAuthorization.ADAPTER.encodeWithTag(writer,
                  2, value.request_extended_authorization)
              if (value.capture_method !=
                  CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID) CardPresentCaptureMethod.ADAPTER.encodeWithTag(writer,
                  3, value.capture_method)
              // Tag 4 follows the enums to keep ascending order, and the same routing value is
              // counted by encodedSize above.
              Routing.ADAPTER.encodeWithTag(writer, 4, value.routing)
              writer.writeBytes(value.unknownFields)
            }

            // Reverse order: unknown bytes, routing (4), then tags 3, 2 and 1, so the finished
            // bytes read 1, 2, 3, 4 and then the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, `value`: CardPresent) {
              writer.writeBytes(value.unknownFields)
              Routing.ADAPTER.encodeWithTag(writer, 4, value.routing)
              if (value.capture_method !=
                  CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID) CardPresentCaptureMethod.ADAPTER.encodeWithTag(writer,
                  3, value.capture_method)
              if (value.request_extended_authorization !=
                  CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID) CardPresentRequestExtendedAuthorization.ADAPTER.encodeWithTag(writer,
                  2, value.request_extended_authorization)
              if (value.request_incremental_authorization !=
                  CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID) CardPresentRequestIncrementalAuthorization.ADAPTER.encodeWithTag(writer,
                  1, value.request_incremental_authorization)
            }

            // The locals are typed nullable but start at the _INVALID constants and are only ever
            // assigned decoded constants, which is why the !! in the constructor call below holds.
            override fun decode(reader: ProtoReader): CardPresent {
              var request_incremental_authorization: CardPresentRequestIncrementalAuthorization? =
                  CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID
              var request_extended_authorization: CardPresentRequestExtendedAuthorization? =
                  CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID
              var capture_method: CardPresentCaptureMethod? =
                  CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID
              var routing: Routing? = null
              val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                  // Each enum tag follows the same pattern: an unknown number is caught and kept
                  // as an unknown VARINT on the same tag. The property keeps its earlier value,
                  // which is _INVALID unless an earlier occurrence of the tag was decoded.
                  1 -> try {
                    request_incremental_authorization = CardPresentRequestIncrementalAuthorization.ADAPTER.decode(reader)
                  } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                  }
                  2 -> try {
                    request_extended_authorization = CardPresentRequestExtendedAuthorization.ADAPTER.decode(reader)
                  } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                  }
                  3 -> try {
                    capture_method = CardPresentCaptureMethod.ADAPTER.decode(reader)
                  } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                  }
                  // A later tag 4 replaces an earlier routing; the two are not merged.
                  4 -> routing = Routing.ADAPTER.decode(reader)
                  else -> reader.readUnknownField(tag)
                }
              }
              // Named arguments; unknownFields holds both skipped tags and enum numbers that were
              // caught.
              return CardPresent(
                request_incremental_authorization = request_incremental_authorization!!,
                request_extended_authorization = request_extended_authorization!!,
                capture_method = capture_method!!,
                routing = routing,
                unknownFields = unknownFields
              )
            }

            // Recurses into routing and drops unknown bytes. The three enum fields are returned
            // unchanged.
            override fun redact(`value`: CardPresent): CardPresent = value.copy(
              routing = value.routing?.let(Routing.ADAPTER::redact),
              unknownFields = ByteString.EMPTY
            )
          }

          /**
           * Inline DSL: CardPresent.build { capture_method = ... } applies the lambda to a fresh
           * Builder and builds it.
           */
          inline fun build(body: Builder.() -> Unit): CardPresent = Builder().apply(body).build()
        }
      }

      companion object {
        /**
         * LENGTH_DELIMITED because PaymentSettings is embedded in JackRabbitStandaloneConfig on
         * tag 2.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<PaymentSettings> = object : ProtoAdapter<PaymentSettings>(
          FieldEncoding.LENGTH_DELIMITED,
          PaymentSettings::class,
          "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings",
          PROTO_3,
          null,
          "fetch_standalone_config_response.proto"
        ) {
          // For example, currency "usd" alone takes key 0x12 (tag 2, length-delimited), a length
          // byte of 3 and 3 bytes, which gives 5. Empty strings, null messages and
          // COLLECT_IF_REQUIRED add nothing.
          override fun encodedSize(value: PaymentSettings): Int {
            var size = value.unknownFields.size
            // Repeated strings are written one tagged entry per element, so two entries of "card"
            // cost 2 × (1 + 1 + 4) = 12 bytes, and an empty list adds nothing.
            size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.payment_method_types)
            if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.currency)
            if (value.statement_descriptor != "") {
              size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.statement_descriptor)
            }
            if (value.statement_descriptor_suffix != "") {
              size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.statement_descriptor_suffix)
            }
            if (value.on_behalf_of != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.on_behalf_of)
            if (value.transfer_data != null) size += TransferData.ADAPTER.encodedSizeWithTag(6, value.transfer_data)
            // COLLECT_IF_REQUIRED is 0, the default, so it is never written; only AUTOMATIC adds
            // bytes.
            if (value.capture_method != CaptureMethod.COLLECT_IF_REQUIRED) {
              size += CaptureMethod.ADAPTER.encodedSizeWithTag(7, value.capture_method)
            }
            if (value.payment_method_options != null) {
              size += PaymentMethodOptions.ADAPTER.encodedSizeWithTag(8, value.payment_method_options)
            }
            return size
          }

          // Writes tags 1 to 8 in ascending order and then the unknown bytes. The conditions must
          // match encodedSize exactly, because the parent's length prefix comes from that method.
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
            writer.writeBytes(value.unknownFields)
          }

          // Each tag 1 occurrence appends to payment_method_types, so wire order is kept. Each
          // singular field takes its last occurrence.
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
                1 -> payment_method_types.add(ProtoAdapter.STRING.decode(reader))
                2 -> currency = ProtoAdapter.STRING.decode(reader)
                3 -> statement_descriptor = ProtoAdapter.STRING.decode(reader)
                4 -> statement_descriptor_suffix = ProtoAdapter.STRING.decode(reader)
                5 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
                6 -> transfer_data = TransferData.ADAPTER.decode(reader)
                // A capture method number other than 0 or 1 is kept as an unknown VARINT on tag 7,
                // and capture_method stays at its previous value.
                7 -> try {
                  capture_method = CaptureMethod.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                8 -> payment_method_options = PaymentMethodOptions.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            // Arguments are passed by position, so this list must follow the constructor's
            // parameter order.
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

          // Blanks the two redacted descriptor strings, recurses into transfer_data and
          // payment_method_options, and drops the unknown bytes. currency, on_behalf_of,
          // payment_method_types and capture_method are kept.
          override fun redact(value: PaymentSettings): PaymentSettings = value.copy(
            statement_descriptor = "",
            statement_descriptor_suffix = "",
            transfer_data = value.transfer_data?.let(TransferData.ADAPTER::redact),
            payment_method_options = value.payment_method_options?.let(PaymentMethodOptions.ADAPTER::redact),
            unknownFields = ByteString.EMPTY,
          )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Inline DSL: PaymentSettings.build { currency = ... } applies the lambda to a fresh
         * Builder and builds it.
         */
        inline fun build(body: Builder.() -> Unit): PaymentSettings = Builder().apply(body).build()
      }
    }
        companion object {
            /**
             * LENGTH_DELIMITED because the config is embedded in FetchStandaloneConfigResponse on
             * tag 1.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<JackRabbitStandaloneConfig> = object :
                ProtoAdapter<JackRabbitStandaloneConfig>(
                FieldEncoding.LENGTH_DELIMITED, 
                JackRabbitStandaloneConfig::class, 
                "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig", 
                Syntax.PROTO_3, 
                null, 
                "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
            ) {
                // enabled adds 2 bytes when true (key 0x08 plus one value byte) and nothing when
                // false. splash_screen_content_uri adds nothing when empty. The nested message
                // fields are passed straight to encodedSizeWithTag, nullable values included, and
                // device_types_with_printer adds one tagged entry per string.
                override fun encodedSize(`value`: JackRabbitStandaloneConfig): Int {
                    var size = value.unknownFields.size
                    if (value.enabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled)
                    size += PaymentSettings.ADAPTER.encodedSizeWithTag(2, value.payment_settings)
                    size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.device_types_with_printer)
                    size += ReaderSecurity.ADAPTER.encodedSizeWithTag(4, value.reader_security)
                    size += Timeouts.ADAPTER.encodedSizeWithTag(5, value.timeouts)
                    if (value.splash_screen_content_uri != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.splash_screen_content_uri)
                    return size
                }

                // Ascending tags 1 to 6, then unknown bytes. Each call here has a matching term in
                // encodedSize.
                override fun encode(writer: ProtoWriter, `value`: JackRabbitStandaloneConfig) {
                    if (value.enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled)
                    PaymentSettings.ADAPTER.encodeWithTag(writer, 2, value.payment_settings)
                    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.device_types_with_printer)
                    ReaderSecurity.ADAPTER.encodeWithTag(writer, 4, value.reader_security)
                    Timeouts.ADAPTER.encodeWithTag(writer, 5, value.timeouts)
                    if (value.splash_screen_content_uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.splash_screen_content_uri)
                    writer.writeBytes(value.unknownFields)
                }

                // Mirror of encode for the reverse writer: unknown bytes, then tags 6 down to 1.
                override fun encode(writer: ReverseProtoWriter, `value`: JackRabbitStandaloneConfig) {
                    writer.writeBytes(value.unknownFields)
                    if (value.splash_screen_content_uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.splash_screen_content_uri)
                    Timeouts.ADAPTER.encodeWithTag(writer, 5, value.timeouts)
                    ReaderSecurity.ADAPTER.encodeWithTag(writer, 4, value.reader_security)
                    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.device_types_with_printer)
                    PaymentSettings.ADAPTER.encodeWithTag(writer, 2, value.payment_settings)
                    if (value.enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled)
                }

                // Locals start at the proto3 defaults, so any tag missing from the input leaves
                // its field at false, null, an empty list or an empty string.
                override fun decode(reader: ProtoReader): JackRabbitStandaloneConfig {
                    var enabled = false
                    var payment_settings: PaymentSettings? = null
                    val device_types_with_printer = mutableListOf<String>()
                    var reader_security: ReaderSecurity? = null
                    var timeouts: Timeouts? = null
                    var splash_screen_content_uri = ""
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> enabled = ProtoAdapter.BOOL.decode(reader)
                            2 -> payment_settings = PaymentSettings.ADAPTER.decode(reader)
                            // Appends every tag 3 occurrence, so a server listing two device types
                            // yields a two-element list in wire order.
                            3 -> device_types_with_printer.add(ProtoAdapter.STRING.decode(reader))
                            4 -> reader_security = ReaderSecurity.ADAPTER.decode(reader)
                            5 -> timeouts = Timeouts.ADAPTER.decode(reader)
                            6 -> splash_screen_content_uri = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // The mutable list collected above is handed to the constructor, which stores
                    // the result of immutableCopyOf for it.
                    return JackRabbitStandaloneConfig(
                        enabled = enabled,
                        payment_settings = payment_settings,
                        device_types_with_printer = device_types_with_printer,
                        reader_security = reader_security,
                        timeouts = timeouts,
                        splash_screen_content_uri = splash_screen_content_uri,
                        unknownFields = unknownFields
                    )
                }

                // Recurses into payment_settings, reader_security and timeouts, and drops unknown
                // bytes. enabled, device_types_with_printer and splash_screen_content_uri are
                // returned unchanged.
                override fun redact(`value`: JackRabbitStandaloneConfig): JackRabbitStandaloneConfig = value.copy(
                    payment_settings = value.payment_settings?.let(PaymentSettings.ADAPTER::redact),
                    reader_security = value.reader_security?.let(ReaderSecurity.ADAPTER::redact),
                    timeouts = value.timeouts?.let(Timeouts.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

            private const val serialVersionUID: Long = 0L

            /**
             * Non-inline form of the DSL builders: creates a Builder, runs body on it, then
             * returns build().
             */
            fun build(body: Builder.() -> Unit): JackRabbitStandaloneConfig {
                val builder = Builder()
                builder.body()
                return builder.build()
            }
        }

    // Security settings with a redacted unlock_refunds_passcode on tag 1, optional
    // transaction_history on tag 2, and optional refunds on tag 3. The type and adapter for
    // refunds come from the imported Refunds class.
    public class ReaderSecurity(
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "unlockRefundsPasscode",
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true,
        schemaIndex = 0,
      )
      public val unlock_refunds_passcode: String = "",
      @field:WireField(
        tag = 2,
        adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}ReaderSecurity${'$'}TransactionHistory#ADAPTER",
        jsonName = "transactionHistory",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
      )
      public val transaction_history: TransactionHistory? = null,
      @field:WireField(
        tag = 3,
        adapter = "com.stripe.proto.terminal.terminal.pub.message.config.ApiStandaloneConfig${'$'}ReaderSecurity${'$'}Refunds#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
      )
      public val refunds: Refunds? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<ReaderSecurity, ReaderSecurity.Builder>(ADAPTER, unknownFields) {
      /**
       * Copies the passcode, transaction_history, refunds and the unknown bytes into a new
       * Builder.
       */
      public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.unlock_refunds_passcode = unlock_refunds_passcode
        builder.transaction_history = transaction_history
        builder.refunds = refunds
        builder.addUnknownFields(unknownFields)
        return builder
      }

      /**
       * The passcode is compared by its real value, so two instances differing only in the
       * passcode are not equal.
       */
      public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReaderSecurity) return false
        if (unknownFields != other.unknownFields) return false
        if (unlock_refunds_passcode != other.unlock_refunds_passcode) return false
        if (transaction_history != other.transaction_history) return false
        if (refunds != other.refunds) return false
        return true
      }

      /**
       * The passcode's real hash is folded in along with the two optional nested messages, which
       * count as 0 when null.
       */
      public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + unlock_refunds_passcode.hashCode()
          result = result * 37 + (transaction_history?.hashCode() ?: 0)
          result = result * 37 + (refunds?.hashCode() ?: 0)
          super.hashCode = result
        }
        return result
      }

      public override fun toString(): String {
        val result = mutableListOf<String>()
        // The passcode is redacted and never printed.
        result += "unlock_refunds_passcode=\u2588\u2588"
        // transaction_history and refunds appear only when they are non-null.
        if (transaction_history != null) result += """transaction_history=$transaction_history"""
        if (refunds != null) result += """refunds=$refunds"""
        return result.joinToString(prefix = "ReaderSecurity{", separator = ", ", postfix = "}")
      }

      /**
       * Omitted arguments keep this instance's values; passing unlock_refunds_passcode = "" clears
       * the passcode, the same change that redact makes.
       */
      public fun copy(
        unlock_refunds_passcode: String = this.unlock_refunds_passcode,
        transaction_history: TransactionHistory? = this.transaction_history,
        refunds: Refunds? = this.refunds,
        unknownFields: ByteString = this.unknownFields,
      ): ReaderSecurity = ReaderSecurity(unlock_refunds_passcode, transaction_history, refunds,
          unknownFields)

      public class Builder : Message.Builder<ReaderSecurity, Builder>() {
        @JvmField
        public var unlock_refunds_passcode: String = ""

        @JvmField
        public var transaction_history: TransactionHistory? = null

        @JvmField
        public var refunds: Refunds? = null

        // Arguments are passed by position in constructor order: passcode, transaction_history,
        // refunds, unknown bytes.
        public override fun build(): ReaderSecurity = ReaderSecurity(unlock_refunds_passcode,
            transaction_history, refunds, buildUnknownFields())
      }

            /**
             * Transaction history settings: availability and scope enums defaulting to their
             * _INVALID constants (value 0), and merchant_id defaulting to the empty string. All
             * three are omitted on the wire at those defaults.
             */
            class TransactionHistory(
                @WireField(
                    tag = 1,
                    adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$ReaderSecurity\$TransactionHistory\$TransactionHistoryAvailability#ADAPTER",
                    label = WireField.Label.OMIT_IDENTITY,
                    schemaIndex = 0,
                )
                @JvmField
                val availability: TransactionHistoryAvailability = TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID,
                @WireField(
                    tag = 2,
                    adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$ReaderSecurity\$TransactionHistory\$TransactionHistoryScope#ADAPTER",
                    label = WireField.Label.OMIT_IDENTITY,
                    schemaIndex = 1,
                )
                @JvmField
                val scope: TransactionHistoryScope = TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID,
                @WireField(
                    tag = 3,
                    adapter = "com.squareup.wire.ProtoAdapter#STRING",
                    label = WireField.Label.OMIT_IDENTITY,
                    jsonName = "merchantId",
                    schemaIndex = 2,
                )
                @JvmField
                val merchant_id: String = "",
                unknownFields: ByteString = ByteString.EMPTY,
            ) : Message<TransactionHistory, TransactionHistory.Builder>(ADAPTER, unknownFields) {
                // Copies the two enums, merchant_id and the unknown bytes into a new Builder.
                override fun newBuilder(): Builder {
                    val builder = Builder()
                    builder.availability = availability
                    builder.scope = scope
                    builder.merchant_id = merchant_id
                    builder.addUnknownFields(unknownFields)
                    return builder
                }

                // Compares unknownFields, then availability, scope and merchant_id, returning
                // false at the first mismatch.
                override fun equals(other: Any?): Boolean {
                    if (other === this) return true
                    if (other !is TransactionHistory) return false
                    if (unknownFields != other.unknownFields) return false
                    if (availability != other.availability) return false
                    if (scope != other.scope) return false
                    if (merchant_id != other.merchant_id) return false
                    return true
                }

                // Folds in availability, scope and merchant_id with multiplier 37 and caches the
                // result in super.hashCode.
                override fun hashCode(): Int {
                    var result = super.hashCode
                    if (result == 0) {
                        result = unknownFields.hashCode()
                        result = result * 37 + availability.hashCode()
                        result = result * 37 + scope.hashCode()
                        result = result * 37 + merchant_id.hashCode()
                        super.hashCode = result
                    }
                    return result
                }

                // Both enums are printed even at _INVALID; merchant_id passes through sanitize and
                // is printed even when empty.
                override fun toString(): String {
                    val result = mutableListOf<String>()
                    result += "availability=$availability"
                    result += "scope=$scope"
                    result += "merchant_id=${sanitize(merchant_id)}"
                    return result.joinToString(prefix = "TransactionHistory{", separator = ", ", postfix = "}")
                }

                // Omitted arguments keep this instance's values; the arguments go to the
                // constructor by position.
                fun copy(
                    availability: TransactionHistoryAvailability = this.availability,
                    scope: TransactionHistoryScope = this.scope,
                    merchant_id: String = this.merchant_id,
                    unknownFields: ByteString = this.unknownFields,
                ): TransactionHistory = TransactionHistory(availability, scope, merchant_id, unknownFields)

                // Availability of transaction history: 0 is _INVALID and never written, 1 is
                // ENABLED and 2 is DISABLED.
                enum class TransactionHistoryAvailability(override val value: Int) : WireEnum {
                    TRANSACTION_HISTORY_AVAILABILITY_INVALID(0),

                    TRANSACTION_HISTORY_AVAILABILITY_ENABLED(1),

                    TRANSACTION_HISTORY_AVAILABILITY_DISABLED(2),
                    ;

                    companion object {
                        /**
                         * EnumAdapter with TRANSACTION_HISTORY_AVAILABILITY_INVALID as the PROTO_3
                         * identity.
                         */
                        @JvmField
                        val ADAPTER: ProtoAdapter<TransactionHistoryAvailability> =
                            object : EnumAdapter<TransactionHistoryAvailability>(TransactionHistoryAvailability::class, Syntax.PROTO_3, TRANSACTION_HISTORY_AVAILABILITY_INVALID) {
                                override fun fromValue(value: Int): TransactionHistoryAvailability? = TransactionHistoryAvailability.fromValue(value)
                            }

                        /**
                         * Numbers other than 0 to 2 give null, which sends TransactionHistory's
                         * decoder into its catch branch for tag 1.
                         */
                        @JvmStatic
                        fun fromValue(value: Int): TransactionHistoryAvailability? =
                            when (value) {
                                0 -> TRANSACTION_HISTORY_AVAILABILITY_INVALID
                                1 -> TRANSACTION_HISTORY_AVAILABILITY_ENABLED
                                2 -> TRANSACTION_HISTORY_AVAILABILITY_DISABLED
                                else -> null
                            }
                    }
                }

                // Scope of the history shown, with values 0 to 4. 0 is _INVALID and is never
                // written; 1 to 4 are READER, LOCATION, ALL_IN_PERSON and ALL.
                enum class TransactionHistoryScope(override val value: Int) : WireEnum {
                    TRANSACTION_HISTORY_SCOPE_INVALID(0),

                    TRANSACTION_HISTORY_SCOPE_READER(1),

                    TRANSACTION_HISTORY_SCOPE_LOCATION(2),

                    TRANSACTION_HISTORY_SCOPE_ALL_IN_PERSON(3),

                    TRANSACTION_HISTORY_SCOPE_ALL(4),
                    ;

                    companion object {
                        /**
                         * EnumAdapter with TRANSACTION_HISTORY_SCOPE_INVALID as the PROTO_3
                         * identity.
                         */
                        @JvmField
                        val ADAPTER: ProtoAdapter<TransactionHistoryScope> =
                            object : EnumAdapter<TransactionHistoryScope>(TransactionHistoryScope::class, Syntax.PROTO_3, TRANSACTION_HISTORY_SCOPE_INVALID) {
                                override fun fromValue(value: Int): TransactionHistoryScope? = TransactionHistoryScope.fromValue(value)
                            }

                        /**
                         * Numbers outside 0 to 4, such as 5, give null and are then kept as
                         * unknown varints on tag 2.
                         */
                        @JvmStatic
                        fun fromValue(value: Int): TransactionHistoryScope? =
                            when (value) {
                                0 -> TRANSACTION_HISTORY_SCOPE_INVALID
                                1 -> TRANSACTION_HISTORY_SCOPE_READER
                                2 -> TRANSACTION_HISTORY_SCOPE_LOCATION
                                3 -> TRANSACTION_HISTORY_SCOPE_ALL_IN_PERSON
                                4 -> TRANSACTION_HISTORY_SCOPE_ALL
                                else -> null
                            }
                    }
                }

                companion object {
                    private const val serialVersionUID: Long = 0L

                    /**
                     * LENGTH_DELIMITED because TransactionHistory is embedded in ReaderSecurity on
                     * tag 2.
                     */
                    @JvmField
                    val ADAPTER: ProtoAdapter<TransactionHistory> =
                        object : ProtoAdapter<TransactionHistory>(
                            FieldEncoding.LENGTH_DELIMITED,
                            TransactionHistory::class,
                            "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.ReaderSecurity.TransactionHistory",
                            Syntax.PROTO_3,
                            null,
                            "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto",
                        ) {
                            // For example, scope LOCATION (2) with merchant_id "m1" takes 2 bytes
                            // for tag 2 (key 0x10 plus value) and 4 for tag 3 (key 0x1A, length 2,
                            // two bytes), which gives 6 with no unknown bytes.
                            override fun encodedSize(value: TransactionHistory): Int {
                                var size = value.unknownFields.size
                                if (value.availability != TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID) size += TransactionHistoryAvailability.ADAPTER.encodedSizeWithTag(1, value.availability)
                                if (value.scope != TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID) size += TransactionHistoryScope.ADAPTER.encodedSizeWithTag(2, value.scope)
                                if (value.merchant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.merchant_id)
                                return size
                            }

                            // Ascending tags 1 to 3, each skipped at its default, then the unknown
                            // bytes.
                            override fun encode(
                                writer: ProtoWriter,
                                value: TransactionHistory,
                            ) {
                                if (value.availability != TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID) TransactionHistoryAvailability.ADAPTER.encodeWithTag(writer, 1, value.availability)
                                if (value.scope != TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID) TransactionHistoryScope.ADAPTER.encodeWithTag(writer, 2, value.scope)
                                if (value.merchant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.merchant_id)
                                writer.writeBytes(value.unknownFields)
                            }

                            // Reverse writer: unknown bytes first, then tags 3, 2 and 1, so the
                            // output reads in ascending order.
                            override fun encode(
                                writer: ReverseProtoWriter,
                                value: TransactionHistory,
                            ) {
                                writer.writeBytes(value.unknownFields)
                                if (value.merchant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.merchant_id)
                                if (value.scope != TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID) TransactionHistoryScope.ADAPTER.encodeWithTag(writer, 2, value.scope)
                                if (value.availability != TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID) TransactionHistoryAvailability.ADAPTER.encodeWithTag(writer, 1, value.availability)
                            }

                            // Uses the reader's lower-level loop directly instead of forEachTag.
                            // beginMessage returns a token, nextTag yields tags until this nested
                            // message ends, and endMessageAndGetUnknownFields(token) closes it and
                            // returns the unknown bytes.
                            override fun decode(reader: ProtoReader): TransactionHistory {
                                var availability: TransactionHistoryAvailability = TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID
                                var scope: TransactionHistoryScope = TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID
                                var merchant_id: String = ""
                                // The token pairs this beginMessage with the
                                // endMessageAndGetUnknownFields call after the loop, and marks
                                // where this nested message ends.
                                val token = reader.beginMessage()
                                while (true) {
                                    val tag = reader.nextTag()
                                    // -1 marks the end of this nested message's bytes, not the end
                                    // of the whole input.
                                    if (tag == -1) break
                                    when (tag) {
                                        1 -> {
                                            // An unknown availability number is kept as an unknown
                                            // VARINT on tag 1, and availability keeps its previous
                                            // value.
                                            try {
                                                availability = TransactionHistoryAvailability.ADAPTER.decode(reader)
                                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                            }
                                        }
                                        2 -> {
                                            try {
                                                scope = TransactionHistoryScope.ADAPTER.decode(reader)
                                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                            }
                                        }
                                        3 -> {
                                            merchant_id = ProtoAdapter.STRING.decode(reader)
                                        }
                                        else -> reader.readUnknownField(tag)
                                    }
                                }
                                // Returns the bytes gathered by readUnknownField and
                                // addUnknownField calls made during the loop above.
                                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                                return TransactionHistory(
                                    availability = availability,
                                    scope = scope,
                                    merchant_id = merchant_id,
                                    unknownFields = unknownFields,
                                )
                            }

                            // No field here is marked redacted, so only the unknown bytes are
                            // dropped.
                            override fun redact(value: TransactionHistory): TransactionHistory = value.copy(unknownFields = ByteString.EMPTY)
                        }

                    /**
                     * Builds a TransactionHistory by applying the lambda to a fresh Builder.
                     */
                    fun build(body: Builder.() -> Unit): TransactionHistory = Builder().apply(body).build()
                }

                // Mutable counterpart with fluent setters written using apply, each returning this
                // builder.
                class Builder : Message.Builder<TransactionHistory, Builder>() {
                    @JvmField
                    var availability: TransactionHistoryAvailability = TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID

                    @JvmField
                    var scope: TransactionHistoryScope = TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID

                    @JvmField
                    var merchant_id: String = ""

                    fun availability(availability: TransactionHistoryAvailability): Builder =
                        apply {
                            this.availability = availability
                        }

                    fun scope(scope: TransactionHistoryScope): Builder =
                        apply {
                            this.scope = scope
                        }

                    fun merchant_id(merchant_id: String): Builder =
                        apply {
                            this.merchant_id = merchant_id
                        }

                    /**
                     * Arguments are passed by position: availability, scope, merchant_id, then the
                     * bytes from buildUnknownFields.
                     */
                    override fun build(): TransactionHistory = TransactionHistory(availability, scope, merchant_id, buildUnknownFields())
                }
            }

      public companion object {
        /**
         * LENGTH_DELIMITED because ReaderSecurity is embedded in JackRabbitStandaloneConfig on tag
         * 4.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<ReaderSecurity> = object : ProtoAdapter<ReaderSecurity>(
          FieldEncoding.LENGTH_DELIMITED, 
          ReaderSecurity::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.ReaderSecurity", 
          Syntax.PROTO_3, 
          null, 
          "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
          // For example, a passcode of "1234" alone takes key 0x0A, a length byte of 4 and 4
          // bytes, which gives 6. Nested messages add their tagged size only when non-null.
          public override fun encodedSize(`value`: ReaderSecurity): Int {
            var size = value.unknownFields.size
            if (value.unlock_refunds_passcode != "") size +=
                ProtoAdapter.STRING.encodedSizeWithTag(1, value.unlock_refunds_passcode)
            if (value.transaction_history != null) size +=
                TransactionHistory.ADAPTER.encodedSizeWithTag(2, value.transaction_history)
            if (value.refunds != null) size +=
                Refunds.ADAPTER.encodedSizeWithTag(3, value.refunds)
            return size
          }

          // Ascending tags 1, 2, 3, then the unknown bytes. Each condition matches a term in
          // encodedSize.
          public override fun encode(writer: ProtoWriter, `value`: ReaderSecurity): Unit {
            if (value.unlock_refunds_passcode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                value.unlock_refunds_passcode)
            if (value.transaction_history != null) TransactionHistory.ADAPTER.encodeWithTag(writer,
                2, value.transaction_history)
            if (value.refunds != null) Refunds.ADAPTER.encodeWithTag(writer, 3, value.refunds)
            writer.writeBytes(value.unknownFields)
          }

          // Reverse writer: unknown bytes, refunds (3), transaction_history (2), then the passcode
          // (1).
          public override fun encode(writer: ReverseProtoWriter, `value`: ReaderSecurity): Unit {
            writer.writeBytes(value.unknownFields)
            if (value.refunds != null) Refunds.ADAPTER.encodeWithTag(writer, 3, value.refunds)
            if (value.transaction_history != null) TransactionHistory.ADAPTER.encodeWithTag(writer,
                2, value.transaction_history)
            if (value.unlock_refunds_passcode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                value.unlock_refunds_passcode)
          }

          // A later occurrence of any tag replaces the earlier value. Nested messages are decoded
          // by their own adapters, including the imported Refunds adapter for tag 3.
          public override fun decode(reader: ProtoReader): ReaderSecurity {
            var unlock_refunds_passcode: String = ""
            var transaction_history: TransactionHistory? = null
            var refunds: Refunds? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> unlock_refunds_passcode = ProtoAdapter.STRING.decode(reader)
                2 -> transaction_history = TransactionHistory.ADAPTER.decode(reader)
                3 -> refunds = Refunds.ADAPTER.decode(reader)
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

          // The passcode is set to "", so a redacted copy encodes no tag 1 at all.
          // transaction_history and refunds are redacted through their adapters, and unknown bytes
          // are dropped.
          public override fun redact(`value`: ReaderSecurity): ReaderSecurity = value.copy(
            unlock_refunds_passcode = "",
            transaction_history = value.transaction_history?.let(TransactionHistory.ADAPTER::redact),
            refunds = value.refunds?.let(Refunds.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Inline DSL: because ReaderSecurity.Builder has no fluent setters, this is the concise
         * way to fill its fields before building.
         */
        public inline fun build(body: ReaderSecurity.Builder.() -> Unit): ReaderSecurity =
            ReaderSecurity.Builder().apply(body).build()
      }
    }
    // Two int64 timeouts whose default of 0 is also the value left off the wire. After decoding, a
    // timeout of 0 looks the same as one that was never sent.
    class Timeouts(
      // Timeout for list transactions in milliseconds
      list_transactions_timeout_ms: Long = 0L,
      // Timeout for create terminal refund in milliseconds
      create_terminal_refund_timeout_ms: Long = 0L,
      unknownFields: ByteString = ByteString.EMPTY
    ) : Message<Timeouts, Timeouts.Builder>(ADAPTER, unknownFields) {
      /**
       * Tag 1 is encoded as an INT64 varint.
       */
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "listTransactionsTimeoutMs",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
      )
      @JvmField
      val list_transactions_timeout_ms: Long = list_transactions_timeout_ms

      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "createTerminalRefundTimeoutMs",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
      )
      @JvmField
      val create_terminal_refund_timeout_ms: Long = create_terminal_refund_timeout_ms

      /**
       * Copies both timeouts and the unknown bytes into a new Builder.
       */
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.list_transactions_timeout_ms = list_transactions_timeout_ms
        builder.create_terminal_refund_timeout_ms = create_terminal_refund_timeout_ms
        builder.addUnknownFields(unknownFields)
        return builder
      }

      /**
       * Equal when the unknown bytes and both timeouts match.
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
       * Long.hashCode folds the high and low 32 bits together, so 5000L contributes 5000; the
       * result is cached in super.hashCode.
       */
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + list_transactions_timeout_ms.hashCode()
          result = result * 37 + create_terminal_refund_timeout_ms.hashCode()
          super.hashCode = result
        }
        return result
      }

      /**
       * Both timeouts are printed even when they are 0.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        result += """list_transactions_timeout_ms=$list_transactions_timeout_ms"""
        result += """create_terminal_refund_timeout_ms=$create_terminal_refund_timeout_ms"""
        return result.joinToString(prefix = "Timeouts{", separator = ", ", postfix = "}")
      }

      /**
       * Omitted arguments keep this instance's values; the arguments go to the constructor by
       * position.
       */
      fun copy(list_transactions_timeout_ms: Long = this.list_transactions_timeout_ms,
          create_terminal_refund_timeout_ms: Long = this.create_terminal_refund_timeout_ms,
          unknownFields: ByteString = this.unknownFields): Timeouts = Timeouts(list_transactions_timeout_ms,
          create_terminal_refund_timeout_ms, unknownFields)

      /**
       * Mutable counterpart starting both timeouts at 0, with fluent setters that return this
       * builder.
       */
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

        override fun build(): Timeouts = Timeouts(list_transactions_timeout_ms,
            create_terminal_refund_timeout_ms, buildUnknownFields())
      }

      companion object {
        /**
         * LENGTH_DELIMITED because Timeouts is embedded in JackRabbitStandaloneConfig on tag 5.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Timeouts> = object : ProtoAdapter<Timeouts>(
          FieldEncoding.LENGTH_DELIMITED, 
          Timeouts::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.Timeouts", 
          PROTO_3, 
          null, 
          "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
          // For example, list_transactions_timeout_ms of 5000 takes key 0x08 plus 5000 as a 2-byte
          // varint (it is below 16384), which gives 3 bytes. A negative value as INT64 takes a
          // 10-byte varint.
          override fun encodedSize(`value`: Timeouts): Int {
            var size = value.unknownFields.size
            if (value.list_transactions_timeout_ms != 0L) size +=
                ProtoAdapter.INT64.encodedSizeWithTag(1, value.list_transactions_timeout_ms)
            if (value.create_terminal_refund_timeout_ms != 0L) size +=
                ProtoAdapter.INT64.encodedSizeWithTag(2, value.create_terminal_refund_timeout_ms)
            return size
          }

          // Ascending tags 1 and 2, each skipped at 0, then the unknown bytes.
          override fun encode(writer: ProtoWriter, `value`: Timeouts) {
            if (value.list_transactions_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
                value.list_transactions_timeout_ms)
            if (value.create_terminal_refund_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
                value.create_terminal_refund_timeout_ms)
            writer.writeBytes(value.unknownFields)
          }

          // Reverse writer: unknown bytes, then tag 2, then tag 1.
          override fun encode(writer: ReverseProtoWriter, `value`: Timeouts) {
            writer.writeBytes(value.unknownFields)
            if (value.create_terminal_refund_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
                value.create_terminal_refund_timeout_ms)
            if (value.list_transactions_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
                value.list_transactions_timeout_ms)
          }

          // Missing tags leave the timeouts at 0. A repeated tag keeps its last value.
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

          // No field here is marked redacted, so only the unknown bytes are dropped.
          override fun redact(`value`: Timeouts): Timeouts = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Builds Timeouts by applying the lambda to a fresh Builder.
         */
        fun build(body: Builder.() -> Unit): Timeouts = Builder().apply(body).build()
      }
    }

    // A single destination string on tag 1, whose default "" is not written. PaymentSettings holds
    // it on its tag 6.
    class TransferData(
      destination: String = "",
      unknownFields: ByteString = ByteString.EMPTY
    ) : Message<TransferData, TransferData.Builder>(ADAPTER, unknownFields) {
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
      )
      @JvmField
      val destination: String = destination

      /**
       * Copies destination and the unknown bytes into a new Builder.
       */
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.destination = destination
        builder.addUnknownFields(unknownFields)
        return builder
      }

      /**
       * Equal when both the unknown bytes and destination match.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TransferData) return false
        if (unknownFields != other.unknownFields) return false
        if (destination != other.destination) return false
        return true
      }

      /**
       * unknownFields' hash times 37 plus destination's hash, cached in super.hashCode.
       */
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + destination.hashCode()
          super.hashCode = result
        }
        return result
      }

      /**
       * destination passes through sanitize and is printed even when empty.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        result += """destination=${sanitize(destination)}"""
        return result.joinToString(prefix = "TransferData{", separator = ", ", postfix = "}")
      }

      /**
       * Omitted arguments keep this instance's values.
       */
      fun copy(destination: String = this.destination, unknownFields: ByteString =
          this.unknownFields): TransferData = TransferData(destination, unknownFields)

      /**
       * Mutable counterpart starting destination at "", with a fluent setter that returns this
       * builder.
       */
      class Builder : Message.Builder<TransferData, Builder>() {
        @JvmField
        var destination: String = ""

        fun destination(destination: String): Builder {
          this.destination = destination
          return this
        }

        override fun build(): TransferData = TransferData(destination, buildUnknownFields())
      }

      companion object {
        /**
         * LENGTH_DELIMITED because TransferData is embedded in PaymentSettings on tag 6.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<TransferData> = object : ProtoAdapter<TransferData>(
          FieldEncoding.LENGTH_DELIMITED, 
          TransferData::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.TransferData", 
          PROTO_3, 
          null, 
          "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
          // For example, a 6-character ASCII destination takes key 0x0A, a length byte of 6 and 6
          // bytes, which gives 8. The length counts UTF-8 bytes, so non-ASCII characters add more
          // than one byte each.
          override fun encodedSize(`value`: TransferData): Int {
            var size = value.unknownFields.size
            if (value.destination != "") size +=
                ProtoAdapter.STRING.encodedSizeWithTag(1, value.destination)
            return size
          }

          // Writes tag 1 only when non-empty, then the unknown bytes.
          override fun encode(writer: ProtoWriter, `value`: TransferData) {
            if (value.destination != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.destination)
            writer.writeBytes(value.unknownFields)
          }

          // Reverse writer: unknown bytes first, then tag 1.
          override fun encode(writer: ReverseProtoWriter, `value`: TransferData) {
            writer.writeBytes(value.unknownFields)
            if (value.destination != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.destination)
          }

          // A missing tag 1 leaves destination at "". A repeated tag keeps its last value.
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

          // No field here is marked redacted, so only the unknown bytes are dropped; destination
          // is kept.
          override fun redact(`value`: TransferData): TransferData = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L

        fun build(body: Builder.() -> Unit): TransferData = Builder().apply(body).build()
      }
    }
    }

    companion object {
        /**
         * ADAPTER for the outermost message. Its encode and decode are the entry points that pull
         * every nested adapter in this file into use.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<FetchStandaloneConfigResponse> = object : ProtoAdapter<FetchStandaloneConfigResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            FetchStandaloneConfigResponse::class, 
            "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse", 
            Syntax.PROTO_3, 
            null, 
            "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
            // The total is the unknown bytes plus the tagged config, whose own size already
            // includes all nested messages.
            override fun encodedSize(`value`: FetchStandaloneConfigResponse): Int {
                var size = value.unknownFields.size
                size += JackRabbitStandaloneConfig.ADAPTER.encodedSizeWithTag(1, value.standalone_config)
                return size
            }

            // Writes the config on tag 1 and then the unknown bytes.
            override fun encode(writer: ProtoWriter, `value`: FetchStandaloneConfigResponse) {
                JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 1, value.standalone_config)
                writer.writeBytes(value.unknownFields)
            }

            // Reverse writer: unknown bytes first so that they land after tag 1.
            override fun encode(writer: ReverseProtoWriter, `value`: FetchStandaloneConfigResponse) {
                writer.writeBytes(value.unknownFields)
                JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 1, value.standalone_config)
            }

            // Unknown top-level tags are kept through readUnknownField. A repeated tag 1 keeps
            // only the last config decoded.
            override fun decode(reader: ProtoReader): FetchStandaloneConfigResponse {
                var standalone_config: JackRabbitStandaloneConfig? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> standalone_config = JackRabbitStandaloneConfig.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return FetchStandaloneConfigResponse(
                    standalone_config = standalone_config,
                    unknownFields = unknownFields
                )
            }

            // Redaction cascades from here down through the config, payment settings, card-present
            // options, reader security and the rest, with unknown bytes dropped at every level.
            override fun redact(`value`: FetchStandaloneConfigResponse): FetchStandaloneConfigResponse = value.copy(
                standalone_config = value.standalone_config?.let(JackRabbitStandaloneConfig.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Creates a Builder, runs body on it, then returns build().
         */
        fun build(body: Builder.() -> Unit): FetchStandaloneConfigResponse {
            val builder = Builder()
            builder.body()
            return builder.build()
        }
    }

    /**
     * Mutable counterpart of the response; standalone_config starts as null.
     */
    class Builder : Message.Builder<FetchStandaloneConfigResponse, Builder>() {
        @JvmField
        var standalone_config: JackRabbitStandaloneConfig? = null

        /**
         * Stores the given config, or null to clear it, and returns this builder for chaining.
         */
        fun standalone_config(standalone_config: JackRabbitStandaloneConfig?): Builder {
            this.standalone_config = standalone_config
            return this
        }

        /**
         * Named arguments; buildUnknownFields supplies any bytes carried over by newBuilder.
         */
        override fun build(): FetchStandaloneConfigResponse = FetchStandaloneConfigResponse(
            standalone_config = standalone_config,
            unknownFields = buildUnknownFields()
        )
    }
}
