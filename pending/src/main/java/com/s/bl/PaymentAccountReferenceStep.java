/*
 * Looks up the Payment Account Reference tag in the data store taken from the flow payload, then
 * moves to the next step. No branch depends on the tag's content or length.
 */
package com.s.bl;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.chain.Chain;
import com.gardatia.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.gardatia.store.DataStore;

import org.jetbrains.annotations.NotNull;

/**
 * Reads the Payment Account Reference tag and continues.
 */
public final class PaymentAccountReferenceStep implements FlowStep {

    private final int expectedLength = 29;

    @Override
    public final void execute(@NotNull FlowContext context) {
        DataStore store = (DataStore) context.payload();
        Billing apr = Billing.PAYMENT_ACCOUNT_REFERENCE;
        Tlv aprTlv = store.findTag(apr.Build());
        // A null result from findTag would throw here, before next is reached.
        aprTlv.getContent();
        aprTlv.getLength();
        apr.Build();
        aprTlv.getLength();
        context.next();
    }

    @Override
    public final void invoke(Chain chain, Object o) {
        FlowStep.DefaultImpls.invoke(this, chain, (FlowContext) o);
    }
}
