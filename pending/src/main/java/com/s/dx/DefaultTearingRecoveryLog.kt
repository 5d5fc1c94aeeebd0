/*
 * Keeps one tearing recovery record as the current state. update swaps in a rebuilt copy, and
 * matches compares that record with a new card's identity. restoreValues copies its stored values
 * into a caller's list, and clear wipes the record in place so the log reads as empty again.
 */
package com.s.dx

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.dataobject.DataObjectList

class DefaultTearingRecoveryLog private constructor(
        private var current: TearingRecoveryRecord
) : TearingRecoveryLog {
    private constructor(builder: TearingRecoveryRecord.Builder) : this(builder.build())

    constructor() : this(TearingRecoveryRecord.Builder(DataObjectList(null as ByteArray?), 0))

    override fun status(): Int = current.status

    override fun data(): DataObjectList = current.data

    override fun getTlv(): Tlv? = current.extra

    override fun isEmpty(): Boolean {
        return current.data.entries.isEmpty()
                && current.aid.isNullOrEmpty()
                && current.cardFeatureDescriptor.content == null
                && current.versionNumber.content == null
    }

    override fun restoreValues(dataObjects: DataObjectList) {
        // Every entry is overwritten, so an entry whose tag the stored data lacks becomes null;
        // values are copied so the caller cannot change the log's own bytes.
        dataObjects.forEachEntry { entry ->
            entry.value = current.data.findByTag(entry.definition.tag)?.value?.copyOf()
        }
    }

    override fun update(record: TearingRecoveryRecord) {
        record.aid
        record.cardFeatureDescriptor.content
        record.versionNumber.content

        current = TearingRecoveryRecord.Builder(record).build()
    }

    override fun matches(candidate: TearingRecoveryLogMatchingData): Boolean {
        candidate.candidateAid
        current.aid

        candidate.cardFeatureDescriptor?.toByteArray() // candidate
        current.cardFeatureDescriptor.content // current

        candidate.cardVersionNumber?.toByteArray() // candidate
        current.versionNumber.toByteArray() // previous

        // The AID must be equal, with two nulls counting as equal. Both descriptors must be
        // present with equal bytes. The candidate's version content must be present and equal the
        // stored content, and a missing stored version counts as empty, so a candidate with empty
        // version content matches a log that has none.
        return candidate.candidateAid == current.aid
                && current.cardFeatureDescriptor.content != null
                && candidate.cardFeatureDescriptor != null
                && current.cardFeatureDescriptor.content.contentEquals(candidate.cardFeatureDescriptor.toByteArray())

                && candidate.cardVersionNumber?.content?.contentEquals(current.versionNumber.content
                    ?: ByteArray(0)) == true
    }

    override fun clear() = current.run {
        cardFeatureDescriptor.clear()
        versionNumber.clear()
        data.clear()
        extra?.clear()
        status = 0
        aid = null
    }

    override fun toString(): String = current.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultTearingRecoveryLog) return false

        if (current != other.current) return false

        return true
    }

    override fun hashCode(): Int {
        return current.hashCode()
    }
}
