package com.s.restrictions;

import com.s.assessment.AssessmentChain;
import com.s.assessment.Condition;
import com.s.assessment.Assessor;
import com.s.assessment.Assessment;
import com.s.context.AssessmentContext;
import com.lantafen.emv.TerminalItem;
import com.lantafen.emv.SessionKeyConfig;
import com.s.kernel.DataStore;
import com.s.kernel.KernelServices;
import com.s.logging.Logger;

import java.util.Optional;

import java.util.Arrays;

/**
 * Checks the Application Usage Control (0x9F07) of the card.
 * The usage checks run only if the preceding checks pass:
 * <ul>
 *     <li> the Application Usage Control is present</li>
 *     <li> the terminal usage check passes</li>
 *     <li> the Issuer Country Code (0x5F28) is present</li>
 * </ul>
 */
public final class UsageControlCheck implements Assessor {
    /* Logger for this class. */
    private Logger sdk = Logger.create("ContactlessReaderSdk::core", UsageControlCheck.class.getSimpleName(), "3.0.4");

    /* Data used by the checks. */
    private DataStore terminalConnect;
    private DataStore cardConnect;
    private DataStore cvmConnect;

    /* Checks that decide whether the usage checks run, and the usage checks themselves. */
    private Assessment<Boolean> cvmCheck;
    private Assessment<Optional<Void>> cvmFallback;


    /** Constructor.
     * @param context The {@link AssessmentContext} instance holding the kernel services
     */
    public UsageControlCheck(AssessmentContext context) {
        /* Initialize references. */
        this.terminalConnect = ((KernelServices) context.getServices()).cardData();
        // cardConnect holds terminal data, so the terminal country 0x9F1A comes from it. If either
        // country code is missing, cvmMatch is false.
        this.cardConnect = ((KernelServices) context.getServices()).terminalData();
        // Kernel data holds the TVR (0x95), which cvmRequirementsCheck updates.
        this.cvmConnect = ((KernelServices) context.getServices()).kernelData();

        // The preceding checks are added below in the order they run: usage control present, then
        // the terminal usage check, then issuer country present.
        this.cvmCheck = new com.s.assessment.CheckChain();
        this.cvmFallback = new AssessmentChain();

        /* Sets the TVR flag when the service is not allowed. */
        com.s.assessment.Action cvmRequirementsCheck = () -> ((SessionKeyConfig) cvmConnect.get(0x95)).enableServiceNotAllowedFlag();

        /* Compares the terminal country with the issuer country. */
        Condition cvmMatch = () -> {
            /* Terminal Country Code. */
            TerminalItem cardMtcItem = cardConnect.get(0x9F1A);

            /* Issuer Country Code. */
            TerminalItem terminalMtcItem = terminalConnect.get(0x5F28);

            /* Return the result. */
            return (null != cardMtcItem && null != terminalMtcItem) ?
                    Arrays.equals(cardMtcItem.getBuildValue().toByteArray(), terminalMtcItem.getBuildValue().toByteArray()) : false;
        };

        /* Add the checks that must pass first. */

        /* 1. Application Usage Control is present. */
        this.cvmCheck.add(() -> null != terminalConnect.get(0x9F07));
        /* 2. Terminal usage check. */
        this.cvmCheck.add(new com.s.usage.TerminalUsageCheck(context, cvmRequirementsCheck));
        /* 3. Issuer Country Code is present. */
        this.cvmCheck.add(() -> null != terminalConnect.get(0x5F28));

        /* Add the usage checks. */
        this.cvmFallback.add(new com.lantafen.usage.ReaderStatusCheck(context, cvmRequirementsCheck, cvmMatch));
        // Every usage check shares the same TVR action and country comparison, so they all set the
        // same flag.
        this.cvmFallback.add(new com.s.usage.TransactionUsageCheck(context, cvmRequirementsCheck, cvmMatch));
        this.cvmFallback.add(new com.s.usage.CashbackUsageCheck(context, cvmRequirementsCheck, cvmMatch));
    }

    /**
     * Always returns empty. The outcome is carried only by the TVR flags the checks set.
     */
    @Override
    public Optional<Void> performAssessment() {
        /* Perform the preceding checks. */
        boolean checkPassStatus = cvmCheck.performAssessment();

        /* If they passed run the usage checks. */
        if (checkPassStatus) {
            // The result of the usage checks is not used. Only their effect on the TVR matters.
            cvmFallback.performAssessment();
        }

        /* Return an empty object. */
        return Optional.empty();
    }
}
