/*
 * Finds the TLV for the configured Billing tag in the flow's TlvData and hands it to the base
 * TlvCheckStep along with the optional range. A match finishes the chain, and a mismatch moves to
 * the next step.
 */
package com.lorlatec.tvr;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.lorlatec.check.TlvCheckStep;
import com.lorlatec.emvdata.FlowContext;
import com.lorlatec.tlvdata.TlvData;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TvrFlowValidationTagStep extends TlvCheckStep<TlvData> {
    private final Billing tag;

    public TvrFlowValidationTagStep(@NotNull Billing tag, @Nullable IntRange range) {
        // The range goes to the base class and the tag is kept here for selectTlv. The middle
        // argument is null, unlike the LengthValidator used by the AFL length check.
        super(range, null, 2);
        this.tag = tag;
    }

    @NotNull
    @Override
    public final String getName() {
        return "TVRFlowValidationTagStep";
    }

    @Override
    public final void onMismatch(@Nullable Tlv badTlv, @NotNull FlowContext<TlvData> context) {
        context.next();
    }

    @Override
    public final void onMatch(@NotNull Tlv tlv, @NotNull FlowContext<TlvData> context) {
        context.finish();
    }

    @NotNull
    @Override
    public final Tlv selectTlv(@NotNull FlowContext<TlvData> context) {
        // tag.Build() runs on every lookup rather than once in the constructor.
        return context.getData().findTlv(tag.Build());
    }
}
