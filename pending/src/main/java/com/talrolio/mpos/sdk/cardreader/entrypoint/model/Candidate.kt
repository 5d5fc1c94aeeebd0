/*
 * Holds one application candidate for selection. It is built either from ApplicationCandidateData
 * or from a combination configuration plus an optional extended-selection TLV. The numeric
 * priority is derived once, at construction, from the priority indicator TLV.
 * adfNameWithExtendedSelection yields the name to select, optionally extended with the
 * extended-selection bytes. Equality and hashing use only the identity and selection fields, not
 * the support flags or the data container list.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.model

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.ApplicationCandidateData
import com.shared.utils.ByteConversions
import com.s.ds.HexCodec
import com.shared.utils.ToStringFormatter

/**
 * This class needs to have equals overridden, so that contained TLVs can be compared.
 */
class Candidate(
    val adfName: String,
    val applicationIdentifier: String,
    val kernelId: String,
    private val priorityIndicator: Tlv,
    private val extendedSelectionSupportFlag: Boolean?,
    val extendedSelection: Tlv,
    val deferredAuthorizationSupported: Boolean,
    val dataStorageSupported: Boolean,
    val extendedLoggingSupported: Boolean,
    val tearingRecoverySupported: Boolean,
    val dataContainerReadList: List<DataContainer>
) {
    /**
     * If priority indicator is not present - very low priority is given
     */
    private val threshold: Int = 0
    private val defaultPriority: Int = 15 // first 4 bits set
    /**
     * Reads the first content byte through ByteConversions.toUnsigned and keeps it only if it is
     * above the threshold of 0. A converted value of 1 stays priority 1. A value of 0, empty
     * content or null content all fall back to 15.
     */
    val priority: Int = priorityIndicator.content?.let {
        it.firstOrNull()?.let { byte ->
            ByteConversions.toUnsigned(byte).takeIf { value -> value > threshold }
        }
    } ?: defaultPriority

    /**
     * Keeps the supplied priority indicator bytes. Extended selection support is forced to false
     * and the extended selection TLV is empty, so adfNameWithExtendedSelection returns adfName
     * unchanged for these candidates.
     */
    constructor(data: ApplicationCandidateData) : this(
        data.adfName,
        data.applicationIdentifier,
        data.kernelId,
        Tlv(
            tag = EmvTag.APPLICATION_PRIORITY_INDICATOR.tag,
            content = data.applicationPriorityIndicator
        ),
        extendedSelectionSupportFlag = false,
        extendedSelection = Tlv(
            tag = EmvTag.EXTENDED_SELECTION.tag
        ),
        data.deferredAuthorizationSupported,
        data.dataStorageSupported,
        data.extendedLoggingSupported,
        data.tearingRecoverySupported,
        data.dataContainerReadList
    )

    /**
     * adfName is taken from the configured application identifier. The priority indicator has no
     * content, so priority is always 15. A null tlv becomes an empty extended selection TLV, and a
     * null data container list becomes an empty list.
     */
    constructor(
        tlv: Tlv?,
        configuration: CombinationConfiguration
    ) : this(
        adfName = configuration.applicationIdentifier,
        applicationIdentifier = configuration.applicationIdentifier,
        kernelId = configuration.kernelId,
        priorityIndicator = Tlv(
            tag = EmvTag.APPLICATION_PRIORITY_INDICATOR.tag
        ),
        extendedSelectionSupportFlag = configuration.extendedSelectionSupportFlag,
        extendedSelection = tlv ?: Tlv(tag = EmvTag.EXTENDED_SELECTION.tag),
        deferredAuthorizationSupported = configuration.deferredAuthorizationSupported,
        dataStorageSupported = configuration.dataStorageSupported,
        extendedLoggingSupported = configuration.extendedLoggingSupported,
        tearingRecoverySupported = configuration.tearingRecoverySupported,
        dataContainerReadList = configuration.dataContainerReadList ?: emptyList()
    )

    fun adfNameWithExtendedSelection(): String {
        val result = StringBuilder(adfName)

        // A null support flag counts as unsupported. Content is appended only when the flag is
        // exactly true and the TLV content is non-null; in that case its hex encoding follows
        // adfName directly, with no separator.
        if (extendedSelectionSupportFlag == true && extendedSelection.content != null) {
            val es = extendedSelection.content
            result.append(es?.let { HexCodec.encode(it) })
        }
        return result.toString()
    }

    /**
     * Compares only the six identity and selection fields. Candidates that differ only in the four
     * support booleans or in dataContainerReadList are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Candidate

        if (adfName != other.adfName) return false
        if (applicationIdentifier != other.applicationIdentifier) return false
        if (kernelId != other.kernelId) return false
        if (priorityIndicator != other.priorityIndicator) return false
        if (extendedSelectionSupportFlag != other.extendedSelectionSupportFlag) return false
        if (extendedSelection != other.extendedSelection) return false

        return true
    }

    /**
     * Mixes the same six fields that equals compares, so equal candidates hash alike; a null
     * support flag contributes 0.
     */
    override fun hashCode(): Int {
        var result = adfName.hashCode()
        result = 31 * result + applicationIdentifier.hashCode()
        result = 31 * result + kernelId.hashCode()
        result = 31 * result + priorityIndicator.hashCode()
        result = 31 * result + (extendedSelectionSupportFlag?.hashCode() ?: 0)
        result = 31 * result + extendedSelection.hashCode()
        return result
    }

    override fun toString(): String {
        return ToStringFormatter.format(this)
    }
}
