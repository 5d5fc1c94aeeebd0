/*
 * Turns a response body into a TerminalWrapper. The FCI template value is found and handed to the
 * injected FciParser, and failure data becomes a SelectApduError.
 */
package com.s.ac;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.gardatia.model.ProprietaryTemplate;
import com.s.r.ProprietaryTemplateDataPpse;
import com.s.v.ApduParser;
import com.gardatia.parser.FciParser;
import com.gardatia.ppseresponse.TerminalWrapper;
import com.gardatia.tlv.TlvUtils;

import org.jetbrains.annotations.NotNull;

public final class PpseResponseParser implements ApduParser {

    private final FciParser<ProprietaryTemplateDataPpse> fciParser;

    public PpseResponseParser(@NotNull FciParser<ProprietaryTemplateDataPpse> fciParser) {
        this.fciParser = fciParser;
    }

    @Override
    public Object parse(byte[] bytes) {
        byte[] fileControlInformationTemplateContent =
                TlvUtils.findValue(
                        bytes,
                        com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_TEMPLATE.Build()
                );
        ProprietaryTemplate template = null;

        // A body with no FCI template yields a TerminalWrapper around a null template rather than
        // an exception.
        if (fileControlInformationTemplateContent != null) {
            template = fciParser.parseFci(fileControlInformationTemplateContent);
        }
        return new TerminalWrapper(template);
    }

    @Override
    public ApduError toError(byte[] responseData) {
        // Uses the same error type as SelectApduParser, built from the raw response bytes.
        return new SelectApduError(responseData);
    }
}
