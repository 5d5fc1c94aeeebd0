package com.lorlatec.tags;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.lorlatec.chain.Chain;
import com.lorlatec.dol.DolState;
import com.s.processing.RangeMatcher;
import com.lorlatec.dol.Ranges;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.lorlatec.entry.DolEntry;
import com.lorlatec.entry.TagSpec;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * copies the value of each ranged tag from the processing data into its DOL entry,
 * failing on the first tag that is missing or whose length is out of range
 */
public final class DolRangeCheck implements FlowStep {
    @Override
    public final void handle(Chain flowChain, Object flowContext) {
        FlowStep.Defaults.dispatch(this, flowChain, (FlowContext) flowContext);
    }

    private final List<RangeMatcher> ranges;

    public DolRangeCheck() {
        this(Ranges.defaultRanges);
    }

    private DolRangeCheck(@NotNull List<RangeMatcher> matches) {
        this.ranges = matches;
    }

    @Override
    public final void execute(@NotNull FlowContext flowContext) {
        Iterator<RangeMatcher> iterator = ranges.iterator();

        DolEntry tag;
        RangeMatcher range;
        byte[] tagBytes;
        Tlv tagTlv;

        DolState dolState = (DolState) flowContext.state();

        while (iterator.hasNext()) {
            // pull it out of the dol index
            range = iterator.next();
            tag = dolState.entries.find(range.tag);
            tagTlv = flowContext.processingData().Billing(range.tag);

            tagBytes = tagTlv == null ? null : tagTlv.getContent();

            // missing entry, missing data or length outside the range
            if (!(tag != null && range.matches(tag.spec.length) && tagBytes != null)) {
                TagSpec spec;
                range.matches(tag != null && (spec = tag.spec) != null ? spec.length : 0);

                flowContext.fail();

                return;
            }

            // put it in the index
            tag.value = tagBytes;
        }

        flowContext.succeed();
    }
}
