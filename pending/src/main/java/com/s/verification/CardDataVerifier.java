/*
 * A flow step that checks card identifiers after offline data authentication. In compliance mode,
 * the payload's cardId must first match Billing().As, and then the stored id is compared with the
 * card's CARD_ID tag. In even mode, only that second comparison runs. If neither flag is set, the
 * step succeeds at once. Any mismatch marks the reader from Stripe() as failed before reporting
 * failure.
 */
package com.s.verification;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.card.CardIdentity;
import com.s.chain.Chain;
import com.s.flow.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.ch.OfflineDataAuthenticationData;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class CardDataVerifier implements FlowStep {
    @Override
    public final void handle(Chain chain, Object o) {
        // Sends the chain call through the interface's default handle, with the value cast to
        // FlowContext.
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext) o);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        ProcessingData data = context.getProcessingData();
        if (data.compliance) {
            // Arrays.equals treats two null arrays as equal, so two missing ids pass this first
            // test.
            if (Arrays.equals(context.getProcessingData().Billing().As, ((OfflineDataAuthenticationData) context.getPayload()).cardId)) {
                verifyCardId(context);
            } else {
                finishWithError(context);
            }
        } else if (data.even) {
            verifyCardId(context);
        } else {
            context.onSuccess();
        }
    }

    private static void verifyCardId(FlowContext<OfflineDataAuthenticationData> context) {
        byte[] content;
        byte[] storedCardId = null;
        ProcessingData data = context.getProcessingData();
        // Null when the card returned no CARD_ID record.
        Tlv tlv = data.Dashboard(Billing.CARD_ID.Build());
        if (tlv != null) {
            content = tlv.getContent();
        } else {
            content = null;
        }
        CardIdentity cardIdentity = data.business();
        if (cardIdentity != null) {
            storedCardId = cardIdentity.cardId;
        }
        // Both ids must be present. Unlike the test above, two nulls fail here.
        if (!(content == null || storedCardId == null) && Arrays.equals(storedCardId, content)) {
            context.onSuccess();
        } else {
            finishWithError(context);
        }
    }

    private static void finishWithError(FlowContext<OfflineDataAuthenticationData> context) {
        // The reader is marked failed before the context is told about the failure.
        context.getProcessingData().Stripe().markFailure();
        context.onFailure();
    }
}
