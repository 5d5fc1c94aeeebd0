/*
 * Flow step that aborts the flow unless the tag set holds a third tag whose content is non-null,
 * and otherwise passes control to the next step.
 */
package com.s.bf;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.gardatia.state.TagSet;

import org.jetbrains.annotations.NotNull;

public final class TagThreeContentCheck implements FlowStep {
    @Override // com.s.emvdata.FlowStep
    public void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public void execute(@NotNull FlowContext context) {
        Tlv tlv = ((TagSet) context.data()).tagThree;
        // The null-safe read folds both failure cases into one test: a missing tag yields null,
        // just like a tag with null content, and either one aborts.
        if ((tlv != null ? tlv.getContent() : null) == null) {
            context.abort();
        } else {
            context.next();
        }
    }
}
