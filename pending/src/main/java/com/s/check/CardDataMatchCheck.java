/*
 * Compares the terminal amount in tag 9F02 with the value in internal tag FF000002. When the
 * comparison reports the amount as greater, it builds a SELECT_NEXT outcome carrying the L2
 * MAX_LIMIT_EXCEEDED error; otherwise it returns an empty Optional. The outcome is assembled on
 * the shared outcome handler, whose parameter set and error indication are changed in place.
 */
package com.s.check;

import com.s.assessment.AssessmentStep;
import com.s.bytes.ByteArrays;
import com.s.bytes.ByteString;
import com.s.outcome.L2Error;
import com.s.outcome.OutcomeStatus;
import com.s.outcome.StartPoint;
import com.s.process.KernelContext;
import com.s.telemetry.Logger;
import com.s.tlv.Outcome;
import com.s.transaction.OutcomeBuilder;
import com.s.transaction.OutcomeHandler;
import com.s.transaction.TagStore;
import com.s.transaction.TransactionData;

import java.util.Optional;

public final class CardDataMatchCheck implements AssessmentStep {
    private final Logger telemetry = Logger.create("ContactlessReaderSdk::core", CardDataMatchCheck.class.getSimpleName(),
            "3.0.4");
    private TagStore cardData;
    private TagStore terminalData;
    private OutcomeHandler transactionController;

    @Override
    public final Object performAssessment() {
        return checkCardDataMatch();
    }

    public CardDataMatchCheck(KernelContext assessmentContext) {
        TransactionData transactionContext = (TransactionData) assessmentContext.transactionData();
        terminalData = transactionContext.terminalData();
        transactionController = transactionContext.outcomeHandler;
        cardData = transactionContext.internalData();
    }

    /**
     * Both tags must be present, because their values are read without a null test. Keys 40706 and
     * -16777214 are 0x9F02 and 0xFF000002.
     */
    private Optional<Outcome> checkCardDataMatch() {
        //get tag 9F02 value
        byte[] amount = terminalData.get(Integer.valueOf(40706)).value().bytes();
        //get tag FF000002 value
        byte[] aapAmount = cardData.get(Integer.valueOf(-16777214)).value().bytes();

        ByteString.of(amount).toHex();
        ByteString.of(aapAmount).toHex();

        //compare both tag values
        if (ByteArrays.compare(amount, 0, aapAmount, 0, amount.length) == 1) {
            //If tag 9F02 is greater, end with a SELECT_NEXT outcome
            OutcomeHandler handler = this.transactionController;
            L2Error error = L2Error.MAX_LIMIT_EXCEEDED;
            // The parameter set and the error are filled in before prepareOutcome runs and before
            // the builder receives the parameter set, so the built outcome carries these values.
            handler.parameterSet.setFieldOffRequest((byte) -1);
            handler.parameterSet.setStatus(OutcomeStatus.SELECT_NEXT);
            handler.parameterSet.setStart(StartPoint.C);
            handler.errorIndication.setL2Error(error);
            handler.prepareOutcome();
            OutcomeBuilder builder = handler.outcomeBuilder;
            builder.parameterSet = handler.parameterSet;
            // Discretionary data is taken from the same handler and attached just before build.
            return Optional.of(builder.withDiscretionaryData(handler.discretionaryData).build());
        }
        return Optional.empty();
    }
}
