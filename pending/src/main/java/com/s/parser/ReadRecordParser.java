package com.s.parser;

import com.s.apdu.CardResponse;
import com.s.bytes.ByteString;
import com.s.error.CardResponseException;
import com.s.parsing.TlvParser;
import com.s.tlv.Tlv;

import java.util.Collections;
import java.util.List;

public final class ReadRecordParser extends BaseResponseParser {
    private final RecordReadState readState;

    public ReadRecordParser(RecordReadState transactionContext) {
        readState = transactionContext;
    }

    /*
    Parses a read record response
     */
    @Override
    public final List<Tlv> parse(CardResponse cardResponse) throws CardResponseException {
        //Nothing is parsed once the record count is above 10
        if (readState.recordCount() > 10) {
            // Above 10 records, the response is ignored rather than rejected. A count of exactly
            // 10 is still parsed.
            return Collections.EMPTY_LIST;
        }
        try {
            //The response needs data, a passing isSuccess check and exactly one top-level tag
            if (cardResponse.data.length > 0 && cardResponse.isSuccess()
                    && TlvParser.parseList(ByteString.of(cardResponse.data), null).size() == 1) {
                return super.parse(cardResponse);
            }
        } catch (Exception e) {
            // Exceptions from the tag count check or from the base parse are replaced by this
            // message.
            throw new CardResponseException("Read Record Response empty or incorrect Format.");
        }
        // Reached when data is empty, isSuccess fails, or the top-level tag count is not exactly
        // one.
        throw new CardResponseException("Read Record Response empty or incorrect Format.");
    }
}
