/*
 * Chooses the UI request for the flow context and advances: either the request stored on the entry
 * point context or a present-card default.
 */
package com.s.aq;

import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.entrypoint.EntryPointContext;

import org.jetbrains.annotations.NotNull;

public final class UiRequestStep implements FlowStep {
    @Override
    public final void process(Chain chain, Object message) {
        FlowStep.DefaultImpls.process(this, chain, (FlowContext) message);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        EntryPointContext entryPointContext = (EntryPointContext) context.getPayload();
        UiRequest uiRequest = entryPointContext.uiRequest;
        // The stored request is kept only when complete is true and the request is non-null; for
        // example, complete false with a stored request still yields PRESENT_CARD with
        // READY_TO_READ.
        if (!entryPointContext.complete || uiRequest == null) {
            uiRequest = new UiRequest(UiRequest.MessageIdentifier.PRESENT_CARD, UiRequest.Status.READY_TO_READ, null, null, null, null, null, 124, null);
        }
        context.setUiRequest(uiRequest);
        context.advance();
    }
}
