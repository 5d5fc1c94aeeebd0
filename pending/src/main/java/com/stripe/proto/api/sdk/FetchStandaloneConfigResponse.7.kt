package com.stripe.proto.api.sdk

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
 * Wraps an optional config. A null standalone_config means tag 1 was absent on the wire.
 */
public class FetchStandaloneConfigResponse(
  public val standalone_config: JackRabbitStandaloneConfig? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FetchStandaloneConfigResponse, FetchStandaloneConfigResponse.Builder>(ADAPTER,
    unknownFields) {
  public class Builder : Message.Builder<FetchStandaloneConfigResponse, Builder>() {
    @JvmField
    public var standalone_config: JackRabbitStandaloneConfig? = null

    public fun standalone_config(standalone_config: JackRabbitStandaloneConfig?): Builder =
        apply { this.standalone_config = standalone_config }

    override fun build(): FetchStandaloneConfigResponse = FetchStandaloneConfigResponse(standalone_config, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FetchStandaloneConfigResponse> = object :
        ProtoAdapter<FetchStandaloneConfigResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      FetchStandaloneConfigResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // The size is the unknown bytes plus the tagged, length-prefixed size of a present config. A
      // null config adds nothing.
      public override fun encodedSize(`value`: FetchStandaloneConfigResponse): Int {
        var size = value.unknownFields.size
        if (value.standalone_config != null) size +=
            JackRabbitStandaloneConfig.ADAPTER.encodedSizeWithTag(1, value.standalone_config)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: FetchStandaloneConfigResponse):
          Unit {
        if (value.standalone_config != null)
            JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 1, value.standalone_config)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: FetchStandaloneConfigResponse): Unit {
        // The reverse writer takes unknown fields first so that they end up last in the bytes,
        // matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.standalone_config != null)
            JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 1, value.standalone_config)
      }

      // A missing tag 1 leaves the config null rather than an empty message.
      public override fun decode(reader: ProtoReader): FetchStandaloneConfigResponse {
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

      // The nested config is redacted recursively, and unknown fields are dropped.
      public override fun redact(`value`: FetchStandaloneConfigResponse):
          FetchStandaloneConfigResponse = FetchStandaloneConfigResponse(
        standalone_config = value.standalone_config?.let(JackRabbitStandaloneConfig.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * A builder-DSL shortcut: the body configures a fresh Builder, then build() runs.
     */
    public inline fun build(body: FetchStandaloneConfigResponse.Builder.() -> Unit):
        FetchStandaloneConfigResponse = FetchStandaloneConfigResponse.Builder().apply(body).build()
  }

  /**
   * Both sections are optional. Null means the tag was absent, not an empty section.
   */
  public class JackRabbitStandaloneConfig(
    @field:WireField(
      tag = 1,
      adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}PaymentSettings#ADAPTER",
      jsonName = "paymentSettings",
      label = WireField.Label.OMIT_IDENTITY,
    )
    public val payment_settings: PaymentSettings? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}ReaderSecurity#ADAPTER",
      jsonName = "readerSecurity",
      label = WireField.Label.OMIT_IDENTITY,
    )
    public val reader_security: ReaderSecurity? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<JackRabbitStandaloneConfig, JackRabbitStandaloneConfig.Builder>(ADAPTER,
      unknownFields) {
    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<JackRabbitStandaloneConfig> = object :
          ProtoAdapter<JackRabbitStandaloneConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        JackRabbitStandaloneConfig::class, 
        "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // Mirrors encode below: each present field adds its tagged size, and absent ones add
        // nothing.
        public override fun encodedSize(`value`: JackRabbitStandaloneConfig): Int {
          var size = value.unknownFields.size
          if (value.payment_settings != null) size +=
              PaymentSettings.ADAPTER.encodedSizeWithTag(1, value.payment_settings)
          if (value.reader_security != null) size +=
              ReaderSecurity.ADAPTER.encodedSizeWithTag(2, value.reader_security)
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: JackRabbitStandaloneConfig):
            Unit {
          if (value.payment_settings != null) PaymentSettings.ADAPTER.encodeWithTag(writer, 1,
              value.payment_settings)
          if (value.reader_security != null) ReaderSecurity.ADAPTER.encodeWithTag(writer, 2,
              value.reader_security)
          writer.writeBytes(value.unknownFields)
        }

        public override fun encode(writer: ReverseProtoWriter,
            `value`: JackRabbitStandaloneConfig): Unit {
          // Reverse order again. Tag 2 is written before tag 1, so the bytes come out as tag 1,
          // tag 2, then unknown fields, matching the forward encode.
          writer.writeBytes(value.unknownFields)
          if (value.reader_security != null) ReaderSecurity.ADAPTER.encodeWithTag(writer, 2,
              value.reader_security)
          if (value.payment_settings != null) PaymentSettings.ADAPTER.encodeWithTag(writer, 1,
              value.payment_settings)
        }

        // Any tag other than 1 or 2 is kept in unknownFields instead of failing the decode.
        public override fun decode(reader: ProtoReader): JackRabbitStandaloneConfig {
          var payment_settings: PaymentSettings? = null
          var reader_security: ReaderSecurity? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> payment_settings = PaymentSettings.ADAPTER.decode(reader)
              2 -> reader_security = ReaderSecurity.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return JackRabbitStandaloneConfig(
            payment_settings = payment_settings,
            reader_security = reader_security,
            unknownFields = unknownFields
          )
        }

        // Each present section goes through its own adapter's redact, and unknown fields are
        // discarded.
        public override fun redact(`value`: JackRabbitStandaloneConfig):
            JackRabbitStandaloneConfig = JackRabbitStandaloneConfig(
          payment_settings = value.payment_settings?.let(PaymentSettings.ADAPTER::redact),
          reader_security = value.reader_security?.let(ReaderSecurity.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      public inline fun build(body: JackRabbitStandaloneConfig.Builder.() -> Unit):
          JackRabbitStandaloneConfig = JackRabbitStandaloneConfig.Builder().apply(body).build()
    }

    /**
     * Holds only payment_method_options. Null means tag 1 was absent.
     */
    public class PaymentSettings(
      @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}PaymentSettings${'$'}PaymentMethodOptions#ADAPTER",
        jsonName = "paymentMethodOptions",
        label = WireField.Label.OMIT_IDENTITY,
      )
      public val payment_method_options: PaymentMethodOptions? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<PaymentSettings, PaymentSettings.Builder>(ADAPTER, unknownFields) {
      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PaymentSettings> = object :
            ProtoAdapter<PaymentSettings>(
          FieldEncoding.LENGTH_DELIMITED, 
          PaymentSettings::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings", 
          Syntax.PROTO_3, 
          null, 
          "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
          public override fun encodedSize(`value`: PaymentSettings): Int {
            var size = value.unknownFields.size
            if (value.payment_method_options != null) size +=
                PaymentMethodOptions.ADAPTER.encodedSizeWithTag(1, value.payment_method_options)
            return size
          }

          public override fun encode(writer: ProtoWriter, `value`: PaymentSettings): Unit {
            if (value.payment_method_options != null)
                PaymentMethodOptions.ADAPTER.encodeWithTag(writer, 1, value.payment_method_options)
            writer.writeBytes(value.unknownFields)
          }

          public override fun encode(writer: ReverseProtoWriter, `value`: PaymentSettings): Unit {
            writer.writeBytes(value.unknownFields)
            if (value.payment_method_options != null)
                PaymentMethodOptions.ADAPTER.encodeWithTag(writer, 1, value.payment_method_options)
          }

          public override fun decode(reader: ProtoReader): PaymentSettings {
            var payment_method_options: PaymentMethodOptions? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> payment_method_options = PaymentMethodOptions.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return PaymentSettings(
              payment_method_options = payment_method_options,
              unknownFields = unknownFields
            )
          }

          // Redacts the nested options and drops unknown fields.
          public override fun redact(`value`: PaymentSettings): PaymentSettings = PaymentSettings(
            payment_method_options =
                value.payment_method_options?.let(PaymentMethodOptions.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
          )
        }

        public inline fun build(body: PaymentSettings.Builder.() -> Unit): PaymentSettings =
            PaymentSettings.Builder().apply(body).build()
      }

      /**
       * card_present is the only known field here. Any other tag arriving on the wire is kept in
       * unknownFields.
       */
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
         * Carries unknown fields over so that a builder round trip does not lose them.
         */
        public override fun newBuilder(): Builder {
          val builder = Builder()
          builder.card_present = card_present
          builder.addUnknownFields(unknownFields)
          return builder
        }

        /**
         * Unknown bytes count here too, so a re-decoded message equals the original only if it
         * kept the same unknown fields.
         */
        public override fun equals(other: Any?): Boolean {
          if (other === this) return true
          if (other !is PaymentMethodOptions) return false
          if (unknownFields != other.unknownFields) return false
          if (card_present != other.card_present) return false
          return true
        }

        /**
         * The result is cached the same way as ReaderSecurity.hashCode. It is
         * unknownFields.hashCode()*37 plus the card_present hash, or plus 0 when that is null.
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

        public override fun toString(): String {
          val result = mutableListOf<String>()
          if (card_present != null) result += """card_present=$card_present"""
          return result.joinToString(prefix = "PaymentMethodOptions{", separator = ", ", postfix =
              "}")
        }

        /**
         * Named arguments default to current values, so copy(card_present = x) keeps the unknown
         * bytes.
         */
        public fun copy(card_present: CardPresent? = this.card_present, unknownFields: ByteString =
            this.unknownFields): PaymentMethodOptions = PaymentMethodOptions(card_present,
            unknownFields)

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
            public override fun encodedSize(`value`: PaymentMethodOptions): Int {
              var size = value.unknownFields.size
              if (value.card_present != null) size +=
                  CardPresent.ADAPTER.encodedSizeWithTag(1, value.card_present)
              return size
            }

            public override fun encode(writer: ProtoWriter, `value`: PaymentMethodOptions): Unit {
              if (value.card_present != null) CardPresent.ADAPTER.encodeWithTag(writer, 1,
                  value.card_present)
              writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`: PaymentMethodOptions):
                Unit {
              writer.writeBytes(value.unknownFields)
              if (value.card_present != null) CardPresent.ADAPTER.encodeWithTag(writer, 1,
                  value.card_present)
            }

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

            // Same effect as building a new instance: card_present is redacted recursively and
            // unknown fields are cleared.
            public override fun redact(`value`: PaymentMethodOptions): PaymentMethodOptions =
                value.copy(
              card_present = value.card_present?.let(CardPresent.ADAPTER::redact),
              unknownFields = ByteString.EMPTY
            )
          }

          /**
           * Pinned at 0 so that Java serialization identity does not change when the class is
           * regenerated.
           */
          private const val serialVersionUID: Long = 0L

          public inline fun build(body: PaymentMethodOptions.Builder.() -> Unit):
              PaymentMethodOptions = PaymentMethodOptions.Builder().apply(body).build()
        }
      }
    }

    /**
     * unlock_refunds_passcode is marked redacted, which redact and toString honour. It defaults to
     * "" rather than null, following proto3 scalar rules.
     */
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
        adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}ReaderSecurity${'$'}Refunds#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
      )
      public val refunds: Refunds? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<ReaderSecurity, ReaderSecurity.Builder>(ADAPTER, unknownFields) {
      /**
       * Copies every field plus the unknown bytes, so build() on the result gives a message equal
       * to this one.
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
       * Unknown fields take part in equality, so two messages with the same known fields but
       * different unrecognized bytes are not equal.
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
       * The hash is cached in super.hashCode, with 0 meaning not yet computed, so a result that
       * happens to be 0 is recomputed on every call. Fields fold in with factor 37: for unknown
       * hash u, passcode hash p and nested hashes t and r, the result is ((u*37 + p)*37 + t)*37 +
       * r, with null counting as 0.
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

      /**
       * The passcode slot is always listed, even when the passcode is empty, so the output does
       * not reveal whether one is set.
       */
      public override fun toString(): String {
        val result = mutableListOf<String>()
        // The passcode is redacted and never printed.
        result += "unlock_refunds_passcode=\u2588\u2588"
        if (transaction_history != null) result += """transaction_history=$transaction_history"""
        if (refunds != null) result += """refunds=$refunds"""
        return result.joinToString(prefix = "ReaderSecurity{", separator = ", ", postfix = "}")
      }

      public fun copy(
        unlock_refunds_passcode: String = this.unlock_refunds_passcode,
        transaction_history: TransactionHistory? = this.transaction_history,
        refunds: Refunds? = this.refunds,
        unknownFields: ByteString = this.unknownFields,
      ): ReaderSecurity = ReaderSecurity(unlock_refunds_passcode, transaction_history, refunds,
          unknownFields)

      /**
       * Fields are assigned directly. build() attaches the unknown fields collected through the
       * base builder.
       */
      public class Builder : Message.Builder<ReaderSecurity, Builder>() {
        @JvmField
        public var unlock_refunds_passcode: String = ""

        @JvmField
        public var transaction_history: TransactionHistory? = null

        @JvmField
        public var refunds: Refunds? = null

        public override fun build(): ReaderSecurity = ReaderSecurity(unlock_refunds_passcode,
            transaction_history, refunds, buildUnknownFields())
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ReaderSecurity> = object : ProtoAdapter<ReaderSecurity>(
          FieldEncoding.LENGTH_DELIMITED, 
          ReaderSecurity::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.ReaderSecurity", 
          Syntax.PROTO_3, 
          null, 
          "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
          // This must count exactly the bytes encode writes, including skipping an empty passcode.
          // Callers use this value as the length prefix, so any disagreement with encode corrupts
          // the enclosing message.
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

          public override fun encode(writer: ProtoWriter, `value`: ReaderSecurity): Unit {
            // Under the proto3 identity rule an empty passcode is not written at all. Decode turns
            // a missing tag 1 back into "", so empty and absent cannot be told apart.
            if (value.unlock_refunds_passcode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                value.unlock_refunds_passcode)
            if (value.transaction_history != null) TransactionHistory.ADAPTER.encodeWithTag(writer,
                2, value.transaction_history)
            if (value.refunds != null) Refunds.ADAPTER.encodeWithTag(writer, 3, value.refunds)
            writer.writeBytes(value.unknownFields)
          }

          public override fun encode(writer: ReverseProtoWriter, `value`: ReaderSecurity): Unit {
            // ReverseProtoWriter fills its buffer from the end backwards, so the steps run in
            // reverse: unknown fields first, then tags from highest to lowest. The finished bytes
            // read tag 1, 2, 3, then unknown fields, the same order as the forward encode above.
            // Reordering these calls changes the output.
            writer.writeBytes(value.unknownFields)
            if (value.refunds != null) Refunds.ADAPTER.encodeWithTag(writer, 3, value.refunds)
            if (value.transaction_history != null) TransactionHistory.ADAPTER.encodeWithTag(writer,
                2, value.transaction_history)
            if (value.unlock_refunds_passcode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                value.unlock_refunds_passcode)
          }

          public override fun decode(reader: ProtoReader): ReaderSecurity {
            var unlock_refunds_passcode: String = ""
            var transaction_history: TransactionHistory? = null
            var refunds: Refunds? = null
            // forEachTag returns the bytes of every tag passed to readUnknownField, so fields this
            // schema does not know survive a decode and re-encode. If a known tag repeats, the
            // last value read is kept.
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

          // The passcode is blanked to "", which encode then omits entirely. Nested messages are
          // redacted by their own adapters. Unknown fields are dropped because nothing is known
          // about what they hold.
          public override fun redact(`value`: ReaderSecurity): ReaderSecurity = value.copy(
            unlock_refunds_passcode = "",
            transaction_history = value.transaction_history?.let(TransactionHistory.ADAPTER::redact),
            refunds = value.refunds?.let(Refunds.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
          )
        }

        /**
         * Pinned at 0 for the same reason as PaymentMethodOptions.
         */
        private const val serialVersionUID: Long = 0L

        public inline fun build(body: ReaderSecurity.Builder.() -> Unit): ReaderSecurity =
            ReaderSecurity.Builder().apply(body).build()
      }
    }
  }
}
