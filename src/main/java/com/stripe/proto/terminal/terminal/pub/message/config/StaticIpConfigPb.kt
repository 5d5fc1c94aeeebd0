/*
 * Defines an immutable protobuf message holding a static network setup as five strings (address,
 * netmask, gateway, two DNS servers), plus a builder and a ProtoAdapter that handles size,
 * encoding, decoding and redaction. Values flow from the Builder or constructor into the message,
 * and the adapter turns them into bytes and back, keeping unrecognised tags in unknownFields so
 * they survive a round trip. Every field uses proto3 identity semantics: an empty string is the
 * default and is never written to the wire. Four fields are marked redacted and are masked in
 * toString and cleared by redact; netmask is not.
 */
package com.stripe.proto.terminal.terminal.pub.message.config

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import java.io.IOException
import kotlin.jvm.JvmField
import okio.ByteString

class StaticIpConfigPb(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "ipAddress",
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true,
        schemaIndex = 0
    )
    @JvmField
    val ip_address: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    @JvmField
    val netmask: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true,
        schemaIndex = 2
    )
    @JvmField
    val gateway: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "dns1",
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true,
        schemaIndex = 3
    )
    @JvmField
    val dns_1: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "dns2",
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true,
        schemaIndex = 4
    )
    @JvmField
    val dns_2: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<StaticIpConfigPb, StaticIpConfigPb.Builder>(ADAPTER, unknownFields) {

    /**
     * Copies every field and the unknown bytes, so build() on an unchanged builder yields a
     * message equal to this one.
     */
    override fun newBuilder(): Builder = Builder().also {
        it.ip_address = ip_address
        it.netmask = netmask
        it.gateway = gateway
        it.dns_1 = dns_1
        it.dns_2 = dns_2
        it.addUnknownFields(unknownFields)
    }

    /**
     * Unknown fields take part in equality, so two messages with the same five strings but
     * different unrecognised tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StaticIpConfigPb) return false
        if (unknownFields != other.unknownFields) return false
        if (ip_address != other.ip_address) return false
        if (netmask != other.netmask) return false
        if (gateway != other.gateway) return false
        if (dns_1 != other.dns_1) return false
        if (dns_2 != other.dns_2) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
     * message whose hash really is 0 recomputes it on each call. Each step multiplies by 37 and
     * adds the next field's hash, in declaration order, starting from the unknown fields' hash.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + ip_address.hashCode()
            result = result * 37 + netmask.hashCode()
            result = result * 37 + gateway.hashCode()
            result = result * 37 + dns_1.hashCode()
            result = result * 37 + dns_2.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Redacted fields always print as a mask, whatever their value, so addresses never reach logs;
     * only netmask shows its real value, passed through sanitize.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """ip_address=██"""
        result += """netmask=${sanitize(netmask)}"""
        result += """gateway=██"""
        result += """dns_1=██"""
        result += """dns_2=██"""
        return result.joinToString(prefix = "StaticIpConfigPb{", separator = ", ", postfix = "}")
    }

    fun copy(
        ip_address: String = this.ip_address,
        netmask: String = this.netmask,
        gateway: String = this.gateway,
        dns_1: String = this.dns_1,
        dns_2: String = this.dns_2,
        unknownFields: ByteString = this.unknownFields
    ): StaticIpConfigPb = StaticIpConfigPb(ip_address, netmask, gateway, dns_1, dns_2, unknownFields)

    /**
     * Mutable counterpart of the message; fields start empty, matching the proto3 defaults, and
     * each setter returns the builder so calls can be chained.
     */
    class Builder : Message.Builder<StaticIpConfigPb, Builder>() {
        @JvmField
        var ip_address: String = ""

        @JvmField
        var netmask: String = ""

        @JvmField
        var gateway: String = ""

        @JvmField
        var dns_1: String = ""

        @JvmField
        var dns_2: String = ""

        fun ip_address(ip_address: String) = apply { this.ip_address = ip_address }

        fun netmask(netmask: String) = apply { this.netmask = netmask }

        fun gateway(gateway: String) = apply { this.gateway = gateway }

        fun dns_1(dns_1: String) = apply { this.dns_1 = dns_1 }

        fun dns_2(dns_2: String) = apply { this.dns_2 = dns_2 }

        // buildUnknownFields collects any unknown bytes added to this builder, such as those
        // copied in by newBuilder.
        override fun build(): StaticIpConfigPb = StaticIpConfigPb(
            ip_address = ip_address,
            netmask = netmask,
            gateway = gateway,
            dns_1 = dns_1,
            dns_2 = dns_2,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        /**
         * Describes a length-delimited proto3 message; the type URL string identifies it when
         * packed into an Any.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<StaticIpConfigPb> = object :
            ProtoAdapter<StaticIpConfigPb>(
                FieldEncoding.LENGTH_DELIMITED,
                StaticIpConfigPb::class,
                "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.StaticIpConfigPb",
                Syntax.PROTO_3,
                null,
                "src/proto/com/stripe/terminal/terminal/pub/message/config/static_ip_config.proto"
            ) {
            override fun encodedSize(value: StaticIpConfigPb): Int {
                var size = value.unknownFields.size
                if (value.ip_address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        1,
                        value.ip_address
                    )
                if (value.netmask != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.netmask)
                if (value.gateway != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        3,
                        value.gateway
                    )
                if (value.dns_1 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.dns_1)
                if (value.dns_2 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.dns_2)
                return size
            }

            // Writes fields in ascending tag order and appends the unknown bytes last; an
            // all-empty message with no unknown fields encodes to zero bytes.
            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: StaticIpConfigPb) {
                if (value.ip_address != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        1,
                        value.ip_address
                    )
                if (value.netmask != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.netmask)
                if (value.gateway != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.gateway)
                if (value.dns_1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.dns_1)
                if (value.dns_2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.dns_2)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer fills its buffer from the end, so the steps run in the opposite
            // order to the forward encoder; this gives the same byte layout, with tag 1 first and
            // unknown fields last.
            @Throws(IOException::class)
            override fun encode(writer: ReverseProtoWriter, value: StaticIpConfigPb) {
                writer.writeBytes(value.unknownFields)
                if (value.dns_2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.dns_2)
                if (value.dns_1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.dns_1)
                if (value.gateway != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.gateway)
                if (value.netmask != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.netmask)
                if (value.ip_address != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        1,
                        value.ip_address
                    )
            }

            // Fields missing from the input stay empty. If a tag repeats, the later value
            // overwrites the earlier one. Tags outside 1 to 5 are read by readUnknownField, and
            // forEachTag returns them as the unknown bytes.
            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): StaticIpConfigPb {
                var ip_address: String = ""
                var netmask: String = ""
                var gateway: String = ""
                var dns_1: String = ""
                var dns_2: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> ip_address = ProtoAdapter.STRING.decode(reader)
                        2 -> netmask = ProtoAdapter.STRING.decode(reader)
                        3 -> gateway = ProtoAdapter.STRING.decode(reader)
                        4 -> dns_1 = ProtoAdapter.STRING.decode(reader)
                        5 -> dns_2 = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return StaticIpConfigPb(
                    ip_address = ip_address,
                    netmask = netmask,
                    gateway = gateway,
                    dns_1 = dns_1,
                    dns_2 = dns_2,
                    unknownFields = unknownFields
                )
            }

            // Clears the four redacted fields and drops the unknown bytes, since they could hold
            // data of any kind; netmask is kept as is.
            override fun redact(value: StaticIpConfigPb): StaticIpConfigPb = value.copy(
                    ip_address = "",
                    gateway = "",
                    dns_1 = "",
                    dns_2 = "",
                    unknownFields = ByteString.EMPTY
                )
        }

        /**
         * Fixed value for Java serialization of the message class.
         */
        private const val serialVersionUID: Long = 0L

        /**
         * Lets callers set fields in a lambda run against a new Builder, then builds the message
         * in one expression.
         */
        inline fun build(body: Builder.() -> Unit): StaticIpConfigPb = Builder().apply(body).build()
    }
}
