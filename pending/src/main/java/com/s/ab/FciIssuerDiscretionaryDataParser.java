/*
 * Splits issuer discretionary data into its Log Entry and Form Factor Identifier elements and
 * parses the bytes after them as a generic TLV list. The trailing part starts at the last byte
 * index of the Form Factor Identifier if that element has content. Otherwise it starts at the Log
 * Entry's last byte index, or at zero if neither has content.
 */
package com.s.ab;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.model.FCIIssuerDiscretionaryData;
import com.gardatia.parser.TlvParser;
import com.gardatia.tlv.TlvUtils;

import kotlin.collections.ArraysKt;

public final class FciIssuerDiscretionaryDataParser extends TlvParser {
    @Override
    public Object parseChild(byte[] data) {
        // Log Entry tag
        Tlv tlv = TlvParser.findTlv(TlvUtils.parseTags(data, new String[]{new Billing[]{Billing.LOG_ENTRY}[0].Build()}), new Billing[]{Billing.LOG_ENTRY}[0].Build());

        // Form Factor Identifier tag
        Tlv tlv2 = TlvParser.findTlv(TlvUtils.parseTags(data, new String[]{new Billing[]{Billing.FORM_FACTOR_IDENTIFIER}[0].Build()}), new Billing[]{Billing.FORM_FACTOR_IDENTIFIER}[0].Build());

        int counterLastIndex;
        // Option #1 - no Form Factor Identifier, offset taken from the Log Entry tag
        if (tlv2.getLength() == 0) {
            counterLastIndex = resolveOffset(tlv);
        }
        // Option #2 - provided Form Factor Identifier tag
        else {
            counterLastIndex = resolveOffset(tlv2);
        }
        // An offset outside the data is clamped to its end, so the trailing list is then parsed
        // from an empty array.
        if (counterLastIndex < 0 || counterLastIndex > data.length) {
            counterLastIndex = data.length;
        }

        return new FCIIssuerDiscretionaryData(
                tlv,
                tlv2,
                TlvUtils.parseAll(ArraysKt.copyOfRange(data, counterLastIndex, data.length))
        );
    }

    private static int resolveOffset(Tlv tlv) {
        return tlv.getLength() != 0 ? tlv.getLastByteIndex() : tlv.getLength();
    }
}
