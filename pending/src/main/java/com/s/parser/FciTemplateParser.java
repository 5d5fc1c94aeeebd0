/*
 * Turns a card's FCI response into a list of DirectoryEntry items, one per application template.
 * It checks the first byte against the FCI template tag, then walks the TLV nesting: 6F, then 84
 * and A5 inside it, then BF0C inside A5, then the 61 templates inside BF0C. It keeps only the 61
 * templates that hold tag 4F.
 */
package com.s.parser;

import com.s.apdu.CardResponse;
import com.s.bytes.ByteString;
import com.s.error.CardResponseException;
import com.s.parsing.TlvParser;
import com.s.telemetry.Logger;
import com.s.tlv.DirectoryEntry;
import com.s.tlv.Tlv;
import com.pelvinex.vac.tc.emvconverter.Exception.VacTcSdkException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FciTemplateParser implements ResponseParser {
    private final Logger telemetry = Logger.create("ContactlessReaderSdk::core", FciTemplateParser.class.getSimpleName(),
            "3.0.4");

    /*
    Parses the FCI template into its application entries
     */
    @Override
    public final List<Tlv> parse(CardResponse cardResponse) throws CardResponseException {
        ByteString card_response = ByteString.of(cardResponse.data);
        List<Tlv> applications = new ArrayList<Tlv>();
        // Empty data is rejected before data[0] is read.
        if (cardResponse.data.length == 0) throw new CardResponseException("Invalid FCI template received from card.");
        byte firstByte = cardResponse.data[0];
        ByteString fciTag = ByteString.fromInt(111);
        int offset = 0;
        // i numbers the kept entries from 1 and advances only when an entry is added.
        int i = 1;
        int first = VacTcSdkException.Billing();
        int second = VacTcSdkException.Billing();
        int third = VacTcSdkException.Billing();
        // The first byte has to match the expected template tag
        if (firstByte != ((Byte) ByteString.dispatch(first, 1550838629, VacTcSdkException.Billing(), -1550838626, second, new Object[]{fciTag, Integer.valueOf(offset)}, third)).byteValue()) {
            throw new CardResponseException("Invalid FCI template received from card.");
        }
        try {
            // Applying TLV Parsing method to extract information
            Tlv fci = (Tlv) TlvParser.parseMap(card_response, 0, null).get(111);
            Map<Integer, Tlv> fciContent = TlvParser.parseMap(fci.value(), 0, fci);
            // Lookup keys are tag values as ints: 111 is 6F, 132 is 84, 165 is A5, 97 is 61 and 79
            // is 4F.
            Tlv dfName = fciContent.get(132);
            Tlv proprietary = fciContent.get(165);
            if (dfName == null || proprietary == null) {
                throw new CardResponseException();
            }
            // tag BF0C inside the proprietary template
            Tlv discretionary = (Tlv) TlvParser.parseMap(proprietary.value(), 0, proprietary)
                    .get(Integer.parseInt(ByteString.fromInt(48908).toHex(), 16));
            // A missing BF0C leaves discretionary null, and the exception that follows is
            // rewrapped below.
            List<Tlv> entries = TlvParser.parseList(discretionary.value(), discretionary);
            if (entries.isEmpty()) {
                throw new CardResponseException();
            }
            for (Tlv entry : entries) {
                //Application templates (tag 61)
                if (entry.tag() == 97) {
                    Map<Integer, Tlv> template = TlvParser.parseMap(entry.value(), 0, entry);
                    //Templates without tag 4F are skipped
                    if (template.get(79) != null) {
                        // For example, the entries 61 with 4F, 61 without 4F, and 61 with 4F give
                        // DirectoryEntry indices 1 and 2.
                        applications.add(new DirectoryEntry(template, i));
                        i++;
                    }
                }
            }
            return applications;
        } catch (Exception e) {
            // Every failure inside the try surfaces as this single message with no cause attached.
            // This includes the CardResponseExceptions thrown there and failed null lookups.
            throw new CardResponseException("Failed to Parse the response.");
        }
    }
}
