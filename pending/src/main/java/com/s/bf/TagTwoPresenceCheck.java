/*
 * Flow step that aborts the flow when the tag set has no second tag and otherwise calls next; it
 * tests only that the tag is present, not its content.
 */
package com.s.bf;

import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.gardatia.state.TagSet;

import org.jetbrains.annotations.NotNull;

public final class TagTwoPresenceCheck implements FlowStep {
    @Override // com.s.emvdata.FlowStep
    public void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public void execute(@NotNull FlowContext context) {
        if (((TagSet) context.data()).tagTwo == null) {
            context.abort();
        } else {
            context.next();
        }
    }
}
