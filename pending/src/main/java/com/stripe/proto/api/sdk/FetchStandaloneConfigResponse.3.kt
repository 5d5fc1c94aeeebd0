package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Response from FetchStandaloneConfig.
 */
class FetchStandaloneConfigResponse : Message<FetchStandaloneConfigResponse, FetchStandaloneConfigResponse.Builder> {

    /**
     * Unset fields stay null, and build attaches whatever unknown fields were added to the
     * builder.
     */
    class Builder : Message.Builder<FetchStandaloneConfigResponse, Builder>() {
        @JvmField
        var standalone_config: JackRabbitStandaloneConfig? = null

        fun standalone_config(standalone_config: JackRabbitStandaloneConfig?): Builder {
            this.standalone_config = standalone_config
            return this
        }

        override fun build(): FetchStandaloneConfigResponse {
            // standalone_config is passed through even when null. A null config is a valid
            // response with no config.
            return FetchStandaloneConfigResponse(standalone_config, buildUnknownFields())
        }
    }

    class JackRabbitStandaloneConfig : Message<JackRabbitStandaloneConfig, JackRabbitStandaloneConfig.Builder> {

        /**
         * Proto3 message. Fields whose label is OMIT_IDENTITY are written only when they differ
         * from their default, and defaults are restored on decode.
         */
        class PaymentSettings(
            payment_method_types: List<String> = emptyList(),
            @field:WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 1
            )
            @JvmField
            val currency: String = "",
            @field:WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                redacted = true,
                jsonName = "statementDescriptor",
                schemaIndex = 2
            )
            @JvmField
            val statement_descriptor: String = "",
            @field:WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                redacted = true,
                jsonName = "statementDescriptorSuffix",
                schemaIndex = 3
            )
            @JvmField
            val statement_descriptor_suffix: String = "",
            @field:WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                jsonName = "onBehalfOf",
                schemaIndex = 4
            )
            @JvmField
            val on_behalf_of: String = "",
            transfer_data: TransferData? = null,
            @field:WireField(
                tag = 7,
                adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}PaymentSettings${'$'}CaptureMethod#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY
            )
            @JvmField
            val capture_method: CaptureMethod = CaptureMethod.CAPTURE_METHOD_INVALID,
            payment_method_options: PaymentMethodOptions? = null,
            unknownFields: ByteString = ByteString.EMPTY
        ) : Message<FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings, FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings.Builder>(ADAPTER, unknownFields) {
            @field:WireField(
                tag = 6,
                adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}TransferData#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY,
                jsonName = "transferData",
                schemaIndex = 5
            )
            @JvmField
            val transfer_data: TransferData? = transfer_data

            @field:WireField(
                tag = 8,
                adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse${'$'}JackRabbitStandaloneConfig${'$'}PaymentSettings${'$'}PaymentMethodOptions#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY
            )
            @JvmField
            val payment_method_options: PaymentMethodOptions? = payment_method_options

            @field:WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.REPEATED,
                jsonName = "paymentMethodTypes",
                schemaIndex = 0
            )
            // The stored list comes from immutableCopyOf, not the caller's list, so later changes
            // to the argument do not show through.
            @JvmField
            val payment_method_types: List<String> = immutableCopyOf("payment_method_types", payment_method_types)

            // The builder shares this message's list instance and appends the retained unknown
            // fields. Building it again gives an equal message.
            override fun newBuilder() = Builder().also {
                it.payment_method_types = payment_method_types
                it.currency = currency
                it.statement_descriptor = statement_descriptor
                it.statement_descriptor_suffix = statement_descriptor_suffix
                it.on_behalf_of = on_behalf_of
                it.transfer_data = transfer_data
                it.capture_method = capture_method
                it.payment_method_options = payment_method_options
                it.addUnknownFields(unknownFields)
            }

            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is PaymentSettings) return false
                // Unknown fields count toward equality. Two settings with the same known fields
                // but different retained bytes are not equal.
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

            override fun hashCode(): Int {
                // Cached in the message's hashCode field; 0 means not computed yet.
                var result = super.hashCode
                // A hash that really works out to 0 is recomputed on every call. The result is
                // still correct.
                if (result == 0) {
                    result = unknownFields.hashCode()
                    // Int arithmetic wraps on overflow, so large hashes stay valid.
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

            companion object {
                @JvmField
                val ADAPTER: ProtoAdapter<JackRabbitStandaloneConfig.PaymentSettings> =
                    object : ProtoAdapter<JackRabbitStandaloneConfig.PaymentSettings>(
                        FieldEncoding.LENGTH_DELIMITED,
                        PaymentSettings::class,
                        "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings",
                        Syntax.PROTO_3,
                        null,
                        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
                    ) {
                        // Blanks the two fields marked redacted = true and redacts the nested
                        // messages in turn. It also drops the unknown fields, since their contents
                        // cannot be checked for sensitive data.
                        override fun redact(value: FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings) = value.copy(
                            statement_descriptor = "",
                            statement_descriptor_suffix = "",
                            transfer_data = value.transfer_data?.let(TransferData.ADAPTER::redact),
                            payment_method_options = value.payment_method_options?.let(PaymentMethodOptions.ADAPTER::redact),
                            unknownFields = ByteString.EMPTY
                        )

                        // This must skip exactly the values that encode skips: empty strings,
                        // CAPTURE_METHOD_INVALID and null messages. Otherwise the size will not
                        // match the bytes written. For example, currency "usd" costs 1 key byte, 1
                        // length byte and 3 data bytes, which is 5.
                        override fun encodedSize(value: FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings): Int {
                            return (
                                value.unknownFields.size +
                                    ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.payment_method_types) +
                                    (if (value.currency != "") ProtoAdapter.STRING.encodedSizeWithTag(2, value.currency) else 0) +
                                    (if (value.statement_descriptor != "") ProtoAdapter.STRING.encodedSizeWithTag(3, value.statement_descriptor) else 0) +
                                    (if (value.statement_descriptor_suffix != "") ProtoAdapter.STRING.encodedSizeWithTag(4, value.statement_descriptor_suffix) else 0) +
                                    (if (value.on_behalf_of != "") ProtoAdapter.STRING.encodedSizeWithTag(5, value.on_behalf_of) else 0) +
                                    (value.transfer_data?.let { TransferData.ADAPTER.encodedSizeWithTag(6, it) } ?: 0) +
                                    (if (value.capture_method != CaptureMethod.CAPTURE_METHOD_INVALID) CaptureMethod.ADAPTER.encodedSizeWithTag(7, value.capture_method) else 0) +
                                    (value.payment_method_options?.let { PaymentMethodOptions.ADAPTER.encodedSizeWithTag(8, it) } ?: 0)
                                )
                        }

                        override fun encode(writer: ProtoWriter, value: FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings) {
                            // Each element is written as its own tag 1 entry. An empty list writes
                            // nothing.
                            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.payment_method_types)
                            if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
                            if (value.statement_descriptor != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.statement_descriptor)
                            if (value.statement_descriptor_suffix != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.statement_descriptor_suffix)
                            if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.on_behalf_of)
                            if (value.transfer_data != null) TransferData.ADAPTER.encodeWithTag(writer, 6, value.transfer_data)
                            // CAPTURE_METHOD_INVALID is the default here, so it is never written.
                            // A decoder reading no tag 7 sees it again.
                            if (value.capture_method != CaptureMethod.CAPTURE_METHOD_INVALID) CaptureMethod.ADAPTER.encodeWithTag(writer, 7, value.capture_method)
                            if (value.payment_method_options != null) PaymentMethodOptions.ADAPTER.encodeWithTag(writer, 8, value.payment_method_options)
                            // Unknown fields are written after every known field, the mirror of
                            // the reverse encoder.
                            writer.writeBytes(value.unknownFields)
                        }

                        // Fields go out in descending tag order, with unknown fields first,
                        // because the reverse writer fills its buffer from the end backwards. The
                        // bytes then match the forward encode below, with tag 1 first and unknown
                        // fields last. Changing one of the two orders without the other makes the
                        // two encoders disagree.
                        override fun encode(writer: ReverseProtoWriter, value: FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings) {
                            writer.writeBytes(value.unknownFields)
                            value.payment_method_options?.let { PaymentMethodOptions.ADAPTER.encodeWithTag(writer, 8, it) }
                            if (value.capture_method != CaptureMethod.CAPTURE_METHOD_INVALID) CaptureMethod.ADAPTER.encodeWithTag(writer, 7, value.capture_method)
                            value.transfer_data?.let { TransferData.ADAPTER.encodeWithTag(writer, 6, it) }
                            if (value.on_behalf_of != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.on_behalf_of)
                            if (value.statement_descriptor_suffix != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.statement_descriptor_suffix)
                            if (value.statement_descriptor != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.statement_descriptor)
                            if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.currency)
                            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.payment_method_types)
                        }

                        // Locals start at the proto3 defaults, so a field that encode omitted
                        // decodes back to the same value. When a tag repeats, the last value wins
                        // for strings, the enum and nested messages. A nested message is replaced,
                        // not merged. Tag 1 instead collects one element per occurrence.
                        override fun decode(reader: ProtoReader): FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings {
                            val payment_method_types = mutableListOf<String>()
                            var currency = ""
                            var statement_descriptor = ""
                            var statement_descriptor_suffix = ""
                            var on_behalf_of = ""
                            var transfer_data: TransferData? = null
                            var capture_method = CaptureMethod.CAPTURE_METHOD_INVALID
                            var payment_method_options: PaymentMethodOptions? = null
                            // The token must be handed back to endMessageAndGetUnknownFields once
                            // the loop ends. Skipped tags are collected between the two calls.
                            val token = reader.beginMessage()

                            while (true) {
                                val tag = reader.nextTag()
                                // -1 marks the end of this message's bytes, not an error.
                                if (tag == -1) break
                                when (tag) {
                                    1 -> payment_method_types.add(ProtoAdapter.STRING.decode(reader))
                                    2 -> currency = ProtoAdapter.STRING.decode(reader)
                                    3 -> statement_descriptor = ProtoAdapter.STRING.decode(reader)
                                    4 -> statement_descriptor_suffix = ProtoAdapter.STRING.decode(reader)
                                    5 -> on_behalf_of = ProtoAdapter.STRING.decode(reader)
                                    6 -> transfer_data = TransferData.ADAPTER.decode(reader)
                                    // Unrecognised enum values are kept as unknown fields.
                                    7 -> try {
                                        capture_method = CaptureMethod.ADAPTER.decode(reader)
                                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                        // The raw number is kept as a varint under tag 7, so
                                        // re-encoding writes it back unchanged. capture_method
                                        // keeps whatever it held before, which is
                                        // CAPTURE_METHOD_INVALID if no valid tag 7 came earlier.
                                        reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                    }
                                    8 -> payment_method_options = PaymentMethodOptions.ADAPTER.decode(reader)
                                    else -> reader.readUnknownField(tag)
                                }
                            }
                            // The unknown-field bytes are taken only after the loop has consumed
                            // every tag, so they include everything skipped above.
                            return FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings(
                                payment_method_types = payment_method_types,
                                currency = currency,
                                statement_descriptor = statement_descriptor,
                                statement_descriptor_suffix = statement_descriptor_suffix,
                                on_behalf_of = on_behalf_of,
                                transfer_data = transfer_data,
                                capture_method = capture_method,
                                payment_method_options = payment_method_options,
                                unknownFields = reader.endMessageAndGetUnknownFields(token)
                            )
                        }
                    }
            }

            // The redacted fields always print as a fixed block, never their value. The list of
            // types and the nullable messages are left out when empty or null. The other strings
            // always print, even when empty.
            override fun toString() = "PaymentSettings{" +
                mutableListOf<String>().apply {
                    val settings = this@PaymentSettings
                    if (settings.payment_method_types.isNotEmpty()) add("payment_method_types=" + sanitize(settings.payment_method_types))
                    add("currency=" + sanitize(settings.currency))
                    add("statement_descriptor=\u2588\u2588")
                    add("statement_descriptor_suffix=\u2588\u2588")
                    add("on_behalf_of=" + sanitize(settings.on_behalf_of))
                    if (settings.transfer_data != null) add("transfer_data=${settings.transfer_data}")
                    add("capture_method=${settings.capture_method}")
                    if (settings.payment_method_options != null) add("payment_method_options=${settings.payment_method_options}")
                }.joinToString(separator = ", ") + "}"

            // Every argument defaults to the current value, so only the named fields change.
            // redact relies on this to blank the descriptor fields and clear unknownFields.
            fun copy(payment_method_types: List<String> = this.payment_method_types, currency: String = this.currency, statement_descriptor: String = this.statement_descriptor, statement_descriptor_suffix: String = this.statement_descriptor_suffix, on_behalf_of: String = this.on_behalf_of, transfer_data: TransferData? = this.transfer_data, capture_method: CaptureMethod = this.capture_method, payment_method_options: PaymentMethodOptions? = this.payment_method_options, unknownFields: ByteString = this.unknownFields) = PaymentSettings(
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

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<JackRabbitStandaloneConfig>
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FetchStandaloneConfigResponse>
    }
}
