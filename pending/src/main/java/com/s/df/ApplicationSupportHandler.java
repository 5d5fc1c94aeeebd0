package com.s.df;

import com.s.emvdata.ChainContext;
import com.s.emvdata.Handler;

import org.jetbrains.annotations.NotNull;

/**
 * Declines if the application is flagged as not supported; otherwise proceeds.
 */

public final class ApplicationSupportHandler implements Handler {
    @Override
    public final void process(com.s.chain.Chain chain, Object obj) {
        Handler.DefaultImpls.process(this, chain, (ChainContext) obj);
    }

    @Override
    public final void handle(@NotNull ChainContext context) {
        if (((com.s.results.CheckResults) context.data()).applicationNotSupported) {
            // Declines rather than terminates, unlike the restriction check.
            context.decline();
        } else {
            // Proceeds when the application is not flagged as unsupported.
            context.proceed();
        }
    }
}
