/*
 * Returns an empty Optional when the terminal data holds the amount tag 9F02, and otherwise an
 * Optional with the outcome handler's L3 AMOUNT_NOT_PRESENT outcome. The constructor reads the
 * terminal tag store and the handler from the context's transaction data, so that data must exist
 * when the step is built.
 */
package com.s.check;

import com.s.assessment.AssessmentStep;
import com.s.outcome.L3Error;
import com.s.process.KernelContext;
import com.s.telemetry.Logger;
import com.s.tlv.Outcome;
import com.s.transaction.OutcomeHandler;
import com.s.transaction.TagStore;
import com.s.transaction.TransactionData;

import java.util.Optional;

public final class AmountCheck implements AssessmentStep {
    private final Logger telemetry = Logger.create("ContactlessReaderSdk::core", AmountCheck.class.getSimpleName(),
            "3.0.4");
    private TagStore terminalData;
    private OutcomeHandler transactionController;

    @Override
    public final Object performAssessment() {
        return checkAmount();
    }

    public AmountCheck(KernelContext assessmentContext) {
        TransactionData transactionContext = (TransactionData) assessmentContext.transactionData();
        terminalData = transactionContext.terminalData();
        transactionController = transactionContext.outcomeHandler;
    }

    private Optional<Outcome> checkAmount() {
        //Check terminal data contains tag 9F02
        if (this.terminalData.get(Integer.valueOf('\u9f02')) != null) {
            // The char literal in the test widens to the int 40706 (0x9F02). Any non-null entry
            // counts as present, whatever its value.
            return Optional.empty();
        }

        return Optional.of(transactionController.l3ErrorOutcome(L3Error.AMOUNT_NOT_PRESENT));
    }
}
