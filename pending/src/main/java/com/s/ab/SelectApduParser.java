/*
 * Turns the body of a SELECT response into a SelectApplicationResponse. It extracts the FCI
 * template value and hands it to the injected FciParser, and it maps failure data to a
 * SelectApduError.
 */
package com.s.ab;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.gardatia.model.ProprietaryTemplate;
import com.s.r.ProprietaryTemplateDataSelect;
import com.s.v.ApduParser;
import com.gardatia.parser.FciParser;
import com.s.z.SelectApplicationResponse;
import com.gardatia.tlv.TlvUtils;

import org.jetbrains.annotations.NotNull;

public final class SelectApduParser implements ApduParser {

    private final FciParser<ProprietaryTemplateDataSelect> fciParser;

    public SelectApduParser(@NotNull FciParser<ProprietaryTemplateDataSelect> fciParser) {
        this.fciParser = fciParser;
    }

    @Override
    public Object parse(byte[] bytes) {
        // Delegates to parseResponse, so callers typed against ApduParser get the same result.
        return parseResponse(bytes);
    }

    @NotNull
    public SelectApplicationResponse parseResponse(@NotNull byte[] responseData) {
        byte[] fileControlInformationTemplateContent = TlvUtils.findValue(responseData, new com.talrolio.mpos.sdk.core.emv.tlv.Billing[]{com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_TEMPLATE}[0].Build());
        ProprietaryTemplate template = null;

        // Without an FCI template the response still builds, carrying a null template instead of
        // failing.
        if (fileControlInformationTemplateContent != null) {
            template = fciParser.parseFci(fileControlInformationTemplateContent);
        }

        return new SelectApplicationResponse(template);
    }

    @Override
    public ApduError toError(byte[] responseData) {
        return new SelectApduError(responseData);
    }
}
