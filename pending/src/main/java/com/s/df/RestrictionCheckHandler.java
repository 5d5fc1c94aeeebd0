package com.s.df;

import com.s.emvdata.ChainContext;
import com.s.emvdata.Handler;

import org.jetbrains.annotations.NotNull;

/**
 * Terminates the chain if any of the restriction flags is set; otherwise proceeds.
 */

public final class RestrictionCheckHandler implements Handler {
    @Override
    public final void process(com.s.chain.Chain chain, Object obj) {
        Handler.DefaultImpls.process(this, chain, (ChainContext) obj);
    }

    @Override
    public final void handle(@NotNull ChainContext context) {
        com.s.results.CheckResults results = (com.s.results.CheckResults) context.data();
        // Any single flag is enough to terminate.
        if (results.requestedServiceNotAllowedForCardProduct || results.cardAppearsOnTerminalExceptionFile || results.iccDataMissing) {
            context.terminate();
        } else {
            // Proceeds only when none of the three restriction flags is set.
            context.proceed();
        }
    }
}
