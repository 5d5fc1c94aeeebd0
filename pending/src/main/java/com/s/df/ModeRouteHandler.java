package com.s.df;

import com.s.emvdata.ChainContext;
import com.s.emvdata.Handler;

import org.jetbrains.annotations.NotNull;

/**
 * A [Handler] that decides between redirecting, terminating and proceeding based on the mode routing flags.
 */

public final class ModeRouteHandler implements Handler {
    @Override
    public final void process(com.s.chain.Chain chain, Object obj) {
        // Casts the context so the call reaches the shared default processing.
        Handler.DefaultImpls.process(this, chain, (ChainContext) obj);
    }

    @Override
    public final void handle(@NotNull ChainContext context) {
        com.s.results.CheckResults results = (com.s.results.CheckResults) context.data();
        // Checked first, so without routing the authentication flags are never consulted.
        if (!results.modeRoutingRequired) {
            context.proceed();
        } else if (!results.modeRouteAvailable || results.offlineDataAuthenticationWasNotPerformed || results.offlineDataAuthenticationFailed) {
            context.terminate();
        } else {
            context.redirect();
        }
    }
}
