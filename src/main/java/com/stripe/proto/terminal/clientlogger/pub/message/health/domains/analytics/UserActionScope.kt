/*
 * Wire protobuf message with a single optional field, a Counter under tag 1 that belongs to the
 * oneof "event", plus any unrecognized bytes kept so they can be re-encoded. The companion ADAPTER
 * does all sizing, encoding, decoding and redaction. The Builder, copy and decode all create
 * instances through the primary constructor. Equality and hashing cover both screen_view and
 * unknownFields, and hashCode caches its result in the base class.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.analytics

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter
import okio.ByteString

class UserActionScope(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER",
        jsonName = "screenView",
        oneofName = "event"
    )
    @JvmField
    val screen_view: Counter? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UserActionScope, UserActionScope.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.screen_view = screen_view
        // Carrying unknownFields over means a message rebuilt from this builder re-encodes the
        // bytes this code did not recognize.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserActionScope) return false
        if (unknownFields != other.unknownFields) return false
        if (screen_view != other.screen_view) return false
        return true
    }

    override fun hashCode(): Int {
        // The base class caches the hash in super.hashCode, and 0 means "not yet computed", so a
        // hash that really is 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null screen_view adds 0 here, so the result is unknownFields.hashCode() * 37.
            result = result * 37 + (screen_view?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out, so an empty message prints as "UserActionScope{}".
        if (screen_view != null) result += """screen_view=$screen_view"""
        return result.joinToString(prefix = "UserActionScope{", separator = ", ", postfix = "}")
    }

    fun copy(
        screen_view: Counter? = this.screen_view,
        unknownFields: ByteString = this.unknownFields
    ): UserActionScope = UserActionScope(screen_view, unknownFields)

    class Builder : Message.Builder<UserActionScope, Builder>() {
        @JvmField
        var screen_view: Counter? = null

        // Returns the builder itself so setter calls can be chained.
        fun screen_view(screen_view: Counter?) = apply { this.screen_view = screen_view }

        override fun build(): UserActionScope = UserActionScope(
            screen_view = screen_view,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UserActionScope> = object : ProtoAdapter<UserActionScope>(
            FieldEncoding.LENGTH_DELIMITED,
            UserActionScope::class,
            "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.analytics.UserActionScope",
            Syntax.PROTO_3,
            null,
            "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/analytics/analytics.proto"
        ) {
            override fun encodedSize(value: UserActionScope): Int {
                var size = value.unknownFields.size
                // A null value adds 0 bytes, so a message with no field set is sized as its
                // unknownFields alone.
                size += Counter.ADAPTER.encodedSizeWithTag(1, value.screen_view)
                return size
            }

            override fun encode(writer: ProtoWriter, value: UserActionScope) {
                Counter.ADAPTER.encodeWithTag(writer, 1, value.screen_view)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so unknownFields are written first
            // to land after tag 1, giving the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: UserActionScope) {
                writer.writeBytes(value.unknownFields)
                Counter.ADAPTER.encodeWithTag(writer, 1, value.screen_view)
            }

            override fun decode(reader: ProtoReader): UserActionScope {
                var screen_view: Counter? = null
                // forEachTag collects the bytes of every tag sent to readUnknownField and returns
                // them. If tag 1 appears more than once, the later value replaces the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> screen_view = Counter.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserActionScope(
                    screen_view = screen_view,
                    unknownFields = unknownFields
                )
            }

            // Redaction clears unknownFields and passes the nested Counter through its own
            // adapter's redact. A null field stays null.
            override fun redact(value: UserActionScope): UserActionScope = value.copy(
                screen_view = value.screen_view?.let(Counter.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
