/*
 * Checks that the response data parses to at most one top-level TLV, then hands the whole response
 * to BaseResponseParser's parse, so the data is parsed twice. Data with zero TLVs passes the
 * check.
 */
package com.s.parser;

import com.s.apdu.CardResponse;
import com.s.bytes.ByteString;
import com.s.error.CardResponseException;
import com.s.parsing.TlvParser;
import com.s.telemetry.Logger;
import com.s.tlv.Tlv;

import java.util.List;

public final class GenerateAcParser extends BaseResponseParser {
    /*
    Parses the Generate AC response.
    The response may hold at most one top-level template.
    */
    private final Logger telemetry = Logger.create("ContactlessReaderSdk::core", GenerateAcParser.class.getSimpleName(),
            "3.0.4");

    @Override
    public final List<Tlv> parse(CardResponse cardResponse) throws CardResponseException {
        return parseChecked(cardResponse);
    }

    private List<Tlv> parseChecked(CardResponse cardResponse) throws CardResponseException {
        try {
            List<Tlv> tlvs = TlvParser.parseList(ByteString.of(cardResponse.data), null);
            if (tlvs.size() > 1) {
                throw new CardResponseException("Generate Ac Response contains incorrect data");
            }
            return super.parse(cardResponse);
        } catch (Exception e) {
            // Both the size failure and any failure from the parent parse are rewrapped here, with
            // the original exception as the cause.
            throw new CardResponseException("Generate Ac Response is parsed incorrectly.", e);
        }
    }
}
