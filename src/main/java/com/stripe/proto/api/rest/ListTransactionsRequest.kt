/*
 * Defines an immutable protobuf request message with eleven nullable fields and converts it to and
 * from the binary wire format. Instances come from the constructor, copy, the Builder or the
 * companion build block, and newBuilder turns a message back into a Builder holding the same
 * values. The companion ADAPTER does all binary work: encodedSize, the forward and reverse
 * encoders and decode must agree on each field's tag and adapter. Tags the decoder does not
 * recognise are kept as unknownFields and written back out on encode, while redact drops them.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Each parameter's WireField annotation ties it to a tag and an adapter: ten fields use the
 * wrapper adapters STRING_VALUE, INT32_VALUE or INT64_VALUE, while terminal_reader alone uses
 * plain STRING. A null value means the field is absent and is not written.
 */
class ListTransactionsRequest(
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        tag = 1,
        schemaIndex = 0,
    )
    @JvmField
    val query: String? = null,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32_VALUE",
        tag = 2,
        schemaIndex = 1,
    )
    @JvmField
    val limit: Int? = null,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        tag = 3,
        schemaIndex = 2,
    )
    @JvmField
    val page: String? = null,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 4,
        jsonName = "terminalReader",
        schemaIndex = 3,
    )
    @JvmField
    val terminal_reader: String? = null,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        tag = 5,
        schemaIndex = 4,
    )
    @JvmField
    val created: Long? = null,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        tag = 6,
        schemaIndex = 5,
    )
    @JvmField
    val last4: String? = null,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        tag = 7,
        schemaIndex = 6,
    )
    @JvmField
    val amount: Long? = null,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        tag = 8,
        jsonName = "xTerminalStandaloneNote",
        schemaIndex = 7,
    )
    @JvmField
    val x_terminal_standalone_note: String? = null,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        tag = 9,
        jsonName = "terminalLocation",
        schemaIndex = 8,
    )
    @JvmField
    val terminal_location: String? = null,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        tag = 10,
        schemaIndex = 9,
    )
    @JvmField
    val scope: String? = null,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        tag = 11,
        jsonName = "merchantId",
        schemaIndex = 10,
    )
    @JvmField
    val merchant_id: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListTransactionsRequest, ListTransactionsRequest.Builder>(ADAPTER, unknownFields) {
    // Copies every field plus the unknown fields so that build() on the result returns a message
    // equal to this one; a field added to the class but not copied here would be lost on a
    // newBuilder round trip.
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.query = query
        builder.limit = limit
        builder.page = page
        builder.terminal_reader = terminal_reader
        builder.created = created
        builder.last4 = last4
        builder.amount = amount
        builder.x_terminal_standalone_note = x_terminal_standalone_note
        builder.terminal_location = terminal_location
        builder.scope = scope
        builder.merchant_id = merchant_id
        // Without this, unknown tags read during decode would vanish when the message is rebuilt.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    // Compares unknownFields first, then each field in tag order with ==, so two messages with the
    // same field values but different unknown bytes are unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Other types are never equal, and null fails this check as well.
        if (other !is ListTransactionsRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (query != other.query) return false
        if (limit != other.limit) return false
        if (page != other.page) return false
        if (terminal_reader != other.terminal_reader) return false
        if (created != other.created) return false
        if (last4 != other.last4) return false
        if (amount != other.amount) return false
        if (x_terminal_standalone_note != other.x_terminal_standalone_note) return false
        if (terminal_location != other.terminal_location) return false
        if (scope != other.scope) return false
        if (merchant_id != other.merchant_id) return false
        return true
    }

    // Uses super.hashCode as a cache, so the fields are hashed at most once per instance while a
    // nonzero result is stored.
    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero is the not-yet-computed marker, so the field hashing below runs only when nothing
        // is cached.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the field's hash, with a null
            // field adding 0 and Int overflow wrapping around; for example, limit = 5 adds 5 after
            // the value so far is multiplied by 37. Because order matters, swapping the values of
            // two fields generally changes the hash.
            result = result * 37 + (query?.hashCode() ?: 0)
            result = result * 37 + (limit?.hashCode() ?: 0)
            result = result * 37 + (page?.hashCode() ?: 0)
            result = result * 37 + (terminal_reader?.hashCode() ?: 0)
            result = result * 37 + (created?.hashCode() ?: 0)
            result = result * 37 + (last4?.hashCode() ?: 0)
            result = result * 37 + (amount?.hashCode() ?: 0)
            result = result * 37 + (x_terminal_standalone_note?.hashCode() ?: 0)
            result = result * 37 + (terminal_location?.hashCode() ?: 0)
            result = result * 37 + (scope?.hashCode() ?: 0)
            result = result * 37 + (merchant_id?.hashCode() ?: 0)
            // Stores the result so later calls skip the hashing; this relies on every field being
            // a val.
            super.hashCode = result
        }
        return result
    }

    // Lists only non-null fields, in tag order: a message with limit = 10 and scope = "us" and
    // nothing else prints ListTransactionsRequest{limit=10, scope=us}, and one with no fields set
    // prints ListTransactionsRequest{}.
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (query != null) result += """query=$query"""
        if (limit != null) result += """limit=$limit"""
        if (page != null) result += """page=$page"""
        // terminal_reader is the only value passed through sanitize before printing; the others
        // are inserted as they are.
        if (terminal_reader != null) result += """terminal_reader=${sanitize(terminal_reader)}"""
        if (created != null) result += """created=$created"""
        if (last4 != null) result += """last4=$last4"""
        if (amount != null) result += """amount=$amount"""
        if (x_terminal_standalone_note != null) result +=
            """x_terminal_standalone_note=$x_terminal_standalone_note"""
        if (terminal_location != null) result += """terminal_location=$terminal_location"""
        if (scope != null) result += """scope=$scope"""
        if (merchant_id != null) result += """merchant_id=$merchant_id"""
        return result.joinToString(prefix = "ListTransactionsRequest{", separator = ", ", postfix =
                "}")
    }

    // Each parameter defaults to the current value, so callers name only the fields to change;
    // redact in the adapter relies on this to leave terminal_reader unchanged.
    fun copy(
        query: String? = this.query,
        limit: Int? = this.limit,
        page: String? = this.page,
        terminal_reader: String? = this.terminal_reader,
        created: Long? = this.created,
        last4: String? = this.last4,
        amount: Long? = this.amount,
        x_terminal_standalone_note: String? = this.x_terminal_standalone_note,
        terminal_location: String? = this.terminal_location,
        scope: String? = this.scope,
        merchant_id: String? = this.merchant_id,
        unknownFields: ByteString = this.unknownFields,
    ): ListTransactionsRequest = ListTransactionsRequest(query, limit, page, terminal_reader, created,
            last4, amount, x_terminal_standalone_note, terminal_location, scope, merchant_id, unknownFields)

    // Mutable counterpart of the message: fields start null, each setter returns the builder so
    // calls can be chained, and build() leaves the fields as they are.
    class Builder : Message.Builder<ListTransactionsRequest, Builder>() {
        // Builder fields are public and can be assigned directly; they mirror the message fields
        // one to one.
        @JvmField
        var query: String? = null

        @JvmField
        var limit: Int? = null

        @JvmField
        var page: String? = null

        @JvmField
        var terminal_reader: String? = null

        @JvmField
        var created: Long? = null

        @JvmField
        var last4: String? = null

        @JvmField
        var amount: Long? = null

        @JvmField
        var x_terminal_standalone_note: String? = null

        @JvmField
        var terminal_location: String? = null

        @JvmField
        var scope: String? = null

        @JvmField
        var merchant_id: String? = null

        // Passing null clears the field, so it is left out when the built message is encoded.
        fun query(query: String?) = apply {
            this.query = query
        }

        fun limit(limit: Int?) = apply {
            this.limit = limit
        }

        fun page(page: String?) = apply {
            this.page = page
        }

        fun terminal_reader(terminal_reader: String?) = apply {
            this.terminal_reader = terminal_reader
        }

        fun created(created: Long?) = apply {
            this.created = created
        }

        fun last4(last4: String?) = apply {
            this.last4 = last4
        }

        fun amount(amount: Long?) = apply {
            this.amount = amount
        }

        fun x_terminal_standalone_note(x_terminal_standalone_note: String?) = apply {
            this.x_terminal_standalone_note = x_terminal_standalone_note
        }

        fun terminal_location(terminal_location: String?) = apply {
            this.terminal_location = terminal_location
        }

        fun scope(scope: String?) = apply {
            this.scope = scope
        }

        fun merchant_id(merchant_id: String?) = apply {
            this.merchant_id = merchant_id
        }

        // Unknown fields come from buildUnknownFields, that is, whatever was given to
        // addUnknownFields, such as those copied in by newBuilder.
        override fun build(): ListTransactionsRequest = ListTransactionsRequest(
            query = query,
            limit = limit,
            page = page,
            terminal_reader = terminal_reader,
            created = created,
            last4 = last4,
            amount = amount,
            x_terminal_standalone_note = x_terminal_standalone_note,
            terminal_location = terminal_location,
            scope = scope,
            merchant_id = merchant_id,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        /**
         * Single shared adapter used for sizing, encoding, decoding and redacting;
         * LENGTH_DELIMITED is how the message is framed when nested in another message, the type
         * URL names it for Any packing, and PROTO_3 marks the schema syntax.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<ListTransactionsRequest> = object :
                ProtoAdapter<ListTransactionsRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            ListTransactionsRequest::class, 
            "type.googleapis.com/com.stripe.proto.api.rest.ListTransactionsRequest", 
            Syntax.PROTO_3, 
            null, 
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
        ) {
            // Sums the unknown-field bytes and each field's tagged size, with a null field
            // contributing 0, so a message with no fields set and no unknown fields has size 0.
            // This must stay in step with encode, because a length-delimited message's length
            // prefix is written from this size.
            override fun encodedSize(value: ListTransactionsRequest): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.query)
                size += ProtoAdapter.INT32_VALUE.encodedSizeWithTag(2, value.limit)
                size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3, value.page)
                // Tag 4 is sized with the plain STRING adapter, matching its encode and decode;
                // switching it to a wrapper adapter in only one place would make the size disagree
                // with the bytes written.
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.terminal_reader)
                size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(5, value.created)
                size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(6, value.last4)
                size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(7, value.amount)
                size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(8,
                        value.x_terminal_standalone_note)
                size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(9, value.terminal_location)
                size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(10, value.scope)
                size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(11, value.merchant_id)
                return size
            }

            // Writes fields in ascending tag order and the unknown bytes last; encodeWithTag skips
            // null values, so only set fields appear in the output.
            override fun encode(writer: ProtoWriter, value: ListTransactionsRequest) {
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.query)
                ProtoAdapter.INT32_VALUE.encodeWithTag(writer, 2, value.limit)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.page)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.terminal_reader)
                ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 5, value.created)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 6, value.last4)
                ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 7, value.amount)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 8, value.x_terminal_standalone_note)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 9, value.terminal_location)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 10, value.scope)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 11, value.merchant_id)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the same steps run in reverse
            // order (unknown bytes first, then tags 11 down to 1) to yield the same byte layout as
            // the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: ListTransactionsRequest) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 11, value.merchant_id)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 10, value.scope)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 9, value.terminal_location)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 8, value.x_terminal_standalone_note)
                ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 7, value.amount)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 6, value.last4)
                ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 5, value.created)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.terminal_reader)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, value.page)
                ProtoAdapter.INT32_VALUE.encodeWithTag(writer, 2, value.limit)
                ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.query)
            }

            // Starts every field at null so any tag missing from the input stays absent;
            // forEachTag runs the block once per tag read and returns the bytes of the fields
            // handed to readUnknownField.
            override fun decode(reader: ProtoReader): ListTransactionsRequest {
                var query: String? = null
                var limit: Int? = null
                var page: String? = null
                var terminal_reader: String? = null
                var created: Long? = null
                var last4: String? = null
                var amount: Long? = null
                var x_terminal_standalone_note: String? = null
                var terminal_location: String? = null
                var scope: String? = null
                var merchant_id: String? = null
                // If a tag appears more than once, the later assignment overwrites the earlier
                // one, so the last value read wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 ->
                                query = ProtoAdapter.STRING_VALUE.decode(reader)
                        // Tag 2 is read as an Int wrapper; the encoder must use the same adapter
                        // for this tag or round trips fail.
                        2 -> limit = ProtoAdapter.INT32_VALUE.decode(reader)
                        3 -> page = ProtoAdapter.STRING_VALUE.decode(reader)
                        // Tag 4 is decoded with plain STRING to match encode, while the other
                        // string tags use the wrapper STRING_VALUE.
                        4 -> terminal_reader = ProtoAdapter.STRING.decode(reader)
                        5 ->
                                created = ProtoAdapter.INT64_VALUE.decode(reader)
                        6 -> last4 = ProtoAdapter.STRING_VALUE.decode(reader)
                        7 -> amount = ProtoAdapter.INT64_VALUE.decode(reader)
                        8 -> x_terminal_standalone_note =
                                ProtoAdapter.STRING_VALUE.decode(reader)
                        9 -> terminal_location = ProtoAdapter.STRING_VALUE.decode(reader)
                        10 -> scope = ProtoAdapter.STRING_VALUE.decode(reader)
                        11 -> merchant_id = ProtoAdapter.STRING_VALUE.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Builds the message directly from the locals, without going through the Builder.
                return ListTransactionsRequest(
                    query = query,
                    limit = limit,
                    page = page,
                    terminal_reader = terminal_reader,
                    created = created,
                    last4 = last4,
                    amount = amount,
                    x_terminal_standalone_note = x_terminal_standalone_note,
                    terminal_location = terminal_location,
                    scope = scope,
                    merchant_id = merchant_id,
                    unknownFields = unknownFields
                )
            }

            // Returns a copy in which each non-null field except terminal_reader is passed to its
            // adapter's redact, null fields stay null and unknownFields become empty;
            // terminal_reader is not named in the copy call, so it keeps its value.
            override fun redact(value: ListTransactionsRequest): ListTransactionsRequest =
                    value.copy(
                query = value.query?.let(ProtoAdapter.STRING_VALUE::redact),
                limit = value.limit?.let(ProtoAdapter.INT32_VALUE::redact),
                page = value.page?.let(ProtoAdapter.STRING_VALUE::redact),
                created = value.created?.let(ProtoAdapter.INT64_VALUE::redact),
                last4 = value.last4?.let(ProtoAdapter.STRING_VALUE::redact),
                amount = value.amount?.let(ProtoAdapter.INT64_VALUE::redact),
                x_terminal_standalone_note = value.x_terminal_standalone_note?.let(ProtoAdapter.STRING_VALUE::redact),
                terminal_location = value.terminal_location?.let(ProtoAdapter.STRING_VALUE::redact),
                scope = value.scope?.let(ProtoAdapter.STRING_VALUE::redact),
                merchant_id = value.merchant_id?.let(ProtoAdapter.STRING_VALUE::redact),
                unknownFields = ByteString.EMPTY
                    )
        }

        /**
         * Fixed version number for Java serialization of the message.
         */
        private const val serialVersionUID: Long = 0L

        /**
         * Lets callers write ListTransactionsRequest.build { limit = 20; scope = "a" }; the block
         * runs on a fresh Builder, and any field it does not set stays null.
         */
        inline fun build(body: Builder.() -> Unit): ListTransactionsRequest =
                Builder().apply(body).build()
    }
}
