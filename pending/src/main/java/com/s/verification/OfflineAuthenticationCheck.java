/*
 * A flow step that checks the offline data authentication payload is complete before continuing.
 * It first disables the card reader and sets the eighth bit in the public states, whatever the
 * outcome. It then requires content from five lazily loaded payload values and a terminal CA
 * public key. If either requirement is not met, the reader is marked with both a general and an
 * authentication failure, and the context reports failure.
 */
package com.s.verification;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.s.dm.ByteInfo;
import com.s.cardreader.CardReader;
import com.s.chain.Chain;
import com.s.flow.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.ch.OfflineDataAuthenticationData;
import com.s.state.PublicStates;

import org.jetbrains.annotations.NotNull;

public final class OfflineAuthenticationCheck implements FlowStep {
    @Override
    public final void handle(Chain chain, Object o) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext) o);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        CardReader cardReader = context.getProcessingData().Stripe();
        PublicStates publicStates = context.getProcessingData().SaaS();
        // These run before any check, so they take effect on success and on failure alike.
        cardReader.setEnabled(false);
        publicStates.bits.set(ByteInfo.Bit.EIGHTH, true);
        OfflineDataAuthenticationData odaData = (OfflineDataAuthenticationData) context.getPayload();
        // The && stops at the first missing content, so the values after it are not loaded by this
        // expression.
        boolean isComplete = odaData.iccAuthLazy.getContent() != null && odaData.issuerPKCertificate.getContent() != null
                && odaData.terminalLazy.getContent() != null && odaData.accountLazy.getContent() != null
                && odaData.iccPKExponent.getContent() != null;
        odaData.iccAuthLazy.getContent();
        odaData.issuerPKCertificate.getContent();
        odaData.terminalLazy.getContent();
        odaData.accountLazy.getContent();
        odaData.iccPKExponent.getContent();
        if (isComplete) {
            TerminalCAPublicKey terminalCAPublicKey = ((OfflineDataAuthenticationData) context.getPayload()).caPublicKey;
            // A missing CA key falls through to the failure path below.
            if (terminalCAPublicKey != null) {
                String rid = ((OfflineDataAuthenticationData) context.getPayload()).rid;
                ((OfflineDataAuthenticationData) context.getPayload()).iccAuthLazy.getContent();
                terminalCAPublicKey.getPublicKeyModulus();
                terminalCAPublicKey.getExponent();
                context.onSuccess();
                return;
            }
            String rid = ((OfflineDataAuthenticationData) context.getPayload()).rid;
            ((OfflineDataAuthenticationData) context.getPayload()).iccAuthLazy.getContent();
        }
        // Reached when any of the five values has no content or there is no CA key.
        CardReader cardReader2 = context.getProcessingData().Stripe();
        cardReader2.markFailure();
        cardReader2.markAuthenticationFailure();
        context.onFailure();
    }
}
