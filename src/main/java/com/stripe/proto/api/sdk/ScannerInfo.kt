/*
 * Holds an immutable proto3 message describing one barcode scanner: its type, where it sits on the
 * device, the barcode formats it reads and whether it has a light, plus the raw bytes of any
 * fields this class does not recognise. Values come from the constructor, the Builder, copy or the
 * companion ADAPTER's decode. newBuilder and copy turn an existing value back into editable form
 * without changing it. ADAPTER converts values to and from wire bytes and leaves out fields that
 * hold their default. Enum numbers that the ScannerType, ScannerLocation or BarcodeFormat adapters
 * cannot map are kept as unknown fields rather than dropped.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.checkElementsNotNull
import com.squareup.wire.`internal`.immutableCopyOf
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Indicates information about a barcode-scanner.
 */
public class ScannerInfo(
    /**
     * The Type of Barcode-Scanner
     */
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.api.sdk.ScannerType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val type: ScannerType = ScannerType.SCANNER_TYPE_INVALID,
    /**
     * The Location of the Barcode-Scanner _on_ the device
     */
    @field:WireField(
        tag = 2,
        adapter = "com.stripe.proto.api.sdk.ScannerLocation#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val location: ScannerLocation = ScannerLocation.SCANNER_LOCATION_INVALID,
    supported_formats: List<BarcodeFormat> = emptyList(),
    /**
     * Does this Barcode-Scanner have a built-in Light?
     */
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "hasLight",
        schemaIndex = 3,
    )
    public val has_light: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ScannerInfo, ScannerInfo.Builder>(ADAPTER, unknownFields) {
    /**
     * The supported Barcode-Formats of the Barcode-Scanner
     */
    @field:WireField(
        tag = 3,
        adapter = "com.stripe.proto.api.sdk.BarcodeFormat#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "supportedFormats",
        schemaIndex = 2,
    )
    /**
     * This field is declared in the body rather than the constructor so that the constructor
     * argument goes through Wire's immutableCopyOf before it is stored, and is not kept as the
     * caller's list; decode hands a mutable list in here.
     */
    public val supported_formats: List<BarcodeFormat> = immutableCopyOf("supported_formats",
            supported_formats)

    /**
     * Every declared field and the unknown-field bytes are carried over, so calling build() on an
     * unchanged builder gives a message equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.type = type
        builder.location = location
        builder.supported_formats = supported_formats
        builder.has_light = has_light
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Unknown fields take part in equality, so two messages with the same four fields but
     * different unrecognised bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ScannerInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (location != other.location) return false
        if (supported_formats != other.supported_formats) return false
        if (has_light != other.has_light) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode property, and 0 means "not yet computed".
     * Each field is folded in declaration order as result * 37 + field hash, starting from the
     * unknown-field hash; for example, with unknown hash h and type hash t, the value after the
     * second step is h * 37 + t.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + location.hashCode()
            result = result * 37 + supported_formats.hashCode()
            result = result * 37 + has_light.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Only supported_formats is left out when empty; the other fields are printed even at their
     * defaults, so a default instance prints ScannerInfo{type=SCANNER_TYPE_INVALID,
     * location=SCANNER_LOCATION_INVALID, has_light=false}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """type=$type"""
        result += """location=$location"""
        if (supported_formats.isNotEmpty()) result += """supported_formats=$supported_formats"""
        result += """has_light=$has_light"""
        return result.joinToString(prefix = "ScannerInfo{", separator = ", ", postfix = "}")
    }

    /**
     * Builds a new message through the constructor, so a replacement list passes through the same
     * immutableCopyOf step as any other construction.
     */
    public fun copy(
        type: ScannerType = this.type,
        location: ScannerLocation = this.location,
        supported_formats: List<BarcodeFormat> = this.supported_formats,
        has_light: Boolean = this.has_light,
        unknownFields: ByteString = this.unknownFields,
    ): ScannerInfo = ScannerInfo(type, location, supported_formats, has_light, unknownFields)

    public class Builder : Message.Builder<ScannerInfo, Builder>() {
        @JvmField
        public var type: ScannerType = ScannerType.SCANNER_TYPE_INVALID

        @JvmField
        public var location: ScannerLocation = ScannerLocation.SCANNER_LOCATION_INVALID

        @JvmField
        public var supported_formats: List<BarcodeFormat> = emptyList()

        @JvmField
        public var has_light: Boolean = false

        /**
         * The Type of Barcode-Scanner
         */
        public fun type(type: ScannerType): Builder = apply { this.type = type }

        /**
         * The Location of the Barcode-Scanner _on_ the device
         */
        public fun location(location: ScannerLocation): Builder = apply { this.location = location }

        /**
         * The supported Barcode-Formats of the Barcode-Scanner
         */
        public fun supported_formats(supported_formats: List<BarcodeFormat>): Builder =
                apply {
            // Only this setter checks the list's elements before storing it; assigning the
            // supported_formats field directly skips the check.
            checkElementsNotNull(supported_formats)
            this.supported_formats = supported_formats
        }

        /**
         * Does this Barcode-Scanner have a built-in Light?
         */
        public fun has_light(has_light: Boolean): Builder = apply { this.has_light = has_light }

        // Unknown fields come from buildUnknownFields, so bytes added through addUnknownFields, as
        // newBuilder does, survive into the new message.
        override fun build(): ScannerInfo = ScannerInfo(
                type = type,
                location = location,
                supported_formats = supported_formats,
                has_light = has_light,
                unknownFields = buildUnknownFields()
        )
    }

    public companion object {
        /**
         * Length-delimited proto3 adapter; the tag numbers it writes and reads (1 to 4) must match
         * the WireField tags declared on the properties.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<ScannerInfo> = object : ProtoAdapter<ScannerInfo>(
            FieldEncoding.LENGTH_DELIMITED, 
            ScannerInfo::class, 
            "type.googleapis.com/com.stripe.proto.api.sdk.ScannerInfo", 
            Syntax.PROTO_3, 
            null, 
            "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
            // Must agree with encode byte for byte. It counts the unknown-field bytes plus each
            // tagged field, and adds nothing for type, location or has_light when they hold
            // SCANNER_TYPE_INVALID, SCANNER_LOCATION_INVALID or false. The list is always passed
            // to the repeated adapter.
            override fun encodedSize(`value`: ScannerInfo): Int {
                var size = value.unknownFields.size
        if (value.type != ScannerType.SCANNER_TYPE_INVALID) size += ScannerType.ADAPTER.encodedSizeWithTag(1, value.type)
        if (value.location != ScannerLocation.SCANNER_LOCATION_INVALID) size += ScannerLocation.ADAPTER.encodedSizeWithTag(2, value.location)
        size += BarcodeFormat.ADAPTER.asRepeated().encodedSizeWithTag(3, value.supported_formats)
        if (value.has_light != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.has_light)
        return size
            }

            // Writes tags in ascending order 1, 2, 3, 4, then appends the preserved unknown-field
            // bytes at the end.
            override fun encode(writer: ProtoWriter, `value`: ScannerInfo) {
                if (value.type != ScannerType.SCANNER_TYPE_INVALID) ScannerType.ADAPTER.encodeWithTag(writer, 1, value.type)
        if (value.location != ScannerLocation.SCANNER_LOCATION_INVALID) ScannerLocation.ADAPTER.encodeWithTag(writer, 2, value.location)
        BarcodeFormat.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.supported_formats)
        if (value.has_light != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.has_light)
        writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from back to front, so the calls run in the
            // opposite order: unknown bytes first, then tags 4 down to 1. This yields the same
            // byte layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: ScannerInfo) {
                writer.writeBytes(value.unknownFields)
        if (value.has_light != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.has_light)
        BarcodeFormat.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.supported_formats)
        if (value.location != ScannerLocation.SCANNER_LOCATION_INVALID) ScannerLocation.ADAPTER.encodeWithTag(writer, 2, value.location)
        if (value.type != ScannerType.SCANNER_TYPE_INVALID) ScannerType.ADAPTER.encodeWithTag(writer, 1, value.type)
            }

            // Each local starts at its proto3 default, so a field that is absent from the input
            // keeps that default. forEachTag visits every field in the input and returns the
            // collected unknown-field bytes.
            override fun decode(reader: ProtoReader): ScannerInfo {
                var type: ScannerType = ScannerType.SCANNER_TYPE_INVALID
        var location: ScannerLocation = ScannerLocation.SCANNER_LOCATION_INVALID
        val supported_formats = mutableListOf<BarcodeFormat>()
        var has_light: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If the number has no ScannerType constant (for example 7), it is saved as a varint
            // unknown field under tag 1 so that re-encoding keeps it, and type keeps its earlier
            // value.
            1 -> try {
              type = ScannerType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> try {
              location = ScannerLocation.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Decoded formats are appended to the list rather than assigned, so repeated tag-3
            // entries accumulate. Numbers with no BarcodeFormat constant are saved as unknown
            // fields under tag 3.
            3 -> try {
              BarcodeFormat.ADAPTER.tryDecode(reader, supported_formats)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Tags 1, 2 and 4 are assigned on every occurrence, so when a tag appears twice the
            // last value read wins.
            4 -> has_light = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ScannerInfo(
                      type = type,
                      location = location,
                      supported_formats = supported_formats,
                      has_light = has_light,
                      unknownFields = unknownFields
                    )
            }

            // Only the unknown fields are cleared; all four declared fields are kept as they are.
            override fun redact(`value`: ScannerInfo): ScannerInfo = value.copy(
                      unknownFields = ByteString.EMPTY
                    )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Creates a Builder, runs body on it and builds. For example, ScannerInfo.build { type =
         * ScannerType.CAMERA } leaves location, supported_formats and has_light at their defaults.
         */
        public inline fun build(body: @kotlin.ExtensionFunctionType Builder.() -> Unit): ScannerInfo
                = Builder().apply(body).build()
    }
}
