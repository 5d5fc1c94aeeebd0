package com.stripe.proto.api.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import okio.ByteString

class FetchStandaloneConfigResponse(
    @field:WireField(
        tag = 3,
        adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val standalone_config: JackRabbitStandaloneConfig? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FetchStandaloneConfigResponse, FetchStandaloneConfigResponse.Builder>(ADAPTER,
    unknownFields) {
    /**
     * The builder starts from the current values and unknown fields. Calling build() with no
     * changes therefore gives an equal message, with unknown bytes preserved.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.standalone_config = standalone_config
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Keeps the unknown fields unless they are replaced. Passing ByteString.EMPTY is how redact
     * drops them.
     */
    public fun copy(standalone_config: JackRabbitStandaloneConfig? = this.standalone_config,
        unknownFields: ByteString = this.unknownFields): FetchStandaloneConfigResponse =
        FetchStandaloneConfigResponse(standalone_config, unknownFields)

    public class Builder : Message.Builder<FetchStandaloneConfigResponse, Builder>() {
        @JvmField
        public var standalone_config: JackRabbitStandaloneConfig? = null

        public fun standalone_config(standalone_config: JackRabbitStandaloneConfig?): Builder =
            apply {
                this.standalone_config = standalone_config
            }

        public override fun build(): FetchStandaloneConfigResponse =
            FetchStandaloneConfigResponse(standalone_config, buildUnknownFields())
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<FetchStandaloneConfigResponse> =
            object : ProtoAdapter<FetchStandaloneConfigResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                FetchStandaloneConfigResponse::class,
                "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse",
                PROTO_3,
                null,
                "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
            ) {
                public override fun encodedSize(`value`: FetchStandaloneConfigResponse): Int {
                    // This total must equal the bytes encode produces, unknown fields included, or
                    // the length written by an enclosing message will be wrong.
                    var size = value.unknownFields.size
                    // A null config adds nothing here and is not written by encode, so it decodes
                    // back as null.
                    size += JackRabbitStandaloneConfig.ADAPTER.encodedSizeWithTag(3,
                        value.standalone_config)
                    return size
                }

                public override fun encode(writer: ProtoWriter,
                    `value`: FetchStandaloneConfigResponse) {
                    JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 3,
                        value.standalone_config)
                    // Unknown fields are written after the known ones. A round trip keeps them,
                    // but they end up placed after field 3.
                    writer.writeBytes(value.unknownFields)
                }

                public override fun encode(writer: ReverseProtoWriter,
                    `value`: FetchStandaloneConfigResponse) {
                    // The reverse writer builds output back to front. Writing unknown fields first
                    // here puts them last in the output, which matches the byte order of the
                    // forward encode.
                    writer.writeBytes(value.unknownFields)
                    JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 3,
                        value.standalone_config)
                }

                public override fun decode(reader: ProtoReader): FetchStandaloneConfigResponse {
                    var standalone_config: JackRabbitStandaloneConfig? = null
                    // forEachTag reads until the message ends and returns the bytes of every tag
                    // passed to readUnknownField.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // If field 3 appears more than once, the last occurrence replaces the
                            // earlier ones instead of merging with them.
                            3 -> standalone_config = JackRabbitStandaloneConfig.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return FetchStandaloneConfigResponse(
                        standalone_config = standalone_config,
                        unknownFields = unknownFields
                    )
                }

                // Unknown fields are dropped at every level because their content cannot be
                // inspected. A non-null nested config is redacted in turn, and a null one stays
                // null.
                public override fun redact(`value`: FetchStandaloneConfigResponse):
                    FetchStandaloneConfigResponse = value.copy(
                standalone_config = value.standalone_config?.let(JackRabbitStandaloneConfig.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
            }

        private const val serialVersionUID: Long = 0L

        /**
         * Sets fields inside the lambda on a fresh builder, then builds the message.
         */
        public fun build(body: Builder.() -> Unit): FetchStandaloneConfigResponse =
            Builder().apply(body).build()
    }

    /**
     * Declares no fields of its own, so everything decoded here is kept as unknown fields.
     * Equality, hashing and encoding depend only on those raw bytes.
     */
    public class JackRabbitStandaloneConfig(
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<JackRabbitStandaloneConfig, JackRabbitStandaloneConfig.Builder>(ADAPTER, unknownFields) {
        /**
         * Copies the unknown fields so that a rebuilt config still carries everything that was
         * decoded.
         */
        public override fun newBuilder(): Builder {
            val builder = Builder()
            builder.addUnknownFields(unknownFields)
            return builder
        }

        public override fun equals(other: Any?): Boolean {
            if (other !is JackRabbitStandaloneConfig) return false
            // Two configs are equal exactly when their unknown bytes match.
            if (unknownFields != other.unknownFields) return false
            return true
        }

        public override fun hashCode(): Int {
            // The hash is cached in the base class, with 0 meaning not yet computed. A hash that
            // really is 0 is recomputed on every call, which gives the same result, just more
            // slowly.
            var result = super.hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                super.hashCode = result
            }
            return result
        }

        public fun copy(unknownFields: ByteString = this.unknownFields): JackRabbitStandaloneConfig =
            JackRabbitStandaloneConfig(unknownFields)

        public class Builder : Message.Builder<JackRabbitStandaloneConfig, Builder>() {
            public override fun build(): JackRabbitStandaloneConfig =
                JackRabbitStandaloneConfig(buildUnknownFields())
        }

        public companion object {
            @JvmField
            public val ADAPTER: ProtoAdapter<JackRabbitStandaloneConfig> =
                object : ProtoAdapter<JackRabbitStandaloneConfig>(
                    FieldEncoding.LENGTH_DELIMITED,
                    JackRabbitStandaloneConfig::class,
                    "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig",
                    PROTO_3,
                    null,
                    "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
                ) {
                    // The size is exactly the raw unknown bytes. A non-null empty config still
                    // gets a tag and a zero length from its parent, so it decodes back as non-null
                    // rather than null.
                    public override fun encodedSize(`value`: JackRabbitStandaloneConfig): Int {
                        var size = value.unknownFields.size
                        return size
                    }

                    public override fun encode(writer: ProtoWriter,
                        `value`: JackRabbitStandaloneConfig) {
                        writer.writeBytes(value.unknownFields)
                    }

                    public override fun encode(writer: ReverseProtoWriter,
                        `value`: JackRabbitStandaloneConfig) {
                        writer.writeBytes(value.unknownFields)
                    }

                    public override fun decode(reader: ProtoReader): JackRabbitStandaloneConfig {
                        // No tag is recognised here, so the whole body is kept as unknown fields.
                        val unknownFields = reader.forEachTag(reader::readUnknownField)
                        return JackRabbitStandaloneConfig(unknownFields)
                    }

                    // A redacted config is always empty.
                    public override fun redact(`value`: JackRabbitStandaloneConfig):
                        JackRabbitStandaloneConfig = value.copy(
                    unknownFields = ByteString.EMPTY
                )
                }

            private const val serialVersionUID: Long = 0L

            public fun build(body: Builder.() -> Unit): JackRabbitStandaloneConfig =
                Builder().apply(body).build()
        }

        /**
         * Like its enclosing config, this declares no fields, and everything decoded is kept as
         * unknown bytes.
         */
        public class PaymentSettings(
            unknownFields: ByteString = ByteString.EMPTY,
        ) : Message<PaymentSettings, PaymentSettings.Builder>(ADAPTER, unknownFields) {
            public override fun newBuilder(): Builder {
                val builder = Builder()
                builder.addUnknownFields(unknownFields)
                return builder
            }

            public override fun equals(other: Any?): Boolean {
                if (other !is PaymentSettings) return false
                // Two settings are equal exactly when their unknown bytes match.
                if (unknownFields != other.unknownFields) return false
                return true
            }

            public override fun hashCode(): Int {
                var result = super.hashCode
                if (result == 0) {
                    result = unknownFields.hashCode()
                    super.hashCode = result
                }
                return result
            }

            public fun copy(unknownFields: ByteString = this.unknownFields): PaymentSettings =
                PaymentSettings(unknownFields)

            public class Builder : Message.Builder<PaymentSettings, Builder>() {
                public override fun build(): PaymentSettings =
                    PaymentSettings(buildUnknownFields())
            }

            public companion object {
                @JvmField
                public val ADAPTER: ProtoAdapter<PaymentSettings> =
                    object : ProtoAdapter<PaymentSettings>(
                        FieldEncoding.LENGTH_DELIMITED,
                        PaymentSettings::class,
                        "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings",
                        PROTO_3,
                        null,
                        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
                    ) {
                        public override fun encodedSize(`value`: PaymentSettings): Int {
                            var size = value.unknownFields.size
                            return size
                        }

                        public override fun encode(writer: ProtoWriter, `value`: PaymentSettings) {
                            writer.writeBytes(value.unknownFields)
                        }

                        public override fun encode(writer: ReverseProtoWriter,
                            `value`: PaymentSettings) {
                            writer.writeBytes(value.unknownFields)
                        }

                        public override fun decode(reader: ProtoReader): PaymentSettings {
                            // No tag is recognised here, so the whole body is kept as unknown
                            // fields.
                            val unknownFields = reader.forEachTag(reader::readUnknownField)
                            return PaymentSettings(unknownFields)
                        }

                        // Redacted settings are always empty.
                        public override fun redact(`value`: PaymentSettings): PaymentSettings =
                            value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                    }

                private const val serialVersionUID: Long = 0L

                public fun build(body: Builder.() -> Unit): PaymentSettings = Builder().apply(body).build()
            }

            /**
             * Holds an optional routing under tag 4. A null routing is neither sized nor written.
             */
            public class CardPresent(
                @field:WireField(
                    tag = 4,
                    adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$PaymentSettings\$CardPresent\$Routing#ADAPTER",
                    label = WireField.Label.OMIT_IDENTITY,
                    schemaIndex = 3,
                )
                @JvmField
                public val routing: Routing? = null,
                unknownFields: ByteString = ByteString.EMPTY,
            ) : Message<CardPresent, CardPresent.Builder>(ADAPTER, unknownFields) {
                public override fun newBuilder(): Builder {
                    val builder = Builder()
                    builder.routing = routing
                    builder.addUnknownFields(unknownFields)
                    return builder
                }

                public override fun equals(other: Any?): Boolean {
                    if (other !is CardPresent) return false
                    if (unknownFields != other.unknownFields) return false
                    // Routing is compared by value, and two null routings count as equal.
                    if (routing != other.routing) return false
                    return true
                }

                public override fun hashCode(): Int {
                    var result = super.hashCode
                    if (result == 0) {
                        result = unknownFields.hashCode()
                        // Hash is unknownHash * 37 + routingHash, using 0 when routing is null.
                        // For example, hashes of 5 and 2 give 187.
                        result = result * 37 + (routing?.hashCode() ?: 0)
                        super.hashCode = result
                    }
                    return result
                }

                public fun copy(routing: Routing? = this.routing,
                    unknownFields: ByteString = this.unknownFields): CardPresent =
                    CardPresent(routing, unknownFields)

                public class Builder : Message.Builder<CardPresent, Builder>() {
                    @JvmField
                    public var routing: Routing? = null

                    public fun routing(routing: Routing?): Builder = apply {
                        this.routing = routing
                    }

                    public override fun build(): CardPresent = CardPresent(
                        routing = routing,
                        unknownFields = buildUnknownFields()
                    )
                }

                public companion object {
                    @JvmField
                    public val ADAPTER: ProtoAdapter<CardPresent> = object : ProtoAdapter<CardPresent>(
                        FieldEncoding.LENGTH_DELIMITED,
                        CardPresent::class,
                        "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings.CardPresent",
                        PROTO_3,
                        null,
                        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
                    ) {
                        public override fun encodedSize(`value`: CardPresent): Int {
                            var size = value.unknownFields.size
                            size += CardPresent.Routing.ADAPTER.encodedSizeWithTag(4, value.routing)
                            return size
                        }

                        public override fun encode(writer: ProtoWriter, `value`: CardPresent) {
                            CardPresent.Routing.ADAPTER.encodeWithTag(writer, 4, value.routing)
                            writer.writeBytes(value.unknownFields)
                        }

                        public override fun encode(writer: ReverseProtoWriter,
                            `value`: CardPresent) {
                            // Unknown fields go first because the reverse writer emits them last.
                            writer.writeBytes(value.unknownFields)
                            CardPresent.Routing.ADAPTER.encodeWithTag(writer, 4, value.routing)
                        }

                        public override fun decode(reader: ProtoReader): CardPresent {
                            var routing: Routing? = null
                            val unknownFields = reader.forEachTag { tag ->
                                when (tag) {
                                    // A repeated tag 4 replaces the earlier routing rather than
                                    // merging with it.
                                    4 -> routing = CardPresent.Routing.ADAPTER.decode(reader)
                                    else -> reader.readUnknownField(tag)
                                }
                            }
                            return CardPresent(
                                routing = routing,
                                unknownFields = unknownFields
                            )
                        }

                        // Redacts a non-null routing in turn and leaves a null routing as null.
                        public override fun redact(`value`: CardPresent): CardPresent = value.copy(
                            routing = value.routing?.let(Routing.ADAPTER::redact),
                            unknownFields = ByteString.EMPTY
                        )
                    }

                    private const val serialVersionUID: Long = 0L

                    public fun build(body: Builder.() -> Unit): CardPresent = Builder().apply(body).build()
                }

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
                    public override fun newBuilder(): Builder {
                        val builder = Builder()
                        builder.requested_priority = requested_priority
                        builder.addUnknownFields(unknownFields)
                        return builder
                    }

                    public override fun equals(other: Any?): Boolean {
                        // Returns early for the same instance, before comparing the unknown bytes.
                        if (other === this) return true
                        if (other !is Routing) return false
                        if (unknownFields != other.unknownFields) return false
                        if (requested_priority != other.requested_priority) return false
                        return true
                    }

                    public override fun hashCode(): Int {
                        var result = super.hashCode
                        if (result == 0) {
                            result = unknownFields.hashCode()
                            // Hash is unknownHash * 37 + priorityHash. For example, hashes of 5
                            // and 2 give 187.
                            result = result * 37 + requested_priority.hashCode()
                            super.hashCode = result
                        }
                        return result
                    }

                    /**
                     * Prints only requested_priority. Unknown fields, including an unrecognised
                     * priority kept from decode, do not appear.
                     */
                    public override fun toString(): String {
                        val result = mutableListOf<String>()
                        result += """requested_priority=$requested_priority"""
                        return result.joinToString(prefix = "Routing{", separator = ", ", postfix = "}")
                    }

                    public fun copy(requested_priority: CardPresentRoutingRequestedPriority = this.requested_priority,
                        unknownFields: ByteString = this.unknownFields): Routing =
                        Routing(requested_priority, unknownFields)

                    public class Builder : Message.Builder<Routing, Builder>() {
                        @JvmField
                        public var requested_priority: CardPresentRoutingRequestedPriority =
                                CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID

                        public fun requested_priority(requested_priority: CardPresentRoutingRequestedPriority):
                            Builder = apply {
                            this.requested_priority = requested_priority
                        }

                        public override fun build(): Routing = Routing(
                            requested_priority = requested_priority,
                            unknownFields = buildUnknownFields()
                        )
                    }

                    public companion object {
                        @JvmField
                        public val ADAPTER: ProtoAdapter<Routing> = object : ProtoAdapter<Routing>(
                            FieldEncoding.LENGTH_DELIMITED,
                            Routing::class,
                            "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings.CardPresent.Routing",
                            PROTO_3,
                            null,
                            "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
                        ) {
                            public override fun encodedSize(`value`: Routing): Int {
                                var size = value.unknownFields.size
                                // INVALID is the proto3 default, so it is never written and an
                                // absent field 1 decodes back to it. The size check and both
                                // encode paths must use the same test, or the computed size
                                // disagrees with the bytes written and a parent's length prefix is
                                // wrong.
                                if (value.requested_priority !=
                                    CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID)
                                    size += CardPresentRoutingRequestedPriority.ADAPTER.encodedSizeWithTag(1,
                                            value.requested_priority)
                                return size
                            }

                            public override fun encode(writer: ProtoWriter, `value`: Routing) {
                                if (value.requested_priority !=
                                    CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID)
                                    CardPresentRoutingRequestedPriority.ADAPTER.encodeWithTag(writer,
                                            1, value.requested_priority)
                                writer.writeBytes(value.unknownFields)
                            }

                            public override fun encode(writer: ReverseProtoWriter, `value`: Routing) {
                                // Unknown fields go first because the reverse writer emits them
                                // last.
                                writer.writeBytes(value.unknownFields)
                                if (value.requested_priority !=
                                    CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID)
                                    CardPresentRoutingRequestedPriority.ADAPTER.encodeWithTag(writer,
                                            1, value.requested_priority)
                            }

                            public override fun decode(reader: ProtoReader): Routing {
                                // The field starts at INVALID so that an absent field 1 gives the
                                // same value the encoder leaves out.
                                var requested_priority: CardPresentRoutingRequestedPriority =
                                        CardPresentRoutingRequestedPriority.CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID
                                val unknownFields = reader.forEachTag { tag ->
                                    when (tag) {
                                        // An unrecognised number, say 7 from a newer schema,
                                        // raises EnumConstantNotFoundException. It is kept as a
                                        // varint under tag 1 in the unknown fields, and
                                        // requested_priority stays INVALID. Re-encoding then
                                        // writes only those unknown bytes, so the 7 survives the
                                        // round trip even though this code cannot name it.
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

                            // Only unknown fields are stripped and the priority is kept. An
                            // unrecognised priority held in the unknown fields from decode is
                            // therefore lost by redaction.
                            public override fun redact(`value`: Routing): Routing = value.copy(
                                unknownFields = ByteString.EMPTY
                            )
                        }

                        private const val serialVersionUID: Long = 0L

                        public fun build(body: Builder.() -> Unit): Routing = Builder().apply(body).build()
                    }

                    /**
                     * Each constant carries its wire number. Renumbering a constant would change
                     * what already encoded messages mean when decoded.
                     */
                    public enum class CardPresentRoutingRequestedPriority(
                        override val `value`: Int,
                    ) : WireEnum {
                        CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID(0),
                        CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_DOMESTIC(1),
                        CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INTERNATIONAL(2),
                        ;

                        public companion object {
                            @JvmField
                            public val ADAPTER: ProtoAdapter<CardPresentRoutingRequestedPriority> =
                                    object :
                                    EnumAdapter<CardPresentRoutingRequestedPriority>(CardPresentRoutingRequestedPriority::class,
                                            PROTO_3, CARD_PRESENT_ROUTING_REQUESTED_PRIORITY_INVALID) {
                                override fun fromValue(`value`: Int):
                                    CardPresentRoutingRequestedPriority? =
                                    CardPresentRoutingRequestedPriority.fromValue(value)
                            }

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
            }
        }
    }
}
