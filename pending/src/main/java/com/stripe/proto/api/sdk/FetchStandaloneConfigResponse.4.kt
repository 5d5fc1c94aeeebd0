package com.stripe.proto.api.sdk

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
import com.squareup.wire.internal.checkElementsNotNull
import okio.ByteString

/**
 * standalone_config is nullable, and null means the message carries no config, so callers must
 * handle its absence.
 */
public class FetchStandaloneConfigResponse(
    public val standalone_config: JackRabbitStandaloneConfig?,
    unknownFields: ByteString,
) : Message<FetchStandaloneConfigResponse, FetchStandaloneConfigResponse.Builder>(ADAPTER,
    unknownFields) {
  public class Builder : Message.Builder<FetchStandaloneConfigResponse, Builder>() {
    @JvmField
    public var standalone_config: JackRabbitStandaloneConfig? = null

    public fun standalone_config(standalone_config: JackRabbitStandaloneConfig?): Builder {
      this.standalone_config = standalone_config
      return this
    }

    public override fun build(): FetchStandaloneConfigResponse = FetchStandaloneConfigResponse(
      standalone_config = standalone_config,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Fields left unset in body keep the Builder defaults: null here.
     */
    public fun build(body: Builder.() -> Unit): FetchStandaloneConfigResponse =
        Builder().apply(body).build()
  }

  public class JackRabbitStandaloneConfig(
    unknownFields: ByteString,
  ) : Message<JackRabbitStandaloneConfig, JackRabbitStandaloneConfig.Builder>(ADAPTER,
      unknownFields) {
    public companion object {
      public fun build(body: Builder.() -> Unit): JackRabbitStandaloneConfig =
          Builder().apply(body).build()
    }

    public class PaymentSettings(
      @field:WireField(
              tag = 1,
              adapter = "com.squareup.wire.ProtoAdapter#STRING",
              jsonName = "paymentMethodTypes",
              label = WireField.Label.REPEATED,
              schemaIndex = 0
      )
      public val payment_method_types: List<String>,
      @field:WireField(
              tag = 2,
              adapter = "com.squareup.wire.ProtoAdapter#STRING",
              label = WireField.Label.OMIT_IDENTITY,
              schemaIndex = 1
      )
      public val currency: String,
      @field:WireField(
              tag = 3,
              adapter = "com.squareup.wire.ProtoAdapter#STRING",
              jsonName = "statementDescriptor",
              label = WireField.Label.OMIT_IDENTITY,
              redacted = true,
              schemaIndex = 2
      )
      public val statement_descriptor: String,
      @field:WireField(
              tag = 4,
              adapter = "com.squareup.wire.ProtoAdapter#STRING",
              jsonName = "statementDescriptorSuffix",
              label = WireField.Label.OMIT_IDENTITY,
              redacted = true,
              schemaIndex = 3
      )
      public val statement_descriptor_suffix: String,
      @field:WireField(
              tag = 5,
              adapter = "com.squareup.wire.ProtoAdapter#STRING",
              jsonName = "onBehalfOf",
              label = WireField.Label.OMIT_IDENTITY,
              schemaIndex = 4
      )
      public val on_behalf_of: String,
      @field:WireField(
              tag = 6,
              adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}TransferData#ADAPTER",
              jsonName = "transferData",
              label = WireField.Label.OMIT_IDENTITY,
              schemaIndex = 5
      )
      public val transfer_data: TransferData?,
      @field:WireField(
              tag = 7,
              adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}PaymentSettings${'$'}CaptureMethod#ADAPTER",
              jsonName = "captureMethod",
              label = WireField.Label.OMIT_IDENTITY
      )
      public val capture_method: CaptureMethod,
      @field:WireField(
              tag = 8,
              adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}PaymentSettings${'$'}PaymentMethodOptions#ADAPTER",
              jsonName = "paymentMethodOptions",
              label = WireField.Label.OMIT_IDENTITY
      )
      public val payment_method_options: PaymentMethodOptions?,
      unknownFields: ByteString,
    ) : Message<PaymentSettings, PaymentSettings.Builder>(ADAPTER, unknownFields) {
      public companion object {
        public fun build(body: Builder.() -> Unit): PaymentSettings = Builder().apply(body).build()
      }

      public class Builder : Message.Builder<PaymentSettings, Builder>() {
        @JvmField
        public var payment_method_options: PaymentMethodOptions? = null

        @JvmField
        public var transfer_data: TransferData? = null

        @JvmField
        public var payment_method_types: List<String> = emptyList()

        /**
         * The empty-string defaults and CAPTURE_METHOD_INVALID below are the proto3 identity
         * values. A field left at its default is omitted when encoded, and it reads back as the
         * same default.
         */
        @JvmField
        public var currency: String = ""

        @JvmField
        public var statement_descriptor: String = ""

        @JvmField
        public var statement_descriptor_suffix: String = ""

        @JvmField
        public var on_behalf_of: String = ""

        /**
         * CAPTURE_METHOD_INVALID is number 0, so a decoded message without tag 7 gets this value
         * rather than null.
         */
        @JvmField
        public var capture_method: CaptureMethod = CaptureMethod.CAPTURE_METHOD_INVALID

        /**
         * checkElementsNotNull rejects a list that holds a null element, which Java callers could
         * pass, before it is stored. An empty list is allowed and is the default.
         */
        public fun payment_method_types(payment_method_types: List<String>): Builder {
          checkElementsNotNull(payment_method_types)
          this.payment_method_types = payment_method_types
          return this
        }

        public fun currency(currency: String): Builder {
          this.currency = currency
          return this
        }

        public fun statement_descriptor(statement_descriptor: String): Builder {
          this.statement_descriptor = statement_descriptor
          return this
        }

        public fun statement_descriptor_suffix(statement_descriptor_suffix: String): Builder {
          this.statement_descriptor_suffix = statement_descriptor_suffix
          return this
        }

        public fun on_behalf_of(on_behalf_of: String): Builder {
          this.on_behalf_of = on_behalf_of
          return this
        }

        public fun transfer_data(transfer_data: TransferData?): Builder {
          this.transfer_data = transfer_data
          return this
        }

        public fun capture_method(capture_method: CaptureMethod): Builder {
          this.capture_method = capture_method
          return this
        }

        public fun payment_method_options(payment_method_options: PaymentMethodOptions?): Builder {
          this.payment_method_options = payment_method_options
          return this
        }

        /**
         * The list is passed on as given, so changing it after build can affect the built message.
         */
        public override fun build(): PaymentSettings = PaymentSettings(
          payment_method_types = payment_method_types,
          currency = currency,
          statement_descriptor = statement_descriptor,
          statement_descriptor_suffix = statement_descriptor_suffix,
          on_behalf_of = on_behalf_of,
          transfer_data = transfer_data,
          capture_method = capture_method,
          payment_method_options = payment_method_options,
          unknownFields = buildUnknownFields()
        )
      }

      // Numbers here are wire values. Renumbering or reusing one changes the meaning of data that
      // is already encoded.
      public enum class CaptureMethod(
        override val `value`: Int,
      ) : WireEnum {
        /**
         * 0 must stay the first constant. The EnumAdapter below uses it as the proto3 identity
         * value.
         */
        CAPTURE_METHOD_INVALID(0),
        CAPTURE_METHOD_AUTOMATIC_ASYNC(1),
        CAPTURE_METHOD_AUTOMATIC(2),
        CAPTURE_METHOD_MANUAL(3),
        ;

        public companion object {
          @JvmField
          public val ADAPTER: ProtoAdapter<CaptureMethod> = object : EnumAdapter<CaptureMethod>(
              CaptureMethod::class, 
              Syntax.PROTO_3, 
              CAPTURE_METHOD_INVALID
          ) {
            protected override fun fromValue(`value`: Int): CaptureMethod? =
                CaptureMethod.fromValue(value)
          }

          @JvmStatic
          public fun fromValue(`value`: Int): CaptureMethod? = when (value) {
            0 -> CAPTURE_METHOD_INVALID
            1 -> CAPTURE_METHOD_AUTOMATIC_ASYNC
            2 -> CAPTURE_METHOD_AUTOMATIC
            3 -> CAPTURE_METHOD_MANUAL
            else -> null
          }
        }
      }

      // The three enum fields default to their INVALID constant, and routing defaults to null.
      // Each is written only when it differs from that default.
      public class CardPresent(
        @field:WireField(
                tag = 1,
                adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}PaymentSettings${'$'}CardPresent${'$'}CardPresentRequestIncrementalAuthorization#ADAPTER",
                jsonName = "requestIncrementalAuthorization",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 0
        )
        public val request_incremental_authorization: CardPresentRequestIncrementalAuthorization,
        @field:WireField(
                tag = 2,
                adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}PaymentSettings${'$'}CardPresent${'$'}CardPresentRequestExtendedAuthorization#ADAPTER",
                jsonName = "requestExtendedAuthorization",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 1
        )
        public val request_extended_authorization: CardPresentRequestExtendedAuthorization,
        @field:WireField(
                tag = 3,
                adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}PaymentSettings${'$'}CardPresent${'$'}CardPresentCaptureMethod#ADAPTER",
                jsonName = "captureMethod",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 2
        )
        public val capture_method: CardPresentCaptureMethod,
        @field:WireField(
                tag = 4,
                adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}PaymentSettings${'$'}CardPresent${'$'}Routing#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 3
        )
        public val routing: Routing?,
        unknownFields: ByteString,
      ) : Message<CardPresent, CardPresent.Builder>(ADAPTER, unknownFields) {
        public companion object {
          public fun build(body: Builder.() -> Unit): CardPresent = Builder().apply(body).build()

          /**
           * The message is length-delimited because it is nested inside other messages. The
           * encoder writes the length prefix from encodedSize.
           */
          @JvmField
          public val ADAPTER: ProtoAdapter<CardPresent> = object :
              ProtoAdapter<CardPresent>(
            FieldEncoding.LENGTH_DELIMITED, 
            CardPresent::class, 
            "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings.CardPresent", 
            Syntax.PROTO_3, 
            null, 
            "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
          ) {
            // Every condition must mirror encode(). If the size disagrees with the bytes written,
            // the enclosing length prefix is wrong and the surrounding message is corrupted.
            public override fun encodedSize(`value`: CardPresent): Int {
              // Unknown fields are counted first because encode() writes them back as they are,
              // after the known fields.
              var size = value.unknownFields.size
              if (value.request_incremental_authorization !=
                  CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID)
                  {
                size += CardPresentRequestIncrementalAuthorization.ADAPTER.encodedSizeWithTag(1,
                    value.request_incremental_authorization)
              }
              if (value.request_extended_authorization != CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID)
              {
                size += CardPresentRequestExtendedAuthorization.ADAPTER.encodedSizeWithTag(2,
                    value.request_extended_authorization)
              }
              if (value.capture_method !=
                  CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID) {
                size += CardPresentCaptureMethod.ADAPTER.encodedSizeWithTag(3, value.capture_method)
              }
              if (value.routing != null) {
                size += Routing.ADAPTER.encodedSizeWithTag(4, value.routing)
              }
              return size
            }

            // Fields are written in ascending tag order, 1 to 4, followed by the unknown fields.
            public override fun encode(writer: ProtoWriter, `value`: CardPresent) {
              if (value.request_incremental_authorization !=
                  CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID)
                  {
                CardPresentRequestIncrementalAuthorization.ADAPTER.encodeWithTag(writer, 1,
                    value.request_incremental_authorization)
              }
              if (value.request_extended_authorization != CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID)
              {
                CardPresentRequestExtendedAuthorization.ADAPTER.encodeWithTag(writer, 2,
                    value.request_extended_authorization)
              }
              if (value.capture_method !=
                  CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID) {
                CardPresentCaptureMethod.ADAPTER.encodeWithTag(writer, 3, value.capture_method)
              }
              if (value.routing != null) {
                Routing.ADAPTER.encodeWithTag(writer, 4, value.routing)
              }
              writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end. Writing unknown fields first and
            // then tags 4 down to 1 produces the same byte order as the forward encode(): tag 1
            // first, unknown fields last.
            public override fun encode(writer: ReverseProtoWriter, `value`: CardPresent) {
              writer.writeBytes(value.unknownFields)
              if (value.routing != null) {
                Routing.ADAPTER.encodeWithTag(writer, 4, value.routing)
              }
              if (value.capture_method !=
                  CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID) {
                CardPresentCaptureMethod.ADAPTER.encodeWithTag(writer, 3, value.capture_method)
              }
              if (value.request_extended_authorization != CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID)
              {
                CardPresentRequestExtendedAuthorization.ADAPTER.encodeWithTag(writer, 2,
                    value.request_extended_authorization)
              }
              if (value.request_incremental_authorization !=
                  CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID)
                  {
                CardPresentRequestIncrementalAuthorization.ADAPTER.encodeWithTag(writer, 1,
                    value.request_incremental_authorization)
              }
            }

            // A field absent from the input keeps its default: INVALID for the enums and null for
            // routing. If a tag repeats, the last occurrence wins, and for routing that replaces
            // an earlier value rather than merging with it.
            public override fun decode(reader: ProtoReader): CardPresent {
              var request_incremental_authorization: CardPresentRequestIncrementalAuthorization =
                  CardPresentRequestIncrementalAuthorization.CARD_PRESENT_REQUEST_INCREMENTAL_AUTHORIZATION_INVALID
              var request_extended_authorization: CardPresentRequestExtendedAuthorization =
                  CardPresentRequestExtendedAuthorization.CARD_PRESENT_REQUEST_EXTENDED_AUTHORIZATION_INVALID
              var capture_method: CardPresentCaptureMethod =
                  CardPresentCaptureMethod.CARD_PRESENT_CAPTURE_METHOD_INVALID
              var routing: Routing? = null
              // Enum values this version does not know are kept as unknown varint fields.
              val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                  1 -> try {
                    request_incremental_authorization =
                        CardPresentRequestIncrementalAuthorization.ADAPTER.decode(reader)
                  } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // The field keeps INVALID, and the raw number is stored under the same tag as
                    // a varint. Re-encoding the message therefore carries the unrecognised value
                    // through unchanged. For example, tag 3 with value 9 is written back as tag 3
                    // with value 9.
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                  }
                  2 -> try {
                    request_extended_authorization =
                        CardPresentRequestExtendedAuthorization.ADAPTER.decode(reader)
                  } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                  }
                  3 -> try {
                    capture_method = CardPresentCaptureMethod.ADAPTER.decode(reader)
                  } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                  }
                  // A second tag 4 replaces the earlier routing instead of being merged with it.
                  4 -> routing = Routing.ADAPTER.decode(reader)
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

            // Routing is redacted through its own adapter, and the enum fields are kept. Unknown
            // fields are cleared because their content cannot be checked for redacted values.
            public override fun redact(`value`: CardPresent): CardPresent = value.copy(
              routing = value.routing?.let(Routing.ADAPTER::redact),
              unknownFields = ByteString.EMPTY
            )
          }

          /**
           * Message is serializable, and this fixes the stream identifier at 0.
           */
          private const val serialVersionUID: Long = 0L
        }
      }
    }
  }
}
