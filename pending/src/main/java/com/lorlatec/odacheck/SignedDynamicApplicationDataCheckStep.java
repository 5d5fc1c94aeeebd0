/*
 * Looks up the Signed Dynamic Application Data TLV in the flow's TlvData for the base
 * TlvCheckStep. A match shows a failure message asking the user to insert, swipe or try another
 * card. A mismatch moves on to the next step, which in OdaDecisionStep's list is
 * OfflineBalanceStep.
 */
package com.lorlatec.odacheck;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.lorlatec.check.TlvCheckStep;
import com.s.emvdata.Flags;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.MessageDisplay;
import com.lorlatec.tlvdata.TlvData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SignedDynamicApplicationDataCheckStep extends TlvCheckStep<TlvData> {
    public SignedDynamicApplicationDataCheckStep() {
        super(null, null, 3);
    }

    @NotNull
    @Override
    public final String getName() {
        return "SignedDynamicApplicationDataCheck";
    }

    @NotNull
    @Override
    public final Tlv selectTlv(@NotNull FlowContext<TlvData> context) {
        return context.getData().findTlv(Billing.SIGNED_DYNAMIC_APPLICATION_DATA.Build());
    }

    @Override
    public final void onMatch(
            @NotNull Tlv tlv,
            @NotNull FlowContext<TlvData> context
    ) {
        // Here the presence of the tag, not its absence, leads to the failure message, and next()
        // is not called on this path.
        MessageDisplay.Companion.show(context, Flags.FAILURE,
                UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD, false, 4);
    }

    @Override
    public final void onMismatch(@Nullable Tlv badTlv, @NotNull FlowContext<TlvData> context) {
        context.next();
    }

}
