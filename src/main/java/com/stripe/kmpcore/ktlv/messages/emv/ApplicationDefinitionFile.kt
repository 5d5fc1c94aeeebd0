/*
 * Models an ADF record as four optional raw byte values (label, ADF name, priority indicator and
 * preferred name), plus any other TLV objects kept in their order. The companion parses text or
 * bytes into a TlvObjectList and passes it to fromObjectList, which assigns each object to a field
 * by matching its tag against the emv TaggedDataElementSpec. Values are stored raw, with no
 * decoding or length checks. This class offers no method that writes it back to TLV.
 */
package com.stripe.kmpcore.ktlv.messages.emv

import com.stripe.kmpcore.ktlv.wire.Tag
import com.stripe.kmpcore.ktlv.wire.TlvDataObject
import com.stripe.kmpcore.ktlv.wire.TlvObjectList

public data class ApplicationDefinitionFile(
    public val rawApplicationLabel: ByteArray?,
    public val adfName: ByteArray?,
    public val rawApplicationPriorityIndicator: ByteArray?,
    public val rawApplicationPreferredName: ByteArray?,
    public val extraneousFields: List<TlvDataObject>,
) {

    // Equality and hashing compare the array contents; extraneousFields is not taken into account.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApplicationDefinitionFile

        // Each field is compared the same way: both null is equal, one null is unequal, and
        // otherwise the byte contents must match.
        if (rawApplicationLabel != null) {
            if (other.rawApplicationLabel == null) return false
            if (!rawApplicationLabel.contentEquals(other.rawApplicationLabel)) return false
        } else if (other.rawApplicationLabel != null) return false
        if (adfName != null) {
            if (other.adfName == null) return false
            if (!adfName.contentEquals(other.adfName)) return false
        } else if (other.adfName != null) return false
        if (rawApplicationPriorityIndicator != null) {
            if (other.rawApplicationPriorityIndicator == null) return false
            if (!rawApplicationPriorityIndicator.contentEquals(other.rawApplicationPriorityIndicator)) return false
        } else if (other.rawApplicationPriorityIndicator != null) return false
        if (rawApplicationPreferredName != null) {
            if (other.rawApplicationPreferredName == null) return false
            if (!rawApplicationPreferredName.contentEquals(other.rawApplicationPreferredName)) return false
        } else if (other.rawApplicationPreferredName != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the four fields with a multiplier of 31 in declaration order; with all fields null
        // the hash is 0, and arrays with equal contents hash the same.
        var result = rawApplicationLabel?.contentHashCode() ?: 0
        result = 31 * result + (adfName?.contentHashCode() ?: 0)
        result = 31 * result + (rawApplicationPriorityIndicator?.contentHashCode() ?: 0)
        result = 31 * result + (rawApplicationPreferredName?.contentHashCode() ?: 0)
        return result
    }

    public companion object {
        /**
         * Any IllegalArgumentException from TlvObjectList parsing propagates; fromObjectList
         * itself has no checks that reject input.
         */
        @Throws(IllegalArgumentException::class)
        public fun fromStringOrThrow(input: CharSequence): ApplicationDefinitionFile {
            return fromObjectList(TlvObjectList.fromStringOrThrow(input))
        }

        @Throws(IllegalArgumentException::class)
        public fun fromByteArrayOrThrow(input: ByteArray): ApplicationDefinitionFile {
            return fromObjectList(TlvObjectList.fromByteArrayOrThrow(input))
        }

        public fun fromObjectList(objectList: TlvObjectList): ApplicationDefinitionFile {
            // Holds every tag seen so far, not only known ones, so a repeated unknown tag goes
            // through the duplicate branch and still ends up as an extraneous field.
            val seenNonUniversalTags = mutableSetOf<Tag>()
            val builderExtraneousFields = mutableListOf<TlvDataObject>()

            var RawApplicationLabel: ByteArray? = null
            var AdfName: ByteArray? = null
            var RawApplicationPriorityIndicator: ByteArray? = null
            var RawApplicationPreferredName: ByteArray? = null

            // Objects are handled in list order, so the first occurrence of a known tag sets its
            // field; for example, two application labels A then B give rawApplicationLabel A and
            // an extraneous list holding B.
            for (dobj in objectList) {
                // Repeated tags are kept as extraneous fields.
                if (!seenNonUniversalTags.add(dobj.tag)) {
                    builderExtraneousFields.add(dobj)
                    continue
                }

                // Tags are matched by Tag equality against the emv spec entries; an object whose
                // tag matches none is kept unchanged.
                when (dobj.tag) {
                    TaggedDataElementSpec.APPLICATION_LABEL.tag -> {
                      RawApplicationLabel = dobj.value
                    }

                    TaggedDataElementSpec.APPLICATION_DEDICATED_FILE_ADF_NAME.tag -> {
                      AdfName = dobj.value
                    }

                    TaggedDataElementSpec.APPLICATION_PRIORITY_INDICATOR.tag -> {
                      RawApplicationPriorityIndicator = dobj.value
                    }

                    TaggedDataElementSpec.APPLICATION_PREFERRED_NAME.tag -> {
                      RawApplicationPreferredName = dobj.value
                    }

                    else -> {
                        builderExtraneousFields.add(dobj)
                    }
                }
            }

            // Fields absent from the input stay null; an empty list gives all nulls and no
            // extraneous fields.
            return ApplicationDefinitionFile(RawApplicationLabel, AdfName, RawApplicationPriorityIndicator, RawApplicationPreferredName, builderExtraneousFields)
        }

    }
}
