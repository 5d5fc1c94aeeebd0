package com.s.df;

import com.s.emvdata.ChainContext;
import com.s.emvdata.Handler;

import org.jetbrains.annotations.NotNull;

/**
 * A [Handler] that falls back or declines when key retrieval is required and offline data authentication did not succeed.
 */

public final class KeyRetrievalHandler implements Handler {
    @Override
    public final void process(com.s.chain.Chain chain, Object obj) {
        Handler.DefaultImpls.process(this, chain, (ChainContext) obj);
    }

    @Override
    public final void handle(@NotNull ChainContext context) {
        com.s.results.CheckResults results = (com.s.results.CheckResults) context.data();
        // Proceeds when retrieval is not required, or authentication was performed and did not
        // fail.
        if (!results.keyRetrievalRequired || (!results.offlineDataAuthenticationWasNotPerformed && !results.offlineDataAuthenticationFailed)) {
            context.proceed();
        } else if (results.keyRetrievalFallbackAllowed) {
            // Fallback takes precedence over declining.
            context.fallback();
        } else if (results.rejectOnKeyRetrievalFailure) {
            context.decline();
        } else {
            // With neither flag set, an authentication failure still proceeds.
            context.proceed();
        }
    }
}
