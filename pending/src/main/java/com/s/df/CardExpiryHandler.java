package com.s.df;

import com.s.emvdata.ChainContext;
import com.s.emvdata.Handler;

import org.jetbrains.annotations.NotNull;

/**
 * A [Handler] that terminates or declines an expired card depending on the configured flags.
 */

public final class CardExpiryHandler implements Handler {
    @Override
    public final void process(com.s.chain.Chain chain, Object obj) {
        Handler.DefaultImpls.process(this, chain, (ChainContext) obj);
    }

    @Override
    public final void handle(@NotNull ChainContext context) {
        com.s.results.CheckResults results = (com.s.results.CheckResults) context.data();
        if (!results.cardExpired) {
            context.proceed();
        } else if (results.declineIfCardExpired) {
            context.terminate();
        } else if (results.rejectIfCardExpired) {
            // rejectIfCardExpired leads to decline.
            context.decline();
        } else {
            // An expired card with neither flag set still proceeds.
            context.proceed();
        }
    }
}
