package com.stripe.proto.api.sdk

import com.google.protobuf.Duration
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * Tag numbers in the WireField annotations identify fields on the wire and must not change.
 * jsonName sets the JSON key independently of the Kotlin property name.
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
     * Passing unknownFields along keeps a newBuilder().build() round trip byte-for-byte
     * equivalent.
     */
    override fun newBuilder(): Builder = Builder().also {
        it.standalone_config = standalone_config
        it.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FetchStandaloneConfigResponse) return false
        // Unknown fields take part in equality. Two messages with the same standalone_config but
        // different unrecognised bytes are therefore not equal.
        if (unknownFields != other.unknownFields) return false
        if (standalone_config != other.standalone_config) return false
        return true
    }

    override fun hashCode(): Int {
        // A cached value of 0 means "not computed yet". A message whose hash really is 0 is
        // recomputed on each call, which gives the same result.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The formula is 37 times the running value plus the field's hash, with null counted
            // as 0. Any field added to equals() must also be folded in here.
            result = result * 37 + (standalone_config?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * An absent config prints as "FetchStandaloneConfigResponse{}".
     */
    override fun toString(): String = buildList {
        standalone_config?.let { add("standalone_config=$it") }
    }.joinToString(prefix = "FetchStandaloneConfigResponse{", separator = ", ", postfix = "}")

    /**
     * Omitted arguments keep the current values, including unknownFields. Pass ByteString.EMPTY
     * explicitly to drop them.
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
        // This property is declared in the body, not the constructor. That lets the stored value
        // be the result of immutableCopyOf, rather than the list the caller passed in.
        @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            jsonName = "deviceTypesWithPrinter",
            schemaIndex = 2,
        )
        // The name string passed to immutableCopyOf is used by that helper to identify this field.
        @JvmField
        val device_types_with_printer: List<String> = immutableCopyOf("device_types_with_printer", device_types_with_printer)

        // Unknown fields are copied into the builder too. A message rebuilt from its own builder
        // therefore re-encodes the same unrecognised bytes.
        override fun newBuilder(): Builder = Builder().also {
            it.enabled = enabled
            it.payment_settings = payment_settings
            it.device_types_with_printer = device_types_with_printer
            it.reader_security = reader_security
            it.timeouts = timeouts
            it.splash_screen_content_uri = splash_screen_content_uri
            it.addUnknownFields(unknownFields)
        }

        // The order of the entries follows field order, not tag order. Tag order and field order
        // happen to coincide here.
        override fun toString(): String = buildList {
            add("enabled=$enabled")
            payment_settings?.let { add("payment_settings=$it") }
            // The list is shown only when it is non-empty, and null messages are left out. The
            // boolean and the string are always printed, even at their defaults.
            if (device_types_with_printer.isNotEmpty()) add("device_types_with_printer=$device_types_with_printer")
            reader_security?.let { add("reader_security=$it") }
            timeouts?.let { add("timeouts=$it") }
            add("splash_screen_content_uri=$splash_screen_content_uri")
        }.joinToString(prefix = "JackRabbitStandaloneConfig{", separator = ", ", postfix = "}")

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

        // Setters return the builder so calls can be chained. build() may be called more than
        // once.
        class Builder : Message.Builder<JackRabbitStandaloneConfig, Builder>() {
            @JvmField
            var enabled: Boolean = false

            @JvmField
            var payment_settings: PaymentSettings? = null

            // The builder keeps whatever list it is given. The constructor's immutableCopyOf step
            // happens only in build().
            @JvmField
            var device_types_with_printer: List<String> = listOf()

            @JvmField
            var reader_security: ReaderSecurity? = null

            @JvmField
            var timeouts: Timeouts? = null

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
                // Kotlin callers cannot pass nulls in a List<String>, but Java callers can. This
                // check rejects them at the setter, not later at build or encode time.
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

            // unknownFields comes from buildUnknownFields(), so anything added through
            // newBuilder() or addUnknownFields carries into the built message.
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

        // All three flags default to false and are omitted from the wire when false. A
        // PaymentSettings with every flag off encodes to zero bytes, plus any unknown fields.
        class PaymentSettings(
            @field:WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 0,
            )
            @JvmField
            val allow_reactive_partial_authorization: Boolean = false,
            @get:JvmName("unsafeUsesTipsOnSdkDoNotUseOrYouWillBeFired")
            @field:WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                label = WireField.Label.OMIT_IDENTITY,
                jsonName = "unsafeUsesTipsOnSdkDoNotUseOrYouWillBeFired",
                schemaIndex = 1,
            )
            @JvmField
            val unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired: Boolean = false,
            @field:WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 2,
            )
            @JvmField
            val uses_partial_auth: Boolean = false,
            unknownFields: ByteString = ByteString.EMPTY,
        ) : Message<PaymentSettings, PaymentSettings.Builder>(ADAPTER, unknownFields) {
            override fun newBuilder(): Builder = Builder().also {
                it.allow_reactive_partial_authorization = allow_reactive_partial_authorization
                it.unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired = unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired
                it.uses_partial_auth = uses_partial_auth
                it.addUnknownFields(unknownFields)
            }

            override fun toString(): String = buildList {
                add("allow_reactive_partial_authorization=$allow_reactive_partial_authorization")
                add("unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired=$unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired")
                add("uses_partial_auth=$uses_partial_auth")
            }.joinToString(prefix = "PaymentSettings{", separator = ", ", postfix = "}")

            fun copy(
                allow_reactive_partial_authorization: Boolean = this.allow_reactive_partial_authorization,
                unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired: Boolean = this.unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired,
                uses_partial_auth: Boolean = this.uses_partial_auth,
                unknownFields: ByteString = this.unknownFields,
            ) = PaymentSettings(allow_reactive_partial_authorization, unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired,
                uses_partial_auth, unknownFields)

            class Builder : Message.Builder<PaymentSettings, Builder>() {
                @JvmField
                var allow_reactive_partial_authorization: Boolean = false

                @JvmField
                var unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired: Boolean = false

                @JvmField
                var uses_partial_auth: Boolean = false

                fun allow_reactive_partial_authorization(allow_reactive_partial_authorization: Boolean):
            Builder {
                    this.allow_reactive_partial_authorization = allow_reactive_partial_authorization
                    return this
                }

                fun unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired(unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired: Boolean):
            Builder {
                    this.unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired = unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired
                    return this
                }

                fun uses_partial_auth(uses_partial_auth: Boolean): Builder {
                    this.uses_partial_auth = uses_partial_auth
                    return this
                }

                override fun build(): PaymentSettings = PaymentSettings(
                    allow_reactive_partial_authorization = allow_reactive_partial_authorization,
                    unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired = unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired,
                    uses_partial_auth = uses_partial_auth,
                    unknownFields = buildUnknownFields()
                )
            }

            companion object {
                /**
                 * The type URL passed here must match the full message name, including its
                 * enclosing types. It is what identifies this message when it is packed inside an
                 * Any.
                 */
                @JvmField
                val ADAPTER: ProtoAdapter<PaymentSettings> = object : ProtoAdapter<PaymentSettings>(
                    FieldEncoding.LENGTH_DELIMITED, 
                    PaymentSettings::class, 
                    "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.PaymentSettings", 
                    Syntax.PROTO_3, 
                    null, 
                    "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
                ) {
                    // This must count exactly the bytes that encode() writes, because an enclosing
                    // message uses it as this message's length prefix. Each BOOL costs one key
                    // byte and one value byte for these small tags. So all three flags true with
                    // no unknown fields gives 6 bytes, and all three false gives 0.
                    override fun encodedSize(`value`: PaymentSettings): Int {
                        var size = value.unknownFields.size
                        // false is the proto3 default and is omitted from the wire, so a decoded
                        // false may mean either "sent as false" or "not sent".
                        if (value.allow_reactive_partial_authorization != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.allow_reactive_partial_authorization)
                        if (value.unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired)
                        if (value.uses_partial_auth != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.uses_partial_auth)
                        return size
                    }

                    override fun encode(writer: ProtoWriter, `value`: PaymentSettings) {
                        if (value.allow_reactive_partial_authorization != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.allow_reactive_partial_authorization)
                        if (value.unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired)
                        if (value.uses_partial_auth != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.uses_partial_auth)
                        // Unknown fields are written after the known ones. Re-encoding therefore
                        // keeps the known fields in tag order, followed by whatever this schema
                        // did not recognise.
                        writer.writeBytes(value.unknownFields)
                    }

                    // ReverseProtoWriter fills its buffer from the end backwards, so this method
                    // must emit everything in the opposite order of the forward encode(). Unknown
                    // fields go first here so that they land last in the output, and tag 3 is
                    // written before tag 1. That way both writers produce identical bytes.
                    override fun encode(writer: ReverseProtoWriter, `value`: PaymentSettings) {
                        writer.writeBytes(value.unknownFields)
                        if (value.uses_partial_auth != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.uses_partial_auth)
                        if (value.unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired)
                        if (value.allow_reactive_partial_authorization != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.allow_reactive_partial_authorization)
                    }

                    override fun decode(reader: ProtoReader): PaymentSettings {
                        var allow_reactive_partial_authorization = false
                        var unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired = false
                        var uses_partial_auth = false
                        // Tags not listed here are kept as raw bytes by readUnknownField and
                        // returned as unknownFields. encode() writes them back out, so fields from
                        // a newer schema survive a decode and re-encode.
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                // For a repeated scalar tag, the last value read wins.
                                1 -> allow_reactive_partial_authorization = ProtoAdapter.BOOL.decode(reader)
                                2 -> unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired = ProtoAdapter.BOOL.decode(reader)
                                3 -> uses_partial_auth = ProtoAdapter.BOOL.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        return PaymentSettings(
                            allow_reactive_partial_authorization = allow_reactive_partial_authorization,
                            unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired = unsafe_uses_tips_on_sdk_do_not_use_or_you_will_be_fired,
                            uses_partial_auth = uses_partial_auth,
                            unknownFields = unknownFields
                        )
                    }

                    // Redaction only clears unknownFields here. The three flags are copied
                    // unchanged because none of them is marked for redaction.
                    override fun redact(`value`: PaymentSettings): PaymentSettings = value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                }

                /**
                 * Changing this value changes the class's identity for Java serialization.
                 */
                private const val serialVersionUID: Long = 0L
            }
        }
        companion object {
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
                // The conditions here must stay in step with both encode() methods. If a field is
                // skipped in one place but counted in the other, the length prefix written by the
                // parent will be wrong.
                override fun encodedSize(`value`: JackRabbitStandaloneConfig): Int {
                    var size = value.unknownFields.size
                    if (value.enabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled)
                    // A null message field adds nothing to the size and is not written. A non-null
                    // one is always written, even when all of its own fields are defaults. An
                    // empty PaymentSettings still costs 2 bytes: one key and a zero length.
                    size += PaymentSettings.ADAPTER.encodedSizeWithTag(2, value.payment_settings)
                    // Strings cannot be packed, so every element carries its own key. For example,
                    // ["a", "bc"] costs (1+1+1) + (1+1+2) = 7 bytes, and an empty list costs 0.
                    size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.device_types_with_printer)
                    size += ReaderSecurity.ADAPTER.encodedSizeWithTag(4, value.reader_security)
                    size += Timeouts.ADAPTER.encodedSizeWithTag(5, value.timeouts)
                    // Under proto3 the empty string is the default and is never written. After a
                    // round trip, "" and an absent field are indistinguishable. The value "abc"
                    // costs 1 key + 1 length + 3 bytes = 5.
                    if (value.splash_screen_content_uri != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.splash_screen_content_uri)
                    return size
                }

                override fun encode(writer: ProtoWriter, `value`: JackRabbitStandaloneConfig) {
                    if (value.enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled)
                    PaymentSettings.ADAPTER.encodeWithTag(writer, 2, value.payment_settings)
                    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.device_types_with_printer)
                    ReaderSecurity.ADAPTER.encodeWithTag(writer, 4, value.reader_security)
                    Timeouts.ADAPTER.encodeWithTag(writer, 5, value.timeouts)
                    if (value.splash_screen_content_uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.splash_screen_content_uri)
                    writer.writeBytes(value.unknownFields)
                }

                // The order is the mirror image of the forward encode(): unknown fields, then tags
                // 6 down to 1. Adding a field means inserting it at the matching mirrored
                // position, or the two writers will disagree on byte order.
                override fun encode(writer: ReverseProtoWriter, `value`: JackRabbitStandaloneConfig) {
                    writer.writeBytes(value.unknownFields)
                    if (value.splash_screen_content_uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.splash_screen_content_uri)
                    Timeouts.ADAPTER.encodeWithTag(writer, 5, value.timeouts)
                    ReaderSecurity.ADAPTER.encodeWithTag(writer, 4, value.reader_security)
                    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.device_types_with_printer)
                    PaymentSettings.ADAPTER.encodeWithTag(writer, 2, value.payment_settings)
                    if (value.enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled)
                }

                override fun decode(reader: ProtoReader): JackRabbitStandaloneConfig {
                    var enabled = false
                    var payment_settings: PaymentSettings? = null
                    // The mutable list is handed to the constructor, which stores its own
                    // immutableCopyOf result instead.
                    val device_types_with_printer = mutableListOf<String>()
                    var reader_security: ReaderSecurity? = null
                    var timeouts: Timeouts? = null
                    var splash_screen_content_uri = ""
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> enabled = ProtoAdapter.BOOL.decode(reader)
                            // If tag 2 appears more than once, the later decoded message replaces
                            // the earlier one. The earlier one is not merged into it.
                            2 -> payment_settings = PaymentSettings.ADAPTER.decode(reader)
                            // Each occurrence of tag 3 appends one element, in wire order.
                            // Repeated keys therefore build the list instead of overwriting it.
                            3 -> device_types_with_printer.add(ProtoAdapter.STRING.decode(reader))
                            4 -> reader_security = ReaderSecurity.ADAPTER.decode(reader)
                            5 -> timeouts = Timeouts.ADAPTER.decode(reader)
                            6 -> splash_screen_content_uri = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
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

                // Nested messages are redacted recursively, and null ones stay null. The scalar
                // fields enabled, device_types_with_printer and splash_screen_content_uri pass
                // through unchanged.
                override fun redact(`value`: JackRabbitStandaloneConfig): JackRabbitStandaloneConfig = value.copy(
                    payment_settings = value.payment_settings?.let(PaymentSettings.ADAPTER::redact),
                    reader_security = value.reader_security?.let(ReaderSecurity.ADAPTER::redact),
                    timeouts = value.timeouts?.let(Timeouts.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

            private const val serialVersionUID: Long = 0L

            /**
             * The lambda configures a fresh Builder, and the result is built once it returns. No
             * builder outlives the call.
             */
            fun build(body: Builder.() -> Unit): JackRabbitStandaloneConfig {
                val builder = Builder()
                builder.body()
                return builder.build()
            }
        }

        // With should_req_tls false and no unknown fields, this message encodes to zero bytes.
        // When it is nested, it still appears in its parent as a key and a zero length if
        // non-null.
        class ReaderSecurity(
            @field:WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 0,
            )
            @JvmField
            val should_req_tls: Boolean = false,
            unknownFields: ByteString = ByteString.EMPTY,
        ) : Message<ReaderSecurity, ReaderSecurity.Builder>(ADAPTER, unknownFields) {
            override fun newBuilder(): Builder = Builder().also {
                it.should_req_tls = should_req_tls
                it.addUnknownFields(unknownFields)
            }

            override fun toString(): String = buildList {
                add("should_req_tls=$should_req_tls")
            }.joinToString(prefix = "ReaderSecurity{", separator = ", ", postfix = "}")

            fun copy(should_req_tls: Boolean = this.should_req_tls, unknownFields: ByteString =
                    this.unknownFields) = ReaderSecurity(should_req_tls, unknownFields)

            class Builder : Message.Builder<ReaderSecurity, Builder>() {
                @JvmField
                var should_req_tls: Boolean = false

                fun should_req_tls(should_req_tls: Boolean): Builder {
                    this.should_req_tls = should_req_tls
                    return this
                }

                override fun build(): ReaderSecurity = ReaderSecurity(
                    should_req_tls = should_req_tls,
                    unknownFields = buildUnknownFields()
                )
            }

            companion object {
                @JvmField
                val ADAPTER: ProtoAdapter<ReaderSecurity> = object : ProtoAdapter<ReaderSecurity>(
                    FieldEncoding.LENGTH_DELIMITED, 
                    ReaderSecurity::class, 
                    "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.ReaderSecurity", 
                    Syntax.PROTO_3, 
                    null, 
                    "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
                ) {
                    // The size is one key byte plus one value byte when the flag is true, and 0
                    // when it is false.
                    override fun encodedSize(`value`: ReaderSecurity): Int {
                        var size = value.unknownFields.size
                        if (value.should_req_tls != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.should_req_tls)
                        return size
                    }

                    override fun encode(writer: ProtoWriter, `value`: ReaderSecurity) {
                        if (value.should_req_tls != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.should_req_tls)
                        writer.writeBytes(value.unknownFields)
                    }

                    override fun encode(writer: ReverseProtoWriter, `value`: ReaderSecurity) {
                        writer.writeBytes(value.unknownFields)
                        if (value.should_req_tls != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.should_req_tls)
                    }

                    // An absent tag 1 leaves should_req_tls at false.
                    override fun decode(reader: ProtoReader): ReaderSecurity {
                        var should_req_tls = false
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                1 -> should_req_tls = ProtoAdapter.BOOL.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        return ReaderSecurity(
                            should_req_tls = should_req_tls,
                            unknownFields = unknownFields
                        )
                    }

                    // The flag is kept as is; only unknown bytes are removed.
                    override fun redact(`value`: ReaderSecurity): ReaderSecurity = value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                }

                private const val serialVersionUID: Long = 0L
            }
        }
        // Both fields are nullable messages. null means "not sent", which is not the same as a
        // zero Duration.
        class Timeouts(
            @field:WireField(
                tag = 1,
                adapter = "com.google.protobuf.Duration#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY,
                jsonName = "hideCountdownUiAt",
                schemaIndex = 0,
            )
            @JvmField
            val hide_countdown_ui_at: Duration? = null,
            @field:WireField(
                tag = 2,
                adapter = "com.google.protobuf.Duration#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY,
                jsonName = "timeoutAt",
                schemaIndex = 1,
            )
            @JvmField
            val timeout_at: Duration? = null,
            unknownFields: ByteString = ByteString.EMPTY,
        ) : Message<Timeouts, Timeouts.Builder>(ADAPTER, unknownFields) {
            override fun newBuilder(): Builder = Builder().also {
                it.hide_countdown_ui_at = hide_countdown_ui_at
                it.timeout_at = timeout_at
                it.addUnknownFields(unknownFields)
            }

            override fun toString(): String = buildList {
                hide_countdown_ui_at?.let { add("hide_countdown_ui_at=$it") }
                timeout_at?.let { add("timeout_at=$it") }
            }.joinToString(prefix = "Timeouts{", separator = ", ", postfix = "}")

            fun copy(
                hide_countdown_ui_at: Duration? = this.hide_countdown_ui_at,
                timeout_at: Duration? = this.timeout_at,
                unknownFields: ByteString = this.unknownFields,
            ) = Timeouts(hide_countdown_ui_at, timeout_at, unknownFields)

            class Builder : Message.Builder<Timeouts, Builder>() {
                @JvmField
                var hide_countdown_ui_at: Duration? = null

                @JvmField
                var timeout_at: Duration? = null

                fun hide_countdown_ui_at(hide_countdown_ui_at: Duration?): Builder {
                    this.hide_countdown_ui_at = hide_countdown_ui_at
                    return this
                }

                fun timeout_at(timeout_at: Duration?): Builder {
                    this.timeout_at = timeout_at
                    return this
                }

                override fun build(): Timeouts = Timeouts(
                    hide_countdown_ui_at = hide_countdown_ui_at,
                    timeout_at = timeout_at,
                    unknownFields = buildUnknownFields()
                )
            }

            /**
             * The adapter is shared by the Timeouts constructor and by the parent's nested encode,
             * decode and redact calls.
             */
            companion object {
                @JvmField
                val ADAPTER: ProtoAdapter<Timeouts> = object : ProtoAdapter<Timeouts>(
                    FieldEncoding.LENGTH_DELIMITED, 
                    Timeouts::class, 
                    "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.Timeouts", 
                    Syntax.PROTO_3, 
                    null, 
                    "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
                ) {
                    override fun encodedSize(`value`: Timeouts): Int {
                        var size = value.unknownFields.size
                        // A null Duration contributes 0 bytes. A zero-length Duration that is
                        // non-null is still encoded, so null and zero remain distinguishable on
                        // the wire.
                        size += Duration.ADAPTER.encodedSizeWithTag(1, value.hide_countdown_ui_at)
                        size += Duration.ADAPTER.encodedSizeWithTag(2, value.timeout_at)
                        return size
                    }

                    override fun encode(writer: ProtoWriter, `value`: Timeouts) {
                        Duration.ADAPTER.encodeWithTag(writer, 1, value.hide_countdown_ui_at)
                        Duration.ADAPTER.encodeWithTag(writer, 2, value.timeout_at)
                        writer.writeBytes(value.unknownFields)
                    }

                    // Tag 2 is written before tag 1 because the reverse writer prepends. The
                    // finished bytes still read tag 1, then tag 2, then the unknown fields.
                    override fun encode(writer: ReverseProtoWriter, `value`: Timeouts) {
                        writer.writeBytes(value.unknownFields)
                        Duration.ADAPTER.encodeWithTag(writer, 2, value.timeout_at)
                        Duration.ADAPTER.encodeWithTag(writer, 1, value.hide_countdown_ui_at)
                    }

                    // Both Durations start as null and stay null unless their tag appears.
                    override fun decode(reader: ProtoReader): Timeouts {
                        var hide_countdown_ui_at: Duration? = null
                        var timeout_at: Duration? = null
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                1 -> hide_countdown_ui_at = Duration.ADAPTER.decode(reader)
                                2 -> timeout_at = Duration.ADAPTER.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        return Timeouts(
                            hide_countdown_ui_at = hide_countdown_ui_at,
                            timeout_at = timeout_at,
                            unknownFields = unknownFields
                        )
                    }

                    // Each Duration is passed through its own adapter's redact. A null Duration
                    // stays null rather than becoming a default instance.
                    override fun redact(`value`: Timeouts): Timeouts = value.copy(
                        hide_countdown_ui_at = value.hide_countdown_ui_at?.let(Duration.ADAPTER::redact),
                        timeout_at = value.timeout_at?.let(Duration.ADAPTER::redact),
                        unknownFields = ByteString.EMPTY
                    )
                }

                private const val serialVersionUID: Long = 0L
            }
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FetchStandaloneConfigResponse> = object : ProtoAdapter<FetchStandaloneConfigResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            FetchStandaloneConfigResponse::class, 
            "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse", 
            Syntax.PROTO_3, 
            null, 
            "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
            // The nested config's size includes its key and length prefix, and it is 0 when the
            // config is null.
            override fun encodedSize(`value`: FetchStandaloneConfigResponse): Int {
                var size = value.unknownFields.size
                size += JackRabbitStandaloneConfig.ADAPTER.encodedSizeWithTag(1, value.standalone_config)
                return size
            }

            // A null standalone_config writes nothing, so an empty response encodes to just its
            // unknown fields.
            override fun encode(writer: ProtoWriter, `value`: FetchStandaloneConfigResponse) {
                JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 1, value.standalone_config)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: FetchStandaloneConfigResponse) {
                writer.writeBytes(value.unknownFields)
                JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 1, value.standalone_config)
            }

            // A missing tag 1 leaves standalone_config null. Callers must handle a response that
            // carries no config at all.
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

            // Only the nested config is redacted. Its unknown fields and this message's unknown
            // fields are dropped.
            override fun redact(`value`: FetchStandaloneConfigResponse): FetchStandaloneConfigResponse = value.copy(
                standalone_config = value.standalone_config?.let(JackRabbitStandaloneConfig.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * This is the same pattern as the nested config: a fresh Builder per call, built after the
         * lambda runs.
         */
        fun build(body: Builder.() -> Unit): FetchStandaloneConfigResponse {
            val builder = Builder()
            builder.body()
            return builder.build()
        }
    }

    /**
     * A builder with nothing set builds an empty response whose standalone_config is null.
     */
    class Builder : Message.Builder<FetchStandaloneConfigResponse, Builder>() {
        @JvmField
        var standalone_config: JackRabbitStandaloneConfig? = null

        fun standalone_config(standalone_config: JackRabbitStandaloneConfig?): Builder {
            this.standalone_config = standalone_config
            return this
        }

        override fun build(): FetchStandaloneConfigResponse = FetchStandaloneConfigResponse(
            standalone_config = standalone_config,
            unknownFields = buildUnknownFields()
        )
    }
}
