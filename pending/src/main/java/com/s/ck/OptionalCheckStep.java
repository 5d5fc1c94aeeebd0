/*
 * Copies optional TLV values into the tag registry when their length passes a range check. Each
 * RangeMatcher in OptionalChecks.entries gives a tag and a range; the tag is looked up in the
 * context data, checked with a LengthFilter and, if it passes, its content is written to the
 * matching registry entry, then context.built() is called.
 */
package com.s.ck;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.sdk.chain.Chain;
import com.s.tlvrules.LengthFilter;
import com.sdk.check.TlvValidator;
import com.sdk.data.OptionalChecks;
import com.s.processing.RangeMatcher;
import com.s.emvdata.FlowStep;
import com.sdk.flow.StepContext;
import com.sdk.registry.TagEntry;

import org.jetbrains.annotations.NotNull;

public final class OptionalCheckStep implements FlowStep {
    @Override
    public final void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (StepContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public final void execute(@NotNull StepContext context) {
        for (RangeMatcher rangeMatcher : OptionalChecks.entries) {
            Tlv tlv = context.data().findTlv(rangeMatcher.tag);
            if (tlv == null) {
                // An absent tag gets a placeholder Tlv so it still goes through the length check
                // instead of being skipped.
                tlv = new Tlv(rangeMatcher.tag, null, 0, 0, 14, null);
            }
            if (new TlvValidator(new LengthFilter(rangeMatcher.range), "OptionalCheckStep").validate(tlv)) {
                TagEntry entry = context.data().registry().get(rangeMatcher.tag);
                // Tags with no registry entry are dropped silently, even when valid.
                if (entry != null) {
                    entry.value = tlv.getContent();
                }
            }
        }
        context.built();
    }
}
