/*
 * Updates the card reader options Pattern from ProcessingData.Stripe(). It enables the Pattern,
 * sets its eighth bit from isEnabled() on the StepContext's valueProvider, and then continues to
 * the next step.
 */
package com.lorlatec.options;

import com.lorlatec.bits.ByteBits;
import com.lorlatec.chain.Chain;
import com.lorlatec.config.Pattern;
import com.gardatia.step.StepContext;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class OptionsUpdateStep implements FlowStep {
    @Override
    public final void invoke(Chain executor, Object arg) {
        FlowStep.DefaultImpls.invoke(this, executor, (FlowContext) arg);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        Pattern cardReaderOptions = context.getProcessingData().Stripe();
        cardReaderOptions.setEnabled(true);
        boolean skipCapSelection = ((StepContext) context.getData()).valueProvider.isEnabled();
        cardReaderOptions.bits.set(ByteBits.Bit.EIGHTH, skipCapSelection);
        // next() is called only after both updates, so the steps that follow see the changed
        // options.
        context.next();
    }
}
