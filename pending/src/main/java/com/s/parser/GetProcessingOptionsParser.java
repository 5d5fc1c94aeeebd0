package com.s.parser;

import com.s.apdu.CardResponse;
import com.s.bytes.ByteString;
import com.s.error.CardResponseException;
import com.s.parsing.TlvParser;
import com.s.tlv.Tlv;

import java.util.List;

/**
 * More than one top-level tag is rejected. One or none goes on to the base parser, which parses
 * the whole response again.
 */
public final class GetProcessingOptionsParser extends BaseResponseParser {
    /*
    Parses the Get Processing Options response.
    The response may hold at most one top-level template.
     */

    @Override
    public final List<Tlv> parse(CardResponse cardResponse) throws CardResponseException {
        return parseChecked(cardResponse);
    }


    private List<Tlv> parseChecked(CardResponse cardResponse) throws CardResponseException {
        try {
            // get tags from card response
            List<Tlv> tlvs = TlvParser.parseList(ByteString.of(cardResponse.data), null);
            //More than one top-level tag is an error
            if (tlvs.size() > 1) {
                throw new CardResponseException("Get Processing Options Response contains incorrect data");
            }

            return super.parse(cardResponse);
        } catch (Exception e) {
            // The size check's own exception is caught here too and wrapped, keeping it as the
            // cause.
            throw new CardResponseException("Get Processing Options Response is parsed incorrectly.", e);
        }
    }
}
