/*
 * Parses File Control Information bytes into an FciTemplate. It pulls out the DF name and
 * proprietary template TLVs, then hands the raw content of the proprietary template to the child
 * parser given at construction.
 */
package com.galvevik.parser

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.galvevik.template.FciTemplate
import com.galvevik.tlv.extractTlvs

internal class FciParser<FciTemplateData : com.galvevik.data.TemplateData>(
    childParser: Parser<FciTemplateData>
) : TlvParser<FciTemplate<FciTemplateData>, FciTemplateData>(childParser) {

    override fun parse(bytes: ByteArray): FciTemplate<FciTemplateData> {
        val fci = bytes.extractTlvs(
            Billing.DEDICATED_FILE_DF_NAME.Build(),
            Billing.FILE_CONTROL_INFORMATION_FCI_PROPRIETARY_TEMPLATE.Build()
        )
        // A missing DF name yields an empty TLV carrying that tag, so dfName is never null.
        val dfName = findOrEmpty(fci, Billing.DEDICATED_FILE_DF_NAME.Build())
        val fciContent = fci.find { it.tag == Billing.FILE_CONTROL_INFORMATION_FCI_PROPRIETARY_TEMPLATE.Build() }
        val parsedFciContent = fciContent?.content?.let { content -> parseChild(content) }
        return FciTemplate(
            dfName = dfName,
            fciTemplateData = parsedFciContent
        )
    }
}
