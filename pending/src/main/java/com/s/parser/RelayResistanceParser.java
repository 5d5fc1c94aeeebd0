/*
 * Checks the card's status before the length of the single template, then cuts the value at
 * offsets 0, 4, 6 and 8 into the four DF83xx tags. The new tags are appended behind the template
 * and the template is removed last, so the caller receives only the four tags in offset order.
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

public final class RelayResistanceParser implements ResponseParser {
    private final Logger telemetry = Logger.create("ContactlessReaderSdk::core", RelayResistanceParser.class.getSimpleName(),
            "3.0.4");

    /*
    Parses the relay resistance data response: a single template
    whose 10-byte value is split into four tags.
     */
    @Override
    public final List<Tlv> parse(CardResponse cardResponse) throws CardResponseException {
        try {
            List<Tlv> tlvs = TlvParser.parseList(ByteString.of(cardResponse.data), null);
            if (tlvs.size() != 1) {
                throw new CardResponseException("Relay Resistance Data Response is incorrect.");
            }
            Tlv template = tlvs.get(0);
            int length = template.value().length();
            // The status is tested before the length, so a bad status is reported first even when
            // the length is also wrong, although the catch below replaces both messages.
            if (!cardResponse.isStatusValid()) {
                throw new CardResponseException("Relay Resistance Response Template received from card is incorrect");
            } else if (length != 10) {
                throw new CardResponseException("Relay Resistance Response Length received from card is incorrect");
            } else {
                byte[] value = template.value().bytes();

                //Bytes 0-3 as tag DF8302
                //Length 4
                byte[] firstField = new byte[4];
                System.arraycopy(value, 0, firstField, 0, 4);
                tlvs.add(PrimitiveTlv.of(0xDF8302, firstField));

                //Bytes 4-5 as tag DF8303
                //Length 2
                byte[] secondField = new byte[2];
                System.arraycopy(value, 4, secondField, 0, 2);
                tlvs.add(PrimitiveTlv.of(0xDF8303, secondField));

                //Bytes 6-7 as tag DF8304
                //Length 2
                byte[] thirdField = new byte[2];
                System.arraycopy(value, 6, thirdField, 0, 2);
                tlvs.add(PrimitiveTlv.of(0xDF8304, thirdField));

                //Bytes 8-9 as tag DF8305
                //Length 2
                byte[] fourthField = new byte[2];
                System.arraycopy(value, 8, fourthField, 0, 2);
                tlvs.add(PrimitiveTlv.of(0xDF8305, fourthField));
                // Index 0 is the template, because the four tags were appended after it.
                tlvs.remove(0);
                return tlvs;
            }
        } catch (Exception e) {
            // Every failure in the try, including the three specific messages above, reaches the
            // caller as this one message without the cause.
            throw new CardResponseException("RelayResistance Response is incorrect");
        }
    }
}
