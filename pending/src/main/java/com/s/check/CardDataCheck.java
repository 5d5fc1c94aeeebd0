/*
 * Looks up three tags in the card data taken from the kernel context and returns an L2 error
 * outcome when any is absent, or an empty Optional otherwise. In a FirstPresentChain the empty
 * result lets the next step run, while the error outcome ends the chain.
 */
package com.s.check;

import com.s.assessment.AssessmentStep;
import com.s.outcome.L2Error;
import com.s.process.KernelContext;
import com.s.telemetry.Logger;
import com.s.tlv.Outcome;
import com.s.tlv.Tlv;
import com.s.transaction.OutcomeHandler;
import com.s.transaction.TagStore;
import com.s.transaction.TransactionData;

import java.util.Optional;

/**
 * Needs tags 5A, 5F24 and 8C all present in card data. One missing tag is enough for
 * CARD_DATA_MISSING.
 */
public final class CardDataCheck implements AssessmentStep {
    private final Logger telemetry = Logger.create("ContactlessReaderSdk::core", CardDataCheck.class.getSimpleName(),
            "3.0.4");
    /**
     * Despite its name, this field is filled from cardData() in the constructor.
     */
    private TagStore terminalData;
    private OutcomeHandler transactionController;

    @Override
    public final Object performAssessment() {
        return checkCardData();
    }

    public CardDataCheck(KernelContext assessmentContext) {
        TransactionData transactionContext = (TransactionData) assessmentContext.transactionData();
        terminalData = transactionContext.cardData();
        transactionController = transactionContext.outcomeHandler;
    }

    private Optional<Outcome> checkCardData() {
        Tlv pan = terminalData.get(Integer.valueOf(90));
        Tlv expirationDate = terminalData.get(Integer.valueOf('\u5f24'));
        Tlv cdol1 = terminalData.get(Integer.valueOf(140));

        //Validate that tags 5A, 5F24 and 8C exist
        if(pan == null || expirationDate == null || cdol1 == null) {
            return Optional.of(transactionController.l2ErrorOutcome(L2Error.CARD_DATA_MISSING));
        } else {
            // Only presence decides the result; these hex strings are discarded and no tag value
            // is checked.
            pan.value().toHex();
            expirationDate.value().toHex();
            cdol1.value().toHex();
            return Optional.empty();
        }
    }
}
