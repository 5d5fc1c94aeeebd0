/*
 * Holds a protobuf message whose resource_location oneof carries at most one UrlPb, either
 * original or tarball, plus any wire bytes that had no known tag. The companion ADAPTER turns
 * bytes into instances and back: decode gathers both fields and the unknown bytes and then calls
 * the constructor, whose init check rejects more than one set field. Builder allows step-by-step
 * assembly, and newBuilder and copy start from an existing instance.
 */
package com.stripe.proto.model.common

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import okio.ByteString
import kotlin.jvm.JvmField

class FormattedResourceLocation(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.model.common.UrlPb#ADAPTER",
        oneofName = "resource_location",
        schemaIndex = 0
    )
    val original: UrlPb? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.stripe.proto.model.common.UrlPb#ADAPTER",
        oneofName = "resource_location",
        schemaIndex = 1
    )
    val tarball: UrlPb? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<FormattedResourceLocation, FormattedResourceLocation.Builder>(ADAPTER, unknownFields) {
    /**
     * Enforces the oneof by throwing IllegalArgumentException when both fields are non-null; copy,
     * Builder.build and decode all reach this check.
     */
    init {
        require(countNonNull(original, tarball) <= 1) {
            "At most one of original, tarball may be non-null"
        }
    }

    /**
     * Assigns the Builder fields directly rather than through the setters, since each setter would
     * clear the sibling field.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.original = original
        builder.tarball = tarball
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FormattedResourceLocation) return false
        // Unknown fields take part in equality, so two messages with the same set field but
        // different preserved bytes are unequal.
        if (unknownFields != other.unknownFields) return false
        if (original != other.original) return false
        if (tarball != other.tarball) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a result that happens to be 0 is recomputed on each call; with both fields null the
        // result is the unknown-fields hash times 1369 (37 squared).
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (original?.hashCode() ?: 0)
            result = result * 37 + (tarball?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        // Only non-null fields are listed, so an instance with neither field set prints
        // FormattedResourceLocation{}.
        val result = mutableListOf<String>()
        if (original != null) result += """original=$original"""
        if (tarball != null) result += """tarball=$tarball"""
        return result.joinToString(prefix = "FormattedResourceLocation{", separator = ", ", postfix = "}")
    }

    /**
     * Goes through the constructor, so copy(tarball = x) on an instance whose original is set
     * fails the init check unless original = null is passed too.
     */
    public fun copy(
        original: UrlPb? = this.original,
        tarball: UrlPb? = this.tarball,
        unknownFields: ByteString = this.unknownFields
    ): FormattedResourceLocation = FormattedResourceLocation(original, tarball, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<FormattedResourceLocation> = object :
                ProtoAdapter<FormattedResourceLocation>(
            FieldEncoding.LENGTH_DELIMITED,
            FormattedResourceLocation::class,
            "type.googleapis.com/com.stripe.proto.model.common.FormattedResourceLocation",
            Syntax.PROTO_3,
            null,
            "src/proto/com/stripe/terminal/terminal/pub/message/common/device_model.proto"
        ) {
            public override fun encodedSize(`value`: FormattedResourceLocation): Int {
                var size = value.unknownFields.size
                // A null field adds nothing, so the size is the unknown bytes plus the tagged
                // encoding of whichever field is set.
                size += UrlPb.ADAPTER.encodedSizeWithTag(1, value.original)
                size += UrlPb.ADAPTER.encodedSizeWithTag(2, value.tarball)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: FormattedResourceLocation): Unit {
                UrlPb.ADAPTER.encodeWithTag(writer, 1, value.original)
                UrlPb.ADAPTER.encodeWithTag(writer, 2, value.tarball)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields are written in the
            // opposite order to the forward encode, giving the same byte layout with the unknown
            // bytes last.
            public override fun encode(writer: ReverseProtoWriter, `value`: FormattedResourceLocation):
                    Unit {
                writer.writeBytes(value.unknownFields)
                UrlPb.ADAPTER.encodeWithTag(writer, 2, value.tarball)
                UrlPb.ADAPTER.encodeWithTag(writer, 1, value.original)
            }

            public override fun decode(reader: ProtoReader): FormattedResourceLocation {
                var original: UrlPb? = null
                var tarball: UrlPb? = null
                // forEachTag keeps the bytes of unrecognised tags and returns them; a tag seen
                // more than once keeps only its last value, because each hit replaces the
                // variable.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> original = UrlPb.ADAPTER.decode(reader)
                        2 -> tarball = UrlPb.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return FormattedResourceLocation(
                    original = original,
                    tarball = tarball,
                    unknownFields = unknownFields
                )
            }

            // Redacts each nested UrlPb through its own adapter and drops all unknown bytes,
            // keeping which oneof field is set.
            public override fun redact(`value`: FormattedResourceLocation): FormattedResourceLocation =
                    value.copy(
                original = value.original?.let(UrlPb.ADAPTER::redact),
                tarball = value.tarball?.let(UrlPb.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        public fun build(body: Builder.() -> Unit): FormattedResourceLocation {
            val builder = Builder()
            builder.body()
            return builder.build()
        }
    }

    public class Builder :
            Message.Builder<FormattedResourceLocation, Builder>() {
        /**
         * Assigning these public fields directly skips the sibling clearing done by the setters,
         * and setting both makes build throw.
         */
        @JvmField
        public var original: UrlPb? = null

        @JvmField
        public var tarball: UrlPb? = null

        /**
         * Clears tarball even when the argument is null, so original(null) leaves neither field
         * set.
         */
        public fun original(original: UrlPb?): Builder {
            this.original = original
            this.tarball = null
            return this
        }

        public fun tarball(tarball: UrlPb?): Builder {
            this.tarball = tarball
            this.original = null
            return this
        }

        public override fun build(): FormattedResourceLocation = FormattedResourceLocation(
            original = this.original,
            tarball = this.tarball,
            unknownFields = buildUnknownFields()
        )
    }
}
