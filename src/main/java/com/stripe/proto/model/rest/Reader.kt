/*
 * Reader holds a reader record as eleven optional proto3 fields: ten strings and one boolean, each
 * typed as a protobuf wrapper value, so null means the field is absent rather than empty.
 * Instances come from the constructor, from copy, from Builder.build, or from ADAPTER.decode
 * reading bytes. ADAPTER turns them back into bytes with a forward or a reverse writer. Tags it
 * does not recognise are kept in unknownFields, carried through newBuilder, copy and encoding, and
 * taken into account by equals and hashCode. The computed hash is cached in the base message once
 * it is first asked for.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * A representation of a reader returned from the REST API.
 */
class Reader(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE"
    )
    @JvmField
    val id: String? = null,
    /**
     * This is a keyword in Kotlin so we have to name this field differently, but still send it
     * with the `object` name across the wire.
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        declaredName = "object"
    )
    @JvmField
    val object_: String? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "deviceSwVersion"
    )
    @JvmField
    val device_sw_version: String? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "deviceType"
    )
    @JvmField
    val device_type: String? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "ipAddress"
    )
    @JvmField
    val ip_address: String? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE"
    )
    @JvmField
    val label: String? = null,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE"
    )
    @JvmField
    val location: String? = null,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "serialNumber"
    )
    @JvmField
    val serial_number: String? = null,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE"
    )
    @JvmField
    val status: String? = null,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE"
    )
    @JvmField
    val livemode: Boolean? = null,
    /**
     * The base URL of the server accepting the connection.
     */
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        jsonName = "baseUrl"
    )
    @JvmField
    val base_url: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<Reader, Reader.Builder>(ADAPTER, unknownFields) {
    // Returns a mutable Builder preloaded with every field, so a caller can change a few fields
    // and call build to get a new Reader while this instance stays unchanged.
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.id = id
        builder.object_ = object_
        builder.device_sw_version = device_sw_version
        builder.device_type = device_type
        builder.ip_address = ip_address
        builder.label = label
        builder.location = location
        builder.serial_number = serial_number
        builder.status = status
        builder.livemode = livemode
        builder.base_url = base_url
        // Carrying the unknown tag bytes into the builder means a decode, edit and re-encode cycle
        // keeps fields this class does not model, because build reads them back through
        // buildUnknownFields.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    // Two Readers are equal only when their unknown field bytes and all eleven fields match; null
    // equals null, so two empty Readers compare equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Reader) return false
        // Comparing the raw unknown bytes first means messages with the same known fields but
        // different extra tags are unequal.
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (object_ != other.object_) return false
        if (device_sw_version != other.device_sw_version) return false
        if (device_type != other.device_type) return false
        if (ip_address != other.ip_address) return false
        if (label != other.label) return false
        if (location != other.location) return false
        if (serial_number != other.serial_number) return false
        if (status != other.status) return false
        if (livemode != other.livemode) return false
        if (base_url != other.base_url) return false
        return true
    }

    // The hash is computed once and stored in the base class field, which is fine because every
    // property is a val.
    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero marks the hash as not yet computed; if the real combined value happens to be zero
        // it is simply recomputed on each call, with the same result.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, with a null field
            // contributing 0 through Kotlin's nullable hashCode; for example, with empty unknown
            // bytes hashing to h, a set id a gives h*37 + a.hashCode() before object_ is folded
            // in.
            result = result * 37 + id.hashCode()
            result = result * 37 + object_.hashCode()
            result = result * 37 + device_sw_version.hashCode()
            result = result * 37 + device_type.hashCode()
            result = result * 37 + ip_address.hashCode()
            result = result * 37 + label.hashCode()
            result = result * 37 + location.hashCode()
            result = result * 37 + serial_number.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + livemode.hashCode()
            result = result * 37 + base_url.hashCode()
            // Storing the result only after every field is folded in keeps a partially built hash
            // from being cached.
            super.hashCode = result
        }
        return result
    }

    // Null fields are left out entirely, so a Reader with only id set to a prints as Reader{id=a}
    // and an empty one as Reader{}; unknown fields are never printed.
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (id != null) result += """id=$id"""
        if (object_ != null) result += """object_=$object_"""
        if (device_sw_version != null) result += """device_sw_version=$device_sw_version"""
        if (device_type != null) result += """device_type=$device_type"""
        if (ip_address != null) result += """ip_address=$ip_address"""
        if (label != null) result += """label=$label"""
        if (location != null) result += """location=$location"""
        if (serial_number != null) result += """serial_number=$serial_number"""
        if (status != null) result += """status=$status"""
        if (livemode != null) result += """livemode=$livemode"""
        if (base_url != null) result += """base_url=$base_url"""
        // Field text is inserted as is, without quoting or escaping, so commas inside values can
        // make the output ambiguous.
        return result.joinToString(prefix = "Reader{", separator = ", ", postfix = "}")
    }

    // Each argument defaults to this instance's value, so copy(label = x) changes one field and
    // keeps the rest, including the unknown bytes; passing null explicitly clears a field.
    fun copy(
        id: String? = this.id,
        object_: String? = this.object_,
        device_sw_version: String? = this.device_sw_version,
        device_type: String? = this.device_type,
        ip_address: String? = this.ip_address,
        label: String? = this.label,
        location: String? = this.location,
        serial_number: String? = this.serial_number,
        status: String? = this.status,
        livemode: Boolean? = this.livemode,
        base_url: String? = this.base_url,
        unknownFields: ByteString = this.unknownFields
    ): Reader = Reader(id, object_, device_sw_version, device_type, ip_address, label, location,
        serial_number, status, livemode, base_url, unknownFields)

    // Builder mirrors the message fields as mutable vars, all null on a fresh builder; its setters
    // return the builder so calls can be chained before build.
    class Builder : Message.Builder<Reader, Builder>() {
        @JvmField
        var id: String? = null

        @JvmField
        var object_: String? = null

        @JvmField
        var device_sw_version: String? = null

        @JvmField
        var device_type: String? = null

        @JvmField
        var ip_address: String? = null

        @JvmField
        var label: String? = null

        @JvmField
        var location: String? = null

        @JvmField
        var serial_number: String? = null

        @JvmField
        var status: String? = null

        @JvmField
        var livemode: Boolean? = null

        @JvmField
        var base_url: String? = null

        // Each setter below assigns one field and returns this builder through apply; passing null
        // clears the field so it is omitted on encode.
        fun id(id: String?) = apply {
            this.id = id
        }

        fun object_(object_: String?) = apply {
            this.object_ = object_
        }

        fun device_sw_version(device_sw_version: String?) = apply {
            this.device_sw_version = device_sw_version
        }

        fun device_type(device_type: String?) = apply {
            this.device_type = device_type
        }

        fun ip_address(ip_address: String?) = apply {
            this.ip_address = ip_address
        }

        fun label(label: String?) = apply {
            this.label = label
        }

        fun location(location: String?) = apply {
            this.location = location
        }

        fun serial_number(serial_number: String?) = apply {
            this.serial_number = serial_number
        }

        fun status(status: String?) = apply {
            this.status = status
        }

        fun livemode(livemode: Boolean?) = apply {
            this.livemode = livemode
        }

        /**
         * The base URL of the server accepting the connection.
         */
        fun base_url(base_url: String?) = apply {
            this.base_url = base_url
        }

        // The unknown tag bytes gathered by the base builder, for example through addUnknownFields
        // in newBuilder, become the new message's unknownFields.
        override fun build(): Reader = Reader(id, object_, device_sw_version, device_type,
                ip_address, label, location, serial_number, status, livemode, base_url,
                buildUnknownFields()
        )
    }

    companion object {
        /**
         * The adapter declares the message as length-delimited, registers its type URL and proto3
         * syntax, and implements size, both encode directions, decode and redact by tag number, so
         * tags 1 to 11 here must match the fields above.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Reader> = object :
                ProtoAdapter<Reader>(
                    FieldEncoding.LENGTH_DELIMITED, 
                    Reader::class, 
                    "type.googleapis.com/com.stripe.proto.model.rest.Reader", 
                    Syntax.PROTO_3, 
                    null, 
                    "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/connection.proto"
                ) {
            // The size must equal exactly what encode writes: unknown bytes plus, for each
            // non-null field, the wrapper adapter's size for that tag, while null fields add 0.
            override fun encodedSize(value: Reader): Int {
                var size = value.unknownFields.size
                // An empty string still counts here, because only null is skipped; the wrapper
                // adapter sizes the empty value under tag 1.
                size += value.id?.let { ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, it) }  ?: 0
                size += value.object_?.let { ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, it) }
                        ?: 0
                size += value.device_sw_version?.let { ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3, it) }
                        ?: 0
                size += value.device_type?.let { ProtoAdapter.STRING_VALUE.encodedSizeWithTag(4, it) }
                        ?: 0
                size += value.ip_address?.let { ProtoAdapter.STRING_VALUE.encodedSizeWithTag(5, it) }
                        ?: 0
                size += value.label?.let { ProtoAdapter.STRING_VALUE.encodedSizeWithTag(6, it) }
                        ?: 0
                size += value.location?.let { ProtoAdapter.STRING_VALUE.encodedSizeWithTag(7, it) }
                        ?: 0
                size += value.serial_number?.let { ProtoAdapter.STRING_VALUE.encodedSizeWithTag(8, it) }
                        ?: 0
                size += value.status?.let { ProtoAdapter.STRING_VALUE.encodedSizeWithTag(9, it) }
                        ?: 0
                // The boolean uses the BOOL_VALUE wrapper, so false is written when set and only
                // null is omitted.
                size += value.livemode?.let { ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(10, it) }
                        ?: 0
                size += value.base_url?.let { ProtoAdapter.STRING_VALUE.encodedSizeWithTag(11, it) }
                        ?: 0
                return size
            }

            // Fields are written in ascending tag order, skipping nulls, and the unknown bytes are
            // appended last, so a decoded message re-encodes with its extra tags after the known
            // ones.
            override fun encode(writer: ProtoWriter, value: Reader) {
                value.id?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, it) }
                value.object_?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, it) }
                value.device_sw_version?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, it) }
                value.device_type?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 4, it) }
                value.ip_address?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 5, it) }
                value.label?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 6, it) }
                value.location?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 7, it) }
                value.serial_number?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 8, it) }
                value.status?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 9, it) }
                value.livemode?.let { ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 10, it) }
                value.base_url?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 11, it) }
                // Writing the preserved bytes unchanged lets fields this class does not know
                // survive a round trip.
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer fills its buffer from the end toward the start, so steps run in the
            // opposite order to the forward encode to produce the same byte layout.
            override fun encode(writer: ReverseProtoWriter, value: Reader) {
                // Written first here so that these bytes end up last in the output, matching the
                // forward encoder.
                writer.writeBytes(value.unknownFields)
                value.base_url?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 11, it) }
                value.livemode?.let { ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 10, it) }
                value.status?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 9, it) }
                value.serial_number?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 8, it) }
                value.location?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 7, it) }
                value.label?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 6, it) }
                value.ip_address?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 5, it) }
                value.device_type?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 4, it) }
                value.device_sw_version?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3, it) }
                value.object_?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, it) }
                value.id?.let { ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, it) }
            }

            // Every field starts as null, so a tag absent from the input stays null in the result;
            // an empty input yields a Reader with all fields null.
            override fun decode(reader: ProtoReader): Reader {
                var id: String? = null
                var object_: String? = null
                var device_sw_version: String? = null
                var device_type: String? = null
                var ip_address: String? = null
                var label: String? = null
                var location: String? = null
                var serial_number: String? = null
                var status: String? = null
                var livemode: Boolean? = null
                var base_url: String? = null
                // forEachTag visits each field in stream order and returns the bytes of any tags
                // routed to readUnknownField, which become the message's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If the same tag appears more than once, each assignment overwrites the
                        // previous one, so the last occurrence wins.
                        1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
                        2 -> object_ = ProtoAdapter.STRING_VALUE.decode(reader)
                        3 -> device_sw_version = ProtoAdapter.STRING_VALUE.decode(reader)
                        4 -> device_type = ProtoAdapter.STRING_VALUE.decode(reader)
                        5 -> ip_address = ProtoAdapter.STRING_VALUE.decode(reader)
                        6 -> label = ProtoAdapter.STRING_VALUE.decode(reader)
                        7 -> location = ProtoAdapter.STRING_VALUE.decode(reader)
                        8 -> serial_number = ProtoAdapter.STRING_VALUE.decode(reader)
                        9 -> status = ProtoAdapter.STRING_VALUE.decode(reader)
                        10 -> livemode = ProtoAdapter.BOOL_VALUE.decode(reader)
                        11 -> base_url = ProtoAdapter.STRING_VALUE.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments bind each decoded local to its own parameter regardless of
                // position.
                return Reader(
                    id = id,
                    object_ = object_,
                    device_sw_version = device_sw_version,
                    device_type = device_type,
                    ip_address = ip_address,
                    label = label,
                    location = location,
                    serial_number = serial_number,
                    status = status,
                    livemode = livemode,
                    base_url = base_url,
                    unknownFields = unknownFields
                )
            }

            // Each non-null field is passed through its wrapper adapter's redact while null fields
            // stay null, and the unknown bytes are replaced with empty ones so unmodelled data
            // does not appear in the redacted copy.
            override fun redact(value: Reader): Reader = value.copy(
                id = value.id?.let { ProtoAdapter.STRING_VALUE.redact(it) }  ,
                object_ = value.object_?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                device_sw_version = value.device_sw_version?.let
                        { ProtoAdapter.STRING_VALUE.redact(it) },
                device_type = value.device_type?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                ip_address = value.ip_address?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                label = value.label?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                location = value.location?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                serial_number = value.serial_number?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                status = value.status?.let { ProtoAdapter.STRING_VALUE.redact(it) },
                livemode = value.livemode?.let { ProtoAdapter.BOOL_VALUE.redact(it) },
                base_url = value.base_url?.let { ProtoAdapter.STRING_VALUE.redact(it) }  ,
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixes the Java serialization version identifier for this class at 0.
         */
        private const val serialVersionUID: Long = 0L
    }
}
