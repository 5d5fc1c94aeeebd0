/*
 * Checks the card's response APDU by running a sub-flow over it. A ResponseReader wraps the
 * response stored in the session. A kernel start step runs first, then a series of tag length
 * checks, then a completion step. When the session holds no response APDU, the step skips instead
 * of running the sub-flow.
 */
package com.gardatia.response;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.gardatia.apdu.Apdu;
import com.gardatia.chain.Chain;
import com.gardatia.check.TagLengthCheck;
import com.gardatia.complete.CompleteStep;
import com.gardatia.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.gardatia.emvdata.StepList;
import com.gardatia.reader.ResponseReader;
import com.lorlatec.start.KernelStartStep;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

/**
 * Checks the lengths of the card response tags, then completes.
 */
public final class CardResponseCheckStep implements FlowStep {

    /**
     * Each of these lengths is passed as both ends of an IntRange, so each range holds exactly one
     * length; for example, IntRange(2, 2) contains only 2.
     */
    private final int Aip = 2;
    private final int atc = 2;
    private final int Cryptogram = 1;
    private final int cpr = 2;

    @Override
    public final void execute(@NotNull FlowContext context) {
        Apdu main = context.session().responseApdu;
        // With no stored response there is nothing to read, so the whole check chain is bypassed.
        if (main == null) {
            context.skip();
        } else {
            ResponseReader emvReader = new ResponseReader(main);
            // The steps run in list order. The issuer application data check is given no range,
            // unlike the other four checks. CompleteStep is placed last, after every check.
            context.runSubFlow(emvReader, (new StepList<>()).then((new KernelStartStep())).then((new TagLengthCheck(Billing.APPLICATION_INTERCHANGE_PROFILE, new IntRange(Aip, Aip)))).then((new TagLengthCheck(Billing.APPLICATION_TRANSACTION_COUNTER_ATC, new IntRange(atc, atc)))).then((new TagLengthCheck(Billing.ISSUER_APPLICATION_DATA))).then((new TagLengthCheck(Billing.CRYPTOGRAM_INFORMATION_DATA, new IntRange(Cryptogram, Cryptogram)))).then((new TagLengthCheck(Billing.CARD_PROCESSING_REQUIREMENTS_CPR, new IntRange(cpr, cpr)))).then((new CompleteStep())));
        }
    }

    @Override
    public final void invoke(Chain chain, Object o) {
        FlowStep.DefaultImpls.invoke(this, chain, (FlowContext) o);
    }
}
