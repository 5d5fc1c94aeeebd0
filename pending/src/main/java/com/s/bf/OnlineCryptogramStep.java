/*
 * Flow step that copies the tag set's online-cryptogram-required flag into the processing data
 * when it is set, then always calls next, so it never stops the flow.
 */
package com.s.bf;

import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.gardatia.state.TagSet;

import org.jetbrains.annotations.NotNull;

public final class OnlineCryptogramStep implements FlowStep {
    @Override // com.s.emvdata.FlowStep
    public void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public void execute(@NotNull FlowContext context) {
        // A false flag leaves the processing data's existing value as it is rather than clearing
        // it.
        if (((TagSet) context.data()).onlineCryptogramRequired) {
            context.processingData().and().setOnlineCryptogramRequired(true);
            context.processingData().and();
        }
        context.next();
    }
}
