/*
 * Wraps one tag check in its own sub-chain. It keeps a Billing tag and an optional range, and on
 * execute reuses the current data through a ConstantValueProvider for a list holding
 * TvrFlowValidationTagStep and then ValidationFailureStep.
 */
package com.lorlatec.tvr;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.lorlatec.chain.Chain;
import com.lorlatec.emvdata.ConstantValueProvider;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.lorlatec.emvdata.StepList;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TvrFlowValidationStep implements FlowStep {
    private final Billing tag;
    /**
     * May be null and is passed unchanged to TvrFlowValidationTagStep and from there to
     * TlvCheckStep's constructor; OdaDecisionStep passes 8 to 8.
     */
    private final IntRange range;

    public TvrFlowValidationStep(@NotNull Billing tag, @Nullable IntRange range) {
        this.tag = tag;
        this.range = range;
    }

    @Override
    public final void invoke(Chain executor, Object arg) {
        FlowStep.DefaultImpls.invoke(this, executor, (FlowContext) arg);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // A matching tag finishes the chain; otherwise the failure step runs next.
        context.proceed(
                new ConstantValueProvider(context.getData()),
                new StepList()
                        .add(new TvrFlowValidationTagStep(tag, range))
                        .add(new ValidationFailureStep())
        );

    }
}
