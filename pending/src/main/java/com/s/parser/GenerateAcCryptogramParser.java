/*
 * Turns a Generate AC response into separate primitive TLVs by cutting the value of its single
 * template at fixed offsets. The new tags are appended behind the template and the template is
 * removed at the end, so the returned list starts with 9F27.
 */
package com.s.parser;

import com.s.apdu.CardResponse;
import com.s.bytes.ByteString;
import com.s.error.CardResponseException;
import com.s.parsing.TlvParser;
import com.s.telemetry.Logger;
import com.s.tlv.PrimitiveTlv;
import com.s.tlv.Tlv;

import java.util.List;

public final class GenerateAcCryptogramParser implements ResponseParser {
    private final Logger telemetry = Logger.create("ContactlessReaderSdk::core", GenerateAcCryptogramParser.class.getSimpleName(),
            "3.0.4");

    /*
    Parses the Generate Application Cryptogram response: a single template
    whose value is split into tags 9F27, 9F36, 9F26 and, if present, 9F10.
    */
    @Override
    public final List<Tlv> parse(CardResponse cardResponse) throws CardResponseException {
        try {
            List<Tlv> tlvs = TlvParser.parseList(ByteString.of(cardResponse.data), null);
            if (tlvs.size() != 1) {
                throw new CardResponseException("Generate Application Cryptogram Response is empty or is in incorrect Format.");
            }

            Tlv template = tlvs.get(0);
            //The length of the template value
            int length = template.value().length();

            // The minimum of 11 is the 1 + 2 + 8 bytes of the fixed fields, so 9F10 may hold from
            // 0 to 32 bytes.
            if (length < 11 || length > 43) {
                throw new CardResponseException("Generate Application Cryptogram Response is empty or is in incorrect Format.");
            }

            byte[] value = template.value().bytes();

            // tag 9F27, 1 byte
            byte[] firstField = new byte[1];
            System.arraycopy(value, 0, firstField, 0, 1);
            // Keys 40743, 40758, 40742 and 40720 are 9F27, 9F36, 9F26 and 9F10.
            tlvs.add(PrimitiveTlv.of(40743, firstField));

            // tag 9F36, 2 bytes
            byte[] secondField = new byte[2];
            System.arraycopy(value, 1, secondField, 0, 2);
            tlvs.add(PrimitiveTlv.of(40758, secondField));

            // tag 9F26, 8 bytes
            byte[] thirdField = new byte[8];
            System.arraycopy(value, 3, thirdField, 0, 8);
            tlvs.add(PrimitiveTlv.of(40742, thirdField));

            // tag 9F10, the remaining bytes
            if (length > 11) {
                // For example, a 20-byte value gives 9F10 the 9 bytes from offset 11 through 19.
                byte[] remainder = new byte[(length - 11)];
                System.arraycopy(value, 11, remainder, 0, (length - 11));
                tlvs.add(PrimitiveTlv.of(40720, remainder));

            }

            tlvs.remove(0);
            return tlvs;
        } catch (Exception e) {
            // The size and length failures above are caught here as well, so every failure reaches
            // the caller with this one message.
            throw new CardResponseException("Generate Application Cryptogram Response is empty or is in incorrect Format.");
        }
    }
}
