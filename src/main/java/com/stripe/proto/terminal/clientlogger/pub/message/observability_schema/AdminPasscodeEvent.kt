/*
 * Defines a proto3 logging message whose oneof named event holds either a Received or a Stored
 * sub-message, each carrying one boolean, with Wire ProtoAdapters that size, encode, decode and
 * redact them. Values are made through the constructors, copy, or the Builder classes. The outer
 * constructor rejects a value with both branches set, and the outer Builder setters clear the
 * other branch so build() keeps that rule. The outer adapter hands each branch to the nested
 * type's ADAPTER under tags 1 and 2, and unknown tags are kept in unknownFields so re-encoding
 * carries them along.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import okio.ByteString

class AdminPasscodeEvent(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.AdminPasscodeEvent${'$'}Received#ADAPTER",
        oneofName = "event",
        schemaIndex = 0,
    )
    @JvmField
    val received: Received? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.AdminPasscodeEvent${'$'}Stored#ADAPTER",
        oneofName = "event",
        schemaIndex = 1,
    )
    @JvmField
    val stored: Stored? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AdminPasscodeEvent, AdminPasscodeEvent.Builder>(ADAPTER, unknownFields) {
    /**
     * Runs on every construction path, including copy, Builder.build and the adapter's decode, so
     * no instance holds both oneof branches; an instance with neither branch is allowed and stands
     * for an unset event.
     */
    init {
        require(countNonNull(received, stored) <= 1) {
            "At most one of received, stored may be non-null"
        }
    }

    /**
     * Copies both branches by plain field assignment rather than through the setters, because each
     * setter would null the other branch; the init check already guarantees that at most one of
     * them is non-null.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.received = received
        builder.stored = stored
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * unknownFields take part in equality, so two events with the same branch but different
     * retained unknown tags compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdminPasscodeEvent) return false
        if (unknownFields != other.unknownFields) return false
        if (received != other.received) return false
        if (stored != other.stored) return false
        return true
    }

    /**
     * Caches the hash in the base Message's hashCode slot, with 0 meaning not yet computed; a
     * value whose hash really is 0 is recomputed on each call but still yields the same number. A
     * null branch contributes 0 before the multiply by 37.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (received?.hashCode() ?: 0)
            result = result * 37 + (stored?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Lists only non-null branches, so an empty event prints AdminPasscodeEvent{} and one holding
     * Received(true) prints AdminPasscodeEvent{received=Received{is_null=true}}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (received != null) result += "received=$received"
        if (stored != null) result += "stored=$stored"
        return result.joinToString(
            prefix = "AdminPasscodeEvent{",
            separator = ", ",
            postfix = "}"
        )
    }

    /**
     * Builds through the primary constructor, so copy(stored = s) on an event that already has
     * received, without also passing received = null, throws from the init check.
     */
    fun copy(
        received: Received? = this.received,
        stored: Stored? = this.stored,
        unknownFields: ByteString = this.unknownFields,
    ): AdminPasscodeEvent = AdminPasscodeEvent(received, stored, unknownFields)

    /**
     * Its public fields can be assigned directly, which skips the clearing done by the setters; if
     * both end up non-null, build() fails the constructor's check.
     */
    class Builder : Message.Builder<AdminPasscodeEvent, Builder>() {
        @JvmField
        var received: Received? = null

        @JvmField
        var stored: Stored? = null

        // Always clears stored, even when the argument is null, so received(null) leaves the
        // builder with no branch set.
        fun received(received: Received?): Builder {
            this.received = received
            this.stored = null
            return this
        }

        // Mirror of received(): picking this branch always drops any received value already held.
        fun stored(stored: Stored?): Builder {
            this.stored = stored
            this.received = null
            return this
        }

        // unknownFields come from whatever addUnknownFields collected, such as the bytes
        // newBuilder copied in.
        override fun build(): AdminPasscodeEvent = AdminPasscodeEvent(
            received = received,
            stored = stored,
            unknownFields = buildUnknownFields()
        )
    }

    /**
     * One branch of the event, holding a single proto3 bool whose default is false; under
     * OMIT_IDENTITY the false value is never written to the wire.
     */
    class Received(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "isNull",
            schemaIndex = 0,
        )
        @JvmField
        val is_null: Boolean = false,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Received, Received.Builder>(ADAPTER, unknownFields) {
        override fun newBuilder(): Builder {
            val builder = Builder()
            builder.is_null = is_null
            builder.addUnknownFields(unknownFields)
            return builder
        }

        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Received) return false
            if (unknownFields != other.unknownFields) return false
            if (is_null != other.is_null) return false
            return true
        }

        override fun hashCode(): Int {
            var result = super.hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + is_null.hashCode()
                super.hashCode = result
            }
            return result
        }

        /**
         * Always prints is_null, even when false, unlike the outer toString, which leaves out
         * unset branches.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            result += "is_null=$is_null"
            return result.joinToString(
                prefix = "Received{",
                separator = ", ",
                postfix = "}"
            )
        }

        /**
         * Goes through the constructor, so a copy keeps the unknown bytes unless new ones are
         * passed.
         */
        fun copy(is_null: Boolean = this.is_null, unknownFields: ByteString = this.unknownFields):
            Received = Received(is_null, unknownFields)

        class Builder : Message.Builder<Received, Builder>() {
            @JvmField
            var is_null: Boolean = false

            fun is_null(is_null: Boolean): Builder {
                this.is_null = is_null
                return this
            }

            override fun build(): Received = Received(
                is_null = is_null,
                unknownFields = buildUnknownFields()
            )
        }

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Received> = object : ProtoAdapter<Received>(
                FieldEncoding.LENGTH_DELIMITED, 
                Received::class, 
                "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.AdminPasscodeEvent.Received", 
                Syntax.PROTO_3, 
                null, 
                "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
            ) {
                // With is_null true the field costs 2 bytes, one key byte for tag 1 as a varint
                // plus one value byte; with false only the unknown bytes are counted.
                override fun encodedSize(value: Received): Int {
                    var size = value.unknownFields.size
                    if (value.is_null != false) size += BOOL.encodedSizeWithTag(1, value.is_null)
                    return size
                }

                // Known field first, then the retained unknown bytes, so a decoded and re-encoded
                // value puts tag 1 ahead of any unknown tags.
                override fun encode(writer: ProtoWriter, value: Received) {
                    if (value.is_null != false) BOOL.encodeWithTag(writer, 1, value.is_null)
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter fills its buffer from the end, so the steps run opposite to
                // the forward encode, unknown bytes then field 1, and the output order matches it.
                override fun encode(writer: ReverseProtoWriter, value: Received) {
                    writer.writeBytes(value.unknownFields)
                    if (value.is_null != false) BOOL.encodeWithTag(writer, 1, value.is_null)
                }

                // Starts from the proto3 default, so a body without tag 1 decodes as false, and if
                // tag 1 repeats the last value read wins. Any other tag is stored in unknownFields
                // instead of being dropped.
                override fun decode(reader: ProtoReader): Received {
                    var is_null: Boolean = false
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> is_null = BOOL.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return Received(
                        is_null = is_null,
                        unknownFields = unknownFields
                    )
                }

                // Keeps is_null as it is and discards only the retained unknown bytes.
                override fun redact(value: Received): Received = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            /**
             * Message is Java-serializable, and this pins the serialized form's version id.
             */
            private const val serialVersionUID: Long = 0L

            /**
             * Applies the block to a fresh Builder, then builds: Received.build { is_null = true }
             * gives Received(true).
             */
            fun build(body: Builder.() -> Unit): Received = Builder().apply(body).build()
        }
    }

    /**
     * Same shape as Received: one bool under tag 1 that is sent only when true, with the same
     * equality, cached hash, decode and reverse-encode rules.
     */
    class Stored(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "isNewPasscodeDifferentFromOld",
            schemaIndex = 0,
        )
        @JvmField
        val is_new_passcode_different_from_old: Boolean = false,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Stored, Stored.Builder>(ADAPTER, unknownFields) {
        override fun newBuilder(): Builder {
            val builder = Builder()
            builder.is_new_passcode_different_from_old = is_new_passcode_different_from_old
            builder.addUnknownFields(unknownFields)
            return builder
        }

        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Stored) return false
            if (unknownFields != other.unknownFields) return false
            if (is_new_passcode_different_from_old != other.is_new_passcode_different_from_old) 
                return false
            return true
        }

        override fun hashCode(): Int {
            var result = super.hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + is_new_passcode_different_from_old.hashCode()
                super.hashCode = result
            }
            return result
        }

        override fun toString(): String {
            val result = mutableListOf<String>()
            result += "is_new_passcode_different_from_old=$is_new_passcode_different_from_old"
            return result.joinToString(
                prefix = "Stored{",
                separator = ", ",
                postfix = "}"
            )
        }

        fun copy(
            is_new_passcode_different_from_old: Boolean = this.is_new_passcode_different_from_old,
            unknownFields: ByteString = this.unknownFields,
        ): Stored = Stored(is_new_passcode_different_from_old, unknownFields)

        class Builder : Message.Builder<Stored, Builder>() {
            @JvmField
            var is_new_passcode_different_from_old: Boolean = false

            fun is_new_passcode_different_from_old(is_new_passcode_different_from_old: Boolean):
                Builder {
                this.is_new_passcode_different_from_old = is_new_passcode_different_from_old
                return this
            }

            override fun build(): Stored = Stored(
                is_new_passcode_different_from_old = is_new_passcode_different_from_old,
                unknownFields = buildUnknownFields()
            )
        }

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Stored> = object : ProtoAdapter<Stored>(
                FieldEncoding.LENGTH_DELIMITED, 
                Stored::class, 
                "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.AdminPasscodeEvent.Stored", 
                Syntax.PROTO_3, 
                null, 
                "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
            ) {
                // Same sizing as Received: 2 bytes for the field when the flag is true, otherwise
                // only the unknown bytes.
                override fun encodedSize(value: Stored): Int {
                    var size = value.unknownFields.size
                    if (value.is_new_passcode_different_from_old != false) 
                        size += 
                        BOOL.encodedSizeWithTag(1, value.is_new_passcode_different_from_old)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: Stored) {
                    if (value.is_new_passcode_different_from_old != false)
                        BOOL.encodeWithTag(writer, 1, value.is_new_passcode_different_from_old)
                    writer.writeBytes(value.unknownFields)
                }

                override fun encode(writer: ReverseProtoWriter, value: Stored) {
                    writer.writeBytes(value.unknownFields)
                    if (value.is_new_passcode_different_from_old != false)
                        BOOL.encodeWithTag(writer, 1, value.is_new_passcode_different_from_old)
                }

                // A missing tag 1 leaves the flag false, a repeated tag 1 keeps the last value,
                // and all other tags land in unknownFields.
                override fun decode(reader: ProtoReader): Stored {
                    var is_new_passcode_different_from_old: Boolean = false
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> is_new_passcode_different_from_old = BOOL.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return Stored(
                        is_new_passcode_different_from_old = is_new_passcode_different_from_old,
                        unknownFields = unknownFields
                    )
                }

                // Only unknown bytes are cleared; the flag survives redaction.
                override fun redact(value: Stored): Stored = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            private const val serialVersionUID: Long = 0L

            /**
             * Builder DSL entry for Stored, used the same way as Received.build.
             */
            fun build(body: Builder.() -> Unit): Stored = Builder().apply(body).build()
        }
    }

    /**
     * Wire looks this ADAPTER up through the WireField annotations and Message base, so it must
     * stay a JvmField named ADAPTER.
     */
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AdminPasscodeEvent> = object : ProtoAdapter<AdminPasscodeEvent>(
            FieldEncoding.LENGTH_DELIMITED, 
            AdminPasscodeEvent::class, 
            "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.AdminPasscodeEvent", 
            Syntax.PROTO_3, 
            null, 
            "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
        ) {
            // encodedSizeWithTag returns 0 for a null branch, so only the set branch counts.
            // Example: received = Received(true) has a 2-byte body, plus one key byte for tag 1
            // length-delimited and one length byte, totalling 4. Received(false) still costs 2
            // bytes, key and zero length, so the chosen branch stays visible on the wire even with
            // an empty body.
            override fun encodedSize(value: AdminPasscodeEvent): Int {
                var size = value.unknownFields.size
                size += Received.ADAPTER.encodedSizeWithTag(1, value.received)
                size += Stored.ADAPTER.encodedSizeWithTag(2, value.stored)
                return size
            }

            // A null branch writes nothing, and the init check means at most one of these two
            // calls emits bytes.
            override fun encode(writer: ProtoWriter, value: AdminPasscodeEvent) {
                Received.ADAPTER.encodeWithTag(writer, 1, value.received)
                Stored.ADAPTER.encodeWithTag(writer, 2, value.stored)
                writer.writeBytes(value.unknownFields)
            }

            // Reversed order, unknown bytes, then tag 2, then tag 1, so the final bytes come out
            // in the same order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: AdminPasscodeEvent) {
                writer.writeBytes(value.unknownFields)
                Stored.ADAPTER.encodeWithTag(writer, 2, value.stored)
                Received.ADAPTER.encodeWithTag(writer, 1, value.received)
            }

            // Each branch is read by its nested adapter from that field's length-delimited body. A
            // repeated tag replaces the earlier branch value rather than merging into it.
            override fun decode(reader: ProtoReader): AdminPasscodeEvent {
                var received: Received? = null
                var stored: Stored? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> received = Received.ADAPTER.decode(reader)
                        2 -> stored = Stored.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The constructor re-runs the at-most-one-branch check on the decoded values.
                return AdminPasscodeEvent(
                    received = received,
                    stored = stored,
                    unknownFields = unknownFields
                )
            }

            // Clears unknown bytes at this level and, through each nested adapter, inside
            // whichever branch is set; field values are kept.
            override fun redact(value: AdminPasscodeEvent): AdminPasscodeEvent = value.copy(
                received = value.received?.let(Received.ADAPTER::redact),
                stored = value.stored?.let(Stored.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixes the Java serialization version id of the outer message.
         */
        private const val serialVersionUID: Long = 0L

        /**
         * Lets callers write AdminPasscodeEvent.build { received(Received(true)) }, which uses the
         * clearing setter inside the block.
         */
        fun build(body: Builder.() -> Unit): AdminPasscodeEvent = Builder().apply(body).build()
    }
}
