/*
 * Splits a Get Processing Options response that holds one template into two TLVs, returned in this
 * order. The AIP (tag 82) takes the first two value bytes and the AFL (tag 94) takes the rest.
 */
package com.s.parser;

import com.s.apdu.CardResponse;
import com.s.bytes.ByteString;
import com.s.error.CardResponseException;
import com.s.parsing.TlvParser;
import com.s.telemetry.Logger;
import com.s.tlv.PrimitiveTlv;
import com.s.tlv.Tlv;

import java.util.ArrayList;
import java.util.List;

public final class GetProcessingOptionsCommandParser implements ResponseParser {
    private final Logger telemetry = Logger.create("ContactlessReaderSdk::core", GetProcessingOptionsCommandParser.class.getSimpleName(),
            "3.0.4");

    /*
    Parses the Get Processing Options response.
    The single template value is split into the AIP (tag 82) and the AFL (tag 94).
     */

    @Override
    public final List<Tlv> parse(CardResponse cardResponse) throws CardResponseException {
        return splitTemplate(ByteString.of(cardResponse.data));
    }

    private List<Tlv> splitTemplate(ByteString build) throws CardResponseException {
        List<Tlv> tlvs;
        try {
            tlvs = TlvParser.parseList(build, null);
            if (tlvs.size() != 1) {
                throw new CardResponseException("Get Processing Options Command Response is empty");
            }
        } catch (Exception e) {
            // The size check throws inside this try, so its message is replaced. Callers see this
            // message for both a bad parse and a wrong count.
            throw new CardResponseException("Get Processing Options Command Response is empty or is in incorrect Format.");
        }
        Tlv template = tlvs.get(0);
        //The template value needs at least 6 bytes
        if (template.value().length() < 6) {
            // Six bytes is the 2-byte AIP plus at least 4 AFL bytes; for example, a 10-byte value
            // gives an 8-byte AFL. This check is thrown outside the try, so its message reaches
            // the caller unchanged.
            throw new CardResponseException("Get Processing Options Command Response is incorrect in length");
        }
        ByteString value = template.value();
        List<Tlv> result = new ArrayList<>();

        //First 2-bytes are AIP
        byte[] aip = new byte[2];
        System.arraycopy(value.bytes(), 0, aip, 0, 2);
        result.add(PrimitiveTlv.of(0x82, aip));
        //Rest of them are for AFL
        int aflLength = value.length() - 2;
        byte[] afl = new byte[aflLength];
        System.arraycopy(value.bytes(), 2, afl, 0, aflLength);
        result.add(PrimitiveTlv.of(0x94, afl));
        return result;
    }
}
