/*
 * Extracts the issuer discretionary data element from the given bytes, parses its value through
 * parseNested and wraps the result in a ProprietaryTemplateDataPpse.
 */
package com.s.ac;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.model.IssuerData;
import com.s.r.ProprietaryTemplateDataPpse;
import com.gardatia.parser.TlvListConverter;
import com.gardatia.parser.TlvParser;
import com.gardatia.tlv.TlvUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class IssuerDataParser extends TlvParser {
    public IssuerDataParser(@NotNull TlvListConverter tlvListConverter) {
        super(tlvListConverter);
    }

    @Override
    public Object parseChild(byte[] data) {
        List<Tlv> collectionData = TlvUtils.parseTags(data, new String[]{new com.talrolio.mpos.sdk.core.emv.tlv.Billing[]{com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA}[0].Build()});
        IssuerData parsed = null;
        byte[] parseResult = TlvParser.findTlv(collectionData, new com.talrolio.mpos.sdk.core.emv.tlv.Billing[]{com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA}[0].Build()).getContent();
        // When the element has no content the wrapper holds null. Otherwise the nested result must
        // be an IssuerData, as ApplicationTemplateParser returns, or the cast throws.
        if (parseResult != null) {
            parsed = (IssuerData) parseNested(parseResult);
        }
        return new ProprietaryTemplateDataPpse(parsed);
    }
}
