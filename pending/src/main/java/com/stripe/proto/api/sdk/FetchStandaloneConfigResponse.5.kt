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
import okio.ByteString

/**
 * Top-level response holding at most one standalone_config under tag 1. Null means the field is
 * absent: it adds nothing to the encoded bytes and decodes back as null.
 */
class FetchStandaloneConfigResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY
  )
  val standalone_config: JackRabbitStandaloneConfig? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FetchStandaloneConfigResponse,
    FetchStandaloneConfigResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Unknown fields are copied into the builder so that build() reproduces them.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.standalone_config = standalone_config
    builder.addUnknownFields(unknownFields)
    return builder
  }

  fun copy(
    standalone_config: JackRabbitStandaloneConfig? = this.standalone_config,
    unknownFields: ByteString = this.unknownFields,
  ): FetchStandaloneConfigResponse = FetchStandaloneConfigResponse(standalone_config, unknownFields)

  /**
   * build() attaches any unknown fields added through addUnknownFields, so a builder made by
   * newBuilder keeps them.
   */
  class Builder :
      Message.Builder<FetchStandaloneConfigResponse,
      Builder>() {
    @JvmField
    var standalone_config: JackRabbitStandaloneConfig? = null

    fun standalone_config(standalone_config: JackRabbitStandaloneConfig?): Builder = apply {
      this.standalone_config = standalone_config
    }

    override fun build(): FetchStandaloneConfigResponse =
        FetchStandaloneConfigResponse(standalone_config, buildUnknownFields())
  }

  /**
   * Wraps the optional payment_settings under tag 1. It is omitted on the wire when null.
   */
  class JackRabbitStandaloneConfig(
    @field:WireField(
      tag = 1,
      adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$PaymentSettings#ADAPTER",
      schemaIndex = 0,
      label = WireField.Label.OMIT_IDENTITY
    )
    val payment_settings: PaymentSettings? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<JackRabbitStandaloneConfig,
      JackRabbitStandaloneConfig.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.payment_settings = payment_settings
      builder.addUnknownFields(unknownFields)
      return builder
    }

    fun copy(
      payment_settings: PaymentSettings? = this.payment_settings,
      unknownFields: ByteString = this.unknownFields,
    ): JackRabbitStandaloneConfig = JackRabbitStandaloneConfig(payment_settings, unknownFields)

    class Builder :
        Message.Builder<JackRabbitStandaloneConfig, Builder>() {
      @JvmField
      var payment_settings: PaymentSettings? = null

      fun payment_settings(payment_settings: PaymentSettings?): Builder = apply {
        this.payment_settings = payment_settings
      }

      override fun build(): JackRabbitStandaloneConfig =
          JackRabbitStandaloneConfig(payment_settings, buildUnknownFields())
    }

    /**
     * Wraps the optional card_present under tag 1. It is omitted on the wire when null.
     */
    class PaymentSettings(
      @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$PaymentSettings\$CardPresent#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY
      )
      val card_present: CardPresent? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<PaymentSettings, PaymentSettings.Builder>(ADAPTER, unknownFields) {
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.card_present = card_present
        builder.addUnknownFields(unknownFields)
        return builder
      }

      fun copy(
        card_present: CardPresent? = this.card_present,
        unknownFields: ByteString = this.unknownFields,
      ): PaymentSettings = PaymentSettings(card_present, unknownFields)

      class Builder :
          Message.Builder<PaymentSettings, Builder>() {
        @JvmField
        var card_present: CardPresent? = null

        fun card_present(card_present: CardPresent?): Builder = apply {
          this.card_present = card_present
        }

        override fun build(): PaymentSettings = PaymentSettings(card_present, buildUnknownFields())
      }

      /**
       * Card-present settings. The three enums are non-null and default to INVALID; routing is
       * optional.
       */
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
        // Unknown fields are carried over so that a builder round trip re-emits them. Dropping
        // them here would lose unrecognised tags and unknown enum numbers on rebuild.
        override fun newBuilder(): Builder {
          val builder = Builder()
          builder.request_incremental_authorization = request_incremental_authorization
          builder.request_extended_authorization = request_extended_authorization
          builder.capture_method = capture_method
          builder.routing = routing
          builder.addUnknownFields(unknownFields)
          return builder
        }

        // unknownFields are compared too, so two messages with equal known fields but different
        // retained unknown bytes are not equal.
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

        // The hash is cached in the base class, with 0 meaning "not yet computed". If the combined
        // hash happens to be 0, it is simply recomputed on each call. It is built as 37 × previous
        // + next field hash, so field order matters.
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

        // The three enums are always printed, even when INVALID; routing appears only when
        // non-null.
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

        // The builder's defaults match the constructor's, so build() on a fresh builder equals
        // CardPresent().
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

          override fun build(): CardPresent =
              CardPresent(request_incremental_authorization, request_extended_authorization,
              capture_method, routing, buildUnknownFields())
        }

        // Wire values 0–2 are fixed by the schema. Renumbering a constant would change how
        // existing bytes decode.
        enum class CardPresentRequestIncrementalAuthorization(
          override val value: Int,
        ) : WireEnum {
          CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID(0),
          CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_IF_AVAILABLE(1),
          CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_NEVER(2);

          companion object {
            /**
             * INVALID is passed as this enum's identity value. It is the value that encoding
             * leaves out and that absence decodes to.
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

        enum class CardPresentRequestExtendedAuthorization(
          override val value: Int,
        ) : WireEnum {
          CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID(0),
          CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_IF_AVAILABLE(1),
          CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_NEVER(2);

          companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<CardPresentRequestExtendedAuthorization> =
                object : EnumAdapter<CardPresentRequestExtendedAuthorization>(
                CardPresentRequestExtendedAuthorization::class,
                Syntax.PROTO_3,
                CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID) {
              override fun fromValue(`value`: Int): CardPresentRequestExtendedAuthorization? =
                  CardPresentRequestExtendedAuthorization.fromValue(value)
            }

            @JvmStatic
            fun fromValue(`value`: Int): CardPresentRequestExtendedAuthorization? = when (value) {
              0 -> CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID
              1 -> CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_IF_AVAILABLE
              2 -> CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_NEVER
              else -> null
            }
          }
        }

        enum class CardPresentCaptureMethod(
          override val value: Int,
        ) : WireEnum {
          /**
           * 0 is the default and is never written on the wire. Only 1 and 2 are emitted.
           */
          CARD_PRESENT_CAPTURE_METHOD_INVALID(0),
          CARD_PRESENT_CAPTURE_METHOD_MANUAL(1),
          CARD_PRESENT_CAPTURE_METHOD_MANUAL_PREFERRED(2);

          companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<CardPresentCaptureMethod> = object :
                EnumAdapter<CardPresentCaptureMethod>(CardPresentCaptureMethod::class,
                Syntax.PROTO_3, CARD_PRESENT_CAPTURE_METHOD_INVALID) {
              override fun fromValue(`value`: Int): CardPresentCaptureMethod? =
                  CardPresentCaptureMethod.fromValue(value)
            }

            @JvmStatic
            fun fromValue(`value`: Int): CardPresentCaptureMethod? = when (value) {
              0 -> CARD_PRESENT_CAPTURE_METHOD_INVALID
              1 -> CARD_PRESENT_CAPTURE_METHOD_MANUAL
              2 -> CARD_PRESENT_CAPTURE_METHOD_MANUAL_PREFERRED
              else -> null
            }
          }
        }

        // Holds a repeated string field under tag 1. Empty and absent look the same on the wire,
        // and both decode to an empty list.
        class Routing(
          @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            schemaIndex = 0,
            label = WireField.Label.REPEATED
          )
          val exclude_configurations: List<String> = emptyList(),
          unknownFields: ByteString = ByteString.EMPTY,
        ) : Message<Routing, Routing.Builder>(ADAPTER, unknownFields) {
          /**
           * Copies both the list and the retained unknown fields, so build() gives an equal
           * Routing.
           */
          override fun newBuilder(): Builder {
            val builder = Builder()
            builder.exclude_configurations = exclude_configurations
            builder.addUnknownFields(unknownFields)
            return builder
          }

          /**
           * The list comparison is order-sensitive, and unknownFields must also match.
           */
          override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Routing) return false
            if (unknownFields != other.unknownFields) return false
            if (exclude_configurations != other.exclude_configurations) return false
            return true
          }

          /**
           * The cache behaves as in CardPresent: 0 means not computed, and the list's hash depends
           * on element order.
           */
          override fun hashCode(): Int {
            var result = super.hashCode
            if (result == 0) {
              result = unknownFields.hashCode()
              result = result * 37 + exclude_configurations.hashCode()
              super.hashCode = result
            }
            return result
          }

          override fun toString(): String {
            val result = mutableListOf<String>()
            // Sorting applies only to this text. equals and hashCode use list order, so two lists
            // with the same strings in different orders print alike but are not equal.
            if (exclude_configurations.isNotEmpty()) result +=
                """exclude_configurations=${exclude_configurations.sortedBy { it }}"""
            return result.joinToString(prefix = "Routing{", separator = ", ", postfix = "}")
          }

          fun copy(
            exclude_configurations: List<String> = this.exclude_configurations,
            unknownFields: ByteString = this.unknownFields,
          ): Routing = Routing(exclude_configurations, unknownFields)

          class Builder :
              Message.Builder<Routing, Builder>() {
            @JvmField
            var exclude_configurations: List<String> = emptyList()

            fun exclude_configurations(exclude_configurations: List<String>): Builder =
                apply {
              this.exclude_configurations = exclude_configurations
            }

            override fun build(): Routing = Routing(exclude_configurations, buildUnknownFields())
          }

          companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Routing> = object : ProtoAdapter<Routing>(
              FieldEncoding.LENGTH_DELIMITED, 
              Routing::class, 
              "type.googleapis.com/stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings.CardPresent.Routing", 
              PROTO_3, 
              null, 
              "jpi_standalone.proto"
            ) {
              // Every element is sized as key + length + bytes. For example, ["ab"] costs 1 + 1 +
              // 2 = 4 bytes, and an empty list costs 0.
              override fun encodedSize(`value`: Routing): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1,
                    value.exclude_configurations)
                return size
              }

              // Every element is written under tag 1 in list order, followed by any retained
              // unknown fields.
              override fun encode(writer: ProtoWriter, `value`: Routing) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.exclude_configurations)
                writer.writeBytes(value.unknownFields)
              }

              override fun encode(writer: ReverseProtoWriter, `value`: Routing) {
                // Unknown fields are written first into the reverse buffer so that they end up
                // after the tag 1 records, matching the forward encode.
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.exclude_configurations)
              }

              override fun decode(reader: ProtoReader): Routing {
                // Each tag 1 record appends one element in wire order. Duplicates and empty
                // strings are kept as separate entries, and no records gives an empty list.
                val exclude_configurations = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                  when (tag) {
                    1 -> exclude_configurations.add(ProtoAdapter.STRING.decode(reader))
                    else -> reader.readUnknownField(tag)
                  }
                }
                return Routing(
                  exclude_configurations = exclude_configurations,
                  unknownFields = unknownFields
                )
              }

              override fun redact(`value`: Routing): Routing = value.copy(
                unknownFields = ByteString.EMPTY
              )
            }

            /**
             * Runs body against a fresh Builder and builds it. Anything body leaves unset keeps
             * the builder defaults.
             */
            inline fun build(body: Builder.() -> Unit): Routing = Builder().apply(body).build()
          }
        }

        companion object {
          @JvmField
          val ADAPTER: ProtoAdapter<CardPresent> = object : ProtoAdapter<CardPresent>(
            FieldEncoding.LENGTH_DELIMITED, 
            CardPresent::class, 
            "type.googleapis.com/stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings.CardPresent", 
            PROTO_3, 
            null, 
            "jpi_standalone.proto"
          ) {
            override fun encodedSize(`value`: CardPresent): Int {
              var size = value.unknownFields.size
              // These skips must match the ones in both encode overloads, or the computed size
              // will disagree with the bytes written. An enum equal to INVALID (0) costs nothing.
              // A set value such as IF_AVAILABLE (1) costs 2 bytes: one key byte and one varint
              // byte.
              if (value.request_incremental_authorization !=
                  CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID) size +=
                  CardPresentRequestIncrementalAuthorization.ADAPTER.encodedSizeWithTag(1, value.request_incremental_authorization)
              if (value.request_extended_authorization !=
                  CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID) size +=
                  CardPresentRequestExtendedAuthorization.ADAPTER.encodedSizeWithTag(2, value.request_extended_authorization)
              if (value.capture_method !=
                  CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID) size +=
                  CardPresentCaptureMethod.ADAPTER.encodedSizeWithTag(3, value.capture_method)
              // A null routing adds 0 bytes. A non-null but empty Routing still adds 2 bytes (key
              // plus zero length), so it decodes back as non-null rather than null.
              size += Routing.ADAPTER.encodedSizeWithTag(4, value.routing)
              return size
            }

            override fun encode(writer: ProtoWriter, `value`: CardPresent) {
              // Leaving out INVALID means an explicit INVALID and an absent field produce
              // identical bytes, and both decode to INVALID.
              if (value.request_incremental_authorization !=
                  CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID) CardPresentRequestIncrementalAuthorization.ADAPTER.encodeWithTag(writer,
                  1, value.request_incremental_authorization)
              if (value.request_extended_authorization !=
                  CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID) CardPresentRequestExtendedAuthorization.ADAPTER.encodeWithTag(writer,
                  2, value.request_extended_authorization)
              if (value.capture_method !=
                  CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID) CardPresentCaptureMethod.ADAPTER.encodeWithTag(writer,
                  3, value.capture_method)
              Routing.ADAPTER.encodeWithTag(writer, 4, value.routing)
              writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills the buffer from the end. Writing unknown fields first and
            // then tags 4 down to 1 gives the same byte order as the forward encode: tags
            // ascending, unknown fields last.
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

            override fun decode(reader: ProtoReader): CardPresent {
              // Absent fields keep these starting values, so a message with no tag 1–3 decodes
              // with all three enums INVALID.
              var request_incremental_authorization: CardPresentRequestIncrementalAuthorization? =
                  CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID
              var request_extended_authorization: CardPresentRequestExtendedAuthorization? =
                  CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID
              var capture_method: CardPresentCaptureMethod? =
                  CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID
              var routing: Routing? = null
              val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                  // An enum number this build does not know makes decode throw. The number is kept
                  // as a varint unknown field under the same tag, and the property stays INVALID.
                  // Re-encoding writes it back out, so the number survives a round trip. For
                  // example, wire value 7 on tag 1 gives request_incremental_authorization
                  // INVALID, with tag 1 = 7 kept in unknownFields.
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
                  // If tag 4 appears more than once, the later occurrence replaces the earlier
                  // one; the two are not merged.
                  4 -> routing = Routing.ADAPTER.decode(reader)
                  else -> reader.readUnknownField(tag)
                }
              }
              // Each of these vars starts at its INVALID constant and is reassigned only from
              // decode's non-null result, so the !! never sees null.
              return CardPresent(
                request_incremental_authorization = request_incremental_authorization!!,
                request_extended_authorization = request_extended_authorization!!,
                capture_method = capture_method!!,
                routing = routing,
                unknownFields = unknownFields
              )
            }

            // Redaction clears unknown fields at this level and, through Routing.ADAPTER, in
            // routing. The enum values and the exclude_configurations strings are kept unchanged.
            override fun redact(`value`: CardPresent): CardPresent = value.copy(
              routing = value.routing?.let(Routing.ADAPTER::redact),
              unknownFields = ByteString.EMPTY
            )
          }

          inline fun build(body: Builder.() -> Unit): CardPresent = Builder().apply(body).build()
        }
      }

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PaymentSettings> = object : ProtoAdapter<PaymentSettings>(
          FieldEncoding.LENGTH_DELIMITED, 
          PaymentSettings::class, 
          "type.googleapis.com/stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings", 
          PROTO_3, 
          null, 
          "jpi_standalone.proto"
        ) {
          override fun encodedSize(`value`: PaymentSettings): Int {
            var size = value.unknownFields.size
            size += CardPresent.ADAPTER.encodedSizeWithTag(1, value.card_present)
            return size
          }

          override fun encode(writer: ProtoWriter, `value`: PaymentSettings) {
            CardPresent.ADAPTER.encodeWithTag(writer, 1, value.card_present)
            writer.writeBytes(value.unknownFields)
          }

          override fun encode(writer: ReverseProtoWriter, `value`: PaymentSettings) {
            writer.writeBytes(value.unknownFields)
            CardPresent.ADAPTER.encodeWithTag(writer, 1, value.card_present)
          }

          override fun decode(reader: ProtoReader): PaymentSettings {
            var card_present: CardPresent? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> card_present = CardPresent.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return PaymentSettings(
              card_present = card_present,
              unknownFields = unknownFields
            )
          }

          override fun redact(`value`: PaymentSettings): PaymentSettings = value.copy(
            card_present = value.card_present?.let(CardPresent.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
          )
        }

        inline fun build(body: Builder.() -> Unit): PaymentSettings = Builder().apply(body).build()
      }
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<JackRabbitStandaloneConfig> = object :
          ProtoAdapter<JackRabbitStandaloneConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        JackRabbitStandaloneConfig::class, 
        "type.googleapis.com/stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig", 
        PROTO_3, 
        null, 
        "jpi_standalone.proto"
      ) {
        override fun encodedSize(`value`: JackRabbitStandaloneConfig): Int {
          var size = value.unknownFields.size
          size += PaymentSettings.ADAPTER.encodedSizeWithTag(1, value.payment_settings)
          return size
        }

        override fun encode(writer: ProtoWriter, `value`: JackRabbitStandaloneConfig) {
          PaymentSettings.ADAPTER.encodeWithTag(writer, 1, value.payment_settings)
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: JackRabbitStandaloneConfig) {
          writer.writeBytes(value.unknownFields)
          PaymentSettings.ADAPTER.encodeWithTag(writer, 1, value.payment_settings)
        }

        override fun decode(reader: ProtoReader): JackRabbitStandaloneConfig {
          var payment_settings: PaymentSettings? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> payment_settings = PaymentSettings.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return JackRabbitStandaloneConfig(
            payment_settings = payment_settings,
            unknownFields = unknownFields
          )
        }

        // Unknown fields are cleared at every nested level by chaining each child's redact. A null
        // child stays null.
        override fun redact(`value`: JackRabbitStandaloneConfig): JackRabbitStandaloneConfig =
            value.copy(
          payment_settings =
              value.payment_settings?.let(PaymentSettings.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      inline fun build(body: Builder.() -> Unit): JackRabbitStandaloneConfig = Builder().apply(body)
          .build()
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<FetchStandaloneConfigResponse> = object :
        ProtoAdapter<FetchStandaloneConfigResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      FetchStandaloneConfigResponse::class, 
      "type.googleapis.com/stripe.proto.api.sdk.FetchStandaloneConfigResponse", 
      PROTO_3, 
      null, 
      "jpi_standalone.proto"
    ) {
      override fun encodedSize(`value`: FetchStandaloneConfigResponse): Int {
        var size = value.unknownFields.size
        size += JackRabbitStandaloneConfig.ADAPTER.encodedSizeWithTag(1, value.standalone_config)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: FetchStandaloneConfigResponse) {
        JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 1, value.standalone_config)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: FetchStandaloneConfigResponse) {
        writer.writeBytes(value.unknownFields)
        JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 1, value.standalone_config)
      }

      // Unrecognised tags are read into unknownFields instead of failing. A missing tag 1 leaves
      // standalone_config null.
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

      // Outermost redact; the chain beneath it clears unknownFields all the way down to Routing.
      override fun redact(`value`: FetchStandaloneConfigResponse): FetchStandaloneConfigResponse =
          value.copy(
        standalone_config =
            value.standalone_config?.let(JackRabbitStandaloneConfig.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    inline fun build(body: Builder.() -> Unit): FetchStandaloneConfigResponse =
        Builder().apply(body).build()
  }
}
