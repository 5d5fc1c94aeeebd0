/*
 * Holds a protobuf message whose device_vendor_variants oneof carries at most one vendor value,
 * either bbpos or verifone_third_party, plus any wire bytes that had no known tag. The companion
 * ADAPTER encodes and decodes it, and decode keeps numbers it cannot map to a known constant as
 * unknown fields rather than failing. Builder allows step-by-step assembly, with each oneof setter
 * clearing the other field, and every path to an instance ends in the constructor's check.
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

class HardwareModelVariant(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.model.common.BBPOSVariant#ADAPTER",
        oneofName = "device_vendor_variants",
        schemaIndex = 0
    )
    val bbpos: BBPOSVariant? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.stripe.proto.model.common.VerifoneThirdPartyVariant#ADAPTER",
        jsonName = "verifoneThirdParty",
        oneofName = "device_vendor_variants",
        schemaIndex = 1
    )
    val verifone_third_party: VerifoneThirdPartyVariant? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<HardwareModelVariant, HardwareModelVariant.Builder>(ADAPTER, unknownFields) {
    /**
     * Throws IllegalArgumentException when both fields are non-null; copy, Builder.build and
     * decode all pass through here.
     */
    init {
        require(countNonNull(bbpos, verifone_third_party) <= 1) {
            "At most one of bbpos, verifone_third_party may be non-null"
        }
    }

    /**
     * Copies the fields directly instead of calling the setters, which would null out the sibling
     * field.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.bbpos = bbpos
        builder.verifone_third_party = verifone_third_party
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HardwareModelVariant) return false
        if (unknownFields != other.unknownFields) return false
        if (bbpos != other.bbpos) return false
        if (verifone_third_party != other.verifone_third_party) return false
        return true
    }

    public override fun hashCode(): Int {
        // Uses the inherited cached hash, where 0 means not computed yet; with both fields null
        // the result is the unknown-fields hash times 1369.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (bbpos?.hashCode() ?: 0)
            result = result * 37 + (verifone_third_party?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        // Only set fields are printed, so an empty instance gives HardwareModelVariant{}.
        val result = mutableListOf<String>()
        if (bbpos != null) result += """bbpos=$bbpos"""
        if (verifone_third_party != null) result += """verifone_third_party=$verifone_third_party"""
        return result.joinToString(prefix = "HardwareModelVariant{", separator = ", ", postfix = "}")
    }

    /**
     * Builds through the constructor, so switching from bbpos to verifone_third_party also needs
     * bbpos = null, or the init check throws.
     */
    public fun copy(
        bbpos: BBPOSVariant? = this.bbpos,
        verifone_third_party: VerifoneThirdPartyVariant? = this.verifone_third_party,
        unknownFields: ByteString = this.unknownFields
    ): HardwareModelVariant = HardwareModelVariant(bbpos, verifone_third_party, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<HardwareModelVariant> = object :
                ProtoAdapter<HardwareModelVariant>(
            FieldEncoding.LENGTH_DELIMITED,
            HardwareModelVariant::class,
            "type.googleapis.com/com.stripe.proto.model.common.HardwareModelVariant",
            Syntax.PROTO_3,
            null,
            "src/proto/com/stripe/terminal/terminal/pub/message/common/device_model.proto"
        ) {
            public override fun encodedSize(`value`: HardwareModelVariant): Int {
                var size = value.unknownFields.size
                // Each null field adds zero, so only the set field and the unknown bytes count
                // toward the size.
                size += BBPOSVariant.ADAPTER.encodedSizeWithTag(1, value.bbpos)
                size += VerifoneThirdPartyVariant.ADAPTER.encodedSizeWithTag(2, value.verifone_third_party)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: HardwareModelVariant): Unit {
                BBPOSVariant.ADAPTER.encodeWithTag(writer, 1, value.bbpos)
                VerifoneThirdPartyVariant.ADAPTER.encodeWithTag(writer, 2, value.verifone_third_party)
                writer.writeBytes(value.unknownFields)
            }

            // Writes in the reverse order of the forward encode because this writer fills its
            // buffer from the end, giving the same final byte order.
            public override fun encode(writer: ReverseProtoWriter, `value`: HardwareModelVariant): Unit {
                writer.writeBytes(value.unknownFields)
                VerifoneThirdPartyVariant.ADAPTER.encodeWithTag(writer, 2, value.verifone_third_party)
                BBPOSVariant.ADAPTER.encodeWithTag(writer, 1, value.bbpos)
            }

            public override fun decode(reader: ProtoReader): HardwareModelVariant {
                var bbpos: BBPOSVariant? = null
                var verifone_third_party: VerifoneThirdPartyVariant? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // When the nested adapter meets a number with no known constant, that
                        // number is stored as a varint unknown field under this tag; the field
                        // stays null, the rest of the message still decodes, and re-encoding
                        // writes the number back out.
                        1 -> try {
                            bbpos = BBPOSVariant.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> try {
                            verifone_third_party = VerifoneThirdPartyVariant.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return HardwareModelVariant(
                    bbpos = bbpos,
                    verifone_third_party = verifone_third_party,
                    unknownFields = unknownFields
                )
            }

            // Keeps both fields as they are and drops only the unknown bytes, unlike
            // FormattedResourceLocation, which also redacts its nested values.
            public override fun redact(`value`: HardwareModelVariant): HardwareModelVariant = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        // Runs body on a fresh Builder and then builds, so the oneof check happens once, after
        // every assignment in body.
        public fun build(body: Builder.() -> Unit): HardwareModelVariant {
            val builder = Builder()
            builder.body()
            return builder.build()
        }
    }

    public class Builder :
            Message.Builder<HardwareModelVariant, Builder>() {
        /**
         * Direct assignment to these fields skips the clearing done by the setters, and setting
         * both makes build throw.
         */
        @JvmField
        public var bbpos: BBPOSVariant? = null

        @JvmField
        public var verifone_third_party: VerifoneThirdPartyVariant? = null

        /**
         * Also clears verifone_third_party when given null, leaving neither field set.
         */
        public fun bbpos(bbpos: BBPOSVariant?): Builder {
            this.bbpos = bbpos
            this.verifone_third_party = null
            return this
        }

        public fun verifone_third_party(verifone_third_party: VerifoneThirdPartyVariant?): Builder {
            this.verifone_third_party = verifone_third_party
            this.bbpos = null
            return this
        }

        public override fun build(): HardwareModelVariant = HardwareModelVariant(
            bbpos = this.bbpos,
            verifone_third_party = this.verifone_third_party,
            unknownFields = buildUnknownFields()
        )
    }
}
