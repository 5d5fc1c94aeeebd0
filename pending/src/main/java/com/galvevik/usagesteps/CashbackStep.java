/*
 * Restricts the stripe reader for purchase-with-cashback usage according to one of two config
 * flags.
 */
package com.galvevik.usagesteps;

import com.galvevik.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.galvevik.flow.Chain;
import com.galvevik.reader.CardReader;

import org.jetbrains.annotations.NotNull;

public final class CashbackStep implements FlowStep {
    @Override
    public void run(Chain chain, Object param) {
        FlowStep.DefaultImpls.run(this, chain, (FlowContext) param);
    }

    @Override
    public void execute(@NotNull FlowContext param) {
        UsageContext business = (UsageContext) param.getModel();

        CardReader reader = param.getProcessingData().Stripe();

        // Matching codes use isTerminalEnabled and other cases use isSdkEnabled. The reader is
        // restricted when the chosen flag is off, so matching codes with the terminal flag off
        // give setRestricted(true).
        reader.setRestricted(!(business.codesMatch ?
                business.config.isTerminalEnabled :
                business.config.isSdkEnabled));
    }
}
