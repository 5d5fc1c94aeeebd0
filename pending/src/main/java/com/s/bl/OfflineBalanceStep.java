/*
 * Checks the offline balance tag in the data store carried as the flow payload. A tag that has
 * content of a length other than 6 shows an invalid-data message instead of continuing. A tag with
 * null content, or with length 6, passes to the next step.
 */
package com.s.bl;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.chain.Chain;
import com.s.emvdata.Flags;
import com.gardatia.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.MessageDisplay;
import com.gardatia.store.DataStore;

import org.jetbrains.annotations.NotNull;

/**
 * Continues unless the offline balance tag has content of an unexpected length.
 */
public final class OfflineBalanceStep implements FlowStep {

    private final int expectedLength = 6;

    @Override
    public final void execute(@NotNull FlowContext context) {
        DataStore store = (DataStore) context.payload();
        Billing offlineBalanceDPas = Billing.OFFLINE_BALANCE_FOR_D_PAS;
        // The result is dereferenced without a null check, so findTag has to return a Tlv even
        // when the tag is absent.
        Tlv offlineBalanceTlv = store.findTag(offlineBalanceDPas.Build());
        boolean missingContent = offlineBalanceTlv.getContent() == null;
        boolean isExpectedLength = (offlineBalanceTlv.getLength() == expectedLength);
        offlineBalanceDPas.Build();
        offlineBalanceTlv.getLength();
        // A tag with content of length 6 continues, and content of length 5 shows INVALID_DATA.
        // Null content continues whatever length is reported.
        if (!missingContent && !isExpectedLength) {
            MessageDisplay.Companion.show(context, Flags.INVALID_DATA, null, false, 6);
        } else {
            context.next();
        }
    }

    @Override
    public final void invoke(Chain chain, Object o) {
        FlowStep.DefaultImpls.invoke(this, chain, (FlowContext) o);
    }
}
