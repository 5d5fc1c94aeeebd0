/*
 * Fails with the L2 CARD_DATA_ERROR outcome only when the flag in internal tag FF000013 is set and
 * the card's tag 9F4A list lacks tag 82. In every other case it returns an empty Optional. The
 * constructor stores the card tag store in the field named terminalData and the internal store in
 * the field named cardData.
 */
package com.s.check;

import com.s.assessment.AssessmentStep;
import com.s.bytes.ByteString;
import com.s.outcome.L2Error;
import com.s.process.KernelContext;
import com.s.telemetry.Logger;
import com.s.tlv.DataTlv;
import com.s.tlv.FlagTlv;
import com.s.tlv.Outcome;
import com.s.tlv.Tlv;
import com.s.transaction.OutcomeHandler;
import com.s.transaction.TagStore;
import com.s.transaction.TransactionData;

import java.util.Optional;

public final class CardAuthCheck implements AssessmentStep {
    private final Logger telemetry = Logger.create("ContactlessReaderSdk::core", CardAuthCheck.class.getSimpleName(),
            "3.0.4");
    private TagStore cardData;
    private TagStore terminalData;
    private OutcomeHandler transactionController;

    @Override
    public final Object performAssessment() {
        return checkCvm();
    }

    public CardAuthCheck(KernelContext assessmentContext) {
        TransactionData transactionContext = (TransactionData) assessmentContext.transactionData();
        terminalData = transactionContext.cardData();
        transactionController = transactionContext.outcomeHandler;
        cardData = transactionContext.internalData();
    }

    /**
     * The FF000013 entry (key -16777197) must be present, because its lookup is cast and called
     * without a null test.
     */
    private Optional<Outcome> checkCvm() {
        //the tag list is only checked while the flag in tag FF000013 is set
        if (((FlagTlv)cardData.get(Integer.valueOf(-16777197))).isSet() && !cvmPassed()) {
            return Optional.of(this.transactionController.l2ErrorOutcome(L2Error.CARD_DATA_ERROR));
        }
        return Optional.empty();
    }

    private boolean cvmPassed() {
        //look up tag 9F4A
        Tlv tagList = (DataTlv) terminalData.get(Integer.valueOf(40778));
        // With no 9F4A entry the check counts as failed, so a set flag alone leads to the error
        // outcome.
        if (tagList == null) {
            return false;
        }
        tagList.value().toHex();
        //the tag list has to include tag 82
        return tagList.value().contains(ByteString.fromInt(130));
    }
}
