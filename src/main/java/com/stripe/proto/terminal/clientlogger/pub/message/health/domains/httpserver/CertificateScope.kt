/*
 * Defines an immutable protobuf message whose only known field is an optional Counter, tag 1, in
 * the "event" oneof, plus the raw bytes of any fields it does not recognize. Instances come from
 * the constructor, copy or Builder, and the companion ADAPTER sizes, encodes, decodes and redacts
 * them. Equality, hashing and toString all take both the counter and the unknown bytes into
 * account.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.httpserver

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter
import kotlin.jvm.JvmField
import okio.ByteString

class CertificateScope(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER",
        oneofName = "event",
        jsonName = "noCertificates"
    )
    @JvmField
    val no_certificates: Counter? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CertificateScope, CertificateScope.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        // Copying both the counter and the unknown bytes means build() on an unchanged builder
        // yields a message equal to this one.
        builder.no_certificates = no_certificates
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CertificateScope) return false
        if (unknownFields != other.unknownFields) return false
        if (no_certificates != other.no_certificates) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a message whose hash really is 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null counter adds 0, so the result is then just the unknown-fields hash times 37.
            result = result * 37 + (no_certificates?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // With no counter set, this prints "CertificateScope{}" and omits the unknown fields.
        if (no_certificates != null) result += """no_certificates=$no_certificates"""
        return result.joinToString(prefix = "CertificateScope{", separator = ", ", postfix = "}")
    }

    fun copy(no_certificates: Counter? = this.no_certificates, unknownFields: ByteString = this.unknownFields) =
            CertificateScope(no_certificates, unknownFields)

    class Builder : Message.Builder<CertificateScope, Builder>() {
        @JvmField
        var no_certificates: Counter? = null

        fun no_certificates(no_certificates: Counter?): Builder {
            this.no_certificates = no_certificates
            return this
        }

        // buildUnknownFields returns whatever was passed to addUnknownFields, such as the bytes
        // copied in by newBuilder.
        override fun build(): CertificateScope = CertificateScope(no_certificates,
                buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CertificateScope> = object : ProtoAdapter<CertificateScope>(
            FieldEncoding.LENGTH_DELIMITED, 
            CertificateScope::class, 
            "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.httpserver.CertificateScope", 
            Syntax.PROTO_3, 
            null, 
            "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/httpserver/httpserver_health.proto"
        ) {
            override fun encodedSize(`value`: CertificateScope): Int {
                var size = value.unknownFields.size
                // encodedSizeWithTag gives 0 for a null counter, so an empty message sizes to just
                // its unknown bytes.
                size += Counter.ADAPTER.encodedSizeWithTag(1, value.no_certificates)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: CertificateScope) {
                Counter.ADAPTER.encodeWithTag(writer, 1, value.no_certificates)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards, so writing the unknown
            // bytes first places them after field 1, giving the same layout as the forward encode
            // above.
            override fun encode(writer: ReverseProtoWriter, `value`: CertificateScope) {
                writer.writeBytes(value.unknownFields)
                Counter.ADAPTER.encodeWithTag(writer, 1, value.no_certificates)
            }

            override fun decode(reader: ProtoReader): CertificateScope {
                var no_certificates: Counter? = null
                // forEachTag reads until the message ends and returns the bytes kept by
                // readUnknownField; a repeated tag 1 overwrites the earlier counter.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> no_certificates = Counter.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CertificateScope(no_certificates, unknownFields)
            }

            // Redaction clears all unknown bytes and redacts the counter through its own adapter,
            // while a null counter stays null.
            override fun redact(`value`: CertificateScope): CertificateScope = value.copy(
                no_certificates = value.no_certificates?.let(Counter.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
