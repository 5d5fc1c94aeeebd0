/*
 * Lets the flow continue only when the processing data holds a tag whose content is exactly the
 * single byte 2 and a support-flags object whose valueAccepted is true. In every other case it
 * sets the Billing field of the data's enable holder to null, sets its As flag to true and halts.
 */
package com.lorlatec.checks;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.lorlatec.capabilities.SupportFlags;
import com.lorlatec.chain.Chain;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class ContentEqualsCheck implements FlowStep {
    /**
     * the single byte the tag content has to equal
     */
    private final byte expectedByte = (byte) 2;

    @Override
    public final void handle(Chain flowChain, Object flowContext) {
        FlowStep.Defaults.dispatch(this, flowChain, (FlowContext) flowContext);
    }

    @Override
    public final void execute(@NotNull FlowContext flowContext) {
        final ProcessingData data = flowContext.processingData();
        Tlv tlv = data.building();
        final SupportFlags dol = data.business();
        final byte[] bytes = tlv != null ? tlv.getContent() : null;

        // Any one failing condition is enough: a null tag, null content, content of another length
        // or value (for example {2, 0} or {3}), missing support flags, or valueAccepted false.
        if ((tlv == null) ||
                ((bytes == null) || !Arrays.equals(bytes, new byte[]{expectedByte}) ||
                        (dol == null) ||
                        !dol.valueAccepted)) {
            // clear the value held by the delegate
            ProcessingData.Billing enable = data.enable;
            enable.Billing = null;
            enable.As = true;

            // The holder is updated before halt is called.
            flowContext.halt();

            return;
        }

        flowContext.succeed();
    }
}
