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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * A null standalone_config is never encoded and decodes back to null.
 */
class FetchStandaloneConfigResponse(
    standalone_config: JackRabbitStandaloneConfig? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FetchStandaloneConfigResponse, FetchStandaloneConfigResponse.Builder>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig#ADAPTER",
    )
    @JvmField
    val standalone_config: JackRabbitStandaloneConfig? = standalone_config

    class Builder : Message.Builder<FetchStandaloneConfigResponse, Builder>() {
        @JvmField
        var standalone_config: JackRabbitStandaloneConfig? = null

        fun standalone_config(standalone_config: JackRabbitStandaloneConfig?): Builder =
            apply {
                this.standalone_config = standalone_config
            }

        /**
         * buildUnknownFields attaches any unknown fields added to the builder, so they are
         * re-encoded with the message.
         */
        override fun build(): FetchStandaloneConfigResponse = FetchStandaloneConfigResponse(standalone_config, buildUnknownFields())
    }

    /**
     * Each of the three sub-messages is nullable, and null means the field was not present.
     */
    class JackRabbitStandaloneConfig(
        @WireField(
            tag = 1,
            adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$Aggregator#ADAPTER",
        )
        val aggregator: Aggregator? = null,
        @WireField(
            tag = 2,
            adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$Merchant#ADAPTER",
        )
        val merchant: Merchant? = null,
        @WireField(
            tag = 3,
            adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$ReaderSecurity#ADAPTER",
        )
        val reader_security: ReaderSecurity? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<JackRabbitStandaloneConfig, JackRabbitStandaloneConfig.Builder>(ADAPTER, unknownFields) {
        class ReaderSecurity(
            @WireField(
                tag = 1,
                adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$ReaderSecurity\$TransactionHistory#ADAPTER",
            )
            val transaction_history: TransactionHistory? = null,
            unknownFields: ByteString = ByteString.EMPTY,
        ) : Message<ReaderSecurity, ReaderSecurity.Builder>(ADAPTER, unknownFields) {
            /**
             * All three fields use OMIT_IDENTITY, so their defaults (INVALID, INVALID, "") mean
             * "not set" on the wire.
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
                // The builder starts with every current field value, so a value not reassigned is
                // kept by build.
                override fun newBuilder(): Builder {
                    val builder = Builder()
                    builder.availability = availability
                    builder.scope = scope
                    builder.merchant_id = merchant_id
                    // Unknown fields are carried into the builder so that newBuilder().build()
                    // keeps them.
                    builder.addUnknownFields(unknownFields)
                    return builder
                }

                override fun equals(other: Any?): Boolean {
                    if (other === this) return true
                    if (other !is TransactionHistory) return false
                    // Unknown fields take part in equality. Two messages with equal known fields
                    // but different unrecognized data are not equal.
                    if (unknownFields != other.unknownFields) return false
                    if (availability != other.availability) return false
                    if (scope != other.scope) return false
                    if (merchant_id != other.merchant_id) return false
                    return true
                }

                override fun hashCode(): Int {
                    // The hash is cached in the base message, with 0 meaning not yet computed. A
                    // hash that really comes out as 0 is recomputed on every call, with the same
                    // result.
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

                override fun toString(): String {
                    val result = mutableListOf<String>()
                    result += "availability=$availability"
                    result += "scope=$scope"
                    // merchant_id goes through sanitize before it appears in the string.
                    result += "merchant_id=${sanitize(merchant_id)}"
                    return result.joinToString(prefix = "TransactionHistory{", separator = ", ", postfix = "}")
                }

                // Unknown fields are kept by default, like every other field left unspecified.
                fun copy(
                    availability: TransactionHistoryAvailability = this.availability,
                    scope: TransactionHistoryScope = this.scope,
                    merchant_id: String = this.merchant_id,
                    unknownFields: ByteString = this.unknownFields,
                ): TransactionHistory = TransactionHistory(availability, scope, merchant_id, unknownFields)

                // Value 0 is reserved for INVALID so that a missing field maps to it.
                enum class TransactionHistoryAvailability(override val value: Int) : WireEnum {
                    TRANSACTION_HISTORY_AVAILABILITY_INVALID(0),

                    TRANSACTION_HISTORY_AVAILABILITY_ENABLED(1),

                    TRANSACTION_HISTORY_AVAILABILITY_DISABLED(2),
                    ;

                    companion object {
                        @JvmField
                        val ADAPTER: ProtoAdapter<TransactionHistoryAvailability> =
                            object : EnumAdapter<TransactionHistoryAvailability>(TransactionHistoryAvailability::class, Syntax.PROTO_3, TRANSACTION_HISTORY_AVAILABILITY_INVALID) {
                                override fun fromValue(value: Int): TransactionHistoryAvailability? = TransactionHistoryAvailability.fromValue(value)
                            }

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

                // Value 0 is reserved for INVALID so that a missing field maps to it.
                enum class TransactionHistoryScope(override val value: Int) : WireEnum {
                    TRANSACTION_HISTORY_SCOPE_INVALID(0),

                    TRANSACTION_HISTORY_SCOPE_READER(1),

                    TRANSACTION_HISTORY_SCOPE_LOCATION(2),

                    TRANSACTION_HISTORY_SCOPE_ALL_IN_PERSON(3),

                    TRANSACTION_HISTORY_SCOPE_ALL(4),
                    ;

                    companion object {
                        @JvmField
                        val ADAPTER: ProtoAdapter<TransactionHistoryScope> =
                            object : EnumAdapter<TransactionHistoryScope>(TransactionHistoryScope::class, Syntax.PROTO_3, TRANSACTION_HISTORY_SCOPE_INVALID) {
                                override fun fromValue(value: Int): TransactionHistoryScope? = TransactionHistoryScope.fromValue(value)
                            }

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
                            // This must count exactly the bytes encode writes, skipping the same
                            // default fields. For example, ENABLED takes 2 bytes (tag, value 1),
                            // ALL takes 2 bytes (tag, value 4), and merchant_id "abc" takes 5
                            // bytes (tag, length 3, three bytes). That gives 9 bytes plus the
                            // unknown-field bytes.
                            override fun encodedSize(value: TransactionHistory): Int {
                                var size = value.unknownFields.size
                                if (value.availability != TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID) size += TransactionHistoryAvailability.ADAPTER.encodedSizeWithTag(1, value.availability)
                                if (value.scope != TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID) size += TransactionHistoryScope.ADAPTER.encodedSizeWithTag(2, value.scope)
                                if (value.merchant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.merchant_id)
                                return size
                            }

                            override fun encode(
                                writer: ProtoWriter,
                                value: TransactionHistory,
                            ) {
                                // Proto3 omits default values. INVALID, which is 0, and the empty
                                // string are never written, so a decoder cannot tell them apart
                                // from absent fields.
                                if (value.availability != TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID) TransactionHistoryAvailability.ADAPTER.encodeWithTag(writer, 1, value.availability)
                                if (value.scope != TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID) TransactionHistoryScope.ADAPTER.encodeWithTag(writer, 2, value.scope)
                                if (value.merchant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.merchant_id)
                                writer.writeBytes(value.unknownFields)
                            }

                            override fun encode(
                                writer: ReverseProtoWriter,
                                value: TransactionHistory,
                            ) {
                                // The reverse writer fills its buffer from the end, so steps run
                                // in the opposite order to the forward encode. Unknown fields go
                                // first here so they land last in the output, and tag 3 is written
                                // before tags 2 and 1 so the bytes read 1, 2, 3. Both encoders
                                // must produce identical bytes.
                                writer.writeBytes(value.unknownFields)
                                if (value.merchant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.merchant_id)
                                if (value.scope != TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID) TransactionHistoryScope.ADAPTER.encodeWithTag(writer, 2, value.scope)
                                if (value.availability != TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID) TransactionHistoryAvailability.ADAPTER.encodeWithTag(writer, 1, value.availability)
                            }

                            override fun decode(reader: ProtoReader): TransactionHistory {
                                var availability: TransactionHistoryAvailability = TransactionHistoryAvailability.TRANSACTION_HISTORY_AVAILABILITY_INVALID
                                var scope: TransactionHistoryScope = TransactionHistoryScope.TRANSACTION_HISTORY_SCOPE_INVALID
                                var merchant_id: String = ""
                                // The token from beginMessage must be passed to
                                // endMessageAndGetUnknownFields. Every unrecognized tag read in
                                // between is collected into the returned bytes.
                                val token = reader.beginMessage()
                                while (true) {
                                    val tag = reader.nextTag()
                                    // -1 marks the end of this message's bytes, not of the whole
                                    // stream.
                                    if (tag == -1) break
                                    when (tag) {
                                        1 -> {
                                            try {
                                                availability = TransactionHistoryAvailability.ADAPTER.decode(reader)
                                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                                // A number outside 0..2 is kept as an unknown varint
                                                // under tag 1 rather than dropped, so re-encoding
                                                // writes it back. availability then stays at
                                                // INVALID, the default.
                                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                            }
                                        }
                                        2 -> {
                                            try {
                                                scope = TransactionHistoryScope.ADAPTER.decode(reader)
                                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                                // A number outside 0..4 is kept as an unknown varint
                                                // under tag 2, and scope stays at INVALID.
                                                // Re-encoding writes the raw number back unchanged.
                                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                            }
                                        }
                                        3 -> {
                                            // If tag 3 appears more than once, the last value read
                                            // wins.
                                            merchant_id = ProtoAdapter.STRING.decode(reader)
                                        }
                                        else -> reader.readUnknownField(tag)
                                    }
                                }
                                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                                return TransactionHistory(
                                    availability = availability,
                                    scope = scope,
                                    merchant_id = merchant_id,
                                    unknownFields = unknownFields,
                                )
                            }

                            // Redaction clears only the unknown fields. availability, scope and
                            // merchant_id are returned unchanged.
                            override fun redact(value: TransactionHistory): TransactionHistory = value.copy(unknownFields = ByteString.EMPTY)
                        }

                    /**
                     * The body runs on a fresh Builder, so any field it leaves unset keeps its
                     * proto3 default.
                     */
                    fun build(body: Builder.() -> Unit): TransactionHistory = Builder().apply(body).build()
                }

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

                    override fun build(): TransactionHistory = TransactionHistory(availability, scope, merchant_id, buildUnknownFields())
                }
            }
        }
    }
}
