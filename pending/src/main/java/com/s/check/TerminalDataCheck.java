/*
 * Looks up tag 9F37 and returns an L2 error outcome when it is absent, or an empty Optional when
 * it is present. The store and the outcome handler are taken once, at construction, from the
 * context's TransactionData, so every later run reads that same store object.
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
 * Fails with TERMINAL_DATA_ERROR when tag 9F37 is missing. The field named terminalData is filled
 * from internalData(), not terminal data.
 */
public final class TerminalDataCheck implements AssessmentStep {
    private final Logger telemetry = Logger.create("ContactlessReaderSdk::core", TerminalDataCheck.class.getSimpleName(),
            "3.0.4");
    private TagStore terminalData;
    private OutcomeHandler transactionController;

    @Override
    public final Object performAssessment() {
        return checkTerminalData();
    }

    public TerminalDataCheck(KernelContext assessmentContext) {
        TransactionData transactionContext = (TransactionData) assessmentContext.transactionData();
        terminalData = transactionContext.internalData();
        transactionController = transactionContext.outcomeHandler;
    }

    private Optional<Outcome> checkTerminalData() {
        Tlv tag = terminalData.get(Integer.valueOf('\u9f37'));
        //Check tag 0x9F37
        if (tag == null) {
            return Optional.of(transactionController.l2ErrorOutcome(L2Error.TERMINAL_DATA_ERROR));
        }
        return Optional.empty();
    }
}
