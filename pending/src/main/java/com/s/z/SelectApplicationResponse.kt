/*
 * Wraps an optional FCI template from a select response so callers can look up single TLVs by tag
 * and clear the TLV data it holds.
 */
package com.s.z

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.galvevik.template.FciTemplate
import com.s.r.ProprietaryTemplateDataSelect

class SelectApplicationResponse(val content: FciTemplate<ProprietaryTemplateDataSelect>?) :
    com.galvevik.data.TemplateData {

    override fun toString(): String {
        return "SelectApplicationResponseContent(content=$content)"
    }

    /**
     * Checks the outer DF name first, then the proprietary data's own fields in a fixed order, and
     * returns the first TLV whose tag matches. With no content or no proprietary data, it returns
     * null.
     */
    fun findTlv(tag: String): Tlv? {
        if (content == null) return null
        with(content) {
            if (dfName.tag == tag) return dfName
            with(fciTemplateData) {
                if (this == null) return null
                return when (tag) {
                    firstEntry?.tag -> firstEntry
                    secondEntry?.tag -> secondEntry
                    thirdEntry?.tag -> thirdEntry
                    dfName?.tag -> dfName
                    nestedTemplate?.first?.tag -> nestedTemplate?.first
                    nestedTemplate?.second?.tag -> nestedTemplate?.second
                    issuerData?.firstEntry?.tag -> issuerData?.firstEntry
                    issuerData?.secondEntry?.tag -> issuerData?.secondEntry
                    else -> issuerData?.issuerDataList?.find { it.tag == tag }
                }
            }
        }
    }

    /**
     * Clearing does nothing when content is null.
     */
    override fun clear() {
        content?.run {
            dfName.clear()
            fciTemplateData?.clear()
        }
    }
}
