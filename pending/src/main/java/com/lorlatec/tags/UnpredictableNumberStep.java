/*
 * Fills the DOL entry for the unpredictable-number tag with the processing data's As bytes. This
 * happens only when that entry exists in the DOL state and its spec length is 4. A missing entry
 * or any other length fails the flow.
 */
package com.lorlatec.tags;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.lorlatec.chain.Chain;
import com.lorlatec.dol.DolState;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.lorlatec.entry.DolEntry;

import org.jetbrains.annotations.NotNull;

public final class UnpredictableNumberStep implements FlowStep {
    @Override
    public final void handle(Chain flowChain, Object flowContext) {
        FlowStep.Defaults.dispatch(this, flowChain, (FlowContext) flowContext);
    }

    /**
     * Built once per instance and used as the key for the DOL entry lookup.
     */
    private final String tagValue = Billing.UNPREDICTABLE_NUMBER.Build();
    private final int expectedLength = 4;

    @Override
    public final void execute(@NotNull FlowContext flowContext) {
        DolEntry tag9F37;

        byte[] tag9F37Bytes;

        // The cast requires the flow state to be a DolState. A null lookup result is treated as a
        // missing entry.
        tag9F37 = ((DolState) flowContext.state()).entries.find(tagValue);

        if (tag9F37 == null) {
            flowContext.fail();

            return;
        }

        // the unpredictable number must be four bytes long
        if (tag9F37.spec.length == expectedLength) {
            tag9F37Bytes = flowContext.processingData().As();

            // The entry is changed only on this branch, so a failing flow leaves its value
            // untouched.
            tag9F37.value = tag9F37Bytes;

            flowContext.succeed();

            return;
        }

        // Reached for any spec length other than 4, for example 2 or 8.
        flowContext.fail();
    }
}
