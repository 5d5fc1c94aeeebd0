/*
 * Holds one tearing recovery state with its data objects, status, AID, card identity TLVs and an
 * optional extra TLV. Records can only be made through the nested Builder, which either starts
 * empty or copies an existing record.
 */
package com.s.dx

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.core.emv.tlv.TlvTag
import com.sdk.dataobject.DataObjectList

class TearingRecoveryRecord private constructor(
        var aid: String?,
        val cardFeatureDescriptor: Tlv,
        val versionNumber: Tlv,
        val data: DataObjectList,
        val extra: Tlv?,
        var status: Int
) {

    override fun toString(): String =
            listOf(data.toString(),
                    status,
                    aid,
                    cardFeatureDescriptor.toHexString(),
                    versionNumber.toHexString(),
                    extra?.toHexString()
            ).joinToString()

    class Builder {
        private val data: DataObjectList
        var aid: String?
        private val status: Int
        var descriptor: Tlv
        var versionNumber: Tlv
        var extra: Tlv?

        constructor(data: DataObjectList, status: Int) {
            this.data = data
            this.status = status
            // A fresh builder starts with empty TLVs under the descriptor and version tags, no
            // extra and no AID.
            this.descriptor = Tlv(TlvTag.CARD_FEATURE_DESCRIPTOR.tag())
            this.versionNumber = Tlv(TlvTag.CARD_FEATURE_VERSION_NUMBER.tag())
            this.extra = null
            this.aid = null
        }

        constructor(record: TearingRecoveryRecord) : this(DataObjectList(record.data), record.status) {
            descriptor.content = record.cardFeatureDescriptor.content?.copyOf()
            versionNumber.content = record.versionNumber.content?.copyOf()
            extra = record.extra?.copy()
            aid = record.aid
        }

        // The builder's own TLV and list objects go into the record without copying, so two
        // records built from one builder share them.
        fun build(): TearingRecoveryRecord = TearingRecoveryRecord(
                aid,
                descriptor,
                versionNumber,
                data,
                extra,
                status
        )
    }
}
